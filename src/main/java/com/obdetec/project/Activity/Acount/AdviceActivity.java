/*
 * Feedback screen: an in-app WebView loads the customer-service page held in Contants.CouseSer,
 * and a back button closes the screen.
 */
package com.obdetec.project.Activity.Acount;

import android.view.View;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.R;
import com.obdetec.project.Utils.AppManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 作用：意见反馈，打开客服页面
 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        findViewById(R.id.back).setOnClickListener(this);
        // Asks QbSdk to use the system WebView engine; this call comes before the WebView is
        // looked up and set up.
        QbSdk.forceSysWebView();
        WebView mywebview = (WebView) findViewById(R.id.my_webview);
        WebSettings webSetting = mywebview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Setting a WebViewClient keeps pages the site opens inside this view instead of handing
        // them to another app.
        mywebview.setWebViewClient(new WebViewClient());
        mywebview.loadUrl(Contants.CouseSer);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view given this listener, so any click closes the screen.
        finish();
    }
}
