/*
 * Abstract image view that holds a float value and an animation-ended flag for animation code to
 * read and write, and requires each subclass to supply a color setter. The class only stores these
 * values: it starts no animation and does not redraw when they change.
 */
package com.lanmelin.tool.BubbleLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class CAnimationImageView extends AppCompatImageView {

    /* ##################################################################### */
    /* ###################### >> MAIN ATTRIBUTE << ######################### */
    /* ##################################################################### */
    private float m_fValue;
    /**
     * Stays false until setAnimationEnded(true) is called, and nothing in this class resets it.
     */
    private boolean m_bAnimationEnded;

    /* ##################################################################### */
    /* ####################### >> CONSTRUCTOR << ########################### */
    /* ##################################################################### */
    public CAnimationImageView(Context context) {
        super(context);
    }

    public CAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /* ##################################################################### */
    /* ################### >> SYNTHESIZED METHOD << ######################## */
    /* ##################################################################### */
    public float getValue(){
        return m_fValue;
    }
    public void setValue(float fValue){
        m_fValue = fValue;
    }

    /**
     * bSuccess is stored directly as the flag that isAnimationEnded returns.
     */
    public void setAnimationEnded(boolean bSuccess){
        m_bAnimationEnded = bSuccess;
    }

    public boolean isAnimationEnded(){
        return m_bAnimationEnded;
    }

    /* ##################################################################### */
    /* ######################### >> ABSTRACT METHOD << ##################### */
    /* ##################################################################### */
    public abstract void setColor(int pColor);
}
