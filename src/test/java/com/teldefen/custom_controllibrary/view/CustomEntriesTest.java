/*
 * Checks the custom tile views CustomPushEntry, CustomRollEntry, ScrollTextView and
 * ImageStackLayout inside a real activity. Images come from files, resources, a local stub HTTP
 * server and drawable resources. Fresco decodes off the main thread, so the tests poll in real
 * time while they run the main looper. Animations and marquee passes are driven forward with
 * looper idling, and shown drawables are checked by drawing them into a small bitmap and sampling
 * its colour.
 */
package com.teldefen.custom_controllibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.teldefen.custom_controllibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into pooled bitmaps (inBitmap)
public class CustomEntriesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every test gets a new set-up activity, and each test sets the view it checks as that
     * activity's content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes an 8×8 PNG in which only the top-left pixel gets the given colour and the rest stay
     * black.
     */
    private File png(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = folder.newFile(name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The looper is idled after setContentView so that pending layout and attach work runs before
     * the visibility is forced.
     */
    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // the Robolectric window stays GONE; show the tree as a visible window would
        ReflectionHelpers.callInstanceMethod(view.getRootView(), "dispatchVisibilityAggregated",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** Runs the main looper until the view's hierarchy holds an image, as Fresco decodes off it. */
    private void awaitImage(SimpleDraweeView view) throws InterruptedException {
        // Up to 250 rounds of a 20 ms real sleep plus 100 ms of looper time, so a decode that
        // never lands fails the assert below instead of hanging.
        for (int i = 0; i < 250 && !((GenericDraweeHierarchy) view.getHierarchy()).hasImage(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(((GenericDraweeHierarchy) view.getHierarchy()).hasImage());
    }

    @Test
    public void pushEntryShowsBackgroundFromAFileAndIconFromAResource() throws Exception {
        CustomPushEntry entry = new CustomPushEntry(activity, null);
        show(entry);
        entry.loadBgImage("file://" + png("bg.png", 0xff0000).getPath(), entry.getBgWidth(), entry.getBgHeight());
        entry.loadIconImage("res://" + activity.getPackageName() + "/" + R.drawable.empty, entry.getIconWidth(), entry.getIconHeight());
        entry.setWord("Movies");
        awaitImage((SimpleDraweeView) entry.findViewById(R.id.custom_fresco_bg));
        awaitImage((SimpleDraweeView) entry.findViewById(R.id.custom_fresco_icon));
    }

    @Test
    public void pushEntryShowsAnHttpGifFromFrescosDiskCache() throws Exception {
        // The stub server is started before the entry loads from localhost.
        StubServer.start();
        CustomPushEntry entry = new CustomPushEntry(activity, null);
        show(entry);
        String url = "http://localhost/custom/tile.gif";
        // A .gif URL is expected to end up in the separate gif view.
        entry.loadBgImage(url, entry.getBgWidth(), entry.getBgHeight());
        View bg = entry.findViewById(R.id.custom_fresco_bg);
        awaitImage((SimpleDraweeView) bg);
        // written to the disk cache's file (not just staged), where the entry reads it from
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
        // The key is built the same way as Fresco's default factory, and the test waits up to 500
        // × 10 ms for the file to appear in the main disk cache.
        for (int i = 0; i < 500 && !ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key); i++) {
            Thread.sleep(10);
        }
        // Two seconds of looper time let the entry read the cached file and swap views.
        idle(2000);
        ImageView gif = (ImageView) entry.findViewById(R.id.custom_gif_bg);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // The gif view shows the entry's own gifDrawable, and the Fresco background is hidden.
        assertSame(entry.gifDrawable, gif.getDrawable());
        assertEquals(View.GONE, bg.getVisibility());
    }

    @Test
    public void pushEntrySlidesAndFlipsOnceACycleWhenAnimationIsEnabled() {
        // Animation is turned on with a 5000 ms interval between cycles.
        CustomPushEntry entry = new CustomPushEntry(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.anim_enable, "1").addAttribute(R.attr.animation_interval, "5000").build());
        show(entry);
        int[] cycles = {0};
        entry.setListener(() -> cycles[0]++);
        entry.startSlideAnimation();
        View back = entry.findViewById(R.id.back_iv);
        assertEquals(View.VISIBLE, back.getVisibility());
        // 40 × 50 ms is two seconds of looper time, enough for one slide and flip to finish.
        for (int i = 0; i < 40; i++) {
            idle(50);
        }
        assertEquals(View.GONE, back.getVisibility());
        // The listener is called once for each finished cycle.
        assertEquals(1, cycles[0]);
        // One more interval starts and finishes a second cycle.
        idle(5000);
        assertEquals(2, cycles[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pushEntryWordSizeFromXmlIsScaledByDensityOnce() {
        // The attribute value is 20dp, to be turned into pixels once.
        CustomPushEntry entry = new CustomPushEntry(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.word_size, "20dp").build());
        float density = activity.getResources().getDisplayMetrics().density;
        // At xhdpi the density is 2, so the size must be about 40 px; scaling a second time would
        // give 80.
        assertEquals(20 * density, ((TextView) entry.findViewById(R.id.custom_tv_word)).getTextSize(), 0.5f);
    }

    /**
     * Runs the main looper's tasks that fall due within the given span of virtual time.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The colour that an ImageView's drawable paints at its centre. */
    private static int color(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // The drawable is drawn into an 8×8 bitmap, and the centre pixel (4, 4) is sampled.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    @Test
    public void rollEntryAdvancesAFrameAndStopsAtTheFlipsEnd() {
        CustomRollEntry entry = new CustomRollEntry(activity, null);
        activity.setContentView(entry);
        int[] flips = {0};
        // Two frames are set, and the callback counts finished flips.
        entry.setFrames(new int[]{R.drawable.h3, R.drawable.h21}, () -> flips[0]++);
        View front = entry.findViewById(R.id.custom_roll_fresco_front);
        // These drawables are plain colours, so the expected colour can be compared with the
        // sampled pixel.
        int h21 = ((ColorDrawable) activity.getDrawable(R.drawable.h21)).getColor();
        // rollNext shows the next frame, h21, on the back view.
        entry.rollNext();
        View back = entry.findViewById(R.id.custom_roll_fresco_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(h21, color(back));
        // requestStop lets the flip that has begun run to its end.
        entry.requestStop();
        // 60 × 50 ms of looper time finishes the flip, after which the front holds h21, the back
        // is hidden and the callback has run once.
        for (int i = 0; i < 60; i++) {
            idle(50);
        }
        assertEquals(h21, color(front));
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(1, flips[0]);
    }

    @Test
    public void rollEntryWithAPlaceholderShowsItAndTakesAShorterFrameList() {
        // The placeholder attribute names a drawable resource.
        CustomRollEntry entry = new CustomRollEntry(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bg_placeholder_image, "@drawable/h10").build());
        show(entry);
        View front = entry.findViewById(R.id.custom_roll_fresco_front);
        assertEquals(((ColorDrawable) activity.getDrawable(R.drawable.h10)).getColor(), color(front));
        // the placeholder's redraws reach the view that shows it
        assertSame(front, ((ImageView) front).getDrawable().getCallback());
        // After two rollNext calls over h3, h12, h21, the shorter list given next must still leave
        // a frame that can be shown.
        entry.setFrames(new int[]{R.drawable.h3, R.drawable.h12, R.drawable.h21}, null);
        entry.rollNext();
        entry.rollNext();
        entry.setFrames(new int[]{R.drawable.h12, R.drawable.h21}, null);
        // The front shows h12, the first frame of the new two-frame list.
        assertEquals(((ColorDrawable) activity.getDrawable(R.drawable.h12)).getColor(), color(front));
    }

    @Test
    public void marqueeShowsTextAndRestartsEachPassAndHidesOnEmptyText() {
        ScrollTextView marquee = new ScrollTextView(activity, null);
        activity.setContentView(marquee);
        // The third argument is the pass margin in 1280-wide pixels.
        marquee.showText("Weekend movie night", null, 128);
        idle(10);
        assertEquals("Weekend movie night", marquee.getText().toString());
        assertEquals(View.VISIBLE, marquee.getVisibility());
        // Two minutes of looper time run the marquee well past the end of a pass.
        idle(120000);
        // Two computeScroll calls step the scroller into the next pass.
        marquee.computeScroll();
        marquee.computeScroll();
        // a new pass starts a margin (128 of 1280 px, scaled to the screen) left of the text
        assertEquals(-128 * activity.getResources().getDisplayMetrics().widthPixels / 1280, marquee.getScrollX());
        // Empty text clears the view and hides it.
        marquee.showText("", "", 128);
        assertEquals("", marquee.getText().toString());
        assertEquals(View.GONE, marquee.getVisibility());
    }

    @Test
    public void imageStackShowsInstalledIconsInItsSlotsAndEmptyTextWithoutApps() {
        // Only com.example.player is installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.player";
        shadowOf(activity.getPackageManager()).installPackage(info);
        ImageStackLayout stack = new ImageStackLayout(activity, null);
        // The package that is not installed is skipped, so the installed player's icon takes the
        // first slot.
        stack.loadImages(Arrays.asList("com.example.missing", "com.example.player"));
        RelativeLayout slots = (RelativeLayout) stack.findViewById(R.id.custom_stack_images);
        int empty = 0xff808080; // the empty placeholder's grey
        // The first slot shows a real icon, and every other slot keeps the grey placeholder.
        assertNotEquals(empty, color(slots.getChildAt(0)));
        for (int i = 1; i < slots.getChildCount(); i++) {
            assertEquals(empty, color(slots.getChildAt(i)));
        }
        assertEquals(View.GONE, stack.findViewById(R.id.custom_stack_empty).getVisibility());
        // An empty list shows the empty text and hides the slots.
        stack.loadImages(Collections.<String>emptyList());
        assertEquals(View.VISIBLE, stack.findViewById(R.id.custom_stack_empty).getVisibility());
        assertEquals(View.GONE, slots.getVisibility());
    }
}
