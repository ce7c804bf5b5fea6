/*
 * Carries one recommended app (its rank, package name, title and icon URL) across process
 * boundaries as a Parcelable.
 */
package com.teldefen.launcherassistant.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AppMarketRecommendParam implements Parcelable {
    /**
     * Defaults apply only to the no-argument constructor; the Parcel constructor replaces all four
     * fields.
     */
    private int rank = 0;
    private String packageName = "";
    private String title = "";
    private String iconUrl = "";

    public AppMarketRecommendParam() {
    }

    public static final Creator<AppMarketRecommendParam> CREATOR = new Creator<AppMarketRecommendParam>() {
        @Override
        public AppMarketRecommendParam createFromParcel(Parcel source) {
            return new AppMarketRecommendParam(source);
        }

        @Override
        public AppMarketRecommendParam[] newArray(int size) {
            return new AppMarketRecommendParam[size];
        }
    };

    public AppMarketRecommendParam(Parcel parcel) {
        // Reads one int and then three strings, in the same order writeToParcel writes them, so
        // the two must change together.
        rank = parcel.readInt();
        packageName = parcel.readString();
        title = parcel.readString();
        iconUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(rank);
        parcel.writeString(packageName);
        parcel.writeString(title);
        parcel.writeString(iconUrl);
    }
}
