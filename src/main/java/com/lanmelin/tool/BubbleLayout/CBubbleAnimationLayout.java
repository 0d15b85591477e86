package com.lanmelin.tool.BubbleLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/** Floats bubbles (CAnimationImageView of the given class) up from the bottom of the layout. */
public class CBubbleAnimationLayout extends RelativeLayout
{
    private static final long ANIMATION_TIME = 2000;

    private String m_strViewType;
    private int    m_nDefaultPraiseCount = 1;
    private Random m_pRandom = new Random();

    public CBubbleAnimationLayout(Context pContext)
    {
        super(pContext);
    }

    public CBubbleAnimationLayout(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    public void setViewType(String strViewType)
    {
        m_strViewType = strViewType;
    }

    public void setDefaultPraiseCount(int nCount)
    {
        m_nDefaultPraiseCount = nCount;
    }

    public void setBubble(int nColor, boolean bAnimation, String strTag)
    {
        for (int i = 0; i < m_nDefaultPraiseCount; i++)
        {
            final CAnimationImageView pBubble = createBubble();
            if (pBubble == null)
            {
                return;
            }

            pBubble.setColor(nColor);
            pBubble.setTag(strTag);
            LayoutParams pParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pParams.addRule(ALIGN_PARENT_BOTTOM);
            pParams.addRule(CENTER_HORIZONTAL);
            addView(pBubble, pParams);

            if (!bAnimation)
            {
                continue;
            }

            final float fDrift = (m_pRandom.nextFloat() - 0.5f) * getWidth();
            ValueAnimator pAnimator = ValueAnimator.ofFloat(0f, 1f);
            pAnimator.setDuration(ANIMATION_TIME);
            pAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator pAnimation)
                {
                    float fValue = (float) pAnimation.getAnimatedValue();
                    pBubble.setValue(fValue);
                    pBubble.setTranslationY(-fValue * getHeight());
                    pBubble.setTranslationX(fDrift * fValue);
                    pBubble.setAlpha(1f - fValue);
                }
            });
            pAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator pAnimation)
                {
                    pBubble.setAnimationEnded(true);
                    removeView(pBubble);
                }
            });
            pAnimator.start();
        }
    }

    private CAnimationImageView createBubble()
    {
        try
        {
            return (CAnimationImageView) Class.forName(m_strViewType).getConstructor(Context.class).newInstance(getContext());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void removeAllHeartView()
    {
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            View pView = getChildAt(i);
            if (pView instanceof CAnimationImageView)
            {
                removeView(pView);
            }
        }
    }
}
