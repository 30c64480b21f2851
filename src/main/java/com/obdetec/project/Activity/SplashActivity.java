/*
 * Shows a splash screen and, on Android 6 and later, asks for six runtime permissions. A chain of
 * handler messages then counts down before choosing the next screen: the welcome screen on the
 * first launch, login when no "save_token" is stored, and otherwise the main screen. Every branch
 * finishes the splash so it is not left on the back stack.
 */
package com.obdetec.project.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.R;
import com.obdetec.project.Utils.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Remaining ticks. With 1, the message at 1 s lowers it to 0 and reschedules, and the message
     * at 2 s moves on, so the splash lasts about two seconds.
     */
    private int TotleTime = 1;
    private UserSession userSession;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The countdown starts right after this request, without waiting for the user's
            // answers.
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
            }, 1000);//自定义的code
        }
        handler.sendEmptyMessageDelayed(100, 1000);//延时2S跳转
    }

    /**
     * Created during construction on the main thread, so messages are handled on that thread's
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 is handled; every tick reposts the same message.
            if (msg.what == 100) {
                if (TotleTime > 0) {
                    TotleTime--;
                    handler.sendEmptyMessageDelayed(100, 1000);//循环控制剩余时间
                } else {
                    // "isfrist" counts as true when unset. It is set to false before leaving, so
                    // the welcome screen appears only once.
                    if (SharedPreferencesUtil.getBoolean(SplashActivity.this, "isfrist", true)) {
                        SharedPreferencesUtil.putBoolean(SplashActivity.this, "isfrist", false);
                        intent = new Intent(SplashActivity.this, WeclomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // An empty or missing saved token sends the user to login with type 0.
                        if ("".equals(SharedPreferencesUtil.getString(SplashActivity.this, "save_token", ""))) {
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.putExtra("type",0);
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }

}
