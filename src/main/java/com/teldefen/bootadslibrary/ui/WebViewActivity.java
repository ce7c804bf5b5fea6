/*
 * Shows one web page full-screen, loaded from the "url" intent extra. onCreate records the screen
 * size, binds the WebView, starts loading the URL and then applies settings and clients.
 * PageClient keeps links inside this view, shows a LoadingDialog from page start to page finish,
 * and refuses pages with certificate errors. The chrome client turns JavaScript alerts and
 * confirms that carry text into plain dialogs. Back steps through page history before leaving the
 * activity.
 */
package com.teldefen.bootadslibrary.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldefen.bootadslibrary.R;
import com.teldefen.common.Logger;

/**
 * 网页展示页面.
 */
public class WebViewActivity extends Activity {
    /**
     * Cleared in onDestroy, so late page callbacks no longer create a loading dialog.
     */
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private WebView webView;
    private LoadingDialog loadingDialog;
    /**
     * Becomes null if the intent has no "url" extra, since receiveIntent stores the extra as it
     * is.
     */
    private String url = "";

    private void initContext() {
        context = this;
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    private void receiveIntent() {
        url = getIntent().getStringExtra("url");
        Logger.log("WebViewActivity", "receiveIntent url:" + url);
    }

    /**
     * 完成WebView基本参数设置.
     */
    private void configureWebView() {
        webView.setScrollbarFadingEnabled(false);
        // The scale is derived from the screen width; see getInitialScale.
        webView.setInitialScale(getInitialScale());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 分别设置两种Client.
     */
    private void setClients() {
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // An empty message falls back to WebView's default handling by returning false.
                if (message.length() == 0) {
                    return false;
                }
                new AlertDialog.Builder(context).setTitle("Alert").setMessage(message).show();
                // The JavaScript call is answered with cancel at once while the dialog only
                // displays the text, so in the page a confirm reads as false.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                if (message.length() == 0) {
                    return false;
                }
                new AlertDialog.Builder(context).setTitle("Confirm").setMessage(message).show();
                result.cancel();
                return true;
            }
        });
    }

    /**
     * 获取屏幕分辨率.
     * 
     * @return 分辨率对象
     */
    private Point getScreenSize() {
        return new Point(screenWidth, screenHeight);
    }

    /**
     * 获取设计分辨率.
     * 
     * @return 分辨率对象
     */
    public static Point getDesignSize() {
        // Only the 1280 width is used, by getInitialScale.
        return new Point(1280, 720);
    }

    /**
     * 获取页面的初始缩放比例.
     * 
     * @return 缩放比例
     */
    public int getInitialScale() {
        Point screenSize = getScreenSize();
        Point designSize = getDesignSize();
        // Integer percent of screen width over the 1280-pixel design width: a 1920 screen gives
        // 150, a 1280 screen gives 100, and a 720 screen gives 56, rounded down from 56.25.
        return 100 * screenSize.x / designSize.x;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("WebViewActivity", "WebViewActivity onKeyDown");
        // Back goes to the previous page while there is one; only at the first page does it reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(R.layout.activity_webview);
        initContext();
        bindViews();
        receiveIntent();
        webView.loadUrl(url);
        configureWebView();
        setClients();
    }

    class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.log("WebViewActivity", "WebViewActivity onPageStarted");
            if (context != null) {
                // The dialog is created once and reused for every page load.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(context);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不加载页面
            handler.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("WebViewActivity", "onDestroy");
        context = null;
        // Dismisses a dialog that is still showing, so it does not outlive the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
