/*
 * Re-exports resource ids from the generated R class under fixed nested names, so callers can
 * refer to these views, layouts and dialog styles without importing that R. Each field equals the
 * R field of the same name.
 */
package com.teldefen.callback;

import com.allwinner.theatreplayer.launcher.R;

/**
 * Resource ids used by the chooser and its dialogs.
 */
public final class AppResources {

    /**
     * View ids, each the R.id entry of the same name; R2.id.title refers to the same R.id.title.
     */
    public static final class Id {
        public static final int chooseapp_listview = R.id.chooseapp_listview;
        public static final int linear1 = R.id.linear1;
        public static final int linear2 = R.id.linear2;
        public static final int linear3 = R.id.linear3;
        public static final int title = R.id.title;
        public static final int activity_linear = R.id.activity_linear;
        public static final int activity_icon = R.id.activity_icon;
        public static final int activity_title = R.id.activity_title;
        public static final int linear = R.id.linear;
        public static final int add = R.id.add;
        public static final int replace = R.id.replace;
        public static final int del = R.id.del;
        public static final int rec = R.id.rec;
    }

    /**
     * Layout ids, each the R.layout entry of the same name.
     */
    public static final class Layout {
        public static final int chooseactivity_layout = R.layout.chooseactivity_layout;
        public static final int chooseactivity_item = R.layout.chooseactivity_item;
        public static final int menu_dialog = R.layout.menu_dialog;
    }

    /**
     * Style ids, each the R.style entry of the same name.
     */
    public static final class Style {
        public static final int MenuDialog = R.style.MenuDialog;
        public static final int CommonDialog = R.style.CommonDialog;
    }
}
