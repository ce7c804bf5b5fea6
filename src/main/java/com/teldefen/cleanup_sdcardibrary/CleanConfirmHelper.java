/*
 * Builds and shows a confirmation dialog for starting the cleanup. Its title, centre panel, button
 * row and two buttons take pixel sizes laid out for a 1280x720 screen, scaled to the screen size
 * passed in. Confirm dismisses the dialog and starts CleanActivity, while cancel only dismisses
 * it. A new dialog is built only when none exists or the last one is no longer showing, so calls
 * made while it is up do nothing.
 */
package com.teldefen.cleanup_sdcardibrary;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldefen.cleanup_sdcardibrary.dialog.ConfirmDialog;

public class CleanConfirmHelper {

    /**
     * Actual screen size in pixels; every width is scaled as value * screenWidth / 1280 and every
     * height as value * screenHeight / 720.
     */
    private int screenWidth, screenHeight;
    private Context context;
    private ConfirmDialog dialog;

    public CleanConfirmHelper(Context context, int screenWidth, int screenHeight) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void show() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ConfirmDialog(context, R2.style.clean_confirm_dialog,
                    screenWidth, screenHeight);
            dialog.show();
            TextView titleText = (TextView) dialog.findViewById(R2.id.title);
            // The multiply comes before the integer division: at 1920x1080 the height is
            // 45*1080/720 = 67 px (67.5 truncated), and the left margin is 20*1920/1280 = 30 px.
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 45 * screenHeight / 720);
            titleLp.setMargins(20 * screenWidth / 1280, 0, 0, 0);
            titleText.setLayoutParams(titleLp);
            LinearLayout center = (LinearLayout) dialog.findViewById(R2.id.center_layout);
            // At 1920x1080 this panel is 420 by 255 px.
            LinearLayout.LayoutParams centerLp = new LinearLayout.LayoutParams(280 * screenWidth / 1280, 170 * screenHeight / 720);
            center.setLayoutParams(centerLp);
            LinearLayout btnLayout = (LinearLayout) dialog.findViewById(R2.id.btn_layout);
            LinearLayout.LayoutParams btnLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 45 * screenHeight / 720);
            btnLayout.setLayoutParams(btnLayoutLp);
            Button confirmBtn = (Button) dialog.findViewById(R2.id.clean_now);
            LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(125 * screenWidth / 1280, 35 * screenHeight / 720);
            confirmLp.setMargins(0, 0, 20 * screenWidth / 1280, 0);
            confirmBtn.setLayoutParams(confirmLp);
            confirmBtn.setPadding(0, 0, 0, 2 * screenHeight / 720);

            Button cancelBtn = (Button) dialog.findViewById(R2.id.clean_next);
            LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(125 * screenWidth / 1280, 35 * screenHeight / 720);
            cancelBtn.setLayoutParams(cancelLp);
            cancelBtn.setPadding(0, 0, 0, 2 * screenHeight / 720);

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After dismiss, isShowing() is false, so the next show() builds a fresh
                    // dialog.
                    dialog.dismiss();
                    Intent intent = new Intent(context, CleanActivity.class);
                    context.startActivity(intent);
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

}
