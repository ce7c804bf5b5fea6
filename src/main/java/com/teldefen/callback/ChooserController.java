/*
 * Wraps one MenuDialog that lists apps to pick from. The constructor builds the dialog,
 * setActivities fills its list, and show opens it and then pushes the button states, current
 * package, listener and excluded packages. dismissDialog drops the dialog for good, so every later
 * call on this controller does nothing.
 */
package com.teldefen.callback;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.teldefen.dialog.MenuDialog;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooserController {
    private MenuDialog dialog;
    private Context context;

    public ChooserController(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.dialog = new MenuDialog(context, AppResources.Style.MenuDialog, screenWidth, screenHeight);
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            // Clearing the field makes the controller single-use; after this, setActivities and
            // show skip their work because of their null checks.
            this.dialog = null;
        }

    }

    public void setActivities(List<ResolveInfo> activities) {
        if (this.dialog != null) {
            this.dialog.setAppList(activities);
        }

    }

    public void show(boolean canRecord, String currentApp, ArrayList<String> excludedApps, ChooserListener listener) {
        if (this.dialog != null) {
            // Show is skipped when the dialog is already open, so calling show again only
            // refreshes the buttons, package, listener and exclusions.
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }

            boolean canReplace = !StringUtils.isBlank(currentApp);
            // Add and replace always come out opposite, since both depend on the
            // same blank check of currentApp.
            boolean canAdd = !canReplace;
            // Delete is enabled only when PackageUtils does not report currentApp as a system app.
            boolean canDelete = !PackageUtils.isSystemApp(currentApp, this.context);
            this.dialog.updateButtonStates(canAdd, canReplace, canDelete, canRecord);
            this.dialog.setCurrentPkg(currentApp);
            this.dialog.setListener(listener);
            this.dialog.setExcludedPkgs(excludedApps);
        }

    }
}
