/*
 * Carries one app market entry across process boundaries as a Parcelable: package name, version
 * code, name, icon, size, download URL, MD5, category, description, rating, developer, download
 * count, screenshot URL and update time.
 */
package com.teldefen.launcherassistant.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AppMarketParam implements Parcelable{

    /**
     * The defaults hold only for the no-argument constructor; the Parcel constructor overwrites
     * all fourteen fields.
     */
    private String packageName = "";
    private int versionCode = 0;
    private String appName = "" ;
    private String iconUrl = "" ;
    private int fileSize = 0 ;
    private String downloadUrl = "" ;
    private String md5 = "" ;
    private String category = "" ;
    private String description = "" ;
    private int rating = 0 ;
    private String developer = "" ;
    private int downloadCount = 0 ;
    private String screenshotUrl = "" ;
    private String updateTime = "" ;

    public AppMarketParam() {
    }

    public static final Creator<AppMarketParam> CREATOR = new Creator<AppMarketParam>() {
        @Override
        public AppMarketParam createFromParcel(Parcel source) {
            return new AppMarketParam(source);
        }

        @Override
        public AppMarketParam[] newArray(int size) {
            return new AppMarketParam[size];
        }
    };

    public AppMarketParam(Parcel parcel){
        // Field order here must match writeToParcel. The four ints, versionCode, fileSize, rating
        // and downloadCount, sit at positions 2, 5, 10 and 12 among ten strings, and any mismatch
        // shifts later fields.
        packageName = parcel.readString();
        versionCode = parcel.readInt();
        appName = parcel.readString();
        iconUrl = parcel.readString();
        fileSize = parcel.readInt();
        downloadUrl = parcel.readString();
        md5 = parcel.readString();
        category = parcel.readString();
        description = parcel.readString();
        rating = parcel.readInt();
        developer = parcel.readString();
        downloadCount = parcel.readInt();
        screenshotUrl = parcel.readString();
        updateTime = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are included, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Change this together with the Parcel constructor; the flags argument is not used.
        parcel.writeString(packageName);
        parcel.writeInt(versionCode);
        parcel.writeString(appName);
        parcel.writeString(iconUrl);
        parcel.writeInt(fileSize);
        parcel.writeString(downloadUrl);
        parcel.writeString(md5);
        parcel.writeString(category);
        parcel.writeString(description);
        parcel.writeInt(rating);
        parcel.writeString(developer);
        parcel.writeInt(downloadCount);
        parcel.writeString(screenshotUrl);
        parcel.writeString(updateTime);
    }
}
