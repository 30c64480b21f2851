/*
 * Plays the video at the "url" extra in a full-screen view with standard media controls, and the
 * back button closes the screen. onPause saves the playback position and pauses; onResume seeks
 * back to it.
 */
package com.obdetec.project.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.R;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.TDevice;
import com.obdetec.project.Views.CustomerVideoView;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private CustomerVideoView video;
    private MediaController mediaController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playvideo;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        back = findViewById(R.id.videoback);
        back.setOnClickListener(this);
        video = findViewById(R.id.video);
        // If the "url" extra is missing, the path is an empty string.
        video.setVideoPath(getIntent().getExtras().getString("url", ""));
        MediaController mediaController = new MediaController(this);
        video.setMediaController(mediaController);
        video.requestFocus();
        video.start();
        TDevice.deviceHasNavigationBar(mediaController, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoback:
                finish();
                break;
        }
    }

    /**
     * Position in milliseconds from the last onPause. It starts at 0, so the first onResume after
     * creation seeks to the start.
     */
    private int curIndex;

    // 暂停时保存当前播放进度
    @Override
    protected void onPause() {
        super.onPause();
        curIndex = video.getCurrentPosition();
        video.pause();
    }

    // 恢复时跳回保存的播放进度
    @Override
    protected void onResume() {
        super.onResume();
        video.seekTo(curIndex);
    }
}
