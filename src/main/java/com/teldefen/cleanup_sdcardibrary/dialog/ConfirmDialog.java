/*
 * Shows the clean_confirmdialog layout as a dialog that dims what is behind it by 0.6, cannot be
 * dismissed by touching outside it, and is sized from the screen size given to the constructor.
 */
package com.teldefen.cleanup_sdcardibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.teldefen.cleanup_sdcardibrary.R2;

public class ConfirmDialog extends Dialog {

    private int screenHeight;
    private int screenWidth;

    public ConfirmDialog(Context context, int themeResId, int screenWidth, int screenHeight) {
        super(context, themeResId);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.clean_confirmdialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.6F;
        // Multiplies before dividing so integer division loses little: a height of 1080 gives
        // 260*1080/720 = 390, and a width of 1920 gives 300*1920/1280 = 450.
        layoutParams.height = (260 * this.screenHeight / 720);
        layoutParams.width = (300 * this.screenWidth / 1280);
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }
}
