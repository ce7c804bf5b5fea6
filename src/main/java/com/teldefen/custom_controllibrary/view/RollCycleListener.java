/*
 * Called by CustomRollEntry each time a flip ends, before it decides whether to schedule the next
 * roll.
 */
package com.teldefen.custom_controllibrary.view;

public interface RollCycleListener {
    void onFlipEnd();
}
