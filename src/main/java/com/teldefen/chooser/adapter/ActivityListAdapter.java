/*
 * Adapts a list of ResolveInfo entries into rows that each show an icon and a label. Row, icon and
 * title sizes are scaled in code from the screen size given to the constructor. getItem returns
 * null and getItemId returns 0, so callers must map a clicked position back into the list they
 * passed in.
 */
package com.teldefen.chooser.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldefen.callback.AppResources;

import java.lang.ref.SoftReference;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<ResolveInfo> activities;
    private int screenWidth;
    private int screenHeight;

    public ActivityListAdapter(Context context, List<ResolveInfo> activities, int screenWidth, int screenHeight) {
        this.context = context;
        this.activities = activities;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getCount() {
        // The list is used as given, so a null list fails here and later changes to it show up on
        // the next refresh.
        return this.activities.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates and sizes a new row.
        convertView = LayoutInflater.from(this.context).inflate(AppResources.Layout.chooseactivity_item, null);
        LinearLayout layout = (LinearLayout) convertView.findViewById(AppResources.Id.activity_linear);
        ImageView icon = (ImageView) convertView.findViewById(AppResources.Id.activity_icon);
        TextView title = (TextView) convertView.findViewById(AppResources.Id.activity_title);
        // Sizes are scaled from a 1280x720 reference layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 52 * this.screenHeight / 720);
        layout.setLayoutParams(layoutParams);
        // Integer math truncates. For example, on a 1920x1080 screen the row is 52*1080/720 = 78
        // px high, with a left padding of 15 px and a right padding of 22 px.
        layout.setPadding(10 * this.screenWidth / 1280, 0, 15 * this.screenWidth / 1280, 0);
        // The icon box is 40x40 reference units, which is 60x60 px on 1920x1080.
        layoutParams = new LinearLayout.LayoutParams(40 * this.screenWidth / 1280, 40 * this.screenHeight / 720);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(layoutParams);
        // The title box is 400 reference units wide, which is 600 px on a 1920 px screen.
        layoutParams = new LinearLayout.LayoutParams(400 * this.screenWidth / 1280, 40 * this.screenHeight / 720);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(layoutParams);
        title.setPadding(10 * this.screenWidth / 1280, 0, 0, 0);
        ResolveInfo resolveInfo = this.activities.get(position);
        SoftReference<Drawable> drawbleSoftReference = new SoftReference(resolveInfo.loadIcon(this.context.getPackageManager()));
        // The icon is set only while the soft reference still holds it; otherwise the ImageView
        // keeps whatever the layout gave it.
        if (drawbleSoftReference != null && drawbleSoftReference.get() != null) {
            icon.setImageDrawable(drawbleSoftReference.get());
        }

        // Both the label and the icon come from the PackageManager on every getView call.
        title.setText(resolveInfo.loadLabel(this.context.getPackageManager()).toString());
        return convertView;
    }
}
