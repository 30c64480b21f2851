/*
 * Reports on open whether the camera and microphone work. It makes one pass of checks and shows
 * the results as text. The camera is checked for hardware first and for usability only if present,
 * while the microphone gets only a permission check.
 */
package com.obdetec.project.Activity.Setting;

import android.view.View;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.R;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;

/**
 * 作用：设备检测（摄像头、麦克风）
 */
public class DeivceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deivce;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("设备检测");
        findViewById(R.id.back).setOnClickListener(this);
        TextView camera = (TextView) findViewById(R.id.camera);
        // Without camera hardware, checkCameraEnable is never called.
        if (!Tools.checkCameraHardware(this)) {
            camera.setText("未检测到摄像头");
        } else {
            camera.setText(Tools.checkCameraEnable() ? "正常" : "无法使用，请检查相机权限");
        }
        TextView microphone = (TextView) findViewById(R.id.microphone);
        microphone.setText(Tools.isVoicePermission() ? "正常" : "无法使用，请检查录音权限");
    }

    @Override
    public void onClick(View v) {
        // Back is the only view registered here, so any click closes the screen.
        finish();
    }
}
