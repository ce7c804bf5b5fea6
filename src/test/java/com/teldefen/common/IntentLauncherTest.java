/*
 * Checks how IntentLauncher builds and starts explicit intents and market jumps. Extra values
 * written as "type_value" strings come out as typed extras. The market jump depends on the network
 * flag and on whether the market package is installed, and the tests check both through the
 * started intent or the latest toast.
 */
package com.teldefen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startIntentTypesItsExtras() {
        // The prefix picks the extra's type: "int_42" becomes int 42, "long_..." a long and
        // "boolean_true" a boolean.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("count", "int_42");
        extra.put("stamp", "long_1234567890123");
        extra.put("flag", "boolean_true");
        // A prefix whose value does not parse leaves the whole string as a string extra.
        extra.put("bad", "int_abc");
        extra.put("plain", "hello");
        // Package, class, action and data all go into one explicit intent.
        assertTrue(IntentLauncher.startIntent(app, "com.example.tv", "com.example.tv.Main",
                "com.example.OPEN", "content://x/1", extra));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.tv.Main", started.getComponent().getClassName());
        assertEquals("com.example.OPEN", started.getAction());
        assertEquals(42, started.getIntExtra("count", 0));
        assertEquals(1234567890123L, started.getLongExtra("stamp", 0));
        assertTrue(started.getBooleanExtra("flag", false));
        assertEquals("int_abc", started.getStringExtra("bad"));
        assertEquals("hello", started.getStringExtra("plain"));
    }

    @Test
    public void anIntExtraBeyondTheIntRangeStartsNothing() {
        HashMap<String, String> extra = new HashMap<>();
        // Unlike "int_abc", a number too large for an int stops the whole launch, so nothing is
        // started.
        extra.put("count", "int_99999999999");
        assertFalse(IntentLauncher.startIntent(app, "com.example.tv", "com.example.tv.Main", null, null, extra));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void jumpToMarketNeedsNetworkAndTheMarketApp() {
        // With the network flag false the jump fails and a network-error toast is shown.
        assertFalse(IntentLauncher.jumpToMarket(app, 1, "com.a", null, null, false));
        assertEquals(app.getString(ResourceIds.StringIds.jumpmarket_net_error), ShadowToast.getTextOfLatestToast());

        // With network but no market app installed, the jump still fails.
        assertFalse(IntentLauncher.jumpToMarket(app, 1, "com.a", null, null, true));

        PackageInfo market = new PackageInfo();
        market.packageName = "com.teldefen.appdownload";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        shadowOf(app.getPackageManager()).installPackage(market);
        // Once the market package is installed, the jump starts its MarketActivity.
        assertTrue(IntentLauncher.jumpToMarket(app, 1, "com.a", null, null, true));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.teldefen.appdownload.MarketActivity", started.getComponent().getClassName());
        // The intent names the settings package as its caller.
        assertEquals("com.teldefen.settings", started.getStringExtra("setting_pkg"));
    }
}
