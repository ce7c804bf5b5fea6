/*
 * Supplies one list row per package name. Each row is a myapps_item layout filled with the icon
 * and label that PackageUtils looks up for that name.
 */
package com.teldefen.myapps_recentusedlibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.common.PackageUtils;
import com.teldefen.myapps_recentusedlibrary.AppResources;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PackageNameAdapter extends BaseAdapter {
	private List<String> packageNames;
	private Context context;
	int selected = 0;
	
	/**
	 * A null list is swapped for an empty one, so getCount yields 0. Otherwise the caller's list
	 * itself backs the rows.
	 */
	public PackageNameAdapter(Context context, List<String> packageNames) {
		this.context = context;
		if (packageNames != null) {
			this.packageNames = packageNames;
		}else {
			this.packageNames = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		return packageNames.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every call inflates a fresh row and does not reuse convertView. position must be below
	 * getCount, or the list's get throws.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(AppResources.Layouts.myapps_item, null);
		ImageView appIcon =(ImageView)view.findViewById(AppResources.Ids.app_icon);
		TextView appTitle=(TextView)view.findViewById(AppResources.Ids.app_title);
			
		String appPackageName = packageNames.get(position);
		
		SoftReference<Drawable> icon = new SoftReference<Drawable>(PackageUtils.getAppIcon(appPackageName, context));
		// Skips setImageDrawable when the reference no longer yields a drawable, leaving the
		// layout's own image in place.
		if ( icon != null && icon.get() != null ) {
			appIcon.setImageDrawable(icon.get());
		}
	
		appTitle.setText(PackageUtils.getAppLabel(appPackageName, context));
		return view;
	}
}
