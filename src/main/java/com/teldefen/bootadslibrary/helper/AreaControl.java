/*
 * Filters by region. An area passes when it is blank, when the list is null or empty, or when the
 * area and some entry contain one another, e.g. area "abcd" with entry "bc" or entry "abcde";
 * otherwise it fails.
 */
package com.teldefen.bootadslibrary.helper;

import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;

import java.util.ArrayList;

public class AreaControl {

    public static boolean isAreaAllowed(ArrayList<String> regionList, String area) {
        Logger.log("BootAdsActivity", "AreaControl checkArea " + "regionList:" + regionList + " area:" + area);
        if (StringUtils.isBlank(area)) {
            return true;
        }
        if (regionList == null || regionList.size() == 0) {
            return true;
        }

        if (regionList != null) {
            for (int i = 0; i < regionList.size(); i++) {
                if (area.contains(regionList.get(i))) {
                    return true;
                }
                if (regionList.get(i).contains(area)) {
                    return true;
                }
            }
        }
        return false;
    }

}
