/*
 * Shows a web page in a WebView and links it to native screens through a script bridge.
 * initEventAndData reads the "url" and "title" extras, sets up the view and its clients, registers
 * AndroidtoJs as "AndroidObj" and loads the page. The view's clients keep the url field and the
 * header title in step with what is loaded. Bridge methods are not called on the main thread, so
 * those that touch views hand work to runOnUiThread or to myhandler. The page can open a native
 * full-screen video player, make leaving ask for confirmation through type, and hand off to login,
 * account and sharing screens; a preference flag and Contants.result carry outcomes back into
 * onResume.
 */
package com.obdetec.project.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdetec.project.Activity.Acount.MyAcountActivity;
import com.obdetec.project.Activity.Login.CodeLoginActivity;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.H5JsBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.PayMethod;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.WechatShareManager;
import com.obdetec.project.Views.CustomerVideoView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Apn;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView title;
    private WebView mywebview;
    private ImageView back;
    private CustomerVideoView flVideoContainer;
    /**
     * Kept from onShowCustomView so the back link over the video can tell the page that the custom
     * view is gone.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private Intent intent;
    private LinearLayout videoback_L;
    private RelativeLayout videoback;
    private TextView viewtitle;
    /**
     * Set by the page through TestActivtyColse. While it is 1, the back key and the back button
     * open a confirmation dialog instead of closing; any other value closes at once.
     */
    private int type = 0;
    /**
     * Held only between onPause and the next onResume, which abandons the focus and clears it;
     * onDestroy abandons it as well.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Last address passed to getVideoUrl. onShowCustomView plays this instead of the view the page
     * supplies, so it holds nothing until the page has called the bridge.
     */
    private String videoUrl = "";
    /**
     * The page on show: the "url" extra at first, then each page the view starts loading. The
     * script bridge reads it on its own thread.
     */
    private volatile String url;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url", "");
        QbSdk.forceSysWebView();   //-强制使用系统浏览器
        AppManager.getAppManager().addActivity(this);
        flVideoContainer = (CustomerVideoView) findViewById(R.id.videoview);
        videoback = (RelativeLayout) findViewById(R.id.videoback);
        videoback_L = (LinearLayout) findViewById(R.id.videoback_L);
        viewtitle = (TextView) findViewById(R.id.viewtitle);
        videoback_L.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        Bundle data = getIntent().getExtras();
        // An empty title extra leaves the header to the page: the clients copy view.getTitle()
        // into it on progress, on each resource and when the page finishes.
        title.setText(data.getString("title", ""));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);


        mywebview = (WebView) findViewById(R.id.my_webview);
        mywebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Network images end up blocked, because the later true overrides the earlier false, until
        // onPageFinished lifts the block and turns automatic image loading on.
        WebSettings webSetting = mywebview.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);

        //设置不屏蔽任何图片
        webSetting.setBlockNetworkImage(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSetting.setLoadsImagesAutomatically(true);

        //图片屏蔽
        webSetting.setBlockNetworkImage(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setSupportZoom(true);       // 支持缩放
        // Lets the page start media without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // Below KitKat images are not loaded automatically at first; onPageFinished turns
        // automatic loading on once the page is in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }

        // With a network, every load skips the cache; offline, the view uses cached copies before
        // trying the network.
        if (Apn.isNetworkAvailable(getApplicationContext())) {
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mywebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            /**
             *
             * @param uploadFile  形参是接收回调上传文件的一个类
             * @param acceptType  值接受文件的类型
             * @param capture     属性值关于浏览器请求媒体文件使用方法
             */
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            }

        });

        // Handles permission requests, alerts, the header title and the page's full-screen video.
        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                // Camera and microphone requests are granted only for the app's own origin and
                // denied for others; before Lollipop neither grant nor deny is called here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isOwnPage(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once, and returning true keeps the view from showing
                // its own dialog, so a page's alert() returns with no prompt.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                Bundle data = getIntent().getExtras();
                if (TextUtils.isEmpty(data.getString("title"))) {
                    String titlestr = view.getTitle();
                    title.setText(view.getTitle());
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                Log.i("ToVmp", "onShowCustomView");
                // fullScreen flips the orientation from whatever it is now, and the back link
                // calls it again. A portrait screen goes landscape here and returns to portrait on
                // close.
                fullScreen();
                mywebview.setVisibility(View.GONE);
                videoback.setVisibility(View.VISIBLE);
                viewtitle.setText(title.getText().toString());
                // Plays videoUrl, the address the page passed to getVideoUrl, in the native
                // player.
                flVideoContainer.setVideoPath(videoUrl);
                MediaController mediaController = new MediaController(WebviewActivity.this);
                flVideoContainer.setMediaController(mediaController);
                flVideoContainer.requestFocus();
                flVideoContainer.start();
                // Kept so the back link can call onCustomViewHidden.
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                Log.i("ToVmp", "onHideCustomView");
                super.onHideCustomView();
            }
        });
        mywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                // Any certificate error cancels that request with no prompt.
                sslErrorHandler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records each page as it starts, so the bridge's origin checks use the page on
                // show and not the start address.
                WebviewActivity.this.url = url;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Bundle data = getIntent().getExtras();
                if (TextUtils.isEmpty(data.getString("title"))) {
                    title.setText(view.getTitle());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Images were blocked while loading. They are let through here, and automatic
                // loading is switched on where it started off.
                view.getSettings().setBlockNetworkImage(false);
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }

                Bundle data = getIntent().getExtras();
                if (TextUtils.isEmpty(data.getString("title"))) {
                    String titlestr = view.getTitle();
                    title.setText(view.getTitle());

                }

            }
        });
        // Pages reach the bridge as window.AndroidObj, and its methods run on a background thread,
        // not the main one.
        mywebview.addJavascriptInterface(new AndroidtoJs(), "AndroidObj");
        mywebview.loadUrl(url);
        // 开启debug模式
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Only the app's own pages (the address of Contants.WebUrl) may use the camera and microphone,
     * the token and the screens the bridge opens; a third-party page may not.
     */
    private boolean isOwnPage(Uri page) {
        // The authority includes host, port and any user info, so a page on the same host with
        // another port or scheme fails. The path is ignored, so any page under the own origin
        // passes.
        Uri own = Uri.parse(Contants.WebUrl);
        return TextUtils.equals(own.getScheme(), page.getScheme()) && TextUtils.equals(own.getAuthority(), page.getAuthority());
    }

    /**
     * 横竖屏切换
     */
    private void fullScreen() {
        // Toggles: portrait goes to landscape and any other orientation goes to portrait. Calls
        // must therefore come in pairs to return to where playback began.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WebviewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            WebviewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mywebview.onResume();
        // Drops the audio focus taken in onPause.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        // TokenExpired writes 3 before it opens the login screen. On the way back the page is
        // reloaded once, and the flag is reset so later resumes do not reload.
        int flag = SharedPreferencesUtil.getInt(this, "web", 0);
        if (flag == 3) {
            mywebview.reload();
            SharedPreferencesUtil.putInt(this, "web", 0);
        }
        // Only a result of 1 is passed to the page's WX_Friends_Status function. Every nonzero
        // value is cleared, so it is reported at most once.
        if (Contants.result != 0) {
            if (Contants.result == 1) {
                mywebview.loadUrl("javascript:WX_Friends_Status(" + Contants.result + ")");
            }
            Contants.result = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes transient focus on the music stream while the activity is in the background; the
        // listener ignores focus changes.
        audioManager = (AudioManager)
                this.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. With type 1 the dialog decides; otherwise the activity
        // finishes. The view's own history is not walked.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (type == 1) {
                // The activity is passed as the RetrofitListener, whose methods here do nothing.
                Tools.TotleshowDialog(this, "关闭会中断测评流程，再次进入需要从头开始，确定要退出吗？", 2, new PopBean(), this);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // audioManager is non-null here only if onPause ran with no later onResume.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }
        // destroy WebView
        destroyWebView();
    }

    public void destroyWebView() {
        if (mywebview != null) {
            // about:blank replaces the current page before the view's memory is freed and the view
            // is destroyed. Nulling the field makes a second call do nothing.
            mywebview.clearHistory();
            mywebview.clearCache(true);
            mywebview.loadUrl("about:blank");
            mywebview.freeMemory();
            mywebview.destroy();
            mywebview = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (type == 1) {
                    Tools.TotleshowDialog(this, "关闭会中断测评流程，再次进入需要从头开始，确定要退出吗？", 2, new PopBean(), this);
                } else {
                    finish();
                }

                break;
            case R.id.videoback_L:

                // Tells the page its custom view is gone. The callback is null when playback came
                // through getVideoUrl rather than onShowCustomView.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                // Second half of the fullScreen pair, turning the orientation back. The player is
                // paused and loses its controller before the page is shown again.
                fullScreen();
                flVideoContainer.pause();
                flVideoContainer.setMediaController(null);
                mywebview.setVisibility(View.VISIBLE);
                videoback.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSuccess(Object arg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void closeRefresh() {

    }

    public class AndroidtoJs {

        /**
         * Returns the stored session's token and user id as H5JsBean JSON, or null when the page
         * on show is not the app's own.
         */
        @JavascriptInterface
        public String GetToken() {
            if (!isOwnPage(Uri.parse(url))) {
                return null;
            }
            UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(WebviewActivity.this, "user");
            H5JsBean bean = new H5JsBean();
            bean.setToken(userSession.token);
            bean.setUserId(userSession.userid);
            Gson gson = new Gson();
            String json = gson.toJson(bean, H5JsBean.class);
            return json;
        }

        @JavascriptInterface
        public void TokenExpired() {
            if (!isOwnPage(Uri.parse(url))) {
                return;
            }
            // Opens login with "web" 3 both in the extras and in preferences; the stored flag
            // makes onResume reload the page once the user returns.
            intent = new Intent(WebviewActivity.this, LoginActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("web", 3);
            SharedPreferencesUtil.putInt(WebviewActivity.this, "web", 3);
            startActivity(intent);
            // Toasts must run on the main thread, and bridge methods are not called there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tools.ShowToast(WebviewActivity.this, "您的账号在其他设备登录！");
                }
            });
        }

        /**
         * Returns the "id" extra, or 0 when it is absent.
         */
        @JavascriptInterface
        public int jsGetSpuid() {
            Bundle bundle = getIntent().getExtras();
            return bundle.getInt("id", 0);
        }

        @JavascriptInterface
        public void WX_Talk(String json) {
            WechatShareManager wechatShareManager = WechatShareManager.getInstance(WebviewActivity.this);
            // The JSON must hold "title", "content" and "url". If any is missing, getString
            // throws, the exception is printed and nothing is shared.
            if (PayMethod.isWxAppInstalled(WebviewActivity.this)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    WechatShareManager.ShareContentWebpage shareContentWebPages = (WechatShareManager.ShareContentWebpage) wechatShareManager.getShareContentWebpag(jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("url"), R.mipmap.shareicon);
                    wechatShareManager.shareByWebchat(shareContentWebPages, 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Tools.ShowToast(WebviewActivity.this, "请先安装微信");
            }

        }

        /**
         * The whole call, including the install check, runs on the main thread; the string goes to
         * returnBitMap unchanged.
         */
        @JavascriptInterface
        public void WX_Friends(final String base64) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WechatShareManager wechatShareManager = WechatShareManager.getInstance(WebviewActivity.this);
                    if (PayMethod.isWxAppInstalled(WebviewActivity.this)) {
                        wechatShareManager.returnBitMap(base64);
                    } else {
                        Tools.ShowToast(WebviewActivity.this, "请先安装微信");
                    }
                }
            });

        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            // The address is stored for onShowCustomView and posted to myhandler, which opens the
            // native player on the main thread.
            Message message = new Message();
            message.what = 1;
            message.obj = url;
            videoUrl = url;
            myhandler.sendMessage(message);
        }

        /**
         * Same value as jsGetSpuid: the "id" extra, or 0.
         */
        @JavascriptInterface
        public int getReportId() {
            Bundle data = getIntent().getExtras();
            data.getInt("id", 0);
            Log.e("sdfsdf", data.getInt("id", 0) + "");
            return data.getInt("id", 0);
        }

        @JavascriptInterface
        public void LoginCheck(boolean b) {
            if (!isOwnPage(Uri.parse(url))) {
                return;
            }
            // true hands over to CodeLoginActivity with the "phone" extra, which is empty if
            // absent; either way this activity finishes.
            if (b) {
                intent = new Intent(WebviewActivity.this, CodeLoginActivity.class);
                intent.putExtra("phone", getIntent().getExtras().getString("phone", ""));
                startActivity(intent);
                WebviewActivity.this.finish();
            } else {
                WebviewActivity.this.finish();
            }
        }

        @JavascriptInterface
        public void TestActivtyColse(String type) {
            // A non-numeric argument makes parseInt throw and leaves type unchanged.
            WebviewActivity.this.type = Integer.parseInt(type);
        }

        @JavascriptInterface
        public void ToActivityUrl(String type) {
            if (!isOwnPage(Uri.parse(url))) {
                return;
            }
            // "3" opens the account screen. Any other value must parse as a number for
            // FamilyLockshowDialog, which also gets the "id" extra. For "2" the event is recorded
            // before the dialog; otherwise it is recorded after it.
            if ("3".equals(type)) {
                intent = new Intent(WebviewActivity.this, MyAcountActivity.class);
                startActivity(intent);
            } else {
                if ("2".equals(type)) {
                    Tools.Point(WebviewActivity.this, "Go_Infor129");
                    Tools.FamilyLockshowDialog(WebviewActivity.this, Integer.parseInt(type), getIntent().getExtras().getInt("id", 0));
                } else {
                    Tools.FamilyLockshowDialog(WebviewActivity.this, Integer.parseInt(type), getIntent().getExtras().getInt("id", 0));
                    Tools.Point(WebviewActivity.this, "LessionTime_Buy");
                }
            }
        }

    }

    /**
     * Created on the main thread with the activity, so messages from the bridge thread are handled
     * there. A message with what 1 opens the native player on msg.obj, and returning false lets
     * Handler.handleMessage run too.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                fullScreen();
                mywebview.setVisibility(View.GONE);
                videoback.setVisibility(View.VISIBLE);
                viewtitle.setText(title.getText().toString());
                flVideoContainer.setVideoPath(msg.obj.toString());
                MediaController mediaController = new MediaController(WebviewActivity.this);
                flVideoContainer.setMediaController(mediaController);
                flVideoContainer.requestFocus();
                flVideoContainer.start();
            }
            return false;
        }
    });
}
