/*
 * Six callbacks, none taking arguments, one for each status-bar button. An implementer must
 * provide all six, even the ones it ignores.
 */
package com.teldefen.custom_controllibrary.view;

/**
 * CustomStatusBar's callback, told of each button click before the bar acts on it.
 */
public interface StatusBarListener {
    void onVolumeDownClick();

    void onVolumeUpClick();

    void onBackClick();

    void onHomeClick();

    void onRecentClick();

    void onHideClick();
}
