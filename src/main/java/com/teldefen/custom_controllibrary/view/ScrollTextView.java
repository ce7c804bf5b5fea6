/*
 * Scrolls a single line of text horizontally in an endless loop using a linear Scroller. showText
 * picks the text, derives a duration from its length, and posts startScroll. startScroll rewinds
 * to -scaledMargin and calls resumeScroll, which builds a new Scroller and starts it.
 * computeScroll restarts the scroll each time the Scroller finishes. The paused flag lets
 * resumeScroll start only right after startScroll, and restartPending covers a computeScroll that
 * ran before any Scroller existed.
 */
package com.teldefen.custom_controllibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.teldefen.common.Logger;

public class ScrollTextView extends AppCompatTextView {
    private Scroller scroller;
    private int startX;
    private int screenWidth;
    private boolean paused;
    private boolean restartPending;
    private int scaledMargin;
    private int duration;

    private int measureTextWidth() {
        TextPaint paint = this.getPaint();
        Rect bounds = new Rect();
        String text = this.getText().toString();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The margin is added to the text width, so one pass also scrolls through the trailing
        // gap.
        return bounds.width() + this.scaledMargin;
    }

    private void resumeScroll() {
        Logger.log("CustomScrollTextView", "resumeScroll this.mPaused=" + this.paused);
        // Not paused means a scroll is already running, so nothing is started.
        if (!this.paused) {
            return;
        }

        this.setHorizontallyScrolling(true);
        this.scroller = new Scroller(this.getContext(), new LinearInterpolator());
        Logger.log("CustomScrollTextView", "resumeScroll this.mSlr=" + this.scroller);
        this.setScroller(this.scroller);
        int textWidth = this.measureTextWidth();
        // After startScroll, startX is -scaledMargin, so the distance equals textWidth and the end
        // x is the bare text width. For example, text of 500 px with a margin of 96 gives a scroll
        // from -96 to 500.
        int distance = textWidth - (this.scaledMargin + this.startX);
        // In the usual startScroll path the distance equals textWidth, so the ratio is 1 and the
        // full duration is used.
        int scrollDuration = Double.valueOf(1.0D * (this.duration * distance) / textWidth).intValue();
        this.scroller.startScroll(this.startX, 0, distance, 0, scrollDuration);
        this.paused = false;
        // computeScroll found no Scroller earlier, so it is run now to drive the new one.
        if (this.restartPending) {
            this.computeScroll();
            this.restartPending = false;
        }

    }

    private void startScroll() {
        Logger.log("CustomScrollTextView", "startScroll");
        // A negative scroll x shifts the content right, so each pass begins with the text
        // scaledMargin px in from the left edge.
        this.startX = -1 * this.scaledMargin;
        // resumeScroll only proceeds when paused is set, so this flag is what lets the restart
        // happen.
        this.paused = true;
        this.resumeScroll();
    }

    private int getScrollDuration() {
        return this.duration;
    }

    private void setScrollDuration(int duration) {
        this.duration = duration;
    }


    public void showText(String newText, String currentPlayText, int margin) {
        // The margin is given for a 1280 px wide reference screen.
        this.scaledMargin = margin * this.screenWidth / 1280;
        Logger.log("CustomScrollTextView", "resumeScroll screenWidth=" + this.scaledMargin + " width_value=" + this.screenWidth);
        // A non-empty currentPlayText takes priority over newText.
        String result = !TextUtils.isEmpty(currentPlayText) ? currentPlayText : newText;
        if (!TextUtils.isEmpty(result)) {
            // Longer texts get a shorter time per character.
            int time = 3200 * result.length();
            if (result.length() > 30) {
                time = 2400 * result.length() / 2;
            } else if (result.length() > 20) {
                time = 2800 * result.length() / 2;
            } else if (result.length() > 15) {
                time = 3000 * result.length() / 2;
            } else if (result.length() > 10) {
                time = 2800 * result.length();
            }

            this.setScrollDuration(time);
            this.setText(result);
            Logger.log("CustomScrollTextView", "resumeScroll result=" + result);
            // Posting delays the start until the queued work from setText has run on the UI
            // thread.
            this.post(new Runnable() {
                public void run() {
                    ScrollTextView.this.startScroll();
                    ScrollTextView.this.setVisibility(VISIBLE);
                }
            });
        } else {
            this.setText("");
            this.setVisibility(GONE);
        }

    }

    public void computeScroll() {
        super.computeScroll();
        if (this.scroller == null) {
            this.restartPending = true;
            Logger.log("CustomScrollTextView", "computeScroll null");
        } else {
            this.restartPending = false;
            // A finished pass restarts the scroll from the left margin, which makes the scrolling
            // loop.
            if (this.scroller.isFinished() && !this.paused) {
                this.startScroll();
            }

        }
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // screenWidth is read once here, so it is fixed at construction time.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
