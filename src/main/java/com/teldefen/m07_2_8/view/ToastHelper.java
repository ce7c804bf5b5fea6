/*
 * Keeps one shared custom toast and its text view in static fields, so repeated messages reuse the
 * same Toast. showToast builds a long toast on first use, then updates the text and shows it when
 * the message changes, or shows it again for a repeat. showNewToast replaces the shared toast with
 * a short one, and cancelToast hides whichever toast is current. All three methods are
 * synchronized on the class.
 */
package com.teldefen.m07_2_8.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allwinner.theatreplayer.launcher.R;

public class ToastHelper {
	protected static Toast 		toast;
	private	 static String	  	lastMessage;
	private static long previousTime;
	private static long currentTime;
	private static TextView				toastText;
	public static synchronized void showToast(Context context, String message) {
		if (context != null && toast == null) {
			View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_toast, null);
			toastText = v.findViewById(R.id.toast_content);
			toastText.setText(message);
			toast = new Toast(context.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(v);
			toast.show();
			previousTime = System.currentTimeMillis();
			previousTime =currentTime;
		} 
		currentTime = System.currentTimeMillis();

		// lastMessage starts null, so the first message always counts as new and updates the text.
		if (!message.equals(lastMessage)) 
		{
			lastMessage = message;
			if (toastText != null) {
				toastText.setText(message);				
			}
			if (toast != null) {
				toast.show();
			}
		} 
		else if ((currentTime - previousTime > 1) ) 
		{ 

			toast.show();
		}
		
		previousTime =currentTime;

	}

	/**
	 * This always builds a new short toast and replaces the shared one, so later showToast calls
	 * reuse it; lastMessage follows the text it shows.
	 */
	public static synchronized void showNewToast(Context context, String message) {
			View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_toast, null);
			toastText = v.findViewById(R.id.toast_content);
			toastText.setText(message);
			lastMessage = message;
			toast = new Toast(context.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(v);
			toast.show();
	}
	
	public static synchronized void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
