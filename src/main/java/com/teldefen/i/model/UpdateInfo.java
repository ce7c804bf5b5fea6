/*
 * Holds the update description filled in by the XML handler: main and backup download URLs,
 * expected MD5, name and an integer version code, plus a check that the required parts are
 * present.
 */
package com.teldefen.i.model;

import android.text.TextUtils;

public class UpdateInfo {

    String url;
    String urlBak;
    String md5;
    String name;
    /**
     * Starts at 0, so isInvalid stays true until a positive version code is set.
     */
    int versionCode = 0;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrlBak(String url) {
        this.urlBak = url;
    }

    public String getUrlBak() {
        return urlBak;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // true when url or md5 is missing or the version code is not positive
    public boolean isInvalid() {
        return (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || versionCode <=0);
    }
}
