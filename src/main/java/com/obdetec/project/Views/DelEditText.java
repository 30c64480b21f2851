/*
 * Shows a drawn grey clear button in the right compound-drawable slot only while the field has
 * focus and holds text. A text watcher and the focus callback both re-check that rule through
 * updateClearIcon. onTouchEvent empties the field when a finger is lifted inside the button's
 * horizontal band.
 */
package com.obdetec.project.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end. The button shows while the field has
 * focus and text; a tap on it empties the field.
 */
public class DelEditText extends EditText {

    /**
     * Created once in init. The code checks whether the icon is shown by comparing this exact
     * instance with the right compound drawable.
     */
    private Drawable clearDrawable;

    public DelEditText(Context context) {
        super(context);
        init();
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 18dp rounded to pixels: density 2 gives 36.5, so 36px; density 3 gives 54.5, so 54px.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        clearDrawable = new ClearDrawable();
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's existing bounds.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") done by a tap on the icon,
                // which hides the icon again.
                updateClearIcon();
            }
        });
        // Sets the starting state for text given before init ran, such as from XML.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Calls that arrive before init has built the drawable are ignored.
        if (clearDrawable == null) {
            return;
        }
        // The icon needs both focus and at least one character.
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? clearDrawable : null;
        // The slots are only replaced when the right one changes, and the left, top and bottom
        // drawables are passed back unchanged.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the lift of the finger, and only while the clear icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
            int start = getWidth() - getTotalPaddingRight();
            // The hit band is the right compound area without the plain padding. With a width of
            // 600, paddingRight 20 and a 36px icon (no drawable padding), x from 544 to 580 clears
            // the field.
            int end = getWidth() - getPaddingRight();
            if (event.getX() >= start && event.getX() <= end) {
                setText("");
                // Consuming the event keeps the base class from also handling this lift, such as
                // moving the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // With 36px bounds, r is 18, the stroke is 3.6px, and each arm of the cross reaches
            // 7.2px from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFC4C4C4);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(r / 5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size follows the bounds set in init, so the text view reserves exactly
            // that space.
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }
    }
}
