/*
 * Drives the self-upgrade through check, download, verify and install. upgrade() starts one check
 * at a time; the checker's callback either finds an already downloaded file whose MD5 matches or
 * downloads from the primary url, falling back once to the backup url on failure or mismatch. A
 * verified path is posted to UpgradeHandler, which calls installApk on the handler's thread,
 * installing silently through PackageManager or via a confirm dialog. isRequesting blocks new
 * checks until reset() clears it, and the ending paths (no update, final failure, install started,
 * dialog closed) call reset().
 */
package com.teldefen.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldefen.common.Logger;
import com.teldefen.i.dialog.ConfirmDialog;
import com.teldefen.i.installer.InstallObserver;
import com.teldefen.i.model.UpdateInfo;
import com.teldefen.i.net.Md5Verifier;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeController {
    private Context context;
    private String channel;

    /**
     * Update being downloaded, kept so the finished file can be checked against its MD5 and its
     * backup url found; null when no upgrade is in progress.
     */
    private UpdateInfo pendingInfo;
    private ConfirmDialog installDialog;
    private int screenWidth;
    private int screenHeight;
    private boolean isRequesting = false;
    private boolean silentInstall = false;
    /**
     * Url of the download in progress; listener events for another url are ignored or end the
     * flow, and it keeps the backup from being tried twice.
     */
    private String downloadingUrl = "";

    /**
     * Created with the constructing thread's Looper, so installs run on that thread and that
     * thread must have a Looper.
     */
    private UpgradeController.UpgradeHandler handler = new UpgradeController.UpgradeHandler(this);
    private UpgradeChecker.UpgradeCallback callback = new UpgradeChecker.UpgradeCallback() {
        @Override
        public void onSameVersion() {
            Logger.log("UpdateInterface","IUpgrade.ICallback:notifySame");
            reset();
        }

        @Override
        public void onUpgrade(UpdateInfo info) {
            Logger.log("UpdateInterface","IUpgrade.ICallback:notifyUpgrade");
            File f = getApkFile(info.getName());
            if(f == null) {
                reset();
                return;
            }
            // A file already present with a matching MD5 is installed without downloading again.
            boolean check_md5 = f.exists() && Md5Verifier.getInstance()
                    .verify(f.getPath(), info.getMd5());
            Logger.log("UpdateInterface","IUpgrade check_md5:" + check_md5 + " f.getPath():" + f.getPath());

            if(!check_md5) {
                // The listener is set before starting so every event of this download reaches this
                // controller.
                ApkDownloader.getInstance().setListener(createDownloadListener());
                pendingInfo = info;
                startDownload(f, info.getUrl());
            } else {
                // Removing any pending message 0 first leaves at most one queued install.
                handler.removeMessages(0);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = f.getPath();
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Registers on the shared checker, replacing any earlier controller's callback, so only the
     * most recently built controller hears results.
     */
    public UpgradeController(Context context, int screenWidth, int screenHeight, String channel, boolean is_silence_install) {
        this.context = context;
        this.channel = channel;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.silentInstall = is_silence_install;

        UpgradeChecker.getInstance().setCallback(callback);
    }

    /**
     * Calls while a check, download or install prompt is pending are ignored.
     */
    public void upgrade() {
        Logger.log("UpdateInterface","upgrade:is_request=" + isRequesting);
        if (isRequesting) {
            return;
        }

        isRequesting = true;
        UpgradeChecker.getInstance().requestUpgrade(context, channel);
    }

    /**
     * Uses the update's name only if it ends in ".apk", else the package name plus ".apk":
     * "tv.apk" gives <cache>/tv.apk, "tv.bin" gives <cache>/<package>.apk. The directory is the
     * external cache dir, or a fixed path built from the package name when that is unavailable,
     * and is created if missing.
     */
    private File getApkFile(String name) {
        String filename = context.getPackageName() + ".apk";
        if (!TextUtils.isEmpty(name) && name.endsWith(".apk")) {
            filename = name;
        }

        String dir = "/sdcard/android/data/" + context.getPackageName() + "/cache";
        if(context.getExternalCacheDir() != null) {
            dir = context.getExternalCacheDir().getPath();
        }

        File f = new File(dir);
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        f = new File(dir + "/" + filename);
        return f;
    }

    /**
     * Tries the backup only when one is set and differs from the url just tried; after a backup
     * attempt downloadingUrl equals the backup, so a second failure resets instead of looping.
     */
    private void downloadBackup(File dlFile) {
        Logger.log("UpdateInterface","IUpgrade startDownloadBak");
        if (!TextUtils.isEmpty(pendingInfo.getUrlBak()) && !downloadingUrl.equals(pendingInfo.getUrlBak())) {
            startDownload(dlFile, pendingInfo.getUrlBak());
        } else {
            reset();
        }
    }

    /**
     * Records the url before starting so listener events can be matched against it.
     */
    private void startDownload(File f, String url) {
        Logger.log("UpdateInterface","IUpgrade startDownload：" + url);
        downloadingUrl = url;
        ApkDownloader.getInstance().startDownload(url, f);
    }

    /**
     * Ends the flow: the pending update is dropped and upgrade() may run again.
     */
    private void reset() {
        Logger.log("UpdateInterface","IUpgrade reset");
        pendingInfo = null;
        isRequesting = false;
    }

    private void showInstallDialog(String path) {
        installDialog = new ConfirmDialog(context,R.style.window,screenWidth,screenHeight);
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }
        if (installDialog.isShowing())
            return;
        installDialog.show();

        // Sizes are set for 1280x720 and scaled up on larger screens only: at 1920x1080 both
        // ratios are 1.5, so the title is 67 px tall and each button 187x52; below 1280 or 720 a
        // ratio stays 1.
        float widthRatio = screenWidth/1280f;
        float heightRatio = screenHeight/720f;
        if (screenWidth<1280) {
            widthRatio = 1;
        }
        if (screenHeight<720){
            heightRatio =1;
        }

        TextView passwindowtitle = (TextView) installDialog.findViewById(R.id.passwindowtitle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(45*heightRatio));
        int margin = (int)(20*widthRatio);
        params.setMargins(margin,0,0,0);
        passwindowtitle.setLayoutParams(params);
        passwindowtitle.setText( R.string.prompt1);
        // An 800x600 screen also gets fixed smaller text sizes.
        if (screenWidth == 800 && screenHeight == 600) {
            passwindowtitle.setTextSize(26);
        }

        LinearLayout pwdCenterLayout = (LinearLayout) installDialog.findViewById(R.id.pwdCenterLayout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(170*heightRatio));
        int margin_1 = (int)(10*widthRatio);
        lp.setMargins(margin_1,0,margin_1,0);
        pwdCenterLayout.setLayoutParams(lp);

        TextView passwordName = (TextView) installDialog.findViewById(R.id.passwordName);
        passwordName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (screenWidth == 800 && screenHeight == 600) {
            passwordName.setTextSize(18);
        }

        LinearLayout btn_layout = (LinearLayout) installDialog.findViewById(R.id.btn_layout);
        btn_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(45*heightRatio)));

        Button ok = (Button) installDialog.findViewById(R.id.ok);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int)(125*widthRatio),
                (int)(35*heightRatio));
        lp2.setMargins(0,0,margin,0);
        ok.setLayoutParams(lp2);
        ok.setPadding(0,0,0,(int)(2*heightRatio));

        Button cancel = (Button) installDialog.findViewById(R.id.cancel);
        cancel.setLayoutParams(new LinearLayout.LayoutParams((int)(125*widthRatio),(int)(35*heightRatio)));
        cancel.setPadding(0,0,0,(int)(2*heightRatio));

        if (screenWidth == 800 && screenHeight == 600) {
            ok.setTextSize(20);
            cancel.setTextSize(20);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                installDialog.dismiss();
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because context may not be an Activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // Relax the VM policy so a file:// URI can be handed to the installer
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    File file = new File(path);

                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-" + "archive");


                }else{
                    File file = new File(path);
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-" + "archive");
                }
                context.startActivity(installIntent);
                // Runs right after launching the installer, without awaiting the install result,
                // so a later upgrade() can start.
                reset();
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                installDialog.dismiss();
                reset();
            }
        });
        // Cancelling the dialog also ends the flow so isRequesting does not stay set.
        installDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.log("UpdateInterface","IUpgrade setOnCancelListener");
                reset();
            }
        });
    }

    private ApkDownloader.DownloadListener createDownloadListener() {
        return new ApkDownloader.DownloadListener() {
            @Override
            public void onStart(String url, String save_path) {
                Logger.log("UpdateInterface","IUpgrade onStart");
            }

            @Override
            public void onProgress(String url, String save_path, int per) {
            }

            @Override
            public void onFail(String url, String save_path, String reason) {
                Logger.log("UpdateInterface","IUpgrade onFail:" + reason);
                // A failure for a url other than the one in progress, or after state was cleared,
                // ends the flow; a failure of the current url moves to the backup.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadingUrl)
                        || !url.equals(downloadingUrl)) {
                    reset();
                } else {
                    File f = new File(save_path);
                    downloadBackup(f);
                }
            }

            @Override
            public void onFinish(String url, String save_path) {
                Logger.log("UpdateInterface","IUpgrade onFinish:" + url);
                // Finish events for a stale url are ignored.
                if(TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadingUrl)
                        || !url.equals(downloadingUrl)) {
                    return;
                }
                // The file must match the update's MD5; a mismatch is treated like a failed
                // download and goes to the backup url.
                boolean check_md5 = Md5Verifier.getInstance()
                        .verify(save_path, pendingInfo.getMd5());
                Logger.log("UpdateInterface","IUpgrade onFinish check_md5:" + check_md5 + " save_path:" + save_path);
                if(!check_md5) {
                    File f = new File(save_path);
                    downloadBackup(f);
                } else {
                    handler.removeMessages(0);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = save_path;
                    handler.sendMessage(msg);
                }
            }
        };
    }

    private void installApk(String apk) {
        if (TextUtils.isEmpty(apk)) {
            return;
        }
        Logger.log("UpdateInterface","IUpgrade installApk:is_silence_install=" + silentInstall);
        // Silent mode calls installPackage with INSTALL_REPLACE_EXISTING so the installed package
        // is replaced; errors are only printed.
        if (silentInstall) {
            InstallObserver observer = new InstallObserver();
            Uri uri = Uri.parse("file://" + apk);
            // installPackage is hidden platform API that SDK 35 lacks, so it is called by reflection
            try {
                PackageManager pm = context.getPackageManager();
                pm.getClass().getMethod("installPackage", Uri.class, IPackageInstallObserver.class, int.class, String.class)
                        .invoke(pm, uri, observer, PackageManager.INSTALL_REPLACE_EXISTING, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs right after the call, whether it threw or not, without waiting for the
            // observer.
            reset();
        } else {
            showInstallDialog(apk);
        }
    }

    private static class UpgradeHandler extends Handler {
        private WeakReference<UpgradeController> owner;

        public UpgradeHandler(UpgradeController impl) {
            owner = new WeakReference<>(impl);
        }

        @Override
        public void handleMessage(Message msg) {
            UpgradeController impl = owner.get();
            if(impl == null) {
                return;
            }
            // Message 0 carries the APK path to install; other codes are ignored.
            switch(msg.what) {
                case 0:
                    impl.installApk((String) msg.obj);
                    break;
            }
        }
    }
}
