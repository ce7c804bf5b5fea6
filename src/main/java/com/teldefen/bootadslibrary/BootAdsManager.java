/*
 * Stores one ad in the "ads_save" preferences and reads it back. saveAdsData picks a matching
 * entry from a list of AdsDataParam and writes its fields, region string and click operation. It
 * also keeps the local image plus a backup copy in the app's files directory, and with no match it
 * deletes both files and clears every key. readAdInfo rebuilds an AdInfo from those keys and
 * caches it, and sendPendingReports sends reports from that cache, so readAdInfo must run first.
 * One shared instance keeps the first Context given, and callers set the public pending flags
 * before sendPendingReports, which resets them.
 */
package com.teldefen.bootadslibrary;

import android.content.Context;

import com.teldefen.bootadslibrary.bean.AdInfo;
import com.teldefen.bootadslibrary.helper.JsonControl;
import com.teldefen.bootadslibrary.helper.PrefsHelper;
import com.teldefen.common.FileControl;
import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;
import com.teldefen.launcherassistant.api.AdsDataParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BootAdsManager {

    /**
     * Created by the first getInstance call and reused after, so Context arguments on later calls
     * are ignored.
     */
    private static BootAdsManager instance = null;
    /**
     * Cache filled by readAdInfo. It is null before readAdInfo runs or when the stored type or
     * data is blank, and sendPendingReports does nothing while it is null.
     */
    private AdInfo adInfo = null;
    private PrefsHelper prefs = null;
    private Context context = null;
    /**
     * Set to true by callers to request a report. sendPendingReports sends it only when the
     * matching report URL is non-blank, then sets both flags back to false.
     */
    public boolean pvsReportPending = false;
    public boolean clickReportPending = false;

    private BootAdsManager(Context context) {
        // Kept for the manager's lifetime; saveAdsData later uses it for the files directory that
        // holds backup copies.
        this.context = context;
        prefs = new PrefsHelper(this.context);
    }

    public static BootAdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new BootAdsManager(context);
        }
        return instance;
    }

    public AdInfo readAdInfo() {
        // Cleared first so that blank stored type or data returns null instead of a previously
        // read ad.
        adInfo = null;
        if (prefs != null) {
            String type = prefs.getString("type");
            String data = prefs.getString("data");
            // Both type and data must be non-blank; a stored type with no data, for example,
            // yields null and sendPendingReports stays idle.
            if (!StringUtils.isBlank(type) && !StringUtils.isBlank(data)) {
                adInfo = new AdInfo();

                adInfo.setType(type);
                adInfo.setData(data);

                String data_local = prefs.getString("data_local");
                adInfo.setFilePath(data_local);

                String data_local_bak = prefs.getString("data_local_bak");
                adInfo.setBackupPath(data_local_bak);

                // Missing int keys read as 0, and saveAdsData writes show_time and show_num only
                // when they are positive.
                int show_time = prefs.getInt("show_time");
                adInfo.setDelay(show_time);

                int show_num = prefs.getInt("show_num");
                adInfo.setShowNum(show_num);

                // Only the stored value 1 enables finishing on back; a missing key reads 0, and
                // any other number also gives false.
                int allow_back = prefs.getInt("allow_back");
                if (allow_back == 1) {
                    adInfo.setFinishOnBack(true);
                } else {
                    adInfo.setFinishOnBack(false);
                }

                // saveAdsData removes this key for every saved ad, so the count restarts at 0
                // until saveCurrentShowNum writes it again.
                int current_show_num = prefs.getInt("current_show_num");
                adInfo.setCurrentShowNum(current_show_num);

                String current_area_num = prefs.getString("current_area_num");
                adInfo.setCurrentArea(current_area_num);

                // Split on ';': "a;b" gives [a, b], "a" gives [a], and "a;" gives [a] because
                // split drops trailing empty pieces. A blank string leaves the regions unset.
                String region_str = prefs.getString("region");
                if (!StringUtils.isBlank(region_str)) {
                    ArrayList<String> regionList = new ArrayList<>();

                    if (region_str.contains(";")) {
                        String[] tmp_regions = region_str.split(";");
                        for (int i = 0; i < tmp_regions.length; i++) {
                            regionList.add(tmp_regions[i]);
                        }
                    } else {
                        regionList.add(region_str);
                    }
                    adInfo.setRegions(regionList);
                }

                String pvsReport = prefs.getString("pvs_report");
                adInfo.setPvsReport(pvsReport);
                String clickReport = prefs.getString("click_report");
                adInfo.setClickReport(clickReport);

                // Click fields are read only when a click type is stored; without one, none of the
                // op fields are set on the AdInfo.
                String click_type = prefs.getString("click_type");
                if (!StringUtils.isBlank(click_type)) {
                    adInfo.setOpType(click_type);

                    String click_url = prefs.getString("click_url");
                    adInfo.setOpTarget(click_url);
                    String click_pkgname = prefs.getString("click_pkgname");
                    adInfo.setPackageName(click_pkgname);
                    String click_actname = prefs.getString("click_actname");
                    adInfo.setActivityName(click_actname);
                    String click_action = prefs.getString("click_action");
                    adInfo.setAction(click_action);
                    String click_extrakey = prefs.getString("click_extrakey");
                    // Extras are set only when both key and value are non-blank, and the map then
                    // holds that single pair.
                    if (!StringUtils.isBlank(click_extrakey)) {
                        String click_extravalue = prefs.getString("click_extravalue");
                        if (!StringUtils.isBlank(click_extravalue)) {
                            HashMap<String, String> extras = new HashMap<String, String>();
                            extras.put(click_extrakey, click_extravalue);
                            adInfo.setExtras(extras);
                        }
                    }
                }
            }
        }
        return adInfo;
    }

    /**
     * Writes with a synchronous commit; readAdInfo reads the value back into currentShowNum on its
     * next call.
     */
    public void saveCurrentShowNum(int showNum) {
        prefs.putInt("current_show_num", showNum);
    }

    public void sendPendingReports(DesktopConfigService configService) {
        // Needs both the cached ad and the service; otherwise nothing is sent and both pending
        // flags stay as they were.
        if (adInfo != null && configService != null) {
            if (pvsReportPending && !StringUtils.isBlank(adInfo.getPvsReport())) {
                // Passes the report URL together with the ad's delay and show count as readAdInfo
                // read them.
                configService.moveItem(adInfo.getPvsReport(), adInfo.getDelay(), adInfo.getShowNum());
            }
            if (clickReportPending && !StringUtils.isBlank(adInfo.getClickReport())) {
                // A blank package name is sent as "".
                configService.setStringValue(adInfo.getClickReport(), StringUtils.isBlank(adInfo.getPackageName()) ? "" : adInfo.getPackageName());
            }
            // Flags are reset even when a report was skipped for a blank URL, so that request is
            // dropped rather than retried.
            pvsReportPending = false;
            clickReportPending = false;
        }
    }

    public void saveCurrentArea(String area) {
        if (prefs != null) {
            // A blank area is ignored, leaving the previously saved area in place.
            if (!StringUtils.isBlank(area)) {
                prefs.putString("current_area_num", area);
            }
        }
    }

    public void saveAdsData(ArrayList<AdsDataParam> params) {
        if (prefs != null) {
            AdsDataParam adItem = null;
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    // Takes the first entry whose ad type equals 5002 and whose title and
                    // description are non-blank; any later matches are ignored.
                    if (params.get(i).getAdType() == 5002 && !StringUtils.isBlank(params.get(i).getTitle()) && !StringUtils.isBlank(params.get(i).getDescription())) {
                        adItem = params.get(i);
                        break;
                    }
                }
            }

            // A null list or no matching entry falls to the else branch, which deletes both image
            // files and clears all stored keys.
            if (adItem != null) {

                // Fields are reused under other names: title is the type, description the data,
                // image URL the local image path, display duration the show time, priority the
                // show count, position the back flag, extra the region JSON, target package the
                // click JSON, action URL the page-view report and source the click report.
                String type = adItem.getTitle();
                String data = adItem.getDescription();

                String data_online = adItem.getImageUrl();
                int showTime = adItem.getDisplayDuration();
                int showNum = adItem.getPriority();
                int allowBack = adItem.getPosition();
                String extra = adItem.getExtra();
                String extra_action = adItem.getTargetPackage();
                String report_act = adItem.getActionUrl();
                String report_click = adItem.getSource();

                Logger.log("BootAdsActivity", "BootadsInterface setBootads " + "type:" + type);

                if (!StringUtils.isBlank(type) && !StringUtils.isBlank(data)) {

                    // The shown count is removed for every saved ad, even one with unchanged
                    // fields, so readAdInfo starts it again at 0.
                    prefs.remove("current_show_num");
                    prefs.putString("type", type);
                    prefs.putString("data", data);

                    // When the image path differs from the stored one, the files at the old path
                    // and at the old backup path are deleted and their keys removed. An unchanged
                    // path deletes nothing.
                    if (!StringUtils.isBlank(data_online)) {
                        String data_local_old = prefs.getString("data_local");
                        if (!data_online.equals(data_local_old)) {
                            if (!StringUtils.isBlank(data_local_old)) {
                                File old_file = new File(data_local_old);
                                if (old_file != null && old_file.exists() && old_file.isFile()) {
                                    old_file.delete();
                                }
                            }

                            String old_data_local_bak = prefs.getString("data_local_bak");
                            if (!StringUtils.isBlank(old_data_local_bak)) {
                                File old_file = new File(old_data_local_bak);
                                if (old_file != null && old_file.exists() && old_file.isFile()) {
                                    old_file.delete();
                                }
                            }
                            prefs.remove("data_local");
                            prefs.remove("data_local_bak");
                        }

                        // The new path is stored only if that file exists now. Otherwise
                        // data_local keeps its previous value, or none when the old files were
                        // deleted above.
                        File f = new File(data_online);
                        if (f != null && f.exists() && f.isFile()) {
                            final String path = f.getPath();
                            prefs.putString("data_local", data_online);

                            // The backup goes into the app's files directory under the same file
                            // name, e.g. /x/ad.png becomes <files dir>/ad.png. The
                            // copy runs only when no file of that name exists there. An existing
                            // file of that name is reused without comparing contents.
                            final String data_local_bak = context.getFilesDir() + "/" + f.getName();
                            Logger.log("BootAdsActivity", "BootadsInterface setBootads " + "data_local_bak:" + data_local_bak);
                            File bakFile = new File(data_local_bak);
                            Logger.log("BootAdsActivity", "BootadsInterface setBootads " + "f:" + bakFile);
                            if (bakFile != null && !bakFile.exists()) {
                                Logger.log("BootAdsActivity", "BootadsInterface setBootads " + "copyFile");
                                boolean flag = FileControl.copyFile(path, context.getFilesDir() + "/");
                                Logger.log("BootAdsActivity", "BootadsInterface setBootads " + "flag:" + flag);
                                if (flag) {
                                    prefs.putString("data_local_bak", data_local_bak);
                                }
                            } else {
                                prefs.putString("data_local_bak", data_local_bak);
                            }
                        }
                    }

                    // A showTime or showNum of 0 or less leaves any previously stored value in
                    // place.
                    if (showTime > 0) {
                        prefs.putInt("show_time", showTime);
                    }

                    if (showNum > 0) {
                        prefs.putInt("show_num", showNum);
                    }
                    // Written as given, even when 0; readAdInfo treats only 1 as allowing back.
                    prefs.putInt("allow_back", allowBack);

                    // parseArea returns "" for blank or invalid JSON, which overwrites any old
                    // regions so that readAdInfo sets none.
                    String region_str = JsonControl.parseArea(extra);
                    prefs.putString("region", region_str);

                    AdInfo opInfo = JsonControl.parseClickOp(extra_action);
                    // The old click fields are removed and each new one is written only when
                    // non-blank, so a field missing from the new JSON stays empty. Only the first
                    // non-blank extra pair is stored, and HashMap order decides which pair that is.
                    if (opInfo != null && !StringUtils.isBlank(opInfo.getOpType())) {
                        prefs.putString("click_type", opInfo.getOpType());
                        prefs.remove("click_url");
                        prefs.remove("click_pkgname");
                        prefs.remove("click_actname");
                        prefs.remove("click_action");
                        if (!StringUtils.isBlank(opInfo.getOpTarget())) {
                            prefs.putString("click_url", opInfo.getOpTarget());
                        }
                        if (!StringUtils.isBlank(opInfo.getPackageName())) {
                            prefs.putString("click_pkgname", opInfo.getPackageName());
                        }
                        if (!StringUtils.isBlank(opInfo.getActivityName())) {
                            prefs.putString("click_actname", opInfo.getActivityName());
                        }
                        if (!StringUtils.isBlank(opInfo.getAction())) {
                            prefs.putString("click_action", opInfo.getAction());
                        }
                        prefs.remove("click_extrakey");
                        prefs.remove("click_extravalue");
                        if (opInfo.getExtras() != null) {
                            for (Map.Entry<String, String> entry : opInfo.getExtras().entrySet()) {
                                if (entry.getKey() != null && entry.getValue() != null) {
                                    String extra_key = entry.getKey();
                                    String extra_value = entry.getValue();
                                    if (!StringUtils.isBlank(extra_key) && !StringUtils.isBlank(extra_value)) {
                                        prefs.putString("click_extrakey", extra_key);
                                        prefs.putString("click_extravalue", extra_value);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a non-blank op type, every click key is removed, so readAdInfo
                        // reads no click operation.
                        prefs.remove("click_type");
                        prefs.remove("click_url");
                        prefs.remove("click_pkgname");
                        prefs.remove("click_actname");
                        prefs.remove("click_action");
                        prefs.remove("click_extrakey");
                        prefs.remove("click_extravalue");
                    }

                    // A blank report URL keeps the previously stored one rather than removing it.
                    if (!StringUtils.isBlank(report_act)) {
                        prefs.putString("pvs_report", report_act);
                    }

                    if (!StringUtils.isBlank(report_click)) {
                        prefs.putString("click_report", report_click);
                    }
                }
            } else {
                // The deletions must run before clear, because clear also removes the keys that
                // hold the two file paths.
                String data_local_old = prefs.getString("data_local");
                if (!StringUtils.isBlank(data_local_old)) {
                    File old_file = new File(data_local_old);
                    if (old_file != null && old_file.exists() && old_file.isFile()) {
                        old_file.delete();
                    }
                }
                String old_data_local_bak = prefs.getString("data_local_bak");
                if (!StringUtils.isBlank(old_data_local_bak)) {
                    File old_file = new File(old_data_local_bak);
                    if (old_file != null && old_file.exists() && old_file.isFile()) {
                        old_file.delete();
                    }
                }
                // Removes every key, including current_area_num, so readAdInfo returns null until
                // a matching ad is saved again.
                prefs.clear();
            }
        }
    }

}
