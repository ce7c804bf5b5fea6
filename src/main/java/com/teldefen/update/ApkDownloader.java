/*
 * Downloads one file at a time over Retrofit and streams the body into a target file, reporting
 * start, progress, finish and failure to one listener. startDownload cancels any earlier call,
 * records the url and target, and enqueues the request. The response callback hands the body to a
 * ResponseWorker thread, which checks it and calls saveBody. The url, target and call fields are
 * shared by the caller, the callback and the worker, and cancel() clears them. The listener must
 * be set before startDownload to hear any event.
 */
package com.teldefen.update;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import com.teldefen.common.Logger;
import com.teldefen.i.service.DownloadService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApkDownloader {
    public interface DownloadListener {
        void onStart(String url, String save_path);
        void onProgress(String url, String save_path, int per);
        void onFail(String url, String save_path, String reason);
        void onFinish(String url, String save_path);
    }

    private static ApkDownloader instance;
    private DownloadListener listener;
    private String url;
    private File target;
    private Call<ResponseBody> call;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Reads target once into a local, so the null check and getPath use the same reference even if
     * cancel() clears the field meanwhile; no event is sent without a listener or an active
     * target.
     */
    private void notifyStart() {
        File target = this.target;
        if (listener != null && target != null) {
            listener.onStart(url, target.getPath());
        }
    }

    private void notifyProgress(int per) {
        File target = this.target;
        if(listener != null && target != null) {
            listener.onProgress(url, target.getPath(), per);
        }
    }

    private void notifyFinish() {
        File target = this.target;
        if(listener != null && target != null) {
            listener.onFinish(url, target.getPath());
        }
    }

    private void notifyError(String reason) {
        File target = this.target;
        if(listener != null && target != null) {
            listener.onFail(url, target.getPath(), reason);
        }
    }

    /**
     * Writes the response body to the target file, reporting progress.
     * @param body
     */
    private void saveBody(ResponseBody body) {
        // cancel() may null the field from another thread while this worker runs
        File target = this.target;
        // A cancelled download still gets its body closed so the connection is released, and no
        // event fires.
        if (target == null) {
            body.close();
            return;
        }
        // An older file at the path is removed so the new bytes never mix with stale content.
        if (target.exists()) {
            target.delete();
        }
        OutputStream os = null;
        try {
            target.createNewFile();
            notifyStart();
            os = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buf = new byte[4096 * 1024];
            int len;
            long current = 0;
            while ((len = body.byteStream().read(buf, 0, buf.length)) != -1) {
                os.write(buf,0,len);
                current += len;
                // Percent of the declared length, reported once per read: after 4,194,304 bytes of
                // a 10,000,000-byte body, 419,430,400 / 10,000,000 gives 41. The worker calls
                // saveBody only when contentLength() is above zero, so this never divides by zero.
                notifyProgress((int) (current * 100 / body.contentLength()));
            }
            os.flush();
            notifyFinish();
        } catch (IOException e) {
            e.printStackTrace();
            notifyError("createNewFile IOException");
        } finally {
            // Both streams are closed on every path, success or failure, releasing the file handle
            // and the connection.
            try {
                body.byteStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels the previous call and clears its state first, then records the new url and target,
     * so events from the new response report the new pair.
     */
    public void startDownload(String url, File f) {
        Logger.log("UpdateInterface","IDownloadApp startDownload");
        cancel();

        this.url = url;
        this.target = f;

        Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("http://cdn.upgrade.example")
        .build();
        
        DownloadService service = retrofit.create(DownloadService.class);
        call = service.downloadFile(this.url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                Logger.log("UpdateInterface","IDownloadApp mResponseBody.isSuccessful()=" + response.isSuccessful());
                new ResponseWorker(ApkDownloader.this, response).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                notifyError("Download Error");
            }
        });
    }

    /**
     * Cancels the active call if any and clears url and target; later notify calls stay silent
     * because they require a non-null target.
     */
    public void cancel() {
        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
            call = null;
        }
        this.url = "";
        target = null;
    }

    /**
     * Saves the body on its own thread, off the thread that delivers Retrofit callbacks, and holds
     * the downloader only weakly.
     */
    private static class ResponseWorker extends Thread {
        Response<ResponseBody> response;
        WeakReference<ApkDownloader> owner;

        public ResponseWorker(ApkDownloader owner, Response<ResponseBody> response) {
            this.owner = new WeakReference<>(owner);
            this.response = response;
        }

        @Override
        public void run() {
            super.run();
            if(owner == null) {
                return;
            }

            ApkDownloader downloader = owner.get();
            if(downloader == null) {
                return;
            }
            // A body is saved only when present with a positive length; a null response, an empty
            // body or one of unknown length (-1) falls through, both bodies are closed and the
            // listener gets "Download Error".
            if (response != null) {
                Logger.log("UpdateInterface","IDownloadApp mResponseBody=" + response);
                if (response.body() != null
                        && response.body().byteStream() != null
                        && response.body().contentLength() > 0) {
                    Logger.log("UpdateInterface","IDownloadApp start save");
                    downloader.saveBody(response.body());
                    return;
                }
                if (response.body() != null) {
                    response.body().close();
                }
                if (response.errorBody() != null) {
                    response.errorBody().close();
                }
            }
            downloader.notifyError("Download Error");
        }
    }
}
