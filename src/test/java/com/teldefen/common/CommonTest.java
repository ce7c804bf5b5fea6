/*
 * Checks the shared helpers PackageUtils, StringUtils and FileControl. Packages are installed
 * through the shadow package manager with chosen flags and labels. The file test works inside a
 * temporary folder that JUnit deletes after each test.
 */
package com.teldefen.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    /**
     * Every test gets a new temporary folder, so file leftovers from one test do not reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a package with the given ApplicationInfo flags, with a fixed label of "Label " plus
     * the package name.
     */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        // nonLocalizedLabel is returned as the label without a resource lookup.
        info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void packageUtilsTellsInstalledAndSystemApps() {
        install("com.user.app", 0);
        install("com.system.app", ApplicationInfo.FLAG_SYSTEM);
        assertTrue(PackageUtils.isPackageInstalled("com.user.app", app));
        // An empty package name counts as not installed.
        assertFalse(PackageUtils.isPackageInstalled("", app));
        assertFalse(PackageUtils.isSystemApp("com.user.app", app));
        assertTrue(PackageUtils.isSystemApp("com.system.app", app));
        // A package that is not installed at all is still reported as a system app.
        assertTrue(PackageUtils.isSystemApp("com.missing", app));
        assertEquals("Label com.user.app", PackageUtils.getAppLabel("com.user.app", app));
        // A missing package gets an empty label.
        assertEquals("", PackageUtils.getAppLabel("com.missing", app));

    }

    @Test
    public void stringUtilsRules() {
        // One out of three is formatted as a percentage with two decimals.
        assertEquals("33.33%", StringUtils.formatPercent(1, 3));
        assertTrue(StringUtils.isBlank("   "));
        // Only spaces count as blank here; a tab does not.
        assertFalse(StringUtils.isBlank("\t"));
        assertTrue(StringUtils.isHttpUrl("http://a/b"));
        // Only http URLs pass; https and blank strings fail.
        assertFalse(StringUtils.isHttpUrl("https://a/b"));
        assertFalse(StringUtils.isHttpUrl(" "));
    }

    @Test
    public void copyFileReplacesTheTargetDirectoryFiles() throws Exception {
        File from = tmp.newFile("background.png");
        Files.write(from.toPath(), new byte[] {1, 2, 3});
        File toDir = new File(tmp.getRoot(), "Download");
        toDir.mkdirs();
        // A file that is already in the target folder shows whether the copy clears the folder
        // first.
        Files.write(new File(toDir, "old.png").toPath(), new byte[] {9});

        assertTrue(FileControl.copyFile(from.getPath(), toDir.getPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(toDir, "background.png").toPath()));
        // The old file is gone, so copyFile replaces what the target folder held, not just adds to
        // it.
        assertFalse(new File(toDir, "old.png").exists());
        // A source that does not exist makes copyFile return false.
        assertFalse(FileControl.copyFile(new File(tmp.getRoot(), "none").getPath(), toDir.getPath()));
    }
}
