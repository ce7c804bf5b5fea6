/*
 * Builds a static list of external storage mount points and tells callers whether it changed since
 * the last check. refreshDiskPaths clears and refills diskPaths: on API 23 and later it reflects
 * over StorageManager's volume list and matches labels and ids, and on earlier versions it parses
 * the output of the mount command. hasPathsChanged compares diskPaths with previousDiskPaths and
 * replaces the snapshot when they differ, so it belongs after a refresh and each change is
 * reported once. Both lists are public static fields shared by every caller without locking.
 */
package com.teldefen.storage;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePathUtils {
    /**
     * Rebuilt in place by refreshDiskPaths, so a caller holding this reference sees it emptied and
     * refilled.
     */
    public static ArrayList<String> diskPaths = new ArrayList();
    /**
     * Replaced with a fresh copy of diskPaths whenever hasPathsChanged returns true, so later
     * clears of diskPaths do not touch it.
     */
    public static ArrayList<String> previousDiskPaths = new ArrayList();

    /**
     * Returns the first volume matched as SD, or an empty string when none matches or reflection
     * fails; refreshDiskPaths skips an empty result.
     */
    private static String getSdPath(Context context) {

        List<String> volumePathes;
        String sdcard = "";
        volumePathes = getStorageVolumePaths(context, "SD");
        if (volumePathes != null && volumePathes.size() > 0) {
            sdcard = volumePathes.get(0);
        }
        return sdcard;
    }

    /**
     * Reads every StorageVolume through reflection and filters by type. For "SD", a volume is kept
     * when its user label or id contains "SD". For any other type, volumes whose label contains
     * "SD" or the internal-storage label are skipped, and the rest are kept when their id contains
     * the type. The four reflective exceptions are printed, end the scan and leave whatever paths
     * were already collected.
     */
    private static List<String> getStorageVolumePaths(Context context, String type) {
        List<String> volumePathes = new ArrayList<String>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolume = null;
        Method getVolumeList = null;
        Method getPath = null;
        Method getId = null;
        Method getUserLabel = null;

        try {
            storageVolume = Class.forName("android.os.storage.StorageVolume");
            getVolumeList = sm.getClass().getMethod("getVolumeList");
            getPath = storageVolume.getMethod("getPath");
            Object retval = getVolumeList.invoke(sm);
            int length = Array.getLength(retval);

            getUserLabel = storageVolume.getMethod("getUserLabel");
            getId = storageVolume.getMethod("getId");

            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(retval, i);
                String userLabel = (String) getUserLabel.invoke(storageVolumeElement);

                String path = (String) getPath.invoke(storageVolumeElement);
                String id = (String) getId.invoke(storageVolumeElement);
                if (type.equals("SD")) {
                    if (userLabel.contains(type) ||
                            id.contains(type) ||
                            id.contains(type.toUpperCase())) {
                        volumePathes.add(path);
                    }
                } else {

                    Log.d("MountInterface", "getStoragePath path=" + path + " userLabel=" + userLabel + " id=" + id + " keyword=" + type);
                    if (userLabel.contains("SD") || userLabel.contains("内部存储")) {

                        continue;
                    }
                    if (id.contains(type)) {
                        volumePathes.add(path);
                    }
                }

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        return volumePathes;
    }

    /**
     * Reports true when the sizes differ, when exactly one list is empty, or when any current path
     * is missing from the snapshot. Only membership is tested, so [a, a] against [a, b] counts as
     * unchanged. When the result is true, the snapshot becomes a copy of diskPaths.
     */
    public static boolean hasPathsChanged() {
        int j = 0;
        boolean returnValue = false;
        if (((diskPaths != null) && (diskPaths.size() > 0))) {
            if ((previousDiskPaths != null) && (previousDiskPaths.size() != 0)) {
                if (diskPaths.size() != previousDiskPaths.size()) {
                    returnValue = true;

                } else {
                    // For each current path the inner loop scans the snapshot. A match resets the
                    // flag and breaks with j below the size; a full scan with no match leaves the
                    // flag true and j equal to the size, which stops the outer loop. For example,
                    // [a, b] against [b, c] ends true because a matches nothing, while [a, b]
                    // against [b, a] ends false.
                    for (int i = 0; i < diskPaths.size(); i++) {
                        for (j = 0; j < previousDiskPaths.size(); j++) {
                            if (diskPaths.get(i).equals(previousDiskPaths.get(j))) {
                                returnValue = false;
                                break;
                            }
                            returnValue = true;
                        }
                        if (returnValue == true) {
                            break;
                        }
                    }
                    // Only the last scanned path sets j, and j reaches the size only when that
                    // path had no match.
                    returnValue = (j >= previousDiskPaths.size()) ? true : returnValue;
                }

            } else {
                returnValue = true;
            }
        } else if (((previousDiskPaths != null) && (previousDiskPaths.size() > 0))) {
            returnValue = true;
        }

        if (returnValue == true) {
            previousDiskPaths = new ArrayList();
            previousDiskPaths.addAll(diskPaths);

        }

        return returnValue;
    }

    /**
     * Returns true when at least one path was found. diskPaths is cleared first, so a failed scan
     * leaves it empty. isFilterDisk only affects the pre-23 branch.
     */
    public static boolean refreshDiskPaths(Context context, boolean isFilterDisk) {
        diskPaths.clear();
        File localFile = null;
        if (Build.VERSION.SDK_INT >= 23) {
            // The SD volume is added first, then volumes whose id contains "public".
            String sdPath = getSdPath(context);
            if (!TextUtils.isEmpty(sdPath)) {
                diskPaths.add(sdPath);
                Log.d("MountInterface", "getExternalStorageDirectory sdPath=" + sdPath);
            }
            List<String> volumePathes = getStorageVolumePaths(context, "public");
            if (volumePathes != null && volumePathes.size() > 0) {
                for (String item : volumePathes) {
                    Log.d("MountInterface", "getExternalStorageDirectory* item=" + item);
                    diskPaths.add(item);
                }
            }
        } else {
            try {
                // A line is kept only if it mentions vfat or fuse and mentions neither secure nor
                // asec. The second space-separated field is taken as the mount point, so "dev
                // /mnt/usb vfat rw" yields /mnt/usb, unless that path is excluded or emulated.
                Process localProcess = Runtime.getRuntime().exec("mount");
                InputStream localInputStream = localProcess.getInputStream();
                InputStreamReader localInputStreamReader = new InputStreamReader(
                        localInputStream);
                BufferedReader localBufferedReader = new BufferedReader(
                        localInputStreamReader);
                while (true) {
                    String str2 = localBufferedReader.readLine();
                    if (str2 == null)
                        break;
                    if (str2.contains("secure"))
                        continue;
                    if (str2.contains("asec"))
                        continue;
                    if ((!str2.contains("vfat")) && (!str2.contains("fuse")))
                        continue;
                    String[] columns = str2.split(" ");
                    if ((columns != null) && (columns.length > 1)) {
                        if (!isExcludedMountPoint(columns[1])) {
                            if (!isEmulatedPath(columns[1])) {
                                Log.d("MountInterface", "columns[1]=" + columns[1]);
                                // With filtering on, a mount point is kept only if listing it
                                // returns at least one entry; a null or zero-length listing skips
                                // it.
                                if (isFilterDisk) {
                                    localFile = new File(columns[1]);
                                    File[] arrayOfFile = localFile.listFiles();
                                    Log.d("MountInterface", "getExternalStorageDirectory arrayOfFile=" + arrayOfFile);
                                    if ((arrayOfFile == null) || (arrayOfFile.length == 0))
                                        continue;
                                    diskPaths.add(localFile.getPath());
                                    Log.d("MountInterface", "getExternalStorageDirectory localFile.getPath()=" + localFile.getPath());
                                    continue;
                                }
                                diskPaths.add(columns[1]);
                            }
                        }
                    }
                }
            } catch (FileNotFoundException localFileNotFoundException) {
                localFileNotFoundException.printStackTrace();
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }


        if (((diskPaths != null) && (diskPaths.size() > 0))) {
            Log.d("MountInterface", "diskPath.size()=" + diskPaths.size());

        } else {

            return false;
        }


        return true;


    }

    // /mnt/bootloader,Reserve0,private,/mnt/internal_sd../private
    private static boolean isExcludedMountPoint(String mountPoint) {
        // Matching is by exact string, so /mnt/sdcard/sub is not caught by this list. A mount
        // point the process cannot read is also excluded; that check does not depend on i, so it
        // decides on the first pass.
        String strFilter[] = {"/mnt/bootloader",
                "/mnt/Reserve0",
                "/mnt/private",
                "/mnt/internal_sd",
                "/mnt/sdcard",
                "/mnt/shell/emulated",
                "/private"};

        for (int i = 0; i < strFilter.length; i++) {
            if (strFilter[i].equals(mountPoint)) {

                return true;
            }

            File file = new File(mountPoint);
            if (file == null) {
                return true;
            }

            if (!file.canRead()) {
                return true;
            }

        }

        return false;
    }

    /**
     * Matching is by substring, so /storage/emulated/0, or any path containing /mnt/obb, counts as
     * emulated.
     */
    private static boolean isEmulatedPath(String path) {
        String strFilter[] = {"/storage/emulated",
                "/mnt/obb"};

        for (int i = 0; i < strFilter.length; i++) {
            if (path.contains(strFilter[i])) {
                return true;
            }
        }
        return false;
    }
}
