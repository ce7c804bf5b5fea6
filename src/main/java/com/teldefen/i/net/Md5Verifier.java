/*
 * Computes a file's MD5 as 32 lowercase hex characters and compares it to an expected value.
 * verify drives the check and logs both values, and computeMd5 does the hashing. The result is
 * false whenever the file is missing or unreadable, or the expected value is empty.
 */
package com.teldefen.i.net;

import android.text.TextUtils;

import com.teldefen.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Verifier {

    private static Md5Verifier instance;
    public static Md5Verifier getInstance() {
        if (instance == null) {
            synchronized (Md5Verifier.class) {
                if (instance == null) {
                    instance = new Md5Verifier();
                }
            }
        }
        return instance;
    }

    /**
     * 计算文件的MD5值
     */
    private String computeMd5(String filename) {
        File file = new File(filename);
        MessageDigest digest;
        byte[] buffer = new byte[1024];
        // A missing file returns null before any stream is opened, and verify treats null as a
        // failed check.
        if(!file.exists()){
            return null;
        }
        try {
            digest = MessageDigest.getInstance("MD5");
            // Reads in 1024-byte chunks until read returns -1; try-with-resources closes the
            // stream even when a read throws.
            try (FileInputStream in = new FileInputStream(file)) {
                while (true) {
                    int len = in.read(buffer, 0, 1024);
                    if (len == -1) {
                        break;
                    }
                    digest.update(buffer, 0, len);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so a digest whose
        // first byte is 0x0a yields 31 characters and gets one '0' prepended.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String result = bigInt.toString(16) ;
        while (result.length() < 32)
            result = "0" + result;

        return result;
    }

    public boolean verify(String fileName, String inputMd5) {
        final String TAG = "FileMd5Control";
        Logger.log(TAG, "doCheck file:" + fileName + " md5:" + inputMd5);

        String file_md5 = computeMd5(fileName);
        Logger.log(TAG, "doCheck file_md5:" + file_md5);

        if (file_md5 == null) {
            return false;
        }
        // The computed hex is lowercase and compareTo is case-sensitive, so an uppercase expected
        // value never matches.
        if (TextUtils.isEmpty(inputMd5)) {
            return false;
        }

        // also accept the expected value with its first character dropped
        return (inputMd5.compareTo(file_md5) == 0 ||
                inputMd5.substring(1).compareTo(file_md5) == 0);
    }

}
