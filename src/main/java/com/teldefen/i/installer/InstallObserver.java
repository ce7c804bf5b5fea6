/*
 * Receives the package manager's install callback through the binder stub and only logs the
 * package name and result code, taking no other action.
 */
package com.teldefen.i.installer;

import android.content.pm.IPackageInstallObserver;

import com.teldefen.common.Logger;

/****************************** Callback that logs the install result ********************************/
public class InstallObserver extends IPackageInstallObserver.Stub{

    @Override
    public void packageInstalled(String pkg_name, int code) {
        Logger.log( "UpdateInterface", " Upgrade " + " [PackageInstallObserver]" + "    pkg_name: "+pkg_name+", code: "+code);
    }

}
