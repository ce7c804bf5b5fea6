/*
 * Starts activities from string descriptions and hands off to a fixed market app. jumpToMarket
 * takes the network state as a flag from its caller. When connected, it starts the market
 * activity, but only if PackageUtils reports that package installed; when offline, it shows a
 * toast instead. startIntent builds an intent from an explicit component, or from a package's
 * launch intent, or from nothing. It then adds the action, a data URI and extras decoded from
 * "type_value" strings. Both methods start the activity as a new task and report success as a
 * boolean, catching ActivityNotFoundException rather than throwing it.
 */
package com.teldefen.common;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.teldefen.launcherassistant.api.AppMarketRecommendParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动意图通用库
 *
 */
public class IntentLauncher {

    /**
     * Returns true only when the network flag is set, the market package is installed and
     * startActivity did not throw. A missing market package returns false without a toast.
     */
    public static boolean jumpToMarket(Context context, int has_launcherassistant, String request_pkgname,
                                       String setting_pkgname, ArrayList<AppMarketRecommendParam> infoList, boolean isNetworkOk) {
        Logger.log("CommonLibrary", "jumpToMarket  setting_intent=" + setting_pkgname);
        if (isNetworkOk) {
            boolean jumpMasterOk = false;
            String mosiAppdownload = "com.teldefen.appdownload";
            if (PackageUtils.isPackageInstalled(mosiAppdownload, context)) {
                try {
                    Intent mIntent = new Intent();
                    mIntent.setComponent(new ComponentName(mosiAppdownload, mosiAppdownload + ".MarketActivity"));
                    mIntent.putExtra("request_pkgname", request_pkgname);
                    mIntent.putExtra("customer", "");
                    // An empty setting_pkgname falls back to a fixed settings package, so the
                    // extra is always present.
                    if (!TextUtils.isEmpty(setting_pkgname)) {
                        mIntent.putExtra("setting_pkg", setting_pkgname);
                    } else {
                        mIntent.putExtra("setting_pkg", "com.teldefen.settings");
                    }
                    mIntent.putExtra("has_launcherassistant", has_launcherassistant);
                    mIntent.putExtra("appinfo_param", (Parcelable) null);
                    // The list is passed as given, and null is allowed.
                    mIntent.putParcelableArrayListExtra("recommendinfo_param", infoList != null ? infoList : null);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    // NEW_TASK lets the start succeed from a non-Activity context such as a
                    // service or the application.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                    jumpMasterOk = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return jumpMasterOk;
        } else {
            // Not connect
            ToastUtils.showToast(context, context.getString(ResourceIds.StringIds.jumpmarket_net_error));
        }
        return false;
    }

    /**
     * 检查app是否可以启动
     *
     * @param context
     * @param apppkg  包名
     * @return
     */
    public static boolean isAppLaunchable(Context context, String apppkg) {
        // A package counts as launchable only when PackageManager supplies a launch intent for it,
        // which needs a launcher entry point.
        if (context.getPackageManager().getLaunchIntentForPackage(apppkg) != null) {
            return true;
        }
        return false;
    }

    /**
     * 启动意图
     *
     * @param context 上下文
     * @param pkgName 包名
     * @param clsName 类名
     * @param action  意图操作
     * @param data    数据地址
     * @param extra   一些额外参数
     * @return
     */
    public static boolean startIntent(Context context, String pkgName, String clsName,
                                      String action, String data, HashMap<String, String> extra) {

        Logger.log("CommonLibrary", "doIntent pkg=" + pkgName + " cls="
                + clsName + " action=" + action + " data=" + data);
        boolean flag = false;
        try {
            /*
             * component =<package_name/.classname>:
             * "com.android.music/.PV.FVActivity".
             */
            Intent mIntent = new Intent();
            // A package with a class gives an explicit component. A package alone uses its launch
            // intent, which may be null, and then nothing is started and false is returned. With
            // no package, an empty implicit intent is built from action and data only.
            if (!TextUtils.isEmpty(pkgName)) {
                if (!TextUtils.isEmpty(clsName)) {
                    ComponentName mCn = new ComponentName(pkgName, clsName);
                    mIntent.setComponent(mCn);
                } else {
                    mIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                }
            }

            if (mIntent != null) {

                // A non-empty action replaces the one already on a launch intent.
                if (!TextUtils.isEmpty(action)) {
                    mIntent.setAction(action);
                }

                if (!TextUtils.isEmpty(data)) {
                    mIntent.setData(Uri.parse(data));
                }

                if (extra != null && extra.size() > 0) {

                    for (Map.Entry<String, String> entry : extra.entrySet()) {
                        String key = entry.getKey();
                        String orgValue = entry.getValue();
                        Logger.log("CommonLibrary", "doIntent key=" + key + " value=" + orgValue);
                        String value = "";
                        String spliter = "_";
                        // 值格式为 "类型_值"，无法识别时按字符串传递
                        if (orgValue.contains(spliter)) {
                            int splitIndex = orgValue.indexOf(spliter);
                            String type = orgValue.substring(0, splitIndex);
                            value = orgValue.substring(splitIndex + spliter.length());
                            if (type.equals("int")) {
                                // A leading minus sign fails isDigitsOnly, so "int_-5" is passed
                                // as the string "int_-5".
                                if (TextUtils.isDigitsOnly(value)) {
                                    // Digits beyond the int range, e.g. "int_99999999999", throw
                                    // NumberFormatException; the catch below returns false then.
                                    mIntent.putExtra(key, Integer.valueOf(value));
                                    continue;
                                }
                            } else if (type.equals("boolean")) {
                                // A boolean value other than exactly "true" or "false" is dropped
                                // rather than passed as a string, because every path here ends in
                                // continue.
                                if (TextUtils.isEmpty(value)) {
                                    continue;
                                }
                                if (value.equals("true")) {
                                    mIntent.putExtra(key, true);
                                    continue;
                                } else if (value.equals("false")) {
                                    mIntent.putExtra(key, false);
                                }
                                continue;
                            } else if (type.equals("long")) {
                                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    mIntent.putExtra(key, Long.valueOf(value));
                                    continue;
                                }
                            }
                        }
                        // The fallback stores the original text, including any type prefix.
                        mIntent.putExtra(key, orgValue);
                    }
                }

                // These are the same four launch flags jumpToMarket uses, so both paths start the
                // target in the same task arrangement.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);

                flag = true;
            }
        } catch (ActivityNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }

        // True only when startActivity returned without ActivityNotFoundException and every
        // typed extra parsed.
        return flag;
    }
}
