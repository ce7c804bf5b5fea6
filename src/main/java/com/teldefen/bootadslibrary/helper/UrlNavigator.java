/*
 * Opens an ad's click target from a Context, with each method returning whether an activity start
 * went through. openUrl tries any app that views the URI and falls back to WebViewActivity, while
 * openPicture opens PicViewActivity. openVideo tries a named player app, then any video viewer,
 * then a custom player action, and openClickAction hands off to IntentLauncher. Every start sits
 * inside a catch of Exception, so a failure shows only as false and moves on to the next fallback.
 */
package com.teldefen.bootadslibrary.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teldefen.bootadslibrary.ui.PicViewActivity;
import com.teldefen.bootadslibrary.ui.WebViewActivity;
import com.teldefen.common.IntentLauncher;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;

import java.util.HashMap;

public class UrlNavigator {

    public static boolean openUrl(Context context, String url) {
        boolean flag = false;
        Logger.log("BootAdsActivity", "goUrl " + "url=" + url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // When no app handles this view intent, startActivity throws, the catch sets false,
            // and the WebViewActivity fallback runs with the same url as an extra.
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }

        Logger.log("BootAdsActivity", "goUrl " + "flag=" + flag);

        if (!flag) {
            try {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                flag = true;
            } catch (Exception e) {
                flag = false;
            }
        }

        return flag;
    }
    
    /**
     * Returns false without trying when the package name is blank; otherwise passes the other
     * arguments to IntentLauncher with null in the fourth position.
     */
    public static boolean openClickAction(Context context, String pkgName, String actName, String action, HashMap<String, String> extras) {
        if (!StringUtils.isBlank(pkgName)) {
            return IntentLauncher.startIntent(context, pkgName, actName, action, null, extras);
        }
        return false;
    }

    public static boolean openPicture(Context context, String url) {
        boolean flag = false;
        Logger.log("BootAdsActivity", "goPic " + "url=" + url);
        try {
            Intent intent = new Intent(context, PicViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }

        Logger.log("BootAdsActivity", "goPic " + "flag=" + flag);
        return flag;
    }

    public static boolean openVideo(Context context, String url) {
        boolean playerOpened = false;
        Logger.log("BootAdsActivity", "goVideo " + "url=" + url);
        // The named player is tried only when its package is installed and the url passes
        // isHttpUrl; otherwise playerOpened stays false and the viewer is tried next.
        if (PackageUtils.isPackageInstalled("com.teldefen.url_test", context) && StringUtils.isHttpUrl(url)) {//如果应用存在且有效
            try {
                Intent intent_urltest = new Intent();
                intent_urltest.setComponent(new ComponentName("com.teldefen.url_test", "com.teldefen.url_test.MainActivity"));
                if (intent_urltest != null) {
                    intent_urltest.putExtra("url", url);//传递参数
                }
                intent_urltest.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent_urltest);
                playerOpened = true;
            } catch (Exception e) {
                playerOpened = false;
            }
        } else {
            playerOpened = false;
        }

        Logger.log("BootAdsActivity", "goVideo " + "flag1=" + playerOpened);

        if (!playerOpened) {
            boolean viewerOpened = false;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

                viewerOpened = true;
            } catch (Exception e) {
                viewerOpened = false;
            }

            Logger.log("BootAdsActivity", "goVideo " + "flag2=" + viewerOpened);

            if (!viewerOpened) {
                try {
                    Intent intent = new Intent();
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    // This last attempt returns directly, true or false, and unlike the other
                    // starts it adds FLAG_ACTIVITY_NEW_TASK.
                    intent.setAction("com.yunos.intent.action.VIDEO_PLAYER");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Reached only when the viewer started, since the block above returns on both of its
            // outcomes, so this returns true.
            return viewerOpened;
        }

        return playerOpened;
    }
}
