/*
 * Single-method callback that maps a boolean flag to a boolean result.
 */
package com.teldefen.baseactivitylibrary;

public interface FlagCheck {
    public boolean check(boolean on);
}
