/*
 * Describes an action request and moves it across processes as a Parcelable. It holds a name,
 * data, type, source package, extra text, title, subtitle, category and a string map of
 * parameters. writeToParcel, the Parcel constructor and readFromParcel share one field order,
 * eight strings followed by the map, so all three change together.
 */
package com.teldefen.launcherassistant.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class DoActionParam implements
        Parcelable {

    private String                  actionName   = ""; // action name
    private String actionData = "";
    private String actionType = "";
    private String sourcePackage = "";
    /**
     * Set to an empty map by the no-argument constructor; after unparcelling it holds whatever
     * readHashMap returns.
     */
    private HashMap<String, String> params = null; // all params
    private String extra  = "";               // extra info

    private String title = "";
    private String subtitle = "";
    private String url = "";
    private String scheme = "";
    private String category = "";
    private String component = "";

    public DoActionParam() {
        params = new HashMap<String, String>();
    }

    /**
     * createFromParcel and newArray delegate to parseParcel and createArray, which do the
     * construction.
     */
    public static final Creator<DoActionParam> CREATOR         = new Creator<DoActionParam>() {
        public DoActionParam parseParcel(Parcel source) {
            return new DoActionParam(source);
        }

        public DoActionParam[] createArray(int size) {
            return new DoActionParam[size];
        }

        @Override
        public DoActionParam createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public DoActionParam[] newArray(int size) {
            return createArray(size);
        }
    };

    public DoActionParam( Parcel in) {
        actionName = in.readString();
        actionData = in.readString();
        actionType = in.readString();
        sourcePackage = in.readString();
        extra = in.readString();
        title = in.readString();
        subtitle = in.readString();
        category = in.readString();
        // The map comes last, after the eight strings. readHashMap uses String's class loader,
        // which is enough for String keys and values.
        params = in.readHashMap(String.class.getClassLoader());
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Refills an existing instance from a Parcel in the same sequence as the Parcel constructor,
     * replacing every carried field, including the params map.
     */
    public void readFromParcel(Parcel in) {
        actionName = in.readString();
        actionData = in.readString();
        actionType = in.readString();
        sourcePackage = in.readString();
        extra = in.readString();
        title = in.readString();
        subtitle = in.readString();
        category = in.readString();
        params = in.readHashMap(String.class.getClassLoader());
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }


    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(actionName);
        out.writeString(actionData);
        out.writeString(actionType);
        out.writeString(sourcePackage);
        out.writeString(extra);
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(category);
        // writeMap puts the map after the strings, where the readers' readHashMap call expects it.
        out.writeMap(params);
    }
}
