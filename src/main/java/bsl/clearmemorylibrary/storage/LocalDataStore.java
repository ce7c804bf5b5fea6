/*
 * Loads the memory config from the saved file or, failing that, the bundled asset, parses it with
 * Gson and returns it only when it is valid. It also saves new JSON and runs the sync command. One
 * instance per process holds the first Context passed.
 */
package bsl.clearmemorylibrary.storage;

import android.content.Context;
import android.text.TextUtils;

import bsl.clearmemorylibrary.model.MemoryConfig;

import com.teldefen.common.Logger;
import com.google.gson.Gson;

import java.io.IOException;

public class LocalDataStore {
    private static LocalDataStore instance;
    private Context appContext;

    private LocalDataStore(Context cnx) {
        appContext = cnx;
    }

    public static LocalDataStore getInstance(Context cnx) {
        if (instance == null) {
            synchronized (LocalDataStore.class) {
                if (instance == null) {
                    instance = new LocalDataStore(cnx);
                }
            }
        }

        return instance;
    }

    /**
     * The asset is read only when the saved file yields empty text, so a saved file holding
     * malformed or invalid JSON makes this return null without trying the asset. Parse errors are
     * caught and also give null.
     */
    public MemoryConfig loadConfig() {
        String json = ConfigFile.getInstance(appContext).load();
        Logger.info("ClearMemoryService", "ILocalData:getLocalConfig:json=" + json);
        if (TextUtils.isEmpty(json)) {
            //读取assets目录的json文件，需要context
            json = AssetReader.getInstance().readAsset(appContext, "clear_memory.json");
            Logger.info("ClearMemoryService", "ILocalData:getLocalConfig:readAssets=" + json);
        }

        if (!TextUtils.isEmpty(json)) {
            try {
                final MemoryConfig config = new Gson().fromJson(json, MemoryConfig.class);
                if (config != null && !config.isInvalid()) {
                    return config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Null or empty JSON returns false without touching the file; otherwise sync runs twice, once
     * inside ConfigFile.save and once here.
     */
    public boolean saveConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            final boolean ret = ConfigFile.getInstance(appContext).save(json);
            flushDisk();
            return ret;
        }

        return false;
    }

    /**
     * exec starts the command without waiting for it to finish; a failure to start is only
     * printed.
     */
    public void flushDisk() {
        try {
            //同步磁盘
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
