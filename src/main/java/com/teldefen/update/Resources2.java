package com.teldefen.update;

/**
 * Resource ids of the install dialog.
 */
public final class Resources2 {
    public static final class Layouts {
        /** The dialog's theme. */
        public static final int window = R.style.window;
    }

    public static final class Ids {
        public static final int passwindowtitle = R.id.passwindowtitle;
        public static final int pwdCenterLayout = R.id.pwdCenterLayout;
        public static final int passwordName = R.id.passwordName;
        public static final int btn_layout = R.id.btn_layout;
        public static final int ok = R.id.ok;
        public static final int cancel = R.id.cancel;
    }

    public static final class Strings {
        public static final int prompt1 = R.string.prompt1;
    }
}
