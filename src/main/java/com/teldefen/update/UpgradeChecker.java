/*
 * Asks a config service for the latest release notice of a channel and tells one callback whether
 * a build newer than the installed one exists. requestUpgrade drops any earlier request, fetches
 * and parses the text on an io thread, compares version codes, then delivers the result on the
 * main thread through dispatch. One shared instance holds the callback, so results that arrive
 * before setCallback are dropped.
 */
package com.teldefen.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.teldefen.common.Logger;
import com.teldefen.i.model.UpdateInfo;
import com.teldefen.i.net.RetrofitClient;
import com.teldefen.i.net.RetryWithDelay;
import com.teldefen.i.service.TextService;
import com.teldefen.i.xml.UpdateXmlParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class UpgradeChecker {
    public interface UpgradeCallback {
        void onSameVersion();
        void onUpgrade(UpdateInfo info);
    }

    private Disposable disposable;
    private UpgradeCallback callback;
    private static UpgradeChecker instance;

    protected static UpgradeChecker getInstance() {
        if(instance == null) {
            synchronized(UpgradeChecker.class) {
                if(instance == null) {
                    instance = new UpgradeChecker();
                }
            }
        }
        return instance;
    }

    protected void requestUpgrade(Context context, String channel) {
        Logger.log("UpdateInterface","IUpgrade doRequest");
        Retrofit retrofit = RetrofitClient.getInstance().createRetrofit("https://config.upgrade.example", 10,
                "UpdateInterface");
       TextService service = retrofit.create(TextService.class);
        // Disposing the previous subscription keeps at most one request in flight, so only the
        // latest call reaches the callback.
        dispose();
        // An empty channel skips the network and reports onSameVersion at once.
        if(TextUtils.isEmpty(channel)) {
            dispatch(null);
            return;
        }
        disposable = service.fetchText(channel)
                .map(new Function<String, UpdateInfo>() {
                        // Returns info only when its version code is strictly higher than the
                        // installed one: installed 12 with parsed 13 yields info, parsed 12 or 11
                        // yields an empty UpdateInfo. Empty text also yields an empty UpdateInfo,
                        // since an RxJava map may not emit null.
                        public UpdateInfo checkVersion(String str) throws PackageManager.NameNotFoundException {
                            Logger.log("UpdateInterface","IUpgrade doRequest:str=" + str);
                            if(!TextUtils.isEmpty(str)) {
                                int old_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                                UpdateInfo info = UpdateXmlParser.getInstance().parse(context, str);
                                Logger.log("UpdateInterface","IUpgrade doRequest:old_version=" + old_version + ";;info.getVersion()=" + info.getVersionCode());
                                if(info.getVersionCode() > old_version) {
                                    return info;
                                }
                            }
                            return new UpdateInfo();
                        }

                        @Override
                        public UpdateInfo apply(String str) throws PackageManager.NameNotFoundException {
                            return checkVersion(str);
                        }
                    })
                .retryWhen(new RetryWithDelay(2, 1000))
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateInfo>() {
                    @Override
                    public void accept(UpdateInfo info) {
                        dispatch(info);
                    }
                }, new Consumer<Throwable>() {
                    // Any error left after retrying, including a missing package record, is
                    // reported as onSameVersion.
                    @Override
                    public void accept(Throwable ex) {
                        dispatch(null);
                    }
                });
    }

    protected void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    /**
     * A null or invalid result means no upgrade; with no callback set the result is discarded.
     */
    private void dispatch(UpdateInfo info) {
        if(callback == null) {
            return;
        }
        if(info == null || info.isInvalid()) {
            callback.onSameVersion();
        } else {
            callback.onUpgrade(info);
        }
    }

    private void dispose() {
        if(disposable != null) {
            if(!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }
}
