package com.teldefen.custom_controllibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldefen.custom_controllibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CustomEntriesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private File png(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = folder.newFile(name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the main looper until the view's hierarchy holds an image, as Fresco decodes off it. */
    private static void awaitImage(SimpleDraweeView view) throws InterruptedException {
        for (int i = 0; i < 250 && !((GenericDraweeHierarchy) view.getHierarchy()).hasImage(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(((GenericDraweeHierarchy) view.getHierarchy()).hasImage());
    }

    @Test
    public void pushEntryShowsBackgroundAndIconFromFiles() throws Exception {
        CustomPushEntry entry = new CustomPushEntry(activity, null);
        activity.setContentView(entry);
        shadowOf(Looper.getMainLooper()).idle();
        entry.getRootView().dispatchVisibilityAggregated(true);
        entry.loadBgImage("file://" + png("bg.png", 0xff0000).getPath(), entry.getBgWidth(), entry.getBgHeight());
        entry.loadIconImage("file://" + png("icon.png", 0x00ff00).getPath(), entry.getIconWidth(), entry.getIconHeight());
        entry.setWord("Movies");
        awaitImage((SimpleDraweeView) entry.findViewById(R.id.custom_fresco_bg));
        awaitImage((SimpleDraweeView) entry.findViewById(R.id.custom_fresco_icon));
    }
}
