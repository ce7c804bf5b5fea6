/*
 * Shows a two-button confirmation dialog, reports which button was tapped to a ConfirmCallback as
 * an integer, then dismisses itself. The callback is only set by the two-argument constructor, and
 * the buttons are bound in onCreate once the layout has been inflated.
 */
package com.teldefen.weatherlibrary.c;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.teldefen.weatherlibrary.WeatherResources;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private Button enterButton;
	private Button delButton;
	private ConfirmCallback listener;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public ConfirmDialog(Context context, ConfirmCallback listener) {
		this(context, WeatherResources.StyleRes.DialogTheme);
		this.listener = listener;
	}

	private void bindButtons() {
		enterButton = (Button) findViewById(WeatherResources.IdRes.enter);
		enterButton.setOnClickListener(this);
		enterButton.requestFocus();
		delButton = (Button) findViewById(WeatherResources.IdRes.del);
		delButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The del button reports 0 and the enter button reports 1; a click from any other view
		// returns early and leaves the dialog open.
		if (v.getId() == WeatherResources.IdRes.del) {
			listener.onChoice(0);
		} else if (v.getId() == WeatherResources.IdRes.enter) {
			listener.onChoice(1);
		} else {
			return;
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(WeatherResources.LayoutRes.dialog_confirm);
		// bindButtons must run after setContentView, because findViewById searches the inflated
		// layout; the enter button then takes focus.
		bindButtons();
	}

	public interface ConfirmCallback {
		void onChoice(int result);
	}
}
