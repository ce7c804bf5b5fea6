/*
 * Full-screen grid that shows either launchable apps or recently used packages, chosen by the
 * "type" extra, and launches or uninstalls the chosen one. onCreate sizes views against a 1280x720
 * design, registers two receivers and starts LoadAppsThread. That thread asks AppListManager for
 * the list off the main thread and posts it to MainHandler, which stores the list and sets the
 * adapter together. The listeners and showUninstallTip share selectedPosition and index that same
 * list. onResume syncs recent tasks and, in recent mode, reloads the list; package add and remove
 * broadcasts reload it too.
 */
package com.teldefen.myapps_recentusedlibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldefen.common.BroadcastSender;
import com.teldefen.common.IntentLauncher;
import com.teldefen.common.Logger;
import com.teldefen.common.PackageUtils;
import com.teldefen.common.StringUtils;
import com.teldefen.myapps_recentusedlibrary.adapter.AppListAdapter;
import com.teldefen.myapps_recentusedlibrary.adapter.PackageNameAdapter;
import com.teldefen.myapps_recentusedlibrary.adapter.ScreenAdapter;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

public class MyAppActivity extends Activity {
	private Context context;
	private AppListManager appManager;
	private int screenWidth;
	private int screenHeight;

	/**
	 * 0 shows launcherApps; any other value shows recentPackages in the listeners, loader and
	 * handler, though only 1 changes the title.
	 */
	private int appType = 0;

	/**
	 * Value of the "function" extra; null when the extra is absent, which onItemClick checks for.
	 */
	private String function = "";

	/**
	 * Both lists are set only by MainHandler on DISPLAY_APPS and stay null until the first list
	 * arrives.
	 */
	private List<ResolveInfo> launcherApps = null;
	private List<String> recentPackages = null;
	private boolean canUninstall = false;
	/**
	 * True between onPause and onResume; UninstallReceiver ignores broadcasts while it is set.
	 */
	private boolean paused = false;

	private LinearLayout layoutRoot;
	private TextView titleText;
	private GridView appGrid;
	private RelativeLayout noticeLayout;
	private TextView okText;
	private ImageView okImage;

	private ProgressDialog progressDialog;
	/**
	 * Last position selected, clicked or long-clicked; showUninstallTip acts on it.
	 */
	private int selectedPosition = 0;

	private MainHandler handler = new MainHandler(this);
	
	private PackageChangeReceiver packageReceiver;
	private UninstallReceiver uninstallReceiver;
	/**
	 * Guards against registering a receiver twice or unregistering one that is not registered.
	 */
	private boolean packageReceiverRegistered = false;
	private boolean uninstallReceiverRegistered = false;
	
	private void initContext() {
		context = this;
		appManager = AppListManager.getInstance(context);
	}

	/**
	 * Must run after findViews, since it writes titleText, okText and okImage. A missing
	 * "uninstall" extra defaults to 1, so uninstall stays on unless the caller passes 0. The
	 * notice formats down_uninstall_string with the caller's tip, or with "OK" plus the OK icon
	 * when no tip is given.
	 */
	private void receiveIntent() {
		Intent intent = getIntent();
		appType = intent.getIntExtra("type", 0);
		if (appType == 1) {
			titleText.setText(R.string.recent_app);
		}
		
		int uninstall = intent.getIntExtra("uninstall", 1);
		canUninstall = uninstall != 0;
		
		Logger.log("MyAppActivity","receiveIntent  uninstall="+uninstall+" canUninstall="+canUninstall);
		
		function = intent.getStringExtra("function");
		
		Logger.log("MyAppActivity","receiveIntent  intent_function="+function);
		
		String tip = intent.getStringExtra("uninstall_tip_key");
		String uninstallTip = getResources().getString(R.string.down_uninstall_string);
		if(!TextUtils.isEmpty(tip)){
			okImage.setVisibility(View.INVISIBLE);
			okText.setText(String.format(uninstallTip, tip));
		}else{
			okImage.setVisibility(View.VISIBLE);
			okText.setText(String.format(uninstallTip, "OK"));
		}
	}

	private void findViews() {
		layoutRoot = (LinearLayout) findViewById(R.id.layout);
		titleText = (TextView) findViewById(R.id.title_text);
		appGrid = (GridView) findViewById(R.id.allapps);
		appGrid.setVerticalScrollBarEnabled(true);
		noticeLayout = (RelativeLayout) findViewById(R.id.notice);
		okText = (TextView) findViewById(R.id.ok_text);
		okImage = (ImageView) findViewById(R.id.ok_image);
	}

