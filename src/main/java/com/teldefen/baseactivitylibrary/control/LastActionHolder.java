/*
 * The static field is set by PushEntryControl after a successful market jump.
 */
package com.teldefen.baseactivitylibrary.control;

public class LastActionHolder {
	/**
	 * 上次跳转的包名
	 */
	public static String lastAction = "";
}
