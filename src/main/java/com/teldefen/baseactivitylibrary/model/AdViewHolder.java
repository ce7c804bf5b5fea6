/*
 * Groups a ScrollTextView, a label and the AdItem it shows, all read back through getters only.
 */
package com.teldefen.baseactivitylibrary.model;

import com.teldefen.custom_controllibrary.view.ScrollTextView;

public class AdViewHolder {
    private ScrollTextView view;
    private String label;
    private AdItem adItem;

    public ScrollTextView getView() {
        return view;
    }

    public String getLabel() {
        return label;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
