/*
 * Holds one SecureGuard created on the first init, together with the context from init; execute
 * and run pass that context to its signature and CRC checks, and neither does anything before
 * init.
 */
package com.teldefen.baseactivitylibrary.controller;

import android.content.Context;

import com.teldefen.secure.SecureGuard;

/**
 * 执行动作功能模块
 */
public class ActionModule {
	private SecureGuard actionHelper = null;
	private Context context = null;

	/**
	 * Calling init again replaces the context but keeps the first guard.
	 */
	public void init(Context context) {
		this.context = context;
		if (actionHelper == null) {
			actionHelper = new SecureGuard();
		}
	}

	public void execute() {
		if (actionHelper != null) {
			actionHelper.verifySignature(context);
		}
	}

	public void run(String shaText) {
		if (actionHelper != null) {
			actionHelper.verifyCrc(context,shaText);
		}
	}


}
