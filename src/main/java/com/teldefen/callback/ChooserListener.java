/*
 * Callback for the chooser: it receives the picked package name, or the dismissal.
 */
package com.teldefen.callback;

public interface ChooserListener {

	public void onItemSelected(String appPackage);

	public void onDismiss();
}
