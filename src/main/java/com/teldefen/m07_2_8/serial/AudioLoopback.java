/*
 * start launches one named worker thread. It reads 16-bit mono 44.1 kHz PCM from the microphone
 * source and writes each chunk straight to a track on the music stream. Clearing the running flag
 * ends the loop, and stop joins the thread so the recorder and track are released before it
 * returns. A second start while a worker exists is ignored. The Context argument is not used.
 */
package com.teldefen.m07_2_8.serial;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Plays the microphone input (where the Bluetooth module's audio comes in) on the speaker, on a
 * worker thread, from start() until stop().
 */
public class AudioLoopback {
    private static final int SAMPLE_RATE = 44100;
    /**
     * volatile so the worker sees the false written by stop without any locking.
     */
    private volatile boolean running = false;
    private Thread worker;

    public AudioLoopback(Context context) {
    }

    public void start() {
        if (worker != null) {
            return;
        }
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "AudioLoopback");
        worker.start();
    }

    /** Returns once the worker has released the microphone and the speaker. */
    public void stop() {
        running = false;
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status for the caller. The worker reference is dropped
                // whether or not the join finished.
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    private void loop() {
        int inSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int outSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for an unsupported format; the thread
        // then ends without opening any audio object.
        if (inSize <= 0 || outSize <= 0) {
            Log.e("AudioLoopback", "no buffer size: in=" + inSize + " out=" + outSize);
            return;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, inSize);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, outSize,
                AudioTrack.MODE_STREAM);
        byte[] buffer = new byte[inSize];
        record.startRecording();
        track.play();
        while (running) {
            // read blocks until input arrives, so after stop the loop ends only once the current
            // read returns.
            int read = record.read(buffer, 0, buffer.length);
            if (read > 0) {
                track.write(buffer, 0, read);
            }
        }
        record.stop();
        record.release();
        track.stop();
        track.release();
    }
}
