package com.teldefen.baseactivitylibrary;

public class RefreshConstants {
	/**
	 * It is not final, so readers get its current value at run time, and any assignment changes it
	 * for all of them.
	 */
	public static String refreshAction = "Refresh_the_wallpapper";
	/**
	 * A signature permission: the base activity's launcher broadcasts come only from apps signed
	 * as this one (the launcher assistant) and from this app.
	 */
	public static final String broadcastPermission = "com.teldefen.permission.LAUNCHER_BROADCAST";
}
