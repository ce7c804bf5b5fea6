package com.teldefen.launcherassistant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesktopConfigServiceProxyTest {
    /** The project's own stub, answering from fields; only the calls the test makes do anything. */
    static class Service extends DesktopConfigService.DesktopConfigServiceStub {
        String lastAction;
        DoActionParam lastParam;

        @Override public DoActionParam getAction(String key) {
            if (!"tag_1".equals(key)) return null;
            DoActionParam p = new DoActionParam();
            p.setActionName("open");
            p.setActionData("http://x/bg.png");
            p.setActionType("app");
            p.setExtra("com.example");
            return p;
        }
        @Override public boolean doAction(String action, DoActionParam param) {
            lastAction = action;
            lastParam = param;
            return true;
        }
        @Override public List<DoActionParam> getActions() { return new ArrayList<>(); }
        @Override public List<DoActionParam> getDefaultActions() { return new ArrayList<>(); }
        @Override public boolean canPlace(int row, int col) { return row == col; }
        @Override public boolean launchIntent(String intentdesc, Intent intent) { return false; }
        @Override public void refresh() {}
        @Override public void removeAction(String key) {}
        @Override public void selectConfig(String name) {}
        @Override public void save() {}
        @Override public void moveItem(String key, int newRow, int newCol) {}
        @Override public void setIntValue(String name, int value) {}
        @Override public void resetConfig() {}
        @Override public void setStringValue(String name, String value) {}
        @Override public void flush() {}
        @Override public void updateValue(String name, String value) {}
        @Override public android.os.IBinder asBinder() { return this; }
    }

    @Test
    public void callsAndRepliesCrossTheBinderIntact() throws Exception {
        Service service = new Service();
        DesktopConfigService proxy = new DesktopConfigServiceProxy(service);

        DoActionParam got = proxy.getAction("tag_1");
        assertEquals("open", got.getActionName());
        assertEquals("http://x/bg.png", got.getActionData());
        assertEquals("app", got.getActionType());
        assertEquals("com.example", got.getExtra());
        assertNull(proxy.getAction("tag_2"));
        assertTrue(proxy.canPlace(2, 2));

        DoActionParam click = new DoActionParam();
        click.setActionData("report");
        assertTrue(proxy.doAction("click", click));
        assertEquals("click", service.lastAction);
        assertEquals("report", service.lastParam.getActionData());
    }
}
