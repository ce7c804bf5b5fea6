/*
 * Supplies one list row per ResolveInfo. Each row is a myapps_item layout filled with the entry's
 * icon and label, both loaded through the context's PackageManager.
 */
package com.teldefen.myapps_recentusedlibrary.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.myapps_recentusedlibrary.AppResources;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private List<ResolveInfo> resolveInfos;
	private Context context;
	private int selected = 0;
	
	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null list
	 * is kept as given, not copied.
	 */
	public AppListAdapter(Context context, List<ResolveInfo> resolveInfos) {
		this.context = context;
		if (resolveInfos != null) {
			this.resolveInfos = resolveInfos;
		}else {
			this.resolveInfos = new ArrayList<ResolveInfo>();
		}
	}

	@Override
	public int getCount() {
		return resolveInfos.size();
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
	 * Inflates a new row on every call, ignoring convertView, then fills its icon and title from
	 * the entry at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(AppResources.Layouts.myapps_item, null);
		ImageView appIcon =(ImageView) view.findViewById(AppResources.Ids.app_icon);
		TextView appTitle=(TextView) view.findViewById(AppResources.Ids.app_title);
			
		ResolveInfo app = resolveInfos.get(position);
		SoftReference<Drawable> icon = new SoftReference<Drawable>(app.loadIcon(context.getPackageManager()));
		// The soft reference is created just above and is never null. So the icon is set only when
		// get still returns a drawable; otherwise the layout's own image stays.
		if ( icon != null && icon.get() != null ) {
			appIcon.setImageDrawable(icon.get());
		}
		appTitle.setText(app.loadLabel(context.getPackageManager()).toString());

		return view;
	}
}
