/*
 * Builds the homepage grid inside a RelativeLayout and routes its input to MainActivity. The
 * constructor must run initViews before initTags and initListeners, because both read the entries
 * that initViews looks up. A click forwards the entry's tag to the activity, and gaining focus
 * asks the activity to refresh its focus frame. Key presses are filtered by entry id: some D-pad
 * moves are consumed, and a right press on entries 05 to 07 turns the page.
 */
package com.teldefen.m07_2_8.view;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.common.Logger;
import com.teldefen.custom_controllibrary.view.CustomPushEntry;
import com.teldefen.custom_controllibrary.view.CustomRollEntry;
import com.teldefen.m07_2_8.FunctionConfig;
import com.teldefen.m07_2_8.MainActivity;

/**
 * Homepage grid: a rolling entry in slot 0 and push entries in slots 1 to 7, each tagged from
 * homepage_tag; a click passes its tag to clickEntry.
 */
public class HomepageContent extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnLongClickListener {
	
	/**
	 * Slot 0 stays null because the roll entry takes that position, so every loop over this array
	 * has to skip null slots.
	 */
	public CustomPushEntry[] pushEntries = new CustomPushEntry[8];
	public CustomRollEntry rollEntry;	
	private int contentWidth;
	private int contentHeight;
	private MainActivity activity;
	
	public HomepageContent(MainActivity context, int width, int height) {
		super(context);
		activity = context;
		contentWidth = width;
		contentHeight = height;
		initViews();
		initTags();
		initListeners();
	}

	private void initViews() {
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The r6 or r7 layout is chosen by the isR6 flag; both must contain the ids looked up
		// below.
		if (FunctionConfig.isR6) {
			View v = LayoutInflater.from(activity).inflate(R.layout.content_homepage_r6, null);
			addView(v);			
		} else {
			View v = LayoutInflater.from(activity).inflate(R.layout.content_homepage_r7, null);
			addView(v);			
		}		
		rollEntry = findViewById(R.id.homepage_fl_00);
		
		this.pushEntries[0] = null;
		this.pushEntries[1] = findViewById(R.id.homepage_fl_01);
		this.pushEntries[2] = findViewById(R.id.homepage_fl_02); 
		this.pushEntries[3] = findViewById(R.id.homepage_fl_03);
		// Entries 3, 4 and 7 get a background resource named by getDefaultBackground for the given
		// key.
		this.pushEntries[3].loadBgImage("res://"+activity.getPackageName()+"/"+activity.getDefaultBackground("111"), this.pushEntries[3].getBgWidth(), this.pushEntries[3].getBgHeight());
		this.pushEntries[4] = findViewById(R.id.homepage_fl_04);
		this.pushEntries[4].loadBgImage("res://"+activity.getPackageName()+"/"+activity.getDefaultBackground("123"), this.pushEntries[4].getBgWidth(), this.pushEntries[4].getBgHeight());
		this.pushEntries[5] = findViewById(R.id.homepage_fl_05);
		this.pushEntries[6] = findViewById(R.id.homepage_fl_06);
		this.pushEntries[7] = findViewById(R.id.homepage_fl_07);
		this.pushEntries[7].loadBgImage("res://"+activity.getPackageName()+"/"+activity.getDefaultBackground("126"), this.pushEntries[7].getBgWidth(), this.pushEntries[7].getBgHeight());
		// The roll entry gets six frames, chosen by alternateSkin and then isR6 (four sets in
		// all), and null is passed as the second argument.
		if (rollEntry != null) {
			if (FunctionConfig.alternateSkin) {
				if (FunctionConfig.isR6) {
					rollEntry.setFrames(new int[] { R.drawable.homepage_bg_00_00_r6_k, R.drawable.homepage_bg_00_01_r6_k, 
							R.drawable.homepage_bg_00_02_r6_k, R.drawable.homepage_bg_00_03_r6_k, 
							R.drawable.homepage_bg_00_04_r6_k, R.drawable.homepage_bg_00_05_r6_k}, 
							null);
				} else {
					rollEntry.setFrames(new int[] { R.drawable.homepage_bg_00_00_r7_k, R.drawable.homepage_bg_00_01_r7_k, 
							R.drawable.homepage_bg_00_02_r7_k, R.drawable.homepage_bg_00_03_r7_k, 
							R.drawable.homepage_bg_00_04_r7_k, R.drawable.homepage_bg_00_05_r7_k}, 
							null);
				}
			} else {
				if (FunctionConfig.isR6) {
					rollEntry.setFrames(new int[] { R.drawable.homepage_bg_00_00_r6, R.drawable.homepage_bg_00_01_r6, 
							R.drawable.homepage_bg_00_02_r6, R.drawable.homepage_bg_00_03_r6, 
							R.drawable.homepage_bg_00_04_r6, R.drawable.homepage_bg_00_05_r6}, 
							null);
				} else {
					rollEntry.setFrames(new int[] { R.drawable.homepage_bg_00_00_r7, R.drawable.homepage_bg_00_01_r7, 
							R.drawable.homepage_bg_00_02_r7, R.drawable.homepage_bg_00_03_r7, 
							R.drawable.homepage_bg_00_04_r7, R.drawable.homepage_bg_00_05_r7}, 
							null);
				}
			}
		}
	}
	
