/*
 * Stand-in for the platform's hidden android.content.pm.IPackageInstallObserver of older Android,
 * which SDK 35 lacks: the result callback of PackageManager.installPackage.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode);

    /**
     * Unlike AIDL's generated Stub, it has no onTransact, so binder calls never reach
     * packageInstalled.
     */
    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
