/*
 * Turns two JSON strings into simpler forms: a JSON array of regions into one ';'-joined string,
 * and a click-operation object into an AdInfo. JSONException is caught and printed, and the caller
 * gets "" or null instead.
 */
package com.teldefen.bootadslibrary.helper;

import com.teldefen.bootadslibrary.bean.AdInfo;
import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonControl {

    /**
     * Joins elements in order with ';' only between them, e.g. ["a","b"] gives "a;b" and [1,2]
     * gives "1;2". A blank string, an empty array or invalid JSON gives "".
     */
    public static String parseArea(String area_json) {

        if (!StringUtils.isBlank(area_json)) {
            try {
                // Text that is not a JSON array throws here, and after the catch the method
                // returns "".
                JSONArray jsonArray = new JSONArray(area_json);
                if (jsonArray != null && jsonArray.length() > 0) {
                    String region_str = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is appended through string concatenation, so a nested array
                        // or object appears as its JSON text.
                        region_str += jsonArray.get(i);
                        if (i != jsonArray.length()-1) {
                            region_str += ";";
                        }
                    }
                    Logger.log("BootAdsActivity", "JsonControl getAreaFromJson " + "region_str:" + region_str);
                    return region_str;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Returns null for blank or invalid JSON. Missing keys become "" through optString. Extras is
     * always a map, empty when "extra" is absent or not an object, and pairs with a blank key or
     * value are dropped.
     */
    public static AdInfo parseClickOp(String clickop_json) {

        if (!StringUtils.isBlank(clickop_json)) {
            try {
                // A string that is not a JSON object throws here, and the method returns null
                // after the catch.
                JSONObject jsonObj = new JSONObject(clickop_json);
                if (jsonObj != null) {
                    AdInfo clickInfo = new AdInfo();

                    String op_type = jsonObj.optString("op_type");
                    clickInfo.setOpType(op_type);
                    Logger.log("BootAdsActivity", "JsonControl getClickopFromJson " + "op_type:" + op_type);
                    String url = jsonObj.optString("url");
                    clickInfo.setOpTarget(url);
                    Logger.log("BootAdsActivity", "JsonControl getClickopFromJson " + "url:" + url);
                    String pkg_name = jsonObj.optString("pkg_name");
                    clickInfo.setPackageName(pkg_name);
                    Logger.log("BootAdsActivity", "JsonControl getClickopFromJson " + "pkg_name:" + pkg_name);
                    String activity_name = jsonObj.optString("activity_name");
                    clickInfo.setActivityName(activity_name);
                    Logger.log("BootAdsActivity", "JsonControl getClickopFromJson " + "activity_name:" + activity_name);
                    String action = jsonObj.optString("action");
                    clickInfo.setAction(action);
                    Logger.log("BootAdsActivity", "JsonControl getClickopFromJson " + "action:" + action);
                    JSONObject extra_obj = jsonObj.optJSONObject("extra");
                    HashMap<String, String> extras = new HashMap<String, String>();
                    if (extra_obj != null) {
                        Iterator<String> iter = extra_obj.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            // optString turns a non-string value into text, e.g. 5 becomes "5", so
                            // numeric extras are kept as strings.
                            String value = extra_obj.optString(key);
                            if (!StringUtils.isBlank(key) && !StringUtils.isBlank(value)) {
                                extras.put(key, value);
                            }
                        }
                    }
                    clickInfo.setExtras(extras);
                    return clickInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
