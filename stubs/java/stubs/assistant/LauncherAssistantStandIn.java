/*
 * Stand-in for the launcher assistant (package com.teldefen.launcherassistant, bound by action
 * com.teldefen.launcherassistant.IDesktopConfigService), another program that is not part of
 * this project. Built on the project's own service stub: getAction and doAction answer from the
 * entries its caller gives it, and every report the launcher sends is kept in order.
 */
package stubs.assistant;

import android.content.Intent;
import android.os.IBinder;

import com.teldefen.launcherassistant.api.DesktopConfigService;
import com.teldefen.launcherassistant.api.DoActionParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherAssistantStandIn extends DesktopConfigService.DesktopConfigServiceStub {
    public static final String PACKAGE = "com.teldefen.launcherassistant";
    public static final String ACTION = "com.teldefen.launcherassistant.IDesktopConfigService";

    /** The assistant's entry for each tag. */
    public final Map<String, DoActionParam> entries = new HashMap<>();
    /** What doAction answers. */
    public boolean actionResult = true;
    /** The reports received, each as "method:argument". */
    public final List<String> reports = new ArrayList<>();
    /** The parameters of the doAction calls, in order. */
    public final List<DoActionParam> actions = new ArrayList<>();

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public DoActionParam getAction(String key) {
        return entries.get(key);
    }

    @Override
    public boolean doAction(String action, DoActionParam param) {
        reports.add("doAction:" + action);
        actions.add(param);
        return actionResult;
    }

    @Override
    public List<DoActionParam> getActions() {
        return new ArrayList<>(entries.values());
    }

    @Override
    public List<DoActionParam> getDefaultActions() {
        return getActions();
    }

    @Override
    public boolean canPlace(int row, int col) {
        return true;
    }

    @Override
    public boolean launchIntent(String intentdesc, Intent intent) {
        reports.add("launchIntent:" + intentdesc);
        return false;
    }

    @Override
    public void refresh() {
        reports.add("refresh:");
    }

    @Override
    public void removeAction(String key) {
        reports.add("removeAction:" + key);
    }

    @Override
    public void selectConfig(String name) {
        reports.add("selectConfig:" + name);
    }

    @Override
    public void save() {
        reports.add("save:");
    }

    @Override
    public void moveItem(String key, int newRow, int newCol) {
        reports.add("moveItem:" + key);
    }

    @Override
    public void setIntValue(String name, int value) {
        reports.add("setIntValue:" + name + "=" + value);
    }

    @Override
    public void resetConfig() {
        reports.add("resetConfig:");
    }

    @Override
    public void setStringValue(String name, String value) {
        reports.add("setStringValue:" + name + "=" + value);
    }

    @Override
    public void flush() {
        reports.add("flush:");
    }

    @Override
    public void updateValue(String name, String value) {
        reports.add("updateValue:" + name + "=" + value);
    }
}