	private void layoutViews() {
		RelativeLayout titleLinear = (RelativeLayout) findViewById(R.id.title_linear);
		// Sizes scale from a 1280x720 design with truncating integer division: on 1920x1080 the
		// title bar is 1920*1131/1280 = 1696 by 1080*55/720 = 82 pixels.
		LayoutParams titleLinearLp = new LayoutParams(screenWidth * 1131 / 1280, screenHeight * 55 / 720);
		titleLinearLp.setMargins(0, screenHeight * 55 / 720, 0, 0);
		titleLinearLp.gravity = Gravity.CENTER_HORIZONTAL;
		titleLinear.setLayoutParams(titleLinearLp);

		RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleLp.setMargins(0, 0, 0, screenHeight * 10 / 720);
		title.setLayoutParams(titleLp);

		ImageView titleImage = (ImageView) findViewById(R.id.title_image);
		RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imageLp.setMargins(0, screenHeight * 5 / 720, 0, 0);
		titleImage.setLayoutParams(imageLp);

		RelativeLayout.LayoutParams titleTextLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleTextLp.addRule(RelativeLayout.RIGHT_OF, R.id.title_image);
		titleText.setLayoutParams(titleTextLp);

		RelativeLayout.LayoutParams noticeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		noticeLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		noticeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		noticeLp.setMargins(0, 0, 0, screenHeight * 10 / 720);
		noticeLayout.setLayoutParams(noticeLp);

		RelativeLayout.LayoutParams okLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		okLp.addRule(RelativeLayout.CENTER_VERTICAL);
		okLp.addRule(RelativeLayout.RIGHT_OF, R.id.ok_image);
		okText.setLayoutParams(okLp);
		okText.setPadding(0, screenHeight * 4 / 720, 0, 0);

		LinearLayout center = (LinearLayout) findViewById(R.id.center);
		LayoutParams centerLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		center.setLayoutParams(centerLp);

		LinearLayout appLinear = (LinearLayout) findViewById(R.id.app_linear);
		LayoutParams linearLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		appLinear.setLayoutParams(linearLp);
		appLinear.setPadding(screenWidth * 40 / 1280, screenHeight * 10 / 720, screenWidth * 40 / 1280, 0);

		LayoutParams appsLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		appGrid.setLayoutParams(appsLp);
		appGrid.setPadding(screenWidth * 25 / 720, screenHeight * 8 / 720, screenWidth * 25 / 720, screenHeight * 18 / 720);
		// A negative spacing pulls rows together; on a 720-pixel-high screen rows overlap by 10
		// pixels.
		appGrid.setVerticalSpacing(-10 * screenHeight / 720);

		// Only a screen exactly 1024 pixels wide gets 5 columns; others keep the layout's column
		// count.
		if (screenWidth == 1024) {
			appGrid.setNumColumns(5);
		}
	}

	private void setListeners() {
		// Shows the notice for a non-system app and hides it for a system app, only when uninstall
		// is allowed; otherwise its visibility is left alone.
		appGrid.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				
				String packageName = "";
				if (appType == 0) {
					packageName = launcherApps.get(position).activityInfo.packageName;
				} else {
					packageName = recentPackages.get(position);
				}
				if(canUninstall){
					if(PackageUtils.isSystemApp(packageName, context)){
						noticeLayout.setVisibility(View.GONE);
					}else{
						noticeLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		appGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				
				try {
					String packageName = "";
					if (appType == 0) {
						packageName = launcherApps.get(position).activityInfo.packageName;
					} else {
						packageName = recentPackages.get(position);
					}
					
					// With function "chang_record", clicking the sound recorder opens a fixed
					// activity of another package instead, if that package is installed; no click
					// broadcast is sent then.
					if(!TextUtils.isEmpty(function) && function.equals("chang_record") && packageName.equals("com.android.soundrecorder") && PackageUtils.isPackageInstalled("com.xiaoqi.localvideo", context)){
						IntentLauncher.startIntent(context, "com.xiaoqi.localvideo", "com.xiaoqi.localvideo.MainRecordActivity", null, null, null);
					}else{
						// The click broadcast goes out only when the launch reports success.
						if(IntentLauncher.startIntent(context, packageName, null, null, null, null)){
							BroadcastSender.sendBroadcastMsg(context, "myapp_click_action", "myapp_click_key", packageName);
						}
					}
					
					// Clicks stay blocked for one second after a launch, or two after an
					// ActivityNotFoundException, until MainHandler handles DELAY_CLICK.
					appGrid.setClickable(false);
					handler.sendEmptyMessageDelayed(MainHandler.DELAY_CLICK, 1000);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(context, R.string.waitsync, Toast.LENGTH_SHORT).show();
					appGrid.setClickable(false);

					handler.sendEmptyMessageDelayed(MainHandler.DELAY_CLICK, 2000);
				}
			}
		});

