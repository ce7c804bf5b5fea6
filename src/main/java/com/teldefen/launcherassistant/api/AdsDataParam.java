/*
 * Carries one advertisement's data across process boundaries as a Parcelable: display text, image
 * and icon URLs, click, action, report and track URLs, target package, type, duration, position,
 * priority and source. writeToParcel and the Parcel constructor handle the same sixteen fields in
 * the same order. Read-only getters expose a subset of them.
 */
package com.teldefen.launcherassistant.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsDataParam implements Parcelable{
    /**
     * The defaults below, such as a display duration of 5 and priority 1, apply only to the
     * no-argument constructor; the Parcel constructor overwrites every field.
     */
    private int adType = 0;
    private String adName = "";
    private String title = "";
    private String description = "";
    private String imageUrl = "";
    private String iconUrl = "";
    private String clickUrl = "";
    private String targetPackage = "";
    private int displayDuration = 5;
    private int position = 0;
    private int priority = 1;
    private String extra = "";
    private String reportUrl = "";
    private String trackUrl = "";
    private String actionUrl = "";
    private String source = "";

    /**
     * Lets the framework rebuild instances from a Parcel and allocate typed arrays when
     * unmarshalling.
     */
    public static final Parcelable.Creator<AdsDataParam> CREATOR = new Parcelable.Creator<AdsDataParam>() {
        @Override
        public AdsDataParam createFromParcel(Parcel source) {
            return new AdsDataParam(source);
        }

        @Override
        public AdsDataParam[] newArray(int size) {
            return new AdsDataParam[size];
        }
    };

    public AdsDataParam() {
    }

    public AdsDataParam(Parcel parcel) {
        // Reads must follow writeToParcel exactly: four ints at positions 1, 9, 10 and 11 among
        // twelve strings. One misplaced read shifts every later value into the wrong field.
        adType = parcel.readInt();
        adName = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        imageUrl = parcel.readString();
        iconUrl = parcel.readString();
        clickUrl = parcel.readString();
        targetPackage = parcel.readString();
        displayDuration = parcel.readInt();
        position = parcel.readInt();
        priority = parcel.readInt();
        extra = parcel.readString();
        reportUrl = parcel.readString();
        trackUrl = parcel.readString();
        actionUrl = parcel.readString();
        source = parcel.readString();
    }

    public String getExtra() {
        return extra;
    }

    public int getPriority() {
        return priority;
    }

    public int getPosition() {
        return position;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public int getAdType() {
        return adType;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // To add a field, write it here and read it at the same position in the Parcel
        // constructor.
        parcel.writeInt(adType);
        parcel.writeString(adName);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(imageUrl);
        parcel.writeString(iconUrl);
        parcel.writeString(clickUrl);
        parcel.writeString(targetPackage);
        parcel.writeInt(displayDuration);
        parcel.writeInt(position);
        parcel.writeInt(priority);
        parcel.writeString(extra);
        parcel.writeString(reportUrl);
        parcel.writeString(trackUrl);
        parcel.writeString(actionUrl);
        parcel.writeString(source);
    }
}
