/*
 * Device sound check screen. Setup binds the views, loads the frame animation behind the speaker
 * image and creates a player for a bundled clip. Tapping the speaker starts the animation and the
 * clip together. When the clip completes, the animation stops and a static image returns. The two
 * answer buttons either show a dialog or open the web test page and close this screen, while the
 * back button and back key both show a confirm dialog. Pausing halts playback, and destroying
 * releases the player.
 */
package com.obdetec.project.Activity.Reprort;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.Tools;

//设备声音检测
public class TestLevelActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView novoice, havevoice, title;
    private ImageView back, voiceimage, finger_image;
    /**
     * Background of voiceimage, fetched in initEventAndData; onClick, onPause and the completion
     * listener all read its running state.
     */
    private AnimationDrawable AniDraw;
    /**
     * Created once in initEventAndData and released then nulled in onDestroy, so it must not be
     * used after destruction.
     */
    private MediaPlayer player;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testlevel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.novoice:
                // Dialog type 1, with this activity passed in as the listener.
                Tools.TotleshowDialog(this, "请检查您的设备当前是否处于静音状态！", 1, new PopBean(), TestLevelActivity.this);
                break;
            case R.id.havevoice:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.TESTURL);
                intent.putExtra("title", "");
                startActivity(intent);
                // Finishing here means returning from the web page skips this check screen.
                finish();
                break;
            case R.id.back:
                Tools.TotleshowDialog(this, "关闭会中断测评流程，再次进入需要从头开始，确定要退出吗？", 2, new PopBean(), TestLevelActivity.this);
                break;
            case R.id.voiceimage:
                finger_image.setVisibility(View.GONE);
                //播放
                if (AniDraw.isRunning()) {
                    return;
                }
                AniDraw.start();
                // After a completed run, start() plays the clip again from the beginning.
                player.start();
                Glide.with(TestLevelActivity.this).load("").centerCrop().into(voiceimage);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity is not closed by default and leaving
        // goes through the type 2 confirm dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction()
                == KeyEvent.ACTION_DOWN)) {
            Tools.TotleshowDialog(this, "关闭会中断测评流程，再次进入需要从头开始，确定要退出吗？", 2, new PopBean(), this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback is paused only while the animation runs; once the clip has completed the
        // listener has already stopped it, so there is nothing to pause.
        if (AniDraw.isRunning()) {
            AniDraw.stop();
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player.isPlaying()) {
            player.stop();
        }
        // Releasing frees the native player; nulling it stops later callbacks on this activity
        // from reusing a released instance.
        player.release();
        player = null;

    }

    @Override
    protected void initEventAndData() {
        title = (TextView) findViewById(R.id.title);
        title.setText("设备检测");
        back = (ImageView) findViewById(R.id.back);
        finger_image = (ImageView) findViewById(R.id.finger_image);
        Glide.with(this).load(R.drawable.fingerimage).asGif().fitCenter().into(finger_image);
        back.setOnClickListener(this);
        novoice = (TextView) findViewById(R.id.novoice);
        novoice.setOnClickListener(this);
        havevoice = (TextView) findViewById(R.id.havevoice);
        havevoice.setOnClickListener(this);
        voiceimage = (ImageView) findViewById(R.id.voiceimage);
        voiceimage.setOnClickListener(this);
        //读取动画文件。
        voiceimage.setBackgroundResource(R.drawable.load_animation);
        // The cast only works if load_animation is an animation-list drawable; otherwise it throws
        // ClassCastException.
        AniDraw = (AnimationDrawable) voiceimage.getBackground();
        // create() returns an already prepared player, so onClick can call start() without
        // prepare().
        player = MediaPlayer.create(TestLevelActivity.this, R.raw.sent2);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stopping here lets the next tap pass the isRunning guard, and the voice1 image
                // replaces the animated frame.
                AniDraw.stop();
                Glide.with(TestLevelActivity.this).load(R.drawable.voice1).centerCrop().into(voiceimage);
            }
        });
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(String ex) {

    }

}
