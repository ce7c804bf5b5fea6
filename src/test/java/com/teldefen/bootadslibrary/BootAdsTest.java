/*
 * Checks how BootAdsManager turns a parcelled ad list into one stored AdInfo, and how it sends its
 * pending reports through DesktopConfigService. Each test builds AdsDataParam objects with the ad
 * helper and passes them to saveAdsData. It then reads the result back with readAdInfo. Later
 * saves in the same test run against the state the earlier saves left, so the order of calls
 * inside a test matters. The last test starts the picture, web and app click targets through
 * UrlNavigator and the two viewer activities.
 */
package com.teldefen.bootadslibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.webkit.WebView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldefen.bootadslibrary.bean.AdInfo;
import com.teldefen.bootadslibrary.helper.UrlNavigator;
import com.teldefen.bootadslibrary.ui.PicViewActivity;
import com.teldefen.bootadslibrary.ui.WebViewActivity;
import com.teldefen.launcherassistant.api.AdsDataParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootAdsTest {
    /**
     * The Robolectric application gives both the manager and the media helper their cache and
     * files directories.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** An AdsDataParam as it arrives in the POST_BOOTADS parcel list. */
    private static AdsDataParam ad(int adType, String title, String description, String image, String extra,
                                   String click, String pvsReport, String clickReport) {
        // Parcel reads are positional, so these writes must follow the order in which
        // AdsDataParam.CREATOR reads its fields; one write out of place shifts every later field.
        Parcel p = Parcel.obtain();
        p.writeInt(adType);
        p.writeString("ad");
        p.writeString(title);
        p.writeString(description);
        p.writeString(image);
        p.writeString("");
        p.writeString("");
        p.writeString(click);
        // The asserts in the first test show that these three ints come back as delay 8,
        // finish-on-back true and show count 3.
        p.writeInt(8);
        p.writeInt(1);
        p.writeInt(3);
        p.writeString(extra);
        p.writeString("");
        p.writeString("");
        p.writeString(pvsReport);
        p.writeString(clickReport);
        // Parcel writes leave the cursor at the end, so the parcel is rewound before CREATOR reads
        // it from the start.
        p.setDataPosition(0);
        AdsDataParam ad = AdsDataParam.CREATOR.createFromParcel(p);
        p.recycle();
        return ad;
    }

    /**
     * Files are written to the cache directory, which keeps them apart from the backup copy that
     * the manager places in the files directory under the same name.
     */
    private File media(String name, String content) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    @Test
    public void saveAdsDataKeepsTheFirstUsableAdAndReportsIt() throws Exception {
        BootAdsManager manager = BootAdsManager.getInstance(app);
        File image = media("ad.png", "picture");
        // Only the third ad passes the manager's checks, as the asserts show: its title becomes
        // the type, its description the data, its image the file path, its extra JSON array the
        // regions and its click JSON the op type, package and extras.
        manager.saveAdsData(new ArrayList<>(Arrays.asList(
                ad(5001, "image", "data", "", "", "", "", ""),
                ad(5002, "", "data", "", "", "", "", ""),
                ad(5002, "image", "http://ads.example/a", image.getPath(), "[\"North\",\"South\"]",
                        "{\"op_type\":\"app\",\"pkg_name\":\"com.example.tv\",\"extra\":{\"k\":\"v\"}}", "pvs_key", "click_key"))));
        manager.saveCurrentArea("North East");
        // A blank area does not replace the stored one, because readAdInfo still returns "North
        // East" below.
        manager.saveCurrentArea(" ");

        AdInfo info = manager.readAdInfo();
        assertEquals("image", info.getType());
        assertEquals("http://ads.example/a", info.getData());
        assertEquals(image.getPath(), info.getFilePath());
        // The backup path is a copy with the same name in the files directory and holds the same
        // bytes as the cached media.
        File bak = new File(info.getBackupPath());
        assertEquals(new File(app.getFilesDir(), "ad.png"), bak);
        assertArrayEquals("picture".getBytes(), Files.readAllBytes(bak.toPath()));
        assertEquals(8, info.getDelay());
        assertEquals(3, info.getShowNum());
        assertTrue(info.getFinishOnBack());
        assertEquals(Arrays.asList("North", "South"), info.getRegions());
        assertEquals("North East", info.getCurrentArea());
        assertEquals("app", info.getOpType());
        assertEquals("com.example.tv", info.getPackageName());
        assertEquals("v", info.getExtras().get("k"));

        List<String> calls = new ArrayList<>();
        // The proxy stands in for the service: it records every call as its method name plus its
        // arguments and returns null.
        DesktopConfigService service = (DesktopConfigService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DesktopConfigService.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        // Both pending flags are set by hand so that sendPendingReports has something to send.
        manager.pvsReportPending = true;
        manager.clickReportPending = true;
        manager.sendPendingReports(service);
        // The second call adds nothing to the list, so each report goes out once and its flag is
        // cleared after sending.
        manager.sendPendingReports(service);
        // The page-view report passes the stored delay and show count (8, 3), and the click report
        // passes the package name from the click JSON.
        assertEquals(Arrays.asList("moveItem[pvs_key, 8, 3]", "setStringValue[click_key, com.example.tv]"), calls);

        // a new media path deletes the old file and its backup; an ad without click type clears the click keys
        File second = media("ad2.png", "second");
        manager.saveAdsData(new ArrayList<>(Arrays.asList(ad(5002, "image", "d", second.getPath(), "", "", "", ""))));
        assertFalse(image.exists());
        assertFalse(bak.exists());
        info = manager.readAdInfo();
        assertEquals(second.getPath(), info.getFilePath());
        // An empty page-view key in the new ad leaves the earlier "pvs_key" in place, unlike the
        // click fields.
        assertEquals("pvs_key", info.getPvsReport());
        assertEquals("", info.getOpType());

        // a list with no usable ad deletes the files and clears everything
        manager.saveAdsData(new ArrayList<>(Arrays.asList(ad(5002, "image", "", "", "", "", "", ""))));
        // With both description and image empty, the only ad cannot be used, so the stored media
        // is deleted and nothing is left to read back.
        assertFalse(second.exists());
        assertNull(manager.readAdInfo());
    }

    @Test
    public void aNewClickTypeCarriesNoFieldOfTheOldAd() throws Exception {
        BootAdsManager manager = BootAdsManager.getInstance(app);
        String image = media("click.png", "picture").getPath();
        // The first save stores an app click with a package and extras, and the second replaces it
        // with a url click for the same media.
        manager.saveAdsData(new ArrayList<>(Arrays.asList(ad(5002, "image", "d", image, "",
                "{\"op_type\":\"app\",\"pkg_name\":\"com.example.tv\",\"extra\":{\"k\":\"v\"}}", "", ""))));
        manager.saveAdsData(new ArrayList<>(Arrays.asList(ad(5002, "image", "d", image, "",
                "{\"op_type\":\"url\",\"url\":\"http://ads.example/page\"}", "", ""))));
        AdInfo info = manager.readAdInfo();
        assertEquals("url", info.getOpType());
        assertEquals("http://ads.example/page", info.getOpTarget());
        // The package and extras from the app click must not leak into the url click that replaces
        // it.
        assertEquals("", info.getPackageName());
        assertNull(info.getExtras());
    }

    @Test
    public void clickOperationsOpenPicturesPagesAndApps() {
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath(); // Fresco.initialize needs one
        Activity ads = Robolectric.setupActivity(Activity.class);
        // openPicture only records an intent, so the started intent is then used to build
        // PicViewActivity.
        assertTrue(UrlNavigator.openPicture(ads, "/sdcard/ad.png"));
        Intent pic = shadowOf(ads).getNextStartedActivity();
        PicViewActivity picView = Robolectric.buildActivity(PicViewActivity.class, pic).setup().get();
        SimpleDraweeView drawee = picView.findViewById(R.id.pic_view);
        assertTrue(drawee.getController().toString().contains("file:///sdcard/ad.png"));

        // WebViewActivity loads the page named by its "url" extra.
        Intent web = new Intent(app, WebViewActivity.class).putExtra("url", "http://ads.example/page");
        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://ads.example/page", shadowOf((WebView) webView.findViewById(R.id.webView)).getLastLoadedUrl());

        assertTrue(UrlNavigator.openUrl(ads, "http://ads.example/page"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(ads).getNextStartedActivity().getAction());
        // An empty package makes openClickAction return false without starting anything.
        assertFalse(UrlNavigator.openClickAction(ads, "", "A", null, null));
        // A package plus a class name starts that exact component.
        assertTrue(UrlNavigator.openClickAction(ads, "com.example.tv", "com.example.tv.Main", null, null));
        assertEquals("com.example.tv.Main", shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
    }
}
