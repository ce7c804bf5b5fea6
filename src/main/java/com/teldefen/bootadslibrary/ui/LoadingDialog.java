/*
 * Builds a centred loading dialog with the library's progress theme and layout; WebViewActivity
 * shows it while a page loads.
 */
package com.teldefen.bootadslibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.teldefen.bootadslibrary.R;

/**
 * 加载等待界面.
 */
public class LoadingDialog extends Dialog {

    private Context context = null;
    /**
     * Holds the most recently created dialog; each create call replaces it.
     */
    private static LoadingDialog customProgressDialog;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 生成对象.
     * 
     * @param context
     *            承载Context
     * @return 生成的对象
     */
    public static LoadingDialog create(Context context) {
        customProgressDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }
}
