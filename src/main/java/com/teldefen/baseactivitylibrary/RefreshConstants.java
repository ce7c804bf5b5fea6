package com.teldefen.baseactivitylibrary;

public class RefreshConstants {
	/**
	 * It is not final, so readers get its current value at run time, and any assignment changes it
	 * for all of them.
	 */
	public static String refreshAction = "Refresh_the_wallpapper";
}
