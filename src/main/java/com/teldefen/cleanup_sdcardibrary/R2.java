/*
 * Mirrors part of the generated R class under the same lower-case nested names, so code in this
 * package can write R2.layout.x, R2.id.x and so on. Every field is just the R field of the same
 * name. If a resource is renamed or removed in R, the build fails here rather than at run time.
 */
package com.teldefen.cleanup_sdcardibrary;

import com.allwinner.theatreplayer.launcher.R;

/**
 * The resources of this package and of CustomHoverBackButton, by the generated R's values.
 */
public final class R2 {
    /**
     * Layout ids. custom_hover_back_button sits beside this package's own layouts.
     */
    public static final class layout {
        public static final int activity_clean = R.layout.activity_clean, clean_confirmdialog = R.layout.clean_confirmdialog,
                custom_hover_back_button = R.layout.custom_hover_back_button;
    }

    /**
     * View ids. title is the same R.id.title that AppResources.Id.title mirrors, so both names
     * lead to one id.
     */
    public static final class id {
        public static final int btn_layout = R.id.btn_layout, center_layout = R.id.center_layout, clean_btn = R.id.clean_btn,
                clean_high_anim = R.id.clean_high_anim, clean_mem = R.id.clean_mem, clean_next = R.id.clean_next,
                clean_now = R.id.clean_now, clean_percent = R.id.clean_percent, clean_rotate_anim = R.id.clean_rotate_anim,
                clean_soft = R.id.clean_soft, custom_hover_back_btn = R.id.custom_hover_back_btn, title = R.id.title;
    }

    /**
     * String ids only. The text itself is looked up from the resources with these ids.
     */
    public static final class string {
        public static final int clean_end = R.string.clean_end, clean_end1 = R.string.clean_end1, clean_file = R.string.clean_file,
                clean_file1 = R.string.clean_file1, clean_space = R.string.clean_space, cleanning = R.string.cleanning;
    }

    /**
     * h3 to h21 are nineteen numbered drawables, with no h1 or h2 among them, so code that steps
     * through them by number must start at 3 and end at 21.
     */
    public static final class drawable {
        public static final int clean_anmi2 = R.drawable.clean_anmi2, clean_btn_bg_normal = R.drawable.clean_btn_bg_normal,
                clean_btn_sel = R.drawable.clean_btn_sel, clean_high_anmi = R.drawable.clean_high_anmi,
                clean_high_over = R.drawable.clean_high_over, clean_rotate_over = R.drawable.clean_rotate_over,
                custom_hover_back_btn_normal = R.drawable.custom_hover_back_btn_normal,
                custom_hover_back_btn_pressed = R.drawable.custom_hover_back_btn_pressed,
                h3 = R.drawable.h3, h4 = R.drawable.h4, h5 = R.drawable.h5, h6 = R.drawable.h6, h7 = R.drawable.h7,
                h8 = R.drawable.h8, h9 = R.drawable.h9, h10 = R.drawable.h10, h11 = R.drawable.h11, h12 = R.drawable.h12,
                h13 = R.drawable.h13, h14 = R.drawable.h14, h15 = R.drawable.h15, h16 = R.drawable.h16,
                h17 = R.drawable.h17, h18 = R.drawable.h18, h19 = R.drawable.h19, h20 = R.drawable.h20, h21 = R.drawable.h21;
    }

    /**
     * Only the ids are held here. The integer values have to be read from the resources at run
     * time, for example through Resources.getInteger.
     */
    public static final class integer {
        public static final int custom_hbb_default_minus_x = R.integer.custom_hbb_default_minus_x,
                custom_hbb_default_minus_y = R.integer.custom_hbb_default_minus_y;
    }

    /** Dialog themes. */
    public static final class style {
        public static final int clean_confirm_dialog = R.style.clean_confirm_dialog;
    }
}
