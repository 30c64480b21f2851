package com.obdetec.project.Listiner;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * A frame animation that tells a listener when it starts and, for a one-shot run, when its
 * last frame has been shown for its full duration.
 */
public class MyFrameAnimation extends AnimationDrawable {

    private OnFrameAnimationListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onEnd();
            }
        }
    };

    public MyFrameAnimation() {
        super();
    }

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        boolean wasRunning = isRunning();
        super.start();
        if (wasRunning) {
            return;
        }
        if (mListener != null) {
            mListener.onStart();
        }
        if (isOneShot()) {
            mHandler.removeCallbacks(mEndRunnable);
            mHandler.postDelayed(mEndRunnable, sumOfFrameDurations());
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mEndRunnable);
        super.stop();
    }

    /**
     * The sum of all frame durations in milliseconds.
     */
    private int sumOfFrameDurations() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }
}