		appGrid.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes MENU key presses on the grid and passes every other key on.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						return true;
					}
				}
				return false;
			}
		});

		appGrid.setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				selectedPosition = pos;
				showUninstallTip();
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	/**
	 * Uses selectedPosition, so it acts on the last selected or clicked item, including when
	 * triggered by UninstallReceiver. System apps only hide the notice and are never uninstalled.
	 * Before the list has loaded, or while it is empty, there is no item and nothing happens.
	 */
	private void showUninstallTip(){
		if(!canUninstall){
			return;
		}
		
		String packageName = "";
		if (appType == 0) {
			if (launcherApps == null || selectedPosition >= launcherApps.size()) {
				return;
			}
			packageName = launcherApps.get(selectedPosition).activityInfo.packageName;
		} else {
			if (recentPackages == null || selectedPosition >= recentPackages.size()) {
				return;
			}
			packageName = recentPackages.get(selectedPosition);
		}
		
		if(PackageUtils.isSystemApp(packageName, context)){
			noticeLayout.setVisibility(View.GONE);
		}else{
			noticeLayout.setVisibility(View.VISIBLE);
			PackageUtils.uninstallApp(packageName, context);
		}
	}
	private void registerPackageReceiver(){
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// not match them.
		filter.addDataScheme("package");
		
		if(!packageReceiverRegistered){
			packageReceiver = new PackageChangeReceiver();
			registerReceiver(packageReceiver,filter);
			packageReceiverRegistered = true;
		}
	}
	
	private void unregisterPackageReceiver(){
		if(packageReceiverRegistered){
			unregisterReceiver(packageReceiver);
			packageReceiverRegistered = false;
		}
	}
	
	private void registerUninstallReceiver(){
		IntentFilter uninstallFilter = new IntentFilter("com.bsl.action.uninstall");
		
		if(!uninstallReceiverRegistered){
			uninstallReceiver = new UninstallReceiver();
			registerReceiver(uninstallReceiver, uninstallFilter);
			uninstallReceiverRegistered = true;
		}
	}
	private void unregisterUninstallReceiver(){
		if(uninstallReceiverRegistered){
			unregisterReceiver(uninstallReceiver);
			uninstallReceiverRegistered = false;
		}
	}
	
	/**
	 * Reuses an existing dialog; dismissProgress nulls the field, which MainHandler checks before
	 * dismissing.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(getString(R.string.wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Picks the background in order: the first non-empty .png, .jpg or .jpeg file in a fixed
	 * download folder, in listFiles order; else appManager.backgroundPath if it names an existing
	 * file; else appManager.backgroundResId unless it is -1. If none applies, the background is
	 * unchanged. Suffix checks are case-sensitive, so photo.PNG is skipped.
	 */
	private void loadBackground(){
		String path = "/mnt/sdcard/Download/background";
		File bgDir = new File(path);

		String bgPath = null;
		if(bgDir != null){
			boolean exists = bgDir.exists();
			
			Logger.log("MyAppActivity", "loadBg:is_exists="+exists);
			
			if(exists){
				boolean isDirectory =bgDir.isDirectory();
				
				Logger.log("MyAppActivity", "loadBg:is_directory="+isDirectory);
				
				if(isDirectory){
					File[]  subFiles = bgDir.listFiles();
					
					if(subFiles != null && subFiles.length > 0){
						for(int i = 0; i < subFiles.length; i++){
							if(subFiles[i].exists() && subFiles[i].length() > 0 && subFiles[i].isFile() && 
									(subFiles[i].getName().endsWith(".png") || subFiles[i].getName().endsWith(".jpg") || subFiles[i].getName().endsWith(".jpeg"))){
								bgPath = subFiles[i].getPath();
								break;
							}
						}
					}
				}
			}
		}
		
		Logger.log("MyAppActivity", "loadBg:bgPath="+bgPath);
		
		boolean setFailed = false;
		if(!StringUtils.isBlank(bgPath)){
			SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(BitmapFactory.decodeFile(bgPath));
			BitmapDrawable drawable = new BitmapDrawable(bitmapRef.get());
			layoutRoot.setBackgroundDrawable(drawable);
		}else{
			
			if(!StringUtils.isBlank(appManager.backgroundPath)){
				File bgFile = new File(appManager.backgroundPath);
				if(bgFile != null && bgFile.exists() && bgFile.isFile()){
					SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(BitmapFactory.decodeFile(appManager.backgroundPath));
					BitmapDrawable drawable = new BitmapDrawable(bitmapRef.get());
					layoutRoot.setBackgroundDrawable(drawable);
				}else{
					setFailed = true;
				}
			}else{
				setFailed = true;
			}
			
			if(setFailed && appManager.backgroundResId != -1){
				layoutRoot.setBackgroundResource(appManager.backgroundResId);
			}
		}
		
	}
	
	@Override
	public Resources getResources() {
		return ScreenAdapter.adaptWidth(this, super.getResources(), 1280.0f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Window features must be requested before setContentView, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setContentView(R.layout.myapp_main);
		
		Logger.log("MyAppActivity", "onCreate");
		
		// Order matters: the dialog needs context, receiveIntent needs the views, and appType must
		// be set before the loader thread reads it.
		initContext();
		showProgress();
		findViews();
		receiveIntent();
		layoutViews();
		registerPackageReceiver();
		registerUninstallReceiver();
		
		new LoadAppsThread(this).start();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("MyAppActivity", "onDestroy");
		// Dismissing and nulling the dialog makes a later DISPLAY_APPS message skip its dismiss.
		dismissProgress();
		
		unregisterPackageReceiver();
		unregisterUninstallReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log("MyAppActivity", "onPause");
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("MyAppActivity", "onResume");

		// An empty refreshAction, the default, sends nothing.
		if(appManager != null && !TextUtils.isEmpty(appManager.refreshAction)){
			Intent intent = new Intent(appManager.refreshAction);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendBroadcast(intent);
		}
		
		loadBackground();
		
		// Runs on the main thread before the loader below starts, so that loader reads the list
		// just written. On first start onCreate has also started a loader, so recent mode loads
		// twice.
		appManager.syncRecentApps(context);
		if (appType == 1) {
			new LoadAppsThread(this).start();
		}
		paused = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.log("MyAppActivity", "onStop");
	}

	/**
	 * Created on the main thread with the activity, so messages run there; the weak reference lets
	 * a pending message outlive the activity without holding it, and such messages are dropped.
	 */
	private static class MainHandler extends Handler {
		public static final int DISPLAY_APPS = 0x01;
		public static final int DELAY_CLICK = 0x02;

		private WeakReference<MyAppActivity> activityRef;

		public MainHandler(MyAppActivity activity) {
			activityRef = new WeakReference<MyAppActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyAppActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case DISPLAY_APPS:
					// the dialog is already released once the activity has been destroyed
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}
					BaseAdapter appAdapter = null;
					// The list is taken here, with the adapter, so clicks index the list shown.
					if (activity.appType == 0) {
						// The casts rely on LoadAppsThread posting the list type that matches
						// appType.
						activity.launcherApps = (List<ResolveInfo>) msg.obj;
						appAdapter = new AppListAdapter(activity.context, activity.launcherApps);
					} else {
						activity.recentPackages = (List<String>) msg.obj;
						appAdapter = new PackageNameAdapter(activity.context, activity.recentPackages);
					}
					activity.appGrid.setAdapter(appAdapter);
					activity.appGrid.invalidate();
					activity.appGrid.requestFocus();
					activity.appGrid.requestFocusFromTouch();
					break;
				// Re-enables clicks blocked by onItemClick.
				case DELAY_CLICK:
					activity.appGrid.setClickable(true);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Loads the list on a background thread and posts it with DISPLAY_APPS, so the list field and
	 * the adapter are set together on the main thread.
	 */
	private static class LoadAppsThread extends Thread {
		WeakReference<MyAppActivity> activityRef;

		public LoadAppsThread(MyAppActivity activity) {
			activityRef = new WeakReference<MyAppActivity>(activity);
		}

		public void run() {
			super.run();
			if(activityRef == null){
				return ;
			}
			if (activityRef.get() != null) {
				Object apps;
				// The query and every isExcluded check run on this thread, not the main thread.
				if (activityRef.get().appType == 0) {
					apps = activityRef.get().appManager.getLauncherApps(activityRef.get().context);
				} else {
					apps = activityRef.get().appManager.getRecentPackages(activityRef.get().context);
				}
				activityRef.get().handler.obtainMessage(MainHandler.DISPLAY_APPS, apps).sendToTarget();
			}

		}
	}
	
	/**
	 * Inner class so it can start a loader for the enclosing activity.
	 */
	class PackageChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// PACKAGE_CHANGED is registered too but does not trigger a reload.
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
				//安装了新应用或卸载了应用
				new LoadAppsThread(MyAppActivity.this).start();
			}
		}
	}
	
	class UninstallReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only while the activity is resumed, on the item at selectedPosition.
			if(intent.getAction().equals("com.bsl.action.uninstall") && !paused){
				Logger.log("MyAppActivity", "LauncherReceiver  com.bsl.action.uninstall");
				
				showUninstallTip();
			}
		}
	}
}
