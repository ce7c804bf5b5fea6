/*
 * Shows a dialog built from the confirmwindow layout and sizes its window in proportion to a
 * 1280x720 reference screen, using the screen size given at construction. It also dims whatever
 * lies behind it and stays open when the user taps outside.
 */
package com.teldefen.i.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.teldefen.update.R;

public class ConfirmDialog extends Dialog {
	private Context context;
	private int screenWidth;
	private int screenHeight;
	
	public ConfirmDialog(Context context, int theme, int screenWidth, int screenHeight) {   
        super(context, theme);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
	
	@Override   
    protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.confirmwindow);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.dimAmount = 0.6f;

        int default_width = 300;
        int default_height = 260;
        // Scaling applies only at or above the reference size: width 1920 gives 1920*300/1280 =
        // 450, while width 1024 keeps 300.
        lp.width = screenWidth>=1280 ? screenWidth * default_width /1280 : default_width;
        lp.height = screenHeight>=720 ? screenHeight * default_height/720 : default_height;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

}
