/*
 * Hosts a classroom web page in a full-screen web view and links it to the app. initEventAndData
 * reads the "url", "bean" and "open" extras, configures the view, sends LongRunningService a
 * command, installs the chrome and page clients, exposes AndroidtoJs to page script as
 * "AndroidObj", then loads the URL and asks for camera and microphone. The volatile page field is
 * written by onPageStarted and read by the bridge. Through isClassroom it limits media grants,
 * token handout and re-login to pages whose scheme and authority match the launch URL. onDestroy
 * sends a second command and tears down the view, which also ends the process.
 */
package com.obdetec.project.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.LongRunningService;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.GoToLessionBean;
import com.obdetec.project.Beans.H5JsBean;
import com.obdetec.project.Beans.TimeBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.R;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Apn;

import java.util.HashMap;

public class ClassWebviewActivity extends BaseActivity implements View.OnClickListener{


    private WebView mywebview;
    /**
     * Launch address from the "url" extra; besides being loaded, it is the reference origin that
     * isClassroom parses on every check.
     */
    private String url;
    /** The page on show, which the script bridge reads on its own thread. */
    private volatile String page;
    /**
     * Assigned only by TokenExpired, for the login screen it starts.
     */
    private Intent intent;
    /**
     * Lesson data from the "bean" extra; the cast throws ClassCastException if that extra holds
     * another Serializable type.
     */
    private GoToLessionBean.DataBean.ToLessonDataBean beans;

    @Override
    protected void initEventAndData() {

        mywebview =  findViewById(R.id.my_webview);
        // Raised to 1 for this screen's lifetime; onDestroy puts it back to 0.
        Contants.ShowPop=1;
        AppManager.getAppManager().addActivity(this);
        // getExtras() must not be null here; a launch Intent with no extras throws
        // NullPointerException on this line.
        url=getIntent().getExtras().getString("url","");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);
        QbSdk.forceSysWebView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //启动后台服务
        Intent service = new Intent(ClassWebviewActivity.this, LongRunningService.class);
        TimeBean mbean = new TimeBean();
        mbean.setFlag(0);
        mbean.setTime(5);
        // Flag 0 with time 5 is sent at start and flag 0 with time 6 in onDestroy, so the service
        // sees one command on entry and one on exit.
        service.putExtra("command", mbean);
        startService(service);

        beans= (GoToLessionBean.DataBean.ToLessonDataBean) getIntent().getExtras().getSerializable("bean");


