package com.obdetec.project.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A tab strip over a ViewPager: one title per page, spread evenly over the width, a thin
 * background line along the bottom and an indicator line under the current title that follows
 * the pager while it scrolls. Tapping a title shows its page.
 */
public class NavitationLayout extends RelativeLayout {

    private LinearLayout titleLayout;
    private View bgLine;
    private View navLine;
    private TextView[] textViews = new TextView[0];
    private ViewPager viewPager;

    private int unselectedColor;
    private int selectedColor;
    private int txtUnselectedSize;
    private int txtSelectedSize;
    private int widOffset;
    private boolean smoothScroll;
    private boolean selectedBold;
    private int currentPosition;
    private float scrollOffset;

    private ViewPager.OnPageChangeListener pageChangeListener;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavitationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the titles and binds them to the pager.
     *
     * @param unselectedColor   colour resource of the other titles
     * @param selectedColor     colour resource of the current title
     * @param txtUnselectedSize text size (sp) of the other titles
     * @param txtSelectedSize   text size (sp) of the current title
     * @param currentPosition   the page shown first
     * @param widOffset         px the indicator line leaves free on each side of a title's cell
     * @param smoothScroll      whether a tap on a title scrolls the pager smoothly
     * @param selectedBold      whether the current title is bold
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectedColor, int selectedColor,
                             int txtUnselectedSize, int txtSelectedSize, int currentPosition, int widOffset,
                             boolean smoothScroll, boolean selectedBold) {
        this.viewPager = viewPager;
        this.unselectedColor = ContextCompat.getColor(context, unselectedColor);
        this.selectedColor = ContextCompat.getColor(context, selectedColor);
        this.txtUnselectedSize = txtUnselectedSize;
        this.txtSelectedSize = txtSelectedSize;
        this.widOffset = widOffset;
        this.smoothScroll = smoothScroll;
        this.selectedBold = selectedBold;
        this.currentPosition = currentPosition;
        this.scrollOffset = 0;

        titleLayout.removeAllViews();
        textViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(titles[i]);
            textView.setGravity(Gravity.CENTER);
            final int index = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NavitationLayout.this.viewPager != null) {
                        NavitationLayout.this.viewPager.setCurrentItem(index, NavitationLayout.this.smoothScroll);
                    }
                }
            });
            titleLayout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            textViews[i] = textView;
        }
        updateTitles(currentPosition);

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                NavitationLayout.this.currentPosition = position;
                scrollOffset = positionOffset;
                if (navLine != null) {
                    navLine.animate().cancel();
                }
                moveNavLine();
            }

            @Override
            public void onPageSelected(int position) {
                updateTitles(position);
                // Slides the line to the new title; if the pager scrolls, its scroll events
                // take over and the line follows the pages instead.
                NavitationLayout.this.currentPosition = position;
                scrollOffset = 0;
                if (navLine != null) {
                    navLine.animate().translationX(navLineX()).setDuration(200).start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (viewPager.getCurrentItem() != currentPosition && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    /**
     * Adds a line across the whole bottom edge.
     *
     * @param height   line height in dp
     * @param colorRes colour resource of the line
     */
    public void setBgLine(Context context, int height, int colorRes) {
        if (bgLine != null) {
            removeView(bgLine);
        }
        bgLine = new View(context);
        bgLine.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(context, height));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(bgLine, params);
    }

    /**
     * Adds the indicator line under the title of the given page.
     *
     * @param height          line height in dp
     * @param colorRes        colour resource of the line
     * @param currentPosition the page it starts under
     */
    public void setNavLine(Activity context, int height, int colorRes, int currentPosition) {
        if (navLine != null) {
            removeView(navLine);
        }
        navLine = new View(context);
        navLine.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        int cellWidth = getCellWidth(context);
        LayoutParams params = new LayoutParams(Math.max(0, cellWidth - 2 * widOffset), dp2px(context, height));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(navLine, params);
        this.currentPosition = currentPosition;
        this.scrollOffset = 0;
        moveNavLine();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (navLine != null && textViews.length > 0 && w > 0) {
            final int lineWidth = Math.max(0, w / textViews.length - 2 * widOffset);
            post(new Runnable() {
                @Override
                public void run() {
                    navLine.getLayoutParams().width = lineWidth;
                    navLine.requestLayout();
                    moveNavLine();
                }
            });
        }
    }

    private int getCellWidth(Activity activity) {
        int count = Math.max(1, textViews.length);
        int width = getWidth();
        if (width <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        }
        return width / count;
    }

    private void moveNavLine() {
        if (navLine == null || textViews.length == 0) {
            return;
        }
        navLine.setTranslationX(navLineX());
    }

    private float navLineX() {
        if (navLine == null || textViews.length == 0) {
            return 0;
        }
        float cellWidth;
        if (getWidth() > 0) {
            cellWidth = (float) getWidth() / textViews.length;
        } else {
            cellWidth = navLine.getLayoutParams().width + 2 * widOffset;
        }
        return (currentPosition + scrollOffset) * cellWidth + widOffset;
    }

    private void updateTitles(int position) {
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            if (i == position) {
                textView.setTextColor(selectedColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSelectedSize);
                textView.setTypeface(selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                textView.setTextColor(unselectedColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtUnselectedSize);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
