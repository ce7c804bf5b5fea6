/*
 * Adapts a list of strings for a grid of text cells, showing each entry cut at its first
 * semicolon. The trimmed copies are made once in the constructor, and each cell's TextView is
 * cached in a holder that is stored as the tag of the recycled view.
 */
package com.teldefen.weatherlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldefen.weatherlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格列表的适配器，每项只显示“;”之前的文字
 */
public class CityGridAdapter extends BaseAdapter {
    /**
     * A separate copy, so later changes to the list passed to the constructor do not reach the
     * grid.
     */
    private List<String> items = new ArrayList<String>();
    private Context context;

    public CityGridAdapter(Context context, List<String> cityData) {
        this.context = context;
        items.clear();
        if (cityData != null&&cityData.size()>0) {
            for (int i = 0; i < cityData.size(); i++) {
                // 含有“;”时只保留其前面的部分
                if(cityData.get(i).contains(";")){
                    // Example: "A;B;C" becomes "A", and an entry that starts with ";" becomes an
                    // empty label.
                    items.add(cityData.get(i).substring(0, cityData.get(i).indexOf(";")));
                }else{
                    items.add(cityData.get(i));
                }

            }

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null rather than throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        // A recycled view already carries its holder as a tag, so findViewById runs only when a
        // cell is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            holder = new GridViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.grid_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));
        return convertView;
    }

    private class GridViewHolder {
        TextView label;
    }

}
