package com.teldefen.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
     * 吐司显示文字
     * @param context 上下文
     * @param msg
     *        显示内容
     */
    public static void showToast(Context context, String msg) {
        // Always uses the short duration.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
