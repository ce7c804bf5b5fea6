/*
 * Full-height dialog showing up to 16 app slots as image views, one per entry of items. For each
 * slot, refreshItem picks what to show from three sources: the launcher assistant's entry for the
 * slot's tag, the user-saved package and the config icon, ordered by the slot's user_priority
 * pref. It also stores the package behind the choice in pkgList. Clicks launch in a similar order,
 * keys go to the KeyHandler, and a market jump schedules a message that AppInfoHandler turns into
 * a launcher API call a second later. Views exist only after onCreate, so refresh calls made
 * before the first show change data but draw nothing.
 */
package com.teldefen.dropdown.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldefen.common.IntentLauncher;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.config.DropDownManager;
import com.teldefen.config.KeyHandler;
import com.teldefen.dropdown.R;
import com.teldefen.dropdown.storage.BottomAppItem;
import com.teldefen.dropdown.storage.PrefsStore;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DesktopConfigService;
import com.teldefen.launcherassistant.api.DoActionParam;
import com.teldefen.switchmodule.effects.EffectNoDrawBridge;
import com.teldefen.switchmodule.effects.OpenEffectBridge;
import com.teldefen.switchmodule.views.MainUpView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DropDownDialog extends Dialog {
    private static final String TAG = "DropDownInterface";

    /**
     * Slot j uses downTagArray[j] as its key for the launcher API; slots past its length have no
     * launcher entry.
     */
    private String[] downTagArray;
    /**
     * Own copy filled by setItems; DropDownManager.setItemPackage writes savedPkg into it
     * directly.
     */
    public  ArrayList<BottomAppItem> items;
    private DesktopConfigService launcherApi;
    private String settingPkg;
    /**
     * Same length as items after setItems, with each entry "" until refreshItem records the
     * package the slot shows; used by onPkgRemoved and handed to the KeyHandler.
     */
    public ArrayList<String> pkgList;
    private boolean showRecommend;

    private PrefsStore prefs;

    /**
     * Index into drawees of the focused or last clicked slot; 0 before any focus.
     */
    public int currentPos;

    private ArrayList<AppMarketRecommendParam> recommendList;

    private Context context;
    private KeyHandler keyHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before the layout with its SimpleDraweeViews is inflated,
        // so this comes ahead of setContentView.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getContext())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(getContext(),config);

        setContentView(R.layout.dropdowndialog);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.dimAmount = 0.6f;
        attrs.x = 0;
        attrs.y = 0;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Scales a 1200-wide design on a 1280 screen; multiplying first avoids the 1200/1280
        // quotient truncating to 0, e.g. 1200 * 1920 / 1280 = 1800 px.
        attrs.width = 1200 * screenWidth / 1280;
        window.setAttributes(attrs);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The priority pref only counts when the launcher has an entry for this slot, matching the
        // only case where setItemPackage writes it.
        String priority = getLauncherParam(currentPos) != null?prefs.getPref("user_priority_"+currentPos):"";
        return keyHandler.handleKey(keyCode,event,currentPos,!StringUtils.isBlank(priority),pkgList);
    }

    public DropDownDialog(Context context, String[] downTagArray, KeyHandler keyHandler){
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.context = context;
        this.downTagArray = downTagArray;
        this.keyHandler = keyHandler;
        items = new ArrayList<>();
        pkgList = new ArrayList<>();
        prefs = new PrefsStore(context);
        handler = new AppInfoHandler(this);
        // Read here because onCreate needs it for the window width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private MainUpView mainUpView;
    private List<SimpleDraweeView> drawees;
    private RelativeLayout pullLayout;
    private TextView noticeView;
    private OpenEffectBridge effectBridge;
    private int screenWidth;

    private DoActionParam buildLocalParam(int position,String icon){
        DoActionParam param = new DoActionParam();
        Logger.log(TAG, "refreshLocalItem  icon="+icon);
        // Turns the config's local path into a file URI for Fresco; extra carries the install
        // package, so pkgList records that package for the slot.
        String iconUri = "file://" + icon;
        if (!StringUtils.isBlank(iconUri)) {
            param.setActionType(iconUri);
        }
        param.setExtra(items.get(position).getInstallPkg());
        return param;
    }

    private DoActionParam buildPkgParam(int position,String pkg){
        DoActionParam param;
        // A blank or uninstalled saved package clears both prefs and savedPkg, so the slot falls
        // back to the other sources from then on.
        if (!StringUtils.isBlank(pkg) && PackageUtils.isPackageInstalled(pkg,context)) {
            param = new DoActionParam();
            param.setExtra(pkg);
            // refreshItem checks for this marker to draw the installed app's icon instead of
            // loading a URI.
            param.setActionType("frompkg");
        }else {
            prefs.removePref("item_"+position);
            prefs.removePref("user_priority_"+position);
            items.get(position).setSavedPkg("");
            param = null;
        }
        return param;
    }

    private DoActionParam getDefaultParam(int position){
        return getLauncherParam(position);
    }

    private void initViews() {
        drawees = new ArrayList<>();
        // Slot order is list order: indexOf on these views gives the slot index used for items,
        // pkgList and downTagArray. The sixteen views match the sixteen entries DropDownManager
        // builds.
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9301));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9302));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9303));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9304));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9305));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9306));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9307));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9308));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9309));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9310));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9311));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9312));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9313));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9314));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9315));
        drawees.add((SimpleDraweeView) findViewById(R.id.pull_tag_9316));
        Logger.log(TAG,"mDraweeViewList="+drawees);
        noticeView = (TextView) findViewById(R.id.notice);
        pullLayout = (RelativeLayout) findViewById(R.id.activity_pull);
        mainUpView = (MainUpView) findViewById(R.id.pull_mianup);
        initEffect();
        // The first real draw happens here, with whatever setItems has supplied so far.
        refreshAll();
        bindClickListeners();
    }

    private void initEffect() {
        EffectNoDrawBridge effectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView.setEffectBridge(effectNoDrawBridge);
        effectBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
        int resId = R.drawable.dynamictydamier;
        effectBridge.setUpRectResource(resId);
        final float mDensity = context.getResources().getDisplayMetrics().density;
        // Padding on each side is a dimension resource multiplied by the screen density.
        RectF rectF =
                new RectF(context.getResources().getDimension(R.dimen.w_10)*mDensity, context.getResources().getDimension(R.dimen.h_10)*mDensity, context.getResources().getDimension(R.dimen.w_10)*mDensity,
                        context.getResources().getDimension(R.dimen.h_10)*mDensity);
        effectBridge.setDrawUpRectPadding(rectF);
        effectBridge.setTranDurAnimTime(300);
    }


    private boolean isUserPriority(int i) {
        // Any non-blank value counts; setItemPackage stores "true".
        String priority = prefs.getPref("user_priority_"+i);
        Logger.log(TAG, "isUserPpriority pos ="+i+" s="+priority);
        return !StringUtils.isBlank(priority);
    }

    private void bindClickListeners() {
       for (int j = 0; j < drawees.size(); j++) {
            drawees.get(j).setOnClickListener(clickListener);
            drawees.get(j).setOnFocusChangeListener(focusListener);
       }
    }

    /**
     * A null list is ignored and keeps the current slots.
     */
    public void setItems(ArrayList<BottomAppItem> list){
        if(list!=null) {
            items.clear();
            pkgList.clear();
            items.addAll(list);
            for (int i = 0; i < items.size(); i++) {
                pkgList.add("");
            }
        }
    }

    public void refreshAll() {
        if(drawees!=null) {
            Logger.log(TAG, "mBottomAppStructList="+items+" mDraweeViewList="+ drawees);
            if (items != null && items.size() > 0) {
                // Stops at the shorter of views and items, so 10 items would leave 6 views
                // untouched.
                for (int j = 0; j < drawees.size() && j< items.size(); j++) {
                    refreshItem(j);
                }
            }
        }
    }


    public  void refreshItem(int i) {
        Logger.log(TAG, "refreshItem  i="+i);
        if(drawees !=null) {
            DoActionParam param = null;
            // With user priority the saved package wins, then the launcher entry, then the config
            // icon; without it the launcher entry comes first. Example: no priority, no launcher
            // entry and an uninstalled saved package, so buildPkgParam clears the prefs and the
            // config icon is shown.
            if(isUserPriority(i)){
                String savedPkg = items.get(i).getSavedPkg();
                param = buildPkgParam(i, savedPkg);
                if(param==null){
                    param = getDefaultParam(i);
                    if(param==null){
                        String icon = items.get(i).getIcon();
                        param = buildLocalParam(i, icon);
                    }
                }
            }else {
                param = getDefaultParam(i);
                if(param==null) {
                    String savedPkg = items.get(i).getSavedPkg();
                    param = buildPkgParam(i,savedPkg);
                    if(param==null) {
                        String icon = items.get(i).getIcon();
                        param = buildLocalParam(i, icon);
                    }
                }
          }
          Logger.log(TAG, "refreshItem  mDoActionParam="+param);

          // A result without an action type leaves the view and pkgList as they were.
          if (param!=null&&!StringUtils.isBlank(param.getActionType())) {
            Logger.log(TAG, "refreshItem  mDoActionParam.getShow_img_url()="+param.getActionType());
            String pkg = param.getExtra();
            if(param.getActionType().endsWith("frompkg")){
                SoftReference<Drawable> icon = new SoftReference<>(PackageUtils.getAppIcon(pkg,context));
                if(icon!=null&&icon.get()!=null){
                    drawees.get(i).setImageDrawable(icon.get());
                }
            }else {
                Uri uri = Uri.parse(param.getActionType());
                Logger.log(TAG, "refreshItem  uri="+uri);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                      .setResizeOptions(new ResizeOptions(86, 86))
                                      .setAutoRotateEnabled(true)
                                      .setLocalThumbnailPreviewsEnabled(true)
                                      .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(drawees.get(i).getController())
                        .setImageRequest(request)
                        .build();
                Logger.log(TAG, "refreshItem  setController mDraweeViewList:"+ drawees);
                drawees.get(i).setController(controller);
            }

            Logger.log(TAG, "refreshItem  setController pkgList:"+ pkgList+" pkg:"+pkg);

            // pkg is the launcher entry's extra, the saved package or the install package,
            // depending on the branch taken.
            pkgList.set(i, pkg);
          }
       }
    }

    /**
     * The frame follows the focused slot and currentPos names it.
     */
    private final View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        if (hasFocus) {
            // currentPos is read before it is reassigned, so the call gets the previously focused
            // slot's view as well as the new one.
            mainUpView.setFocusView(view, drawees.get(currentPos), 1.0f);
            currentPos = drawees.indexOf(view);
        }
    };

    /**
     * As DropDownView.onClick: a user pick that starts counts the click; else the launcher entry
     * runs if its package is installed or is asked of the market; else the saved package, then the
     * config intent (or the market for its install package).
     */
    View.OnClickListener clickListener = view -> {
        currentPos = drawees.indexOf(view);
        BottomAppItem item = items.get(currentPos);
        String savedPkg = item.getSavedPkg();
        // A failed start of the user's pick falls through to the launcher entry and the remaining
        // sources.
        if (isUserPriority(currentPos) && IntentLauncher.startIntent(context, savedPkg, null, null, null, null)) {
            addClickNum(savedPkg);
            return;
        }
        DoActionParam launcherParam = getLauncherParam(currentPos);
        // A non-null entry implies launcherApi is set, since getLauncherParam returns null without
        // it.
        if (launcherParam != null) {
            String pkg = launcherParam.getExtra();
            if (PackageUtils.isPackageInstalled(pkg, context)) {
                try {
                    launcherApi.doAction(downTagArray[currentPos], launcherParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counted even when doAction throws, since the exception is only printed.
                addClickNum(pkg);
            } else {
                jumpToMarket(pkg);
            }
        } else if (!isUserPriority(currentPos) && IntentLauncher.startIntent(context, savedPkg, null, null, null, null)) {
            addClickNum(savedPkg);
        } else if (!StringUtils.isBlank(item.getInstallPkg())) {
            if (PackageUtils.isPackageInstalled(item.getInstallPkg(), context)) {
                HashMap<String, String> extra = null;
                // The extra is passed only when both key and value are non-blank; otherwise
                // startIntent gets null.
                if (!StringUtils.isBlank(item.getKey()) && !StringUtils.isBlank(item.getValue())) {
                    extra = new HashMap<>();
                    extra.put(item.getKey(), item.getValue());
                }
                IntentLauncher.startIntent(context, item.getPkg(), item.getCls(), item.getAction(), item.getData(), extra);
                addClickNum(item.getInstallPkg());
            } else {
                jumpToMarket(item.getInstallPkg());
            }
        }
    };

    /**
     * A successful jump is kept in DropDownManager.lastPkg and reported to the assistant a second later.
     */
    private void jumpToMarket(String pkg) {
        boolean jumped = IntentLauncher.jumpToMarket(context, launcherApi == null ? 0 : 1, pkg, settingPkg,
                recommendList, showRecommend);
        // Dropping earlier messages means only the latest successful jump is reported; a failed
        // jump also cancels a pending report.
        handler.removeMessages(0);
        if (jumped) {
            DropDownManager.lastPkg = pkg;
            handler.sendMessageDelayed(handler.obtainMessage(0, pkg), 1000);
        }
    }

    private void addClickNum(String pkg) {
        // Without a launcher API nothing is recorded; remote errors are printed and swallowed.
        if (launcherApi != null) {
            try {
                launcherApi.removeAction(pkg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLauncherApi(DesktopConfigService launcherApi) {
        this.launcherApi = launcherApi;
    }

    public void setSettingPkg(String pkg){
       Logger.log(TAG, "setSettingPkg  pkg="+pkg);
       settingPkg = pkg;
    }

    public void setShowRecommend(boolean hasRecommend) {
        this.showRecommend = hasRecommend;
    }

    public DoActionParam getLauncherParam(int i) {
        // Returns null when there is no API, no tags, the slot has no tag or the call throws; for
        // example, with 4 tags, slot 5 gets null. Each call is a fresh remote query.
        if (launcherApi!=null&&downTagArray!=null&&downTagArray.length>i) {
            try {
               DoActionParam launcherParam = launcherApi.getAction(downTagArray[i]);
               Logger.log(TAG, "refreshNewLcst downTagArray[j]="+downTagArray[i]+"  mParam="+launcherParam);
               return launcherParam;
            } catch (Exception localRemoteException) {
               localRemoteException.printStackTrace();
            }
        }
        return null;
    }

    public void cancelPending(){
       // Removes every pending message, so no setIntValue call runs after the manager releases the
       // dialog.
       handler.removeCallbacksAndMessages(null);
    }

    public void onPkgRemoved(String pkg){
       Logger.log(TAG, "refreshDropdownForPkgRemove  pkg="+pkg);
       if (pkgList != null && pkgList.size()>0) {
          // Every slot showing the package is redrawn; buildPkgParam then finds it uninstalled and
          // clears its saved pick, though a launcher entry or config icon may still name it.
          for (int i = 0; i < pkgList.size(); i++) {
             if(pkgList.get(i)!=null&&pkgList.get(i).equals(pkg)){
                refreshItem(i);
             }
          }
       }
    }

    public void setRecommendList(ArrayList<AppMarketRecommendParam> rec){
       // A null list keeps the previous one; otherwise the dialog keeps its own copy.
       if(rec!=null){
           if(recommendList==null){
              recommendList = new ArrayList<>();
           }
           recommendList.clear();
           recommendList.addAll(rec);
       }
    }

    public void refreshNewLcst(ArrayList<String> paramArrayList) {
        Logger.log(TAG, "refreshNewLcst");
        if (paramArrayList != null && paramArrayList.size()>0 && downTagArray != null && downTagArray.length > 0) {
            for (int i = 0; i < paramArrayList.size(); i++) {
                // Each changed tag refreshes every slot that carries it, so a tag listed twice
                // refreshes those slots twice.
                for (int j = 0; j < downTagArray.length; j++) {
                    if (paramArrayList.get(i).equals(downTagArray[j])) {
                        Logger.log(TAG, "refreshNewLcst downTagArray[j]="+downTagArray[j]);
                        refreshItem(j);
                    }
                }
            }
        }
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a dismissed dialog
     * alive.
     */
    private static class AppInfoHandler extends Handler {
      private WeakReference<DropDownDialog> dialogRef;

      AppInfoHandler(DropDownDialog dialog) {
        dialogRef = new WeakReference<>(dialog);
      }

      @Override
      public void handleMessage(Message msg) {
        DropDownDialog dialog = dialogRef.get();
           if (dialog != null) {
              switch (msg.what) {
                 case 0: // 从应用市场请求应用信息
                    String pkg = (String) msg.obj;
                    Logger.log(TAG, "REQUEST_LCST_APPINFO pkg="+pkg);
                    // Reads the dialog's launcherApi at delivery time, so an API cleared in the
                    // meantime skips the call.
                    if(!StringUtils.isBlank(pkg)&&dialog.launcherApi!=null){
                        try {
                            Logger.log(TAG, "REQUEST_LCST_APPINFO getAppInfoFromMarket pkg="+pkg);
                            dialog.launcherApi.setIntValue(pkg,0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                 default:
                    break;
              }
          }
      }
    }

    private AppInfoHandler handler;
}
