/*
 * Sends calls through DesktopConfigServiceProxy to a LauncherAssistantStandIn and checks that
 * arguments and replies arrive unchanged: every field of a stored DoActionParam, null for an
 * unknown tag, a boolean answer, and a doAction call together with its param.
 */
package com.teldefen.launcherassistant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.assistant.LauncherAssistantStandIn;

@RunWith(RobolectricTestRunner.class)
public class DesktopConfigServiceProxyTest {
    @Test
    public void callsAndRepliesCrossTheBinderIntact() throws Exception {
        LauncherAssistantStandIn service = new LauncherAssistantStandIn() {
            // canPlace answers true only on the diagonal, so (2,2) must come back true.
            @Override public boolean canPlace(int row, int col) { return row == col; }
        };
        DoActionParam entry = new DoActionParam();
        entry.setActionName("open");
        entry.setActionData("http://x/bg.png");
        entry.setActionType("app");
        entry.setExtra("com.example");
        service.entries.put("tag_1", entry);
        DesktopConfigService proxy = new DesktopConfigServiceProxy(service);

        DoActionParam got = proxy.getAction("tag_1");
        assertEquals("open", got.getActionName());
        assertEquals("http://x/bg.png", got.getActionData());
        assertEquals("app", got.getActionType());
        assertEquals("com.example", got.getExtra());
        // An unknown tag is expected to come back as null, not as an empty param.
        assertNull(proxy.getAction("tag_2"));
        assertTrue(proxy.canPlace(2, 2));

        DoActionParam click = new DoActionParam();
        click.setActionData("report");
        assertTrue(proxy.doAction("click", click));
        assertEquals(Arrays.asList("doAction:click"), service.reports);
        assertEquals("report", service.actions.get(0).getActionData());
    }
}
