/*
 * Fills the activity's scrolling text view with two strings: the local item's word as default
 * text, and the action-param name stored under the holder's label as pushed text. A missing label
 * or param leaves the pushed text empty. After showing the text, a text check is scheduled.
 */
package com.teldefen.baseactivitylibrary.control;

import com.teldefen.baseactivitylibrary.BU_BaseActivity;
import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;
import com.teldefen.launcherassistant.api.DoActionParam;

public class ScrollTextviewEntryControl {

	/**
	 * Returns the holder's label, or an empty string when there is no holder or the label is
	 * blank; refreshScrollTextview uses it as the action-param key.
	 */
	public static String getScrollTextviewTag(BU_BaseActivity activity) {
		if (activity.scrollTextHolder!=null&&!StringUtils.isBlank(activity.scrollTextHolder.getLabel())) {
			return activity.scrollTextHolder.getLabel();
		}
		return "";
	}

	/**
	 * Does nothing unless both the holder and its scroll view exist; scheduleTextCheck runs only
	 * in that case. margin is passed on unchanged to showText.
	 */
	public static void refreshScrollTextview(BU_BaseActivity activity, int margin) {
		if (activity.scrollTextHolder!=null&&activity.scrollTextHolder.getView()!=null) {
			AdItem local_scroll_word = activity.scrollTextHolder.getAdItem();
			String localtext = "";
			Logger.log("BU_BaseActivity", "ScrollTextviewEntryControl refreshScrollTextview  mLocalEntryInfo:"+local_scroll_word);
			if (local_scroll_word != null) {
				Logger.log("BU_BaseActivity", "ScrollTextviewEntryControl refreshScrollTextview  mLocalEntryInfo.getWord():"+local_scroll_word.getWord());
				if (!StringUtils.isBlank(local_scroll_word.getWord())) {
					// localtext stays "" when the item or its word is blank.
					localtext = local_scroll_word.getWord();
				}
			}
			String pushtext = "";
			String scroll_textview_tag = getScrollTextviewTag(activity);
			Logger.log("BU_BaseActivity", "ScrollTextviewEntryControl refreshScrollTextview  scroll_textview_tag:"+scroll_textview_tag);
			if (!StringUtils.isBlank(scroll_textview_tag)) {
				DoActionParam doActionParam = activity.getActionParam(scroll_textview_tag);
				if (doActionParam != null) {
					// getActionName can be null, and then showText receives null rather than an
					// empty string.
					pushtext = doActionParam.getActionName();
				}
			}
			Logger.log("BU_BaseActivity", "ScrollTextviewEntryControl refreshScrollTextview  pushText:"+pushtext+" defaultText="+localtext);
			activity.scrollTextHolder.getView().showText(localtext, pushtext, margin);
			activity.scheduleTextCheck();
		}
	}
}
