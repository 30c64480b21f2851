/*
 * Builds frame-by-frame image animations from numbered drawable and mipmap resources looked up by
 * name, plus a sideways slide for a highlight image. D_StartAnimal prepares the one-shot opening
 * sequence in the static Openanimation without starting it. D_LightAnimal loops a waiting
 * sequence, and when its image is tapped it swaps to a second image and then either plays
 * Openanimation or loads the last opening frame. Openanimation must therefore be built before that
 * tap. Each of the three Check_StartAnimal methods replaces HomeOpenanimation with a seven-frame
 * one-shot sequence and starts it at once.
 */
package com.obdetec.project.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdetec.project.Listiner.MyFrameAnimation;
import com.obdetec.project.R;
import com.obdetec.project.Tools.Tools;

public class Animal {

    /**
     * Shared between D_StartAnimal, which builds it, and the click handler in D_LightAnimal, which
     * starts it on API 26 and above; each D_StartAnimal call replaces it.
     */
    public static MyFrameAnimation Openanimation;
    /**
     * Reused by Home_Check_StartAnimal, Class_Check_StartAnimal and Center_Check_StartAnimal, so
     * the most recent call decides which sequence the field holds.
     */
    public static MyFrameAnimation HomeOpenanimation;

    //中间开启胖宝逻辑
    public static void D_StartAnimal(Context mcontext, ImageView imageView) {
        // Built but not started here; the tap handler set up in D_LightAnimal starts it.
        Openanimation = new MyFrameAnimation();
        //设置播放停止监听事件
        Openanimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // When the one-shot sequence finishes, the image becomes tappable again; the API
                // 26+ tap path in D_LightAnimal disables it while this plays.
                Openanimation.stop();
                imageView.setEnabled(true);
            }
        });

        //读取本地数据源
        String filename = "";

        // Adds 119 frames, i from 0 to 118, with the index zero-padded to three digits: i=7 gives
        // "liwuhekai_007", i=42 gives "liwuhekai_042" and i=118 gives "liwuhekai_118".
        for (int i = 0; i < 119; i++) {
            if (i < 10) {
                filename = "liwuhekai_00" + i;
            } else if (i < 100) {
                filename = "liwuhekai_0" + i;
            } else if (i >= 100) {
                filename = "liwuhekai_" + i;
            }
            //把多张图片xml,作为Frames 添加到AnimationDrawable对象里面
            int rid = mcontext.getResources().getIdentifier(filename, "drawable", "com.obdetec.project");
            Drawable drawable = mcontext.getResources().getDrawable(rid);
            // Each frame gets a duration of 40, so the 119 frames add up to 4760.
            Openanimation.addFrame(drawable, 40);
        }
        //不循环播放
        Openanimation.setOneShot(true);
        //设置显示的动画
        imageView.setImageDrawable(Openanimation);

    }

    //中间胖宝逻辑
    public static void D_LightAnimal(final Context mContext, final ImageView imageView, final ImageView imageView1) {
        final MyFrameAnimation animation = new MyFrameAnimation();
        // A one-element array so that the anonymous click listener can assign the player even
        // though the reference is final.
        final MediaPlayer[] player = new MediaPlayer[1];
        //设置播放停止监听事件
        animation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }
        });


        //点击打开开关
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches play the sound and swap the images. On API 26 and above,
                // imageView1 stays disabled while Openanimation plays and is re-enabled by its
                // onEnd. Below that, imageView1 is enabled at once and shows the final frame,
                // loaded by Glide, instead of the animation.
                if (Build.VERSION.SDK_INT >= 26) {
                    Tools.Point(mContext, "Red_Open");
                    animation.stop();
                    //打开音乐
                    player[0] = MediaPlayer.create(mContext, R.raw.redopen);
                    player[0].start();
                    imageView.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setEnabled(false);
                    Openanimation.start();
                } else {
                    Tools.Point(mContext, "Red_Open");
                    animation.stop();
                    //打开音乐
                    player[0] = MediaPlayer.create(mContext, R.raw.redopen);
                    player[0].start();

                    imageView.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setEnabled(true);
                    Glide.with(mContext).load(R.drawable.liwuhekai_119).centerCrop().into(imageView1);
                }
                // Releases the player only after the sound has finished, and each tap creates a
                // new one.
                player[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }
        });

        //读取本地数据源

        String filename = "";
        // Adds 39 frames, i from 1 to 39: i=5 gives "redloding05" and i=12 gives "redloding12".
        // The i<100 branch covers every remaining value.
        for (int i = 1; i < 40; i++) {
            if (i < 10) {
                filename = "redloding0" + i;
            } else if (i < 100) {
                filename = "redloding" + i;
            }
            int rid = mContext.getResources().getIdentifier(filename, "drawable", "com.obdetec.project");
            Drawable drawable = ContextCompat.getDrawable(mContext, rid);
            animation.addFrame(drawable, 40);
        }
        //循环播放
        animation.setOneShot(false);
        //设置显示的动画
        imageView.setImageDrawable(animation);
        //播放帧动画
        animation.start();
    }

    //主页回归第一项动画
    public static void Home_Check_StartAnimal(Context mcontext, final ImageView imageView) {
        HomeOpenanimation = new MyFrameAnimation();
        //设置播放停止监听事件
        HomeOpenanimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });

        //读取本地数据源
        String filename = "";

        // Seven frames, "homebecome1" to "homebecome7", looked up in the mipmap type with a
        // duration of 50 each; the two methods below differ only in the name prefix.
        for (int i = 1; i < 8; i++) {
            filename = "homebecome" + i;
            //把多张图片xml,作为Frames 添加到AnimationDrawable对象里面
            int rid = mcontext.getResources().getIdentifier(filename, "mipmap", "com.obdetec.project");
            Drawable drawable = mcontext.getResources().getDrawable(rid);
            HomeOpenanimation.addFrame(drawable, 50);
        }
        //不循环播放
        HomeOpenanimation.setOneShot(true);
        //设置显示的动画
        imageView.setImageDrawable(HomeOpenanimation);
        HomeOpenanimation.start();
    }
    public static void Class_Check_StartAnimal(Context mcontext, final ImageView imageView) {
        HomeOpenanimation = new MyFrameAnimation();
        //设置播放停止监听事件
        HomeOpenanimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });

        //读取本地数据源
        String filename = "";

        for (int i = 1; i < 8; i++) {
            filename = "classbecome" + i;
            //把多张图片xml,作为Frames 添加到AnimationDrawable对象里面
            int rid = mcontext.getResources().getIdentifier(filename, "mipmap", "com.obdetec.project");
            Drawable drawable = mcontext.getResources().getDrawable(rid);
            HomeOpenanimation.addFrame(drawable, 50);
        }
        //不循环播放
        HomeOpenanimation.setOneShot(true);
        //设置显示的动画
        imageView.setImageDrawable(HomeOpenanimation);
        HomeOpenanimation.start();
    }
    public static void Center_Check_StartAnimal(Context mcontext, final ImageView imageView) {
        HomeOpenanimation = new MyFrameAnimation();
        //设置播放停止监听事件
        HomeOpenanimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });

        //读取本地数据源
        String filename = "";

        for (int i = 1; i < 8; i++) {
            filename = "centerbecome" + i;
            //把多张图片xml,作为Frames 添加到AnimationDrawable对象里面
            int rid = mcontext.getResources().getIdentifier(filename, "mipmap", "com.obdetec.project");
            Drawable drawable = mcontext.getResources().getDrawable(rid);
            HomeOpenanimation.addFrame(drawable, 50);
        }
        //不循环播放
        HomeOpenanimation.setOneShot(true);
        //设置显示的动画
        imageView.setImageDrawable(HomeOpenanimation);
        HomeOpenanimation.start();
    }

    //对首页回归至第一项特效
    public static void Home_Check(Activity mActivity, ImageView imageView, int indexPosition) {
        // Cancels any slide still running, so a new one starts from its own origin and not from
        // the old animation's state.
        imageView.clearAnimation();

        int width = 0;
        TranslateAnimation translateAnimation = null;
        //初始化位移
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Distances use integer division first. At width 1080 the slots are at 0, 360 and 720; at
        // width 1000, width/3*2 is 333*2 = 666, not 667.
        width = metrics.widthPixels;

        //移动动画
        if (indexPosition == 0) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, width / 3,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else if (indexPosition == 1) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, width / 3,
                    Animation.ABSOLUTE, width / 3 * 2,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else if (indexPosition == 2) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, width / 3 * 2,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else if (indexPosition == 3) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, width / 3 * 2,
                    Animation.ABSOLUTE, width / 3,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else if (indexPosition == 4) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, width / 3 * 2,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        } else if (indexPosition == 5) {
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, width / 3,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
        }
        // setFillAfter keeps the image at its end position after the 200 ms slide, because a view
        // animation does not move the view itself.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(200);
        imageView.startAnimation(animationSet);
    }


}
