/*
 * Plain holder for one drop-down slot. ConfigParser fills icon, installPkg and the intent parts
 * pkg, cls, action, data and one extra key and value from the XML; DropDownManager sets savedPkg
 * to a user-picked installed package. The dialog uses icon as a local file path, installPkg for
 * install checks and market jumps, and the intent parts to start the configured app.
 */
package com.teldefen.dropdown.storage;

public class BottomAppItem {
    private String icon;
    private String installPkg;
    private String pkg;
    private String cls;
    private String action;
    private String data;
    private String key;
    private String value;
    /**
     * Starts empty rather than null, unlike the other fields, so slots with no user pick read as
     * blank.
     */
    private String savedPkg = "";

    public BottomAppItem(){
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInstallPkg() {
        return installPkg;
    }

    public void setInstallPkg(String installPkg) {
        this.installPkg = installPkg;
    }

    public String getSavedPkg() {
        return savedPkg;
    }

    public String getPkg() {
        return pkg;
    }

    public String getCls() {
        return cls;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSavedPkg(String savedPkg) {
        this.savedPkg = savedPkg;
    }
}
