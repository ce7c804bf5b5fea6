/*
 * Reports available and total external storage in kilobytes. It reads block counts and block size
 * from StatFs on the external storage directory, and returns 1024 when storage is not mounted.
 */
package com.teldefen.common;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储器相关类
 */
public class StorageStats {
    /**
     * 获取sd卡可用内存大小
     * @return sd卡可用内存大小
     */
    public static long getAvailableStorageSize() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());

        // Unmounted storage yields this default, not 0.
        long size = 1024;
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // The count is multiplied before the division. For example, 1000 blocks of 4096 bytes
            // gives 4096000 / 1024 = 4000 KB.
            size = availCount * blockSize / 1024;
        }

        return size;
    }

    /**
     * 获取sd卡总内存大小
     * @return sd卡总内存大小
     */
    public static long getTotalStorageSize() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());

        long size = 1024;
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long allCount = sf.getBlockCount();
            
            size = allCount * blockSize / 1024;
        }

        return size;
    }
}