        mywebview.setDrawingCacheEnabled(true);
        //允许视像播放
        mywebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        //开启插件
        mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebSettings localSettings = mywebview.getSettings();
        // An https page may not load any plain http subresource.
        localSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //开启DOM
        localSettings.setDomStorageEnabled(true) ;
        //开启JavaScript
        localSettings.setJavaScriptEnabled(true);
        localSettings.setBlockNetworkImage(false);
        //允许JS打开新窗体
        localSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localSettings.setLoadsImagesAutomatically(true);
        //页面加载完成前先阻止网络图片
        localSettings.setBlockNetworkImage(true);
        localSettings.setUseWideViewPort(true);
        //加载完网页进行放大
        localSettings.setLoadWithOverviewMode(true);
        localSettings.setDefaultTextEncodingName("UTF-8");
        localSettings.setAllowContentAccess(true);
        localSettings.setAllowFileAccess(true);
        // File access itself stays on, but script in a file URL cannot read other files or reach
        // other origins.
        localSettings.setAllowFileAccessFromFileURLs(false);
        localSettings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        localSettings.setSupportZoom(true);
        //支持加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on images load automatically; below it they stay off until
            // onPageFinished turns them on, overriding the earlier true.
            localSettings.setLoadsImagesAutomatically(true);
        } else {
            localSettings.setLoadsImagesAutomatically(false);
        }
        //判断网络是否存在
        if(Apn.isNetworkAvailable(this.getApplicationContext())){
            // Online, the cache is skipped entirely; offline, any cached copy is used even if
            // stale, falling back to the network.
            localSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{
            //无网络
            localSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mywebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, final  int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                //s1弹出的消息
                jsResult.confirm();
                return true;
            }

            public boolean onConsoleMessage(final ConsoleMessage message) {
                Log.e("sdfs", message.message());
                return super.onConsoleMessage(message);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                // Before Lollipop neither grant nor deny is called here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Matching is textual: an origin that writes out its default port has an
                    // authority different from one that leaves it out, so it is denied.
                    if (isClassroom(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the request, and since filePathCallback is never called,
                // no file ever reaches the page.
                return true;
            }

            public void openFileChooser(ValueCallback valueCallback, java.lang.String acceptType) {

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, java.lang.String acceptType, java.lang.String capture) {

            }


        });
        mywebview.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView,s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Updated at the start of every navigation, including redirects and links off the
                // classroom site, so the bridge checks follow the page actually on show.
                page = s;
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            /**
             * 当页面结束加载
             */
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // Undoes the image block set during setup once the page has loaded.
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

            }


        });
        // Page script calls the annotated methods of this object under the name "AndroidObj".
        mywebview.addJavascriptInterface(new AndroidtoJs(), "AndroidObj");
        // Set before loading so that bridge calls made before the first onPageStarted are checked
        // against the launch URL.
        page = url;
        mywebview.loadUrl(url);
        // App-level permission; a page still gets media only if onPermissionRequest grants it too.
        requestCameraPermissions();
        if(getIntent().getExtras().getBoolean("open",false)){
            openLesson();
        }

    }

    private void openLesson(){
    }

    /**
     * Only pages from the classroom's own address may use the camera, the microphone and the
     * token; a page it links to on another site may not.
     */
    private boolean isClassroom(Uri address) {
        Uri room = Uri.parse(url);
        return TextUtils.equals(room.getScheme(), address.getScheme()) && TextUtils.equals(room.getAuthority(), address.getAuthority());
    }

    /**
     * Requests both permissions if either is missing; below Marshmallow they are granted at
     * install and nothing is asked.
     */
    private void requestCameraPermissions(){
        String[] perms={Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED) {

                requestPermissions(perms, 101);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //启动后台服务
        Intent service = new Intent(ClassWebviewActivity.this, LongRunningService.class);
        TimeBean mbean = new TimeBean();
        mbean.setFlag(0);
        mbean.setTime(6);
        service.putExtra("command", mbean);
        startService(service);
        Contants.ShowPop=0;
        // destroyWebView ends by killing this process, so the service command above must be sent
        // first.
        destroyWebView();

    }

    public void destroyWebView() {
        if (mywebview != null) {
            mywebview.setWebChromeClient(null);
            mywebview.setWebViewClient(null);
            mywebview.clearHistory();
            mywebview.clearCache(true);
            // The blank page replaces the lesson so its media and scripts stop before the view is
            // detached and destroyed.
            mywebview.loadUrl("about:blank");
            mywebview.freeMemory();
            mywebview.stopLoading();
            mywebview.removeAllViews();
            ((ViewGroup) mywebview.getParent()).removeView(mywebview);
            mywebview.destroy();
            mywebview = null;
            // Ends the whole app process, not only this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is kept on only while this activity is in the foreground; onResume sets the
        // flag again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The "open" extra is checked on every resume, not only the first.
        if(getIntent().getExtras().getBoolean("open",false)){
            doPublish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super stops the back key from closing the lesson; leaving
            // goes through CloseWebView or the back view's click.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods here run on a web view background thread, not the UI thread, which is why page is
     * volatile and the toast is posted with runOnUiThread.
     */
    public class AndroidtoJs extends Object {
        @JavascriptInterface// 定义供JavaScript调用的方法
        public void CloseWebView() {
            Tools.Point(ClassWebviewActivity.this,"Lession_Colse");
            finish();
        }
        @JavascriptInterface
        public String GetToken() {
            // Pages from other origins get null instead of the credentials.
            if (!isClassroom(Uri.parse(page))) {
                return null;
            }
            UserSession mbean= (UserSession) SharedPreferencesUtil.getBean(ClassWebviewActivity.this,"user");
            H5JsBean hbean=new H5JsBean();
            hbean.setToken(mbean.token);
            hbean.setUserId(mbean.userid);
            Gson ngson = new Gson();
            // The page receives the stored "user" session's token and user id as a JSON object.
            String json = ngson.toJson(hbean, H5JsBean.class);
            return json;
        }

        @JavascriptInterface
        public void TokenExpired() {
            if (!isClassroom(Uri.parse(page))) {
                return;
            }
            // The login screen gets type 0 and web 3, and web 3 is also saved to preferences under
            // "web".
            intent = new Intent(ClassWebviewActivity.this, LoginActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("web", 3);
            SharedPreferencesUtil.putInt(ClassWebviewActivity.this,"web",3);
            startActivity(intent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tools.ShowToast(ClassWebviewActivity.this, "您的账号在其他设备登录！");
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        // Applied while the layout id is requested, so the window is full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_class_webview;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Only the view with id back is handled; clicks from any other view do nothing.
        if (vid == R.id.back) {
            finish();
        }
    }

    public void doPublish(){
    }

    public void loginLiveRoom(){
    }


}
