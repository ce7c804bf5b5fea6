/*
 * Checks that ClearMemoryService's timed sweep kills only background processes that are not on the
 * saved keep list, not among recent tasks and not this app, and that it fires at 60 seconds. Rx
 * schedulers are swapped so the test thread controls time: computation work waits on a
 * TestScheduler, while io and main-thread work runs at once.
 */
package bsl.clearmemorylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import bsl.clearmemorylibrary.storage.LocalDataStore;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClearMemoryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Resetting both plugin hooks keeps the test schedulers out of later tests in the same
        // JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        // Pid 1 and a package list holding just the process name, so each process stands for one
        // package.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, 1, new String[]{name});
        info.importance = importance;
        return info;
    }

    @Test
    public void sweepKillsBackgroundProcessesThatAreNeitherKeptNorRecent() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this one clock, so delays and intervals advance only
        // through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Saved before the service is created; only com.example.kept is on the keep list.
        LocalDataStore.getInstance(app).saveConfig("{\"version\": 1, \"data\": [\"com.example.kept\"]}");

        Intent recentIntent = new Intent().setComponent(new ComponentName("com.example.recent", "com.example.recent.Main"));
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = "com.example.recent";
        // Lets the package manager resolve the recent task's base intent to com.example.recent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(recentIntent, resolved);
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = recentIntent;
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setRecentTasks(Collections.singletonList(task));
        // the one to kill first: a later wrong kill would replace it as the last killed package
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.idle", 400), process("com.example.kept", 400),
                process("com.example.recent", 400), process(app.getPackageName(), 400), process("com.example.shown", 100)));

        // create() runs onCreate only; no start command is sent.
        Robolectric.buildService(ClearMemoryService.class).create();
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        // getBackgroundPackage holds the last package passed to killBackgroundProcesses, so null
        // means no kill has happened by 59 s.
        assertNull(shadowOf(am).getBackgroundPackage());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // Of the processes at 400 (background), idle is the only one neither kept, recent nor this
        // app; the one at 100 is foreground and is spared.
        assertEquals("com.example.idle", shadowOf(am).getBackgroundPackage());
    }
}
