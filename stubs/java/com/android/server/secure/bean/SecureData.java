/*
 * Stand-in for the device system image's parsed secure file, which SDK 35 lacks. With no secure
 * file on this machine it holds no MAC.
 */
package com.android.server.secure.bean;

public class SecureData {
    public SecureData(byte[] data) {
    }

    public String getMac() {
        return null;
    }
}
