/*
 * Draws an ImageView over a filled rectangle whose paint carries a black shadow layer. It also
 * enlarges the measured size to leave room for that shadow.
 */
package com.lanmelin.tool.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/** iv에 그림자를 추가한다.
 *
 */

public class CShadowImageView extends ImageView {
    private Rect mRect;
    private Paint mPaint;

    public CShadowImageView(Context context) {
        super(context);
        init();
    }

    public CShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRect = new Rect();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Shadow blur radius is 2 px, offset 10 px downward and 0 px sideways.
        mPaint.setShadowLayer(2f, 0f, 10f, Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // Drawing the rectangle before super.onDraw puts the image on top of it, so only the
        // shadow and any uncovered area show.
        canvas.drawRect(mRect, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w;
        int h;

        // On each axis, takes the larger of the measured size and the suggested minimum before
        // adding the 5 px margin.
        if (getSuggestedMinimumWidth() < getMeasuredWidth()) {
            w = getMeasuredWidth();
        } else {
            w = getSuggestedMinimumWidth();
        }

        if (getSuggestedMinimumHeight() < getMeasuredHeight()) {
            h = getMeasuredHeight();
        } else {
            h = getSuggestedMinimumHeight();
        }

        w += 5; // we need a shadow for right
        h += 5; // and for bottom

        setMeasuredDimension(w, h);
    }
}
