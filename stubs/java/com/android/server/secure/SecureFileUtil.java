/*
 * Stand-in for the device system image's secure-file reader, which SDK 35 lacks. This machine
 * has no secure file.
 */
package com.android.server.secure;

public class SecureFileUtil {
    private static final SecureFileUtil INSTANCE = new SecureFileUtil();

    public static SecureFileUtil getInstatic() {
        return INSTANCE;
    }

    public boolean isSecureFileExist() {
        return false;
    }

    public byte[] readSecureFile() {
        return null;
    }
}
