package com.teldefen.cert;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the maker's licence client, which is not part of this code. It ALWAYS refuses:
 * no licence is requested from anywhere, no key exists, and requestCert() never grants one.
 */
public class CertChecker {
    private final String function;

    public CertChecker(String function, Context context) {
        this.function = function;
    }

    /** Always false: the stand-in grants no licence. */
    public boolean requestCert() {
        Log.w("CertChecker", "licence refused for " + function + " (stand-in)");
        return false;
    }
}
