/*
 * Tests the keep-list flow against the server StubServer starts: the bundled asset config, a fetch
 * that replaces it with the newer server copy and saves it, and reading the saved copy without
 * leaving files open.
 */
package bsl.clearmemorylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import bsl.clearmemorylibrary.model.MemoryConfig;
import bsl.clearmemorylibrary.service.MemoryConfigFetcher;
import bsl.clearmemorylibrary.storage.AssetReader;
import bsl.clearmemorylibrary.storage.LocalDataStore;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClearMemoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepListRefreshesFromItsServerOnlyWhenNewer() throws Exception {
        StubServer.start();
        // Callback results go into a queue so the test can wait for them with a timeout.
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        MemoryConfigFetcher.Callback callback = new MemoryConfigFetcher.Callback() {
            @Override
            public void onSuccess(MemoryConfig config) {
                results.add(config);
            }

            @Override
            public void onEmpty() {
                results.add("empty");
            }
        };
        MemoryConfig bundled = new Gson().fromJson(
                AssetReader.getInstance().readAsset(app, "clear_memory.json"), MemoryConfig.class);
        // The bundled asset is version 1, so the server's copy is the newer one on the first
        // fetch.
        assertEquals(1, bundled.getVersion());

        MemoryConfigFetcher.getInstance().fetchMemoryConfig(app, bundled, callback);
        // poll returns null after 10 s with no answer, and the next line then fails with a
        // NullPointerException.
        MemoryConfig fetched = (MemoryConfig) results.poll(10, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("com.example.kept"), fetched.getData());
        assertEquals(fetched.getData(), LocalDataStore.getInstance(app).loadConfig().getData());

        MemoryConfigFetcher.getInstance().fetchMemoryConfig(app, fetched, callback);
        // With the fetched config passed as current the server has nothing newer and onEmpty is
        // expected; assertSame holds because both "empty" literals are the same interned string.
        assertSame("empty", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void loadingTheSavedKeepListLeavesNoFileOpen() {
        LocalDataStore store = LocalDataStore.getInstance(app);
        store.saveConfig("{\"version\": 3, \"data\": [\"com.example.kept\"]}");
        // Counts this process's open descriptors through /proc, which needs a Linux host;
        // elsewhere list() returns null.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            assertEquals(3, store.loadConfig().getVersion());
        }
        // Slack of 10: a descriptor left open on every load would add 50.
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }
}
