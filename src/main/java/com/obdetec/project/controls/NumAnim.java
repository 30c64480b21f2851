package com.obdetec.project.controls;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * Counts a TextView up from 0 to a number.
 */
public class NumAnim {

    private static final long DURATION = 1500;

    /**
     * Animates the text from 0 to num in 1.5 s. Whole numbers are shown without decimals,
     * others with one decimal.
     */
    public static void startAnim(final TextView textView, final float num) {
        final boolean whole = num == (int) num;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, num);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() >= 1f) {
                    value = num;
                }
                textView.setText(format(value, whole));
            }
        });
        textView.setText(format(0f, whole));
        animator.start();
    }

    private static String format(float value, boolean whole) {
        if (whole) {
            return String.valueOf((int) value);
        }
        return String.format("%.1f", value);
    }
}
