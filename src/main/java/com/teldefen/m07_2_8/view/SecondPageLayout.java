/*
 * Builds the second launcher page from eight CustomPushEntry tiles inflated from one of two
 * layouts. Each tile is tagged from the secondpage_tag array, and clicks go to
 * MainActivity.clickEntry with that tag. Gaining focus refreshes the activity's focus frame and
 * long presses are swallowed. Chosen D-pad keys are consumed, and LEFT on 00 or 04 turns back a
 * page. The constructor must run initViews before setTags and bindListeners, because both walk the
 * filled entries array.
 */
package com.teldefen.m07_2_8.view;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.custom_controllibrary.view.CustomPushEntry;
import com.teldefen.m07_2_8.FunctionConfig;
import com.teldefen.m07_2_8.MainActivity;
import com.teldefen.m07_2_8.battery.ScreenSizeHelper;

public class SecondPageLayout extends RelativeLayout implements View.OnClickListener,
        View.OnLongClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener {
    private MainActivity activity;
    /**
     * initViews fills this array in id order secondpage_fl_00..07; the index is the position that
     * setFocusId and the tag array use.
     */
    public CustomPushEntry[] entries = new CustomPushEntry[8];

    private int screenWidth;
    private int screenHeight;
    /**
     * idx must be 0..7; requestFocusFromTouch lets the tile take focus even while the device is in
     * touch mode.
     */
    public void setFocusId(int idx) {
        entries[idx].requestFocus();
        entries[idx].requestFocusFromTouch();
    }

    public SecondPageLayout(final MainActivity act, int screenWidth, int screenHeight) {
        super(act);
        this.activity = act;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        initViews();
        setTags();
        bindListeners();
    }

    private void initViews() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Choose the r6 or r7 layout from the aspect check of the screen size.
        if(ScreenSizeHelper.getInstance().isAspectBelowThreshold(screenWidth,screenHeight))
            addView(LayoutInflater.from(activity).inflate(R.layout.content_secondpage_r6, null));
        else
            addView(LayoutInflater.from(activity).inflate(R.layout.content_secondpage_r7, null));

        entries[0] = findViewById(R.id.secondpage_fl_00);
        entries[1] = findViewById(R.id.secondpage_fl_01);
        entries[2] = findViewById(R.id.secondpage_fl_02);
        String uri = "res://" + activity.getPackageName() + "/" + activity.getDefaultBackground("213");
        entries[2].loadBgImage(uri, entries[2].getBgWidth(), entries[2].getBgHeight());
        entries[3] = findViewById(R.id.secondpage_fl_03);
        uri = "res://" + activity.getPackageName() + "/" + activity.getDefaultBackground("214");
        entries[3].loadBgImage(uri, entries[3].getBgWidth(), entries[3].getBgHeight());
        entries[4] = findViewById(R.id.secondpage_fl_04);
        entries[5] = findViewById(R.id.secondpage_fl_05);
        entries[6] = findViewById(R.id.secondpage_fl_06);
        entries[7] = findViewById(R.id.secondpage_fl_07);
    }

    private void setTags() {
        // The array must hold at least eight strings, one per entry, because the index runs up to
        // entries.length.
        String[] arr = activity.getResources().getStringArray(R.array.secondpage_tag);
        for (int i = 0; i < entries.length; i++) {
            entries[i].setTag(arr[i]);
        }
    }

    private void bindListeners() {
        for (CustomPushEntry entry : entries) {
            entry.setOnKeyListener(this);
            entry.setOnClickListener(this);
            entry.setOnLongClickListener(this);
            entry.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag set by setTags decides which entry the activity opens.
        activity.clickEntry(view.getTag().toString());
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Only gaining focus refreshes the frame; losing it does nothing.
            activity.refreshFocusFrame(true,0f);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 未启用时拦截所有按键
        if (!FunctionConfig.keysEnabled)
            return true;

        int viewId = view.getId();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT is consumed on 03 and 07, so focus does not move right from them.
                    if (viewId == R.id.secondpage_fl_03 ||
                            viewId == R.id.secondpage_fl_07) {
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT on 00 or 04 turns back to the previous page and consumes the key.
                    if (viewId == R.id.secondpage_fl_00) {
                        invalidate();
                        activity.previousPage();
                        return true;
                    }
                    if (viewId == R.id.secondpage_fl_04) {
                        invalidate();
                        activity.previousPage();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN is consumed on 04 through 07.
                    switch (viewId) {
                        case R.id.secondpage_fl_04:
                        case R.id.secondpage_fl_05:
                        case R.id.secondpage_fl_06:
                        case R.id.secondpage_fl_07:
                            return true;
                    }
                    break;

                case KeyEvent.KEYCODE_MENU:
                    return true;// 屏蔽菜单键
            }
        }

        // Other keys, and key-up events, return false so that default focus navigation runs.
        return false;
    }
}
