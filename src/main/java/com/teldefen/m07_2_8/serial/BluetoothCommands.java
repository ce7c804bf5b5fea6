/*
 * Public static byte arrays shared by every caller, so a write into one (as happens to byte 2 of
 * cmdVolume) is seen by every later send. The two volume tables map a level index from 0 to 15 to
 * the byte written into cmdVolume. Both are built by descending.
 */
package com.teldefen.m07_2_8.serial;

/**
 * The named frames sent to the Bluetooth/audio module through the serial-port service.
 * PLACEHOLDERS: the real bytes are the module's protocol, which is not in this code. Each frame
 * here is {0x55, a code of its own, 0x00}, so frames can be told apart, and nothing more.
 */
public class BluetoothCommands {
    /**
     * Every frame is three bytes long, and writeBytes sends a clone of whichever array it is
     * given.
     */
    public static final byte[] cmdKeyOk = {0x55, 0x00, 0x00};
    public static final byte[] cmdKeyDown = {0x55, 0x01, 0x00};
    public static final byte[] cmdKeyUp = {0x55, 0x02, 0x00};
    public static final byte[] cmdBluetoothEnter = {0x55, 0x03, 0x00};
    public static final byte[] cmdBluetoothLeave = {0x55, 0x04, 0x00};
    public static final byte[] cmdMicMode = {0x55, 0x40, 0x00};
    public static final byte[] cmdGuitarMode = {0x55, 0x41, 0x00};
    public static final byte[] cmdLineSwitch = {0x55, 0x43, 0x00};
    public static final byte[] cmdBlueOn = {0x55, 0x10, 0x00};
    public static final byte[] cmdAux1 = {0x55, 0x11, 0x00};
    public static final byte[] cmdLink = {0x55, 0x12, 0x00};
    public static final byte[] cmdPlayOn = {0x55, 0x13, 0x00};
    public static final byte[] cmdPlayOff = {0x55, 0x14, 0x00};
    public static final byte[] cmdPrev = {0x55, 0x15, 0x00};
    public static final byte[] cmdNext = {0x55, 0x16, 0x00};
    public static final byte[] cmdVolumeUp = {0x55, 0x17, 0x00};
    public static final byte[] cmdVolumeDown = {0x55, 0x18, 0x00};
    /** The volume frame: byte 2 is set from a table below just before each send. */
    public static final byte[] cmdVolume = {0x55, 0x20, 0x00};
    /** Microphone volume 0..15 to byte 2 of cmdVolume (placeholder: 0x0F down to 0x00). */
    public static final byte[] micVolumeTable = descending(0x0F);
    /** Guitar volume 0..15 to byte 2 of cmdVolume (placeholder: 0x1F down to 0x10). */
    public static final byte[] guitarVolumeTable = descending(0x1F);

    private static byte[] descending(int top) {
        // Exactly 16 entries, so an index outside 0..15 throws ArrayIndexOutOfBoundsException;
        // callers must clamp the level first.
        byte[] table = new byte[16];
        for (int i = 0; i < table.length; i++) {
            // Index i holds top − i: descending(0x1F)[5] is 0x1A. The (byte) cast keeps the low
            // eight bits.
            table[i] = (byte) (top - i);
        }
        return table;
    }
}
