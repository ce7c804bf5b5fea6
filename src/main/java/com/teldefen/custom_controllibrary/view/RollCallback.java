/*
 * Declares a single no-argument callback, onAction, for a caller to implement.
 */
package com.teldefen.custom_controllibrary.view;

public interface RollCallback {
    void onAction();
}
