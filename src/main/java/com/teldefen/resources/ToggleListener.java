/*
 * Declares a single callback that takes the new checked state and returns a boolean.
 */
package com.teldefen.resources;

public interface ToggleListener {

    public boolean onToggle(boolean isChecked);
}
