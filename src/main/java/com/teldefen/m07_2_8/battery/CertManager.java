/*
 * Lazily creates one CertManager, whose init starts a certificate request through CertChecker for
 * the configured function name.
 */
package com.teldefen.m07_2_8.battery;

import android.content.Context;

import com.teldefen.cert.CertChecker;
import com.teldefen.m07_2_8.FunctionConfig;

public class CertManager {
    private static CertManager instance;

    public static CertManager getInstance() {
        if (instance == null) {
            synchronized (CertManager.class) {
                if (instance == null) {
                    instance = new CertManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each call builds a new CertChecker and requests again; nothing is kept between calls.
     */
    public void init(Context context) {
        CertChecker checker = new CertChecker(FunctionConfig.function, context);
        checker.requestCert();
    }
}
