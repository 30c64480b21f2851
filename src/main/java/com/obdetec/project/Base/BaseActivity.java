/*
 * Abstract base for the app's activities that fixes the order of onCreate. It reports app start to
 * the push agent, logs the class name, styles the status bar on API 23+, hides the soft keyboard,
 * sets the layout, finds the toolbar title and finally calls initEventAndData. Because
 * setContentView runs before initEventAndData, subclasses can look up views there. A subclass
 * supplies its layout either by returning a positive id from getLayoutId or, when that returns 0
 * or less, through a BindLayout annotation on the class.
 */
package com.obdetec.project.Base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdetec.project.R;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * getApplicationContext()获取到的是整个应用程序类的上下文,
     * 这个上下文只是代表了整个应用程序类，并不代表整个Activity，
     * 通常这样做会避免程序引用泄漏
     */
    private Context mContext;
    private TextView tv_toolbar_title;

    /**
     * 设置APP状态栏颜色<br>
     * true:使用主题的状态栏颜色<br>
     * false:去掉主题状态栏颜色<br>
     * 如果使用状态栏颜色变色模式,建议使用主题的状态栏颜色
     */
    protected boolean useThemestatusBarColor = false;

    /**
     * 设置APP状态栏黑色字体
     * true：使用状态栏黑色字体
     * false：不使用黑色字体
     **/
    protected boolean useStatusBarColor = true;

    protected abstract int getLayoutId();
    //根据自定义注解获取布局文件
    public int getBindLayoutId() {
        // getAnnotation returns null when the class has no BindLayout, so a subclass whose
        // getLayoutId returns 0 or less must carry the annotation.
        return getClass().getAnnotation(BindLayout.class).value();
    }
    protected abstract void initEventAndData();
    protected String getTitleText() {
        // Reads the view with id title found in onCreate, so it needs onCreate to have run and the
        // layout to contain that id.
        return tv_toolbar_title.getText().toString();
    }
    /**
     * Returns the application context stored in onCreate, and is null before onCreate has run.
     */
    public Context getAntContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        String name = this.getLocalClassName();
        Log.e("dzq", "pagename = "+name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With useThemestatusBarColor false by default, the gray colour passed here is not
            // applied and setStatusBar makes the bar transparent instead.
            setStatusBar(R.color.gray);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Example: getLayoutId returning 0 falls through to the BindLayout value; a positive id is
        // used directly.
        setContentView(getLayoutId() > 0 ? getLayoutId() : getBindLayoutId());
        tv_toolbar_title = (TextView) findViewById(R.id.title);
        mContext = getApplicationContext();
        initEventAndData();
    }

    @Override
    protected void onPause () {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setStatusBar(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE
            // keeps the insets steady.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColor) {//使用主题的状态栏颜色
                if(colorId == 0) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    getWindow().setStatusBarColor(getResources().getColor(colorId));
                }
            } else {//去掉主题状态栏颜色
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent-status flag is ORed into the existing window flags rather
            // than replacing them.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes(); localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            // This call replaces the visibility flags set above, dropping LAYOUT_STABLE and adding
            // LIGHT_STATUS_BAR for dark status-bar icons.
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

}
