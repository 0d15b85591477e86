// Stand-in for MaterialRangeBar's RangeBar (com.appyvet.materialrangebar): a small bar with pin indices 0..100.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Touching moves the right pin; the left one stays where it was set.
public class RangeBar extends View
{
    public interface OnRangeBarChangeListener
    {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private static final int LAST_INDEX = 100;

    private final Paint m_pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeBarChangeListener m_pListener;
    private int m_nLeftIndex;
    private int m_nRightIndex = LAST_INDEX;

    public RangeBar(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        m_pPaint.setColor(Color.GRAY);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener pListener) { m_pListener = pListener; }

    public void setRangePinsByIndices(int nLeftIndex, int nRightIndex)
    {
        if (nLeftIndex < 0 || nRightIndex > LAST_INDEX || nLeftIndex > nRightIndex)
        {
            throw new IllegalArgumentException("Pin indices out of range: " + nLeftIndex + ", " + nRightIndex);
        }
        m_nLeftIndex = nLeftIndex;
        m_nRightIndex = nRightIndex;
        changed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent)
    {
        if (!isEnabled()) return false;
        float fRadius = getHeight() / 2f;
        float fTrack = Math.max(1f, getWidth() - 2 * fRadius);
        int nIndex = Math.round((pEvent.getX() - fRadius) / fTrack * LAST_INDEX);
        nIndex = Math.max(m_nLeftIndex, Math.min(LAST_INDEX, nIndex));
        if (nIndex != m_nRightIndex)
        {
            m_nRightIndex = nIndex;
            changed();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas pCanvas)
    {
        float fRadius = getHeight() / 2f;
        float fTrack = getWidth() - 2 * fRadius;
        pCanvas.drawLine(fRadius, fRadius, fRadius + fTrack, fRadius, m_pPaint);
        pCanvas.drawCircle(fRadius + fTrack * m_nLeftIndex / LAST_INDEX, fRadius, fRadius / 2, m_pPaint);
        pCanvas.drawCircle(fRadius + fTrack * m_nRightIndex / LAST_INDEX, fRadius, fRadius, m_pPaint);
    }

    private void changed()
    {
        invalidate();
        if (m_pListener != null)
        {
            m_pListener.onRangeChangeListener(this, m_nLeftIndex, m_nRightIndex, String.valueOf(m_nLeftIndex), String.valueOf(m_nRightIndex));
        }
    }
}
