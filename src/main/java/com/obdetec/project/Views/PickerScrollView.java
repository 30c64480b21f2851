/*
 * Draws a vertical picker from a list of Pickers and lets the user drag it. The selected index and
 * the pixel offset mMoveLen together decide where every row is drawn. Touch moves feed mMoveLen,
 * and applyMove turns offsets of over half a row into selection steps, calling the listener when
 * the index changes. On release, settle animates mMoveLen back to zero. setData and setSelected
 * reset the state without notifying the listener.
 */
package com.obdetec.project.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdetec.project.Beans.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. The selected entry sits in the middle row in large dark text, the
 * entries above and below it fade and shrink with their distance. Dragging moves the list;
 * the entry that reaches the middle becomes the selection, and the listener hears each change.
 * On release the list settles on the middle row.
 */
public class PickerScrollView extends View {

    /**
     * Sets the view's desired height in rows; the number of rows actually drawn depends on the
     * measured height.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final float ROW_HEIGHT_DP = 40f;
    private static final float MAX_TEXT_SP = 20f;
    /**
     * Entries shrink from 20sp at the middle row toward 14sp at half the view's height.
     */
    private static final float MIN_TEXT_SP = 14f;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int OTHER_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private List<Pickers> mDataList = new ArrayList<>();
    /**
     * Index of the entry drawn in the middle row.
     */
    private int mCurrentSelected;
    /**
     * How far (px) the list is dragged away from resting on mCurrentSelected; positive is down.
     */
    private float mMoveLen;
    /**
     * Pointer y from the previous event, so each move adds only the change since then.
     */
    private float mLastDownY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Running settle animation. It is cancelled when a new touch or setSelected needs to change
     * the offset.
     */
    private ValueAnimator mSettleAnimator;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        // Keeps the given list itself and resets to the first entry without calling the listener.
        mDataList = datas == null ? new ArrayList<Pickers>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Shows the entry at index in the middle row, without telling the listener.
     */
    public void setSelected(int selected) {
        if (mDataList.isEmpty()) {
            return;
        }
        // A running settle animation would otherwise keep overwriting mMoveLen.
        stopSettle();
        // Out-of-range indexes are clamped: with 10 entries, -3 gives 0 and 99 gives 9.
        mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        mMoveLen = 0;
        invalidate();
    }

    private float rowHeight() {
        return ROW_HEIGHT_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Five rows of 40dp: at density 2 that is 400px plus padding, and resolveSize lets the
        // parent's limit win.
        int desiredHeight = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float centerX = getWidth() / 2f;
        // The middle row is centred in the content area between top and bottom padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // The two lines bracket the middle row.
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, mLinePaint);

        float density = getResources().getDisplayMetrics().scaledDensity;
        float maxDistance = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            // With 80px rows, selection 3, entry 5 and mMoveLen -20, the entry is drawn at centerY
            // + 140.
            float y = centerY + (i - mCurrentSelected) * rowHeight + mMoveLen;
            float distance = Math.abs(y - centerY);
            // Entries more than half the height plus one row from the centre are skipped as
            // off-screen.
            if (distance > maxDistance + rowHeight) {
                continue;
            }
            // Scale is 1 at the centre and 0 at half the height. At a quarter of the height it is
            // 0.5, giving 17sp text and alpha 167.
            float scale = Math.max(0f, 1f - distance / maxDistance);
            mPaint.setTextSize((MIN_TEXT_SP + (MAX_TEXT_SP - MIN_TEXT_SP) * scale) * density);
            mPaint.setColor(i == mCurrentSelected ? SELECTED_COLOR : OTHER_COLOR);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Offsetting by half of ascent plus descent centres the text vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            String text = mDataList.get(i).getShowConetnt();
            canvas.drawText(text == null ? "" : text, centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty list cannot be dragged, so touches go to the base View.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                if (getParent() != null) {
                    // Stops an enclosing scroll view from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the finger's movement since the last event; moving down is
                // positive.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                applyMove();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel settles the same way as a lift.
                settle();
                break;
        }
        return true;
    }

    /**
     * Moves the selection to the entry nearest the middle row and keeps the list from being
     * dragged past its first or last entry.
     */
    private void applyMove() {
        float rowHeight = rowHeight();
        int before = mCurrentSelected;
        // With 80px rows and mMoveLen 130, one step gives 50, which is still over 40, and a second
        // step gives -30. The selection moves up two rows in a single move.
        while (mMoveLen > rowHeight / 2f && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= rowHeight;
        }
        while (mMoveLen < -rowHeight / 2f && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += rowHeight;
        }
        // At the first entry the list cannot move further down, and at the last it cannot move
        // further up.
        if (mCurrentSelected == 0 && mMoveLen > 0) {
            mMoveLen = 0;
        }
        if (mCurrentSelected == mDataList.size() - 1 && mMoveLen < 0) {
            mMoveLen = 0;
        }
        // The listener is called once per move event, even if several rows were passed.
        if (before != mCurrentSelected) {
            performSelect();
        }
    }

    private void settle() {
        // An offset already at zero needs no animation.
        if (mMoveLen == 0) {
            return;
        }
        stopSettle();
        // Eases the remaining offset back to zero over 150ms without changing the selection.
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.start();
    }

    private void stopSettle() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
    }

    private void performSelect() {
        // The index check covers a list shorter than the current selection.
        if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
