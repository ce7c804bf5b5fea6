/*
 * Holds one boot advertisement's settings plus two pieces of playback state, as a plain mutable
 * bean with a getter and setter per field. BootAdsActivity gets it from BootAdsManager and uses it
 * in four ways: it compares currentShowNum with showNum, passes regions and currentArea to
 * AreaControl, picks between filePath and backupPath, and dispatches clicks by opType. String
 * fields start as empty strings, while extras and regions start as null, so callers must
 * null-check those two collections.
 */
package com.teldefen.bootadslibrary.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告信息.
 */

public class AdInfo {
    /**
     * BootAdsActivity shows the ad only when this equals "I" (image) or "V" (video); any other
     * value closes the ad at once.
     */
    private String type = "";// 类型(图片、视频)
    /**
     * Must be non-blank for the ad to show, but BootAdsActivity only tests it; the file actually
     * shown comes from filePath or backupPath.
     */
    private String data = "";
    private String filePath = "";// 下载好的文件的存放路径
    private String backupPath = "";// 下载好的文件的备份存放路径
    /**
     * Only a positive value replaces the activity's default five-second countdown.
     */
    private int delay = 0;// 延迟关闭时间（秒）
    private boolean finishOnBack = false;// 播放时是否允许后退关闭
    /**
     * Together with currentShowNum, decides whether the ad may show: for example, showNum 3 allows
     * a showing while currentShowNum is 0, 1 or 2.
     */
    private int showNum = 0;// 广告连续显示次数
    /**
     * BootAdsActivity recognises goto_url, view_img, play_video and goto_activity; a blank value
     * hides the click hint and makes confirm keys do nothing.
     */
    private String opType = "";// 点击操作(打开网页、打开大图、打开视频、activity跳转、无)
    private String opTarget = "";// 点击打开目标地址
    /**
     * Passed with packageName, activityName and action to UrlNavigator.openClickAction for the
     * goto_activity operation.
     */
    private HashMap<String, String> extras = null;
    // 打开指定Activity的相关参数
    private String packageName = "";
    private String activityName = "";
    private String action = "";
    /**
     * Compared with currentArea by AreaControl.isAreaAllowed before the ad is shown.
     */
    private ArrayList<String> regions = null;
    private String pvsReport = "";
    private String clickReport = "";
    /**
     * Stays 0 unless set; BootAdsActivity saves this value plus one through BootAdsManager each
     * time the ad is shown.
     */
    private int currentShowNum;
    private String currentArea = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String localPath) {
        this.filePath = localPath;
    }

    public String getBackupPath() {
        return backupPath;
    }

    public void setBackupPath(String backupPath) {
        this.backupPath = backupPath;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean getFinishOnBack() {
        return finishOnBack;
    }

    public void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getCurrentShowNum() {
        return currentShowNum;
    }

    public void setCurrentShowNum(int currentShowNum) {
        this.currentShowNum = currentShowNum;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getOpTarget() {
        return opTarget;
    }

    public void setOpTarget(String opTarget) {
        this.opTarget = opTarget;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public ArrayList<String> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<String> regions) {
        this.regions = regions;
    }

    public String getPvsReport() {
        return pvsReport;
    }

    public void setPvsReport(String pvsReport) {
        this.pvsReport = pvsReport;
    }

    public String getClickReport() {
        return clickReport;
    }

    public void setClickReport(String clickReport) {
        this.clickReport = clickReport;
    }

    public String getCurrentArea() {
        return currentArea;
    }

    public void setCurrentArea(String currentArea) {
        this.currentArea = currentArea;
    }
}
