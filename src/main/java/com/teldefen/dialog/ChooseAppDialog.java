/*
 * Shows a list of launchable apps in a dialog and reports the package the user taps. The
 * constructor copies the given ResolveInfo list, leaving out each entry whose package matches a
 * non-blank excluded name. onCreate then sizes the window, finds the list view, scales the
 * paddings and attaches an adapter over that filtered copy. Every size is scaled from a 1280x720
 * reference to the screen size passed in, and a tap, back or escape closes the dialog.
 */
package com.teldefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldefen.callback.AppResources;
import com.teldefen.callback.ChooserListener;
import com.teldefen.chooser.adapter.ActivityListAdapter;
import com.teldefen.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAppDialog extends Dialog {
    private ListView appListView;
    /**
     * Every scaled size is written for a 1280-wide screen and multiplied by screenWidth / 1280;
     * screenHeight plays the same role against 720.
     */
    private int screenWidth;
    private int screenHeight;
    private Context context;
    private ChooserListener listener;
    /**
     * Built in the constructor, and both the adapter and the click handler read it, so a tapped
     * position is an index into this list.
     */
    private List<ResolveInfo> appList;

    public ChooseAppDialog(Context context, int theme, int screenWidth, int screenHeight, List<ResolveInfo> appList, List<String> excludedPkgs, ChooserListener listener) {
        super(context, theme);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.listener = listener;
        // No field initializer exists, so this test is always true here and the dialog always
        // fills its own list rather than keeping the caller's.
        if (this.appList == null) {
            this.appList = new ArrayList<ResolveInfo>();
        } 
        // A null source leaves the list empty; a non-null source also needs a non-null
        // excludedPkgs, whose size is read for every app.
        if (appList != null) {
            for (int j = 0; j < appList.size(); j++) {
                boolean active = true;
                for (int k = 0; k < excludedPkgs.size(); k++) {
                    // Blank names are skipped, so an empty exclusion filters nothing. Example:
                    // apps [a, b, c] with exclusions ["", "b"] keep [a, c] in their original
                    // order.
                    if (StringUtils.isBlank(excludedPkgs.get(k))) {
                        continue;
                    }
                    if (appList.get(j).activityInfo.packageName.equals(excludedPkgs.get(k))) {
                        active = false;
                        break;
                    }
                }
                if (active == true) {
                    this.appList.add(appList.get(j));
                }
            }
        }
    }

    private void initListView() {
        appListView = (ListView) findViewById(AppResources.Id.chooseapp_listview);
    }

    private void initLayout() {
        LinearLayout linear1 = (LinearLayout) findViewById(AppResources.Id.linear1);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linear1.setLayoutParams(linearParams);
        // Multiplying before dividing keeps integer precision: on 1920x1080, 10 * 1920 / 1280
        // gives 15 px, while a 1000-wide screen gives 7, truncated from 7.8.
        linear1.setPadding(10 * screenWidth / 1280, 10 * screenHeight / 720,
                10 * screenWidth / 1280, 10 * screenHeight / 720);

        LinearLayout linear2 = (LinearLayout) findViewById(AppResources.Id.linear2);
        LinearLayout.LayoutParams linearParams21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linear2.setLayoutParams(linearParams21);
        linear2.setPadding(10 * screenWidth / 1280, 0, 0, 10 * screenHeight / 720);

        TextView textTitle = (TextView) findViewById(AppResources.Id.title);
        LinearLayout.LayoutParams textTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textTitleParams.gravity = Gravity.CENTER_VERTICAL;
        textTitle.setLayoutParams(textTitleParams);
        textTitle.setPadding(10 * screenWidth / 1280, 0, 0, 0);

        LinearLayout linear3 = (LinearLayout) findViewById(AppResources.Id.linear3);
        LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets this container take the height left after the title row, with a floor of
        // 150 reference pixels.
        linearParams3.weight = 1;
        linear3.setLayoutParams(linearParams3);
        linear3.setMinimumHeight(150 * screenHeight / 720);
        linear3.setPadding(10 * screenWidth / 1280, 13 * screenHeight / 720, 10 * screenWidth / 1280,
                18 * screenHeight / 720);

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        appListView.setLayoutParams(listParams);
        appListView.setPadding(0, 0, 6 * screenWidth / 1280, 0);
    }

    private void initAdapter() {
        ActivityListAdapter mActivityAdapter = new ActivityListAdapter(context, appList, screenWidth,
                screenHeight);
        appListView.setAdapter(mActivityAdapter);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The package is read from the same filtered list the adapter was built with.
                String selectedApp = appList.get(position).activityInfo.packageName;
                if (!StringUtils.isBlank(selectedApp) && listener != null) {
                    listener.onItemSelected(selectedApp);
                }
                // The dialog closes even when the package is blank or no listener is set.
                ChooseAppDialog.this.dismiss();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because the init methods look up their views in it.
        this.setContentView(AppResources.Layout.chooseactivity_layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on 1920x1080 the window is 391 * 1920 / 1280 = 586 px wide and 450 * 1080 / 720
        // = 675 px high, offset 75 px down; 0.6 dims what lies behind it.
        lp.dimAmount = 0.6f;
        lp.x = 0;
        lp.y = 50 * screenHeight / 720;
        lp.height = 450 * screenHeight / 720;
        lp.width = 391 * screenWidth / 1280;
        dialogWindow.setAttributes(lp);

        // The order matters: initLayout and initAdapter both use appListView, which initListView
        // assigns.
        initListView();
        initLayout();
        initAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and escape both dismiss and return true, which consumes the key; other keys get
            // the default handling.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
