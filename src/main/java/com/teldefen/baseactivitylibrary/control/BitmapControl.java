/*
 * Picks a background bitmap. The first non-empty .png, .jpg or .jpeg file in a fixed download
 * directory wins; otherwise loadBitmap decodes the given file path or a default resource. When the
 * directory yields no image, the given file is also copied into that directory, so a later call
 * can find it there. Results are wrapped in SoftReference, so the bitmap can be reclaimed under
 * memory pressure.
 */
package com.teldefen.baseactivitylibrary.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teldefen.common.FileControl;
import com.teldefen.common.Logger;
import com.teldefen.common.StringUtils;

import java.io.File;
import java.lang.ref.SoftReference;

public class BitmapControl {
	private static String wallpaperDir = "/mnt/sdcard/Download/background";

	public static SoftReference<Bitmap> loadBackground(Context context, int defaultBgResId, String bgurl) {
		File wallpaperDirFile = new File(wallpaperDir);
		Logger.log("BitmapControl","loadBackground:wallpaper_save_dir="+wallpaperDir);
		String sd_background = "";
		if (wallpaperDirFile != null) {
			boolean is_exists = wallpaperDirFile.exists();
			Logger.log("BitmapControl","loadBackground:is_exists="+is_exists);
			if (is_exists) {
				boolean is_directory = wallpaperDirFile.isDirectory();
				Logger.log("BitmapControl","loadBackground:is_directory="+is_directory);
				if (is_directory) {
					File[] listFiles = wallpaperDirFile.listFiles();
					if (listFiles != null && listFiles.length > 0) {
						// listFiles has no defined order, so with several images in the directory
						// the one chosen is not fixed.
						for (int i = 0; i < listFiles.length; i++) {
							Logger.log("BitmapControl","loadBg:list["+i+"]="+listFiles[i].getPath());
							if (listFiles[i].exists()&&listFiles[i].length()>0&&listFiles[i].isFile()&&(listFiles[i].getName().endsWith(".png")||listFiles[i].getName().endsWith(".jpg")||listFiles[i].getName().endsWith(".jpeg"))) {
								sd_background = listFiles[i].getPath();
								break;
							}
						}
					}
				}
			}
		}
		Logger.log("BitmapControl","loadBackground:sd_background="+sd_background);
		if (StringUtils.isBlank(sd_background)) {
			if (!StringUtils.isBlank(bgurl)) {
				File bgFile=new File(bgurl);
				if (bgFile!=null&&bgFile.exists()&&bgFile.isFile()) {
					// The copy only happens when the directory gave no image, and this call still
					// decodes from bgurl itself.
					FileControl.copyFile(bgurl, wallpaperDir);
				}
			}
			return loadBitmap(context, defaultBgResId, bgurl);
		}else {
			SoftReference<Bitmap> localbg = new SoftReference<Bitmap>(BitmapFactory.decodeFile(sd_background));
			return localbg;
		}
	}

	public static SoftReference<Bitmap> loadBitmap(Context context, int defaultBgResId, String bgurl) {
		if (!StringUtils.isBlank(bgurl)) {
			File bgFile = new File(bgurl);
			if (bgFile != null && bgFile.exists() && bgFile.isFile()) {
				SoftReference<Bitmap> localbg = new SoftReference<Bitmap>(BitmapFactory.decodeFile(bgurl));
				return localbg;
			}
		}
		// A resource id of 0 means there is no default, so with no usable file the method returns
		// null; decodeFile can also put a null bitmap inside a returned reference.
		if (defaultBgResId!=0) {
			SoftReference<Bitmap> localbg = new SoftReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), defaultBgResId));
			return localbg;
		}
		return null;
	}
}
