/*
 * Downloads the keep-list on a new thread from a URL held in a string resource and parses it with
 * Gson. It saves the raw JSON through LocalDataStore only when the parsed config is valid and
 * newer than the caller's current one. The result goes to the callback on that same worker thread:
 * onSuccess with the new config, or onEmpty in every other case, including network and parse
 * failures. Callers that touch UI must switch threads themselves.
 */
package bsl.clearmemorylibrary.service;

import android.content.Context;

import bsl.clearmemorylibrary.model.MemoryConfig;
import bsl.clearmemorylibrary.storage.LocalDataStore;

import com.allwinner.theatreplayer.launcher.R;
import com.google.gson.Gson;
import com.teldefen.common.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the keep-list from its config server.
 */
public class MemoryConfigFetcher {
    public interface Callback {
        /** A config newer than the current one, already saved. */
        void onSuccess(MemoryConfig config);

        /** The server has nothing newer, or could not be read. */
        void onEmpty();
    }

    private static final MemoryConfigFetcher instance = new MemoryConfigFetcher();

    public static MemoryConfigFetcher getInstance() {
        return instance;
    }

    /** Runs on a worker thread; the callback is called there. */
    public void fetchMemoryConfig(final Context context, final MemoryConfig current, final Callback callback) {
        // The URL is read on the caller's thread, before the worker starts.
        final String url = context.getString(R.string.clear_memory_config_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MemoryConfig config = null;
                // A new OkHttpClient is built for each fetch, and try-with-resources closes the
                // Response after its body has been read.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    String json = response.body().string();
                    config = new Gson().fromJson(json, MemoryConfig.class);
                    // For example, with current at version 3, a server config at version 3 is
                    // dropped and one at version 4 is saved and returned; with no current config,
                    // any valid version is accepted.
                    if (response.isSuccessful() && config != null && !config.isInvalid()
                            && (current == null || config.getVersion() > current.getVersion())) {
                        LocalDataStore.getInstance(context).saveConfig(json);
                    } else {
                        config = null;
                    }
                } catch (Exception e) {
                    // A network or parse failure leaves config null, so onEmpty follows.
                    Logger.info("ClearMemoryService", "fetchMemoryConfig:" + e);
                }
                // A null callback is allowed; the fetch and the save still run.
                if (callback != null) {
                    if (config != null) {
                        callback.onSuccess(config);
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        }).start();
    }
}
