/*
 * Presents a four-button menu, sized from a 1280x720 reference, that acts on a package and lists
 * supplied from outside. Add and replace both open a ChooseAppDialog built from the stored app
 * list, exclusion list and listener, then close this menu. Delete uninstalls the current package
 * unless PackageUtils reports it as a system app, and record calls the listener's onDismiss.
 * Callers set their inputs through the setters before a click uses them. The buttons exist only
 * after onCreate has run initViews, so updateButtonStates must come after creation.
 */
package com.teldefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.teldefen.callback.AppResources;
import com.teldefen.callback.ChooserListener;
import com.teldefen.common.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog {
    private Button addButton;
    private Button replaceButton;
    private Button deleteButton;
    private Button recordButton;
    private int screenWidth;
    private int screenHeight;
    /**
     * The package the delete button acts on; it is read only when delete is clicked.
     */
    private String currentPkg;
    private Context context;
    /**
     * Stays null until setExcludedPkgs is first called. ChooseAppDialog reads its size whenever
     * the app list is non-null, so once setAppList has stored a list, setExcludedPkgs must run
     * before add or replace.
     */
    private List<String> excludedPkgs;
    private List<ResolveInfo> appList;
    private ChooserListener listener;

    /**
     * Only the sizes and context are stored here; the listener, package and lists come from the
     * setters.
     */
    public MenuDialog(Context context, int theme, int screenWidth, int screenHeight) {
        super(context, theme);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.context = context;
    }

    private void initViews() {

        LinearLayout linear_menu = (LinearLayout) findViewById(AppResources.Id.linear);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linear_menu.setLayoutParams(linearParams);
        linear_menu.setPadding(10 * screenWidth / 1280, 10 * screenHeight / 720,
                10 * screenWidth / 1280, 10 * screenHeight / 720);

        addButton = (Button) findViewById(AppResources.Id.add);
        // Each button is 300 x 50 reference pixels, the same width onCreate gives the window.
        // Example: on 1920x1080 that is 450 x 75 px.
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(300 * screenWidth / 1280, 50 * screenHeight / 720);
        addParams.gravity = Gravity.CENTER;
        addButton.setLayoutParams(addParams);
        addButton.setPadding(0, 0, 0, 2 * screenHeight / 720);

        replaceButton = (Button) findViewById(AppResources.Id.replace);
        LinearLayout.LayoutParams repParams = new LinearLayout.LayoutParams(300 * screenWidth / 1280, 50 * screenHeight / 720);
        repParams.gravity = Gravity.CENTER;
        replaceButton.setLayoutParams(repParams);
        replaceButton.setPadding(0, 0, 0, 2 * screenHeight / 720);

        deleteButton = (Button) findViewById(AppResources.Id.del);
        LinearLayout.LayoutParams delParams = new LinearLayout.LayoutParams(300 * screenWidth / 1280, 50 * screenHeight / 720);
        delParams.gravity = Gravity.CENTER;
        deleteButton.setLayoutParams(delParams);
        deleteButton.setPadding(0, 0, 0, 2 * screenHeight / 720);

        recordButton = (Button) findViewById(AppResources.Id.rec);
        LinearLayout.LayoutParams recordParams = new LinearLayout.LayoutParams(300 * screenWidth / 1280, 50 * screenHeight / 720);
        recordParams.gravity = Gravity.CENTER;
        // Unlike the other three buttons, the record button keeps its default padding.
        recordButton.setLayoutParams(recordParams);
    }

    private void initListeners() {
        // Add and replace get identical handlers, so the two buttons behave the same here.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });
        replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MenuInterface", "mCurrentPkg=" + currentPkg);

                // System apps are skipped, and the menu closes whether or not an uninstall was
                // started.
                if (!PackageUtils.isSystemApp(currentPkg, context)) {
                    PackageUtils.uninstallApp(currentPkg, context);
                }
                MenuDialog.this.dismiss();
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the record button only closes the menu.
                if (listener != null) {
                    listener.onDismiss();
                }
                MenuDialog.this.dismiss();
            }
        });
    }

    private void showChooseDialog() {
        // The chooser copies the app list and reads the exclusions in its own constructor, and it
        // keeps this listener. Setter calls made after this point therefore never reach an open
        // chooser. The chooser is shown before this menu is dismissed.
        Dialog menuDialog = new ChooseAppDialog(context, AppResources.Style.CommonDialog, screenWidth,
                screenHeight, appList, excludedPkgs, listener);
        menuDialog.show();
        this.dismiss();
    }

    public void setListener(ChooserListener listener) {
        this.listener = listener;
    }

    public void setCurrentPkg(String currentPkg) {
        this.currentPkg = currentPkg;
    }

    /**
     * The list is created on the first call even for null input, so after any call excludedPkgs is
     * non-null. A null argument keeps the previous contents, while a non-null one replaces them
     * with a copy.
     */
    public void setExcludedPkgs(ArrayList<String> pkgs) {
        if (excludedPkgs == null) {
            excludedPkgs = new ArrayList<String>();
        }
        if (pkgs != null) {
            excludedPkgs.clear();
            excludedPkgs.addAll(pkgs);
        }
    }

    public void setAppList(List<ResolveInfo> appList) {
        // A null or empty argument is ignored and the previous list kept. If no list was ever
        // stored it stays null, and ChooseAppDialog then shows an empty list. Otherwise the
        // contents are copied, so later changes to the caller's list do not appear here.
        if (appList != null && appList.size() > 0) {
            if (this.appList == null) {
                this.appList = new ArrayList<ResolveInfo>();
            }
            this.appList.clear();
            this.appList.addAll(appList);
        }
    }

    public void updateButtonStates(boolean addEnable, boolean replaceEnable, boolean deleteEnable,
            boolean recordEnable) {
        // Each button changes only when its requested state differs from its current one, and
        // focusability follows the enabled state so key navigation skips disabled buttons.
        // Example: states (false, true, false, true) lead the focus step below to skip add and
        // focus replace. With all four false, no button requests focus.
        if (addEnable) {
            if (!addButton.isEnabled()) {
                addButton.setEnabled(true);
                addButton.setFocusable(true);
                addButton.setFocusableInTouchMode(true);
            }
        } else {
            if (addButton.isEnabled()) {
                addButton.setEnabled(false);
                addButton.setFocusable(false);
                addButton.setFocusableInTouchMode(false);
            }
        }
        if (replaceEnable) {
            if (!replaceButton.isEnabled()) {
                replaceButton.setEnabled(true);
                replaceButton.setFocusable(true);
                replaceButton.setFocusableInTouchMode(true);
            }
        } else {
            if (replaceButton.isEnabled()) {
                replaceButton.setEnabled(false);
                replaceButton.setFocusable(false);
                replaceButton.setFocusableInTouchMode(false);
            }
        }
        if (deleteEnable) {
            if (!deleteButton.isEnabled()) {
                deleteButton.setEnabled(true);
                deleteButton.setFocusable(true);
                deleteButton.setFocusableInTouchMode(true);
            }
        } else {
            if (deleteButton.isEnabled()) {
                deleteButton.setEnabled(false);
                deleteButton.setFocusable(false);
                deleteButton.setFocusableInTouchMode(false);
            }
        }
        if (recordEnable) {
            if (!recordButton.isEnabled()) {
                recordButton.setEnabled(true);
                recordButton.setFocusable(true);
                recordButton.setFocusableInTouchMode(true);
            }
        } else {
            if (recordButton.isEnabled()) {
                recordButton.setEnabled(false);
                recordButton.setFocusable(false);
                recordButton.setFocusableInTouchMode(false);
            }
        }

        // Focus the first enabled button
        if (addButton.isEnabled()) {
            addButton.requestFocus();
        } else if (replaceButton.isEnabled()) {
            replaceButton.requestFocus();
        } else if (deleteButton.isEnabled()) {
            deleteButton.requestFocus();
        } else if (recordButton.isEnabled()) {
            recordButton.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.menu_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Example: on 1920x1080 the window is 300 * 1920 / 1280 = 450 px wide and 220 * 1080 / 720
        // = 330 px high; x and y of 0 add no offset.
        lp.height = 220 * screenHeight / 720;
        lp.width = 300 * screenWidth / 1280;
        dialogWindow.setAttributes(lp);

        // initViews must come first, because initListeners attaches to the buttons it looks up.
        initViews();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                this.dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