	private void initTags() {
		// Tag i goes to slot i, and tag 0 goes to the roll entry because pushEntries[0] is null.
		// Slot 7 is always filled, so the array needs at least eight items or tags[7] throws
		// ArrayIndexOutOfBoundsException.
		String[] tags = activity.getResources().getStringArray(R.array.homepage_tag);
		
		for (int i = 0; i < pushEntries.length; i++) {
			if (i == 0) {
				rollEntry.setTag(tags[i]);
			}
			if (pushEntries[i] != null) {
				pushEntries[i].setTag(tags[i]);			
			}
		}
	}
	
	/**
	 * This view is the key, click, long-click and focus listener for the roll entry and for every
	 * non-null push entry.
	 */
	private void initListeners() {
		for (int i = 0; i < pushEntries.length; i++) {
			if (pushEntries[i] != null) {
				pushEntries[i].setOnKeyListener(this);
				pushEntries[i].setOnClickListener(this);
				pushEntries[i].setOnLongClickListener(this);
				pushEntries[i].setOnFocusChangeListener(this);
			}
		}
		rollEntry.setOnKeyListener(this);
		rollEntry.setOnClickListener(this);
		rollEntry.setOnLongClickListener(this);
		rollEntry.setOnFocusChangeListener(this);
	}	
	
	public void setFocusId(int newId) {		
		// An id of 0 focuses the roll entry, 1 to 7 focus the matching push entry, and a null slot
		// is ignored. Any other value throws ArrayIndexOutOfBoundsException. requestFocusFromTouch
		// also takes focus while the device is in touch mode.
		if (newId == 0) {
			rollEntry.requestFocus();
			rollEntry.requestFocusFromTouch();
		} else {
			if (pushEntries[newId] == null) {
				return;			
			}			
			pushEntries[newId].requestFocus();
			pushEntries[newId].requestFocusFromTouch();
		}
	}

	@Override
	public void onClick(View v) {
		// Every registered view got its tag in initTags, and that tag string is the key clickEntry
		// receives.
		activity.clickEntry(v.getTag().toString());	
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so the framework does not also fire a click when
		// the key or touch is released.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing; only a gain asks the activity to redraw its focus frame.
		if (hasFocus) {
			activity.refreshFocusFrame(true,0f);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Logger.log("HomepageContent", "onKey");
		// While keysEnabled is false, every key on these entries is consumed, so focus cannot move
		// and a centre press never reaches the entry as a click.
		if (!FunctionConfig.keysEnabled) {
			return true;
		}
		int currentId = v.getId();
		// Only ACTION_DOWN is filtered. Key-up events, and any down event not matched below,
		// return false so the framework's default focus search still runs.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				// Down is consumed on entries 01, 02, 04 and 07, so focus stays put there.
				switch (currentId) {
				case R.id.homepage_fl_01:
				case R.id.homepage_fl_02:
				case R.id.homepage_fl_04:
				case R.id.homepage_fl_07:
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				// Left is consumed on entries 00 and 01, so focus does not leave them to the left.
				switch (currentId) {
				case R.id.homepage_fl_00:
				case R.id.homepage_fl_01:
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// Right on entries 05, 06 or 07 redraws and asks the activity for the next page.
				// Returning true stops the framework from also moving focus.
				switch (currentId) {
				case R.id.homepage_fl_05:
				case R.id.homepage_fl_06:
				case R.id.homepage_fl_07:
					invalidate();
					activity.nextPage();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {	
				// Menu is consumed on every entry, so it never reaches the default handling.
				return true;
			}
		}
		return false;
	}	
}
