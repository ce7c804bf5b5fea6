/*
 * Sends a broadcast Intent for the given action, and adds one string extra only when both its key
 * and its value are non-blank.
 */
package com.teldefen.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BroadcastSender {
    /**
     * 发送广播消息
     * @param context
     * @param action
     * @param pkgKey
     * @param pkgName
     */
    public static void sendBroadcastMsg(Context context, String action, String pkgKey, String pkgName) {
        Log.d("ApplicationInterface", "SendMsgUtils  sendMsg pkg=" + pkgName);
        Intent intent = new Intent(action);
        // A key or name that is null, empty or only spaces sends the bare action with no extra.
        if (!StringUtils.isBlank(pkgKey) && !StringUtils.isBlank(pkgName)) {
            intent.putExtra(pkgKey, pkgName);
        }
        context.sendBroadcast(intent);
    }

}
