/*
 * Shows a background Fresco image over a fixed set of image slots, the ImageView children of the
 * custom_stack_images container, filled with icons of installed apps. loadImages shows an
 * empty-state text for a null or empty list. Otherwise it fills the slots in list order with icons
 * of installed packages only, stops when every slot is filled, and sets R.drawable.empty on the
 * slots left over. The background size is read from the layout once at construction, and the
 * getters fall back to 140 when it is 0.
 */
package com.teldefen.custom_controllibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import com.teldefen.common.PackageUtils;
import com.teldefen.custom_controllibrary.R;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 一个图片展示控件
 */
public class ImageStackLayout extends FrameLayout {

    /**
     * One slot per container child, in child order; each child is cast to ImageView.
     */
    private ImageView[] imageViews;
    private TextView emptyText;
    private RelativeLayout imageContainer;
    private SimpleDraweeView backgroundView;
    /**
     * Raw layout-parameter values in pixels; only 0 triggers the 140 fallback in the getters.
     */
    private float bgWidth;
    private float bgHeight;
    private Context context;

    public ImageStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Fresco must be initialized before the layout's SimpleDraweeView is inflated.
        Fresco.initialize(context);
        LayoutInflater.from(context).inflate(R.layout.custom_image_stack, this);
        backgroundView = (SimpleDraweeView) findViewById(R.id.custom_stack_bg);
        imageContainer = (RelativeLayout) findViewById(R.id.custom_stack_images);
        emptyText = (TextView) findViewById(R.id.custom_stack_empty);
        imageViews = new ImageView[imageContainer.getChildCount()];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) imageContainer.getChildAt(i);
        }
        bgWidth = backgroundView.getLayoutParams().width;
        bgHeight = backgroundView.getLayoutParams().height;
    }


    /**
     * Uninstalled packages take no slot. E.g. with 3 slots and names [a installed, b missing, c
     * installed], slot 0 gets a's icon, slot 1 gets c's and slot 2 gets the empty drawable. A null
     * icon leaves the slot's previous image but still uses up the slot.
     */
    public void loadImages(List<String> packageNames) {
        if (packageNames == null || packageNames.size() == 0) {
            if (emptyText.getVisibility() != VISIBLE) {
                emptyText.setVisibility(VISIBLE);
            }

            if (imageContainer.getVisibility() == VISIBLE) {
                imageContainer.setVisibility(GONE);
            }
            return;
        } else {
            if (emptyText.getVisibility() == VISIBLE) {
                emptyText.setVisibility(GONE);
            }
            if (imageContainer.getVisibility() != VISIBLE) {
                imageContainer.setVisibility(VISIBLE);
            }
        }

        int i = 0;
        int iconPosition = 0;
        for (; i < packageNames.size(); i++) {

            if (PackageUtils.isPackageInstalled(packageNames.get(i), context)) {
                SoftReference<Drawable> softDrawable = new SoftReference<Drawable>(PackageUtils.getAppIcon(packageNames.get(i), context));
                if (softDrawable != null && softDrawable.get() != null) {
                    imageViews[iconPosition].setImageDrawable(softDrawable.get());
                }

                iconPosition++;
                if (iconPosition >= imageViews.length) {
                    // Every slot is filled, so the remaining names are skipped and no empty fill
                    // is needed.
                    return;
                }
            }
        }

        if (iconPosition < imageViews.length) {
            for (; iconPosition < imageViews.length; iconPosition++) {
                imageViews[iconPosition].setImageResource(R.drawable.empty);
            }
        }
    }


    public int getBgHeight() {
        return (int) bgHeight == 0 ? 140 : (int) bgHeight;

    }

    public int getBgWidth() {
        return (int) bgWidth == 0 ? 140 : (int) bgWidth;

    }

    public void setBg(Drawable bgDrawable) {
        backgroundView.setImageDrawable(bgDrawable);
    }


}
