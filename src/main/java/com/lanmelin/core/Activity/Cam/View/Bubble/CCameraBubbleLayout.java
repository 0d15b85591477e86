/*
 * Animates heart bubbles when a heart button is pressed: a tap starts a short chain of single
 * bubbles, and a long press starts a burst of small bubbles that ends in one big bubble, each kind
 * drawn by its own CBubbleAnimationLayout. Chains run on a Handler made in create(); each posted
 * runnable adds one bubble and then asks for the next, lowering a shared counter until it reaches
 * zero. Each gesture is also reported to an optional ICameraBubbleLayoutDelegate after its
 * animation starts. release() cancels everything still posted and clears the bubbles from all
 * three layouts.
 */
package com.lanmelin.core.Activity.Cam.View.Bubble;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.lanmelin.core.Activity.Cam.View.Message.Animation.CHeartImageView;
import com.lanmelin.core.R;
import com.lanmelin.tool.BubbleLayout.CBubbleAnimationLayout;
import com.lanmelin.tool.Custom.View.CCustomView;

import java.util.Random;

public class CCameraBubbleLayout extends CCustomView implements View.OnClickListener, View
        .OnLongClickListener {
    private CBubbleAnimationLayout m_pSingleBubbleLayout, m_pMultiBubbleLayout, m_pBigBubbleLayout;

    /**
     * Made in create() on the calling thread's looper; every bubble runnable is posted here so
     * release can cancel them all in one call.
     */
    private Handler m_pHandler;

    /**
     * Shared source for the bubble name suffix, made lazily by getRandom.
     */
    private Random m_pRandom;

    /**
     * Single bubbles still to be scheduled; requestSingleBubble lowers it before each post, so it
     * hits 0 once the last one is queued.
     */
    private int m_nSingleBubbleCount;

    /**
     * Small bubbles still to be scheduled in a long-press burst; when it is 0 the big bubble is
     * queued instead.
     */
    private int m_nMultiBubbleCount;

    /**
     * Type of the last requested chain, set by requestBubbleCount.
     */
    private E_BUBBLE_TYPE m_eBubbleType;

    private ImageButton m_pBubbleButton;

    private ICameraBubbleLayoutDelegate m_pCameraBubbleLayoutDelegate;

    private E_BUBBLE_TYPE getBubbleType() {
        return this.m_eBubbleType;
    }

    private void setBubbleType( E_BUBBLE_TYPE bubble ) {
        this.m_eBubbleType = bubble;
    }

    public CCameraBubbleLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_cam_search_bar_heart;
    }

    @Override
    protected void create() {
        this.m_pHandler = new Handler();
        createLayout();
        createButton();
    }

    private void createLayout() {
        this.m_pSingleBubbleLayout = (CBubbleAnimationLayout) findViewById( R.id
                .view_camera_heart_01_layout );
        this.m_pMultiBubbleLayout = (CBubbleAnimationLayout) findViewById( R.id
                .view_camera_heart_02_layout );
        this.m_pBigBubbleLayout = (CBubbleAnimationLayout) findViewById( R.id
                .view_camera_heart_03_layout );

        // All three layouts get the same setup; they differ only in which add*BubbleEvent method
        // feeds them.
        this.m_pSingleBubbleLayout.setDefaultPraiseCount( 1 );
        this.m_pMultiBubbleLayout.setDefaultPraiseCount( 1 );
        this.m_pBigBubbleLayout.setDefaultPraiseCount( 1 );

        this.m_pSingleBubbleLayout.setViewType( CHeartImageView.class.getName() );
        this.m_pMultiBubbleLayout.setViewType( CHeartImageView.class.getName() );
        this.m_pBigBubbleLayout.setViewType( CHeartImageView.class.getName() );
    }

    private void createButton() {
        m_pBubbleButton = (ImageButton) findViewById( R.id.view_camera_heart_event_button );
        m_pBubbleButton.setOnClickListener( this );
        m_pBubbleButton.setOnLongClickListener( this );
    }

    private int getSingleBubbleCount() {
        return this.m_nSingleBubbleCount;
    }

    private int getMultiBubbleCount() {
        return this.m_nMultiBubbleCount;
    }

    /**
     * Uniform in [min, max] inclusive: for 1 and 1 this is nextInt(1) + 1, which is always 1. max
     * must not be below min, since nextInt rejects a bound under 1.
     */
    private int getBubbleCountRandom( int min, int max ) {
        return new Random().nextInt( max - min + 1 ) + min;
    }

    /**
     * Same inclusive range; for 60 and 100 it is nextInt(41) + 60.
     */
    private int getBubbleDelayRandom( int min, int max ) {
        return new Random().nextInt( max - min + 1 ) + min;
    }


    private Random getRandom() {
        if ( this.m_pRandom == null )
            this.m_pRandom = new Random();

        return this.m_pRandom;
    }

    /**
     * Each run adds one single bubble and schedules the next, forming a chain that stops when the
     * single count reaches 0.
     */
    private Runnable getBubbleRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                addBubbleEvent();
                requestSingleBubble();
            }
        };
    }

    /**
     * Each run adds one small bubble and calls requestMultiBubble, which either queues another or,
     * at 0, queues the big bubble.
     */
    private Runnable getSmallBubbleRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                addSmallBubbleEvent();
                requestMultiBubble();
            }
        };
    }

    /**
     * Ends a long-press burst; it schedules nothing further.
     */
    private Runnable getBigBubbleRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                addBigBubbleEvent();
            }
        };
    }

    private ICameraBubbleLayoutDelegate getCameraBubbleLayoutDelegate() {
        return this.m_pCameraBubbleLayoutDelegate;
    }

    private void setSingleBubbleCount( int count ) {
        this.m_nSingleBubbleCount = count;
    }

    private void setMultiBubbleCount( int count ) {
        this.m_nMultiBubbleCount = count;
    }

    public void setCameraBubbleLayoutDelegate( ICameraBubbleLayoutDelegate cameraBubbleLayoutDelegate ) {
        this.m_pCameraBubbleLayoutDelegate = cameraBubbleLayoutDelegate;
    }

    /**
     * Calling again while a chain is pending overwrites the shared count, so runnables already
     * posted go on with the new value.
     */
    private void requestBubbleCount( int count, E_BUBBLE_TYPE buble ) {
        this.setBubbleType( buble );

        switch ( buble ) {
            case SINGLE:
            	// The first single bubble is shown at once, so a count of n yields n + 1 bubbles:
            	// for 1, one now and one 60 to 100 ms later.
            	addBubbleEvent();
                setSingleBubbleCount( count );
                requestSingleBubble();
                break;
            case MULTI:
                // No bubble is added up front here; with 10 the first small bubble appears after
                // 50 ms.
                setMultiBubbleCount( count );
                requestMultiBubble();
                break;
        }
    }

    private void requestSingleBubble() {
        if ( getSingleBubbleCount() > 0 ) {
            setSingleBubbleCount( getSingleBubbleCount() - 1 );

            // A fresh random delay of 60 to 100 ms per step staggers the bubbles.
            this.m_pHandler.postDelayed( getBubbleRunnable(), getBubbleDelayRandom( 60, 100 ) );
        }
    }

    private void requestMultiBubble() {
        if ( getMultiBubbleCount() > 0 ) {
            setMultiBubbleCount( getMultiBubbleCount() - 1 );

            // Small bubbles come every 50 ms: with count 10, ten are queued, and the call made
            // after the tenth finds 0 and takes the else branch.
            this.m_pHandler.postDelayed( getSmallBubbleRunnable(), 50 );
        }
        else {
            // after the small bubbles, finish with one big bubble
            this.m_pHandler.postDelayed( getBigBubbleRunnable(), 300 );
        }
    }

    private void addBubbleEvent() {
        // Names run from name0 to name29, drawn from the shared Random; the 0 and true arguments
        // are the same for all three kinds.
        this.m_pSingleBubbleLayout.setBubble( 0, true, "name" + this.getRandom().nextInt( 30 ) );
    }

    private void addSmallBubbleEvent() {
        this.m_pMultiBubbleLayout.setBubble( 0, true, "name" + this.getRandom().nextInt( 30 ) );
    }

    private void addBigBubbleEvent() {
        this.m_pBigBubbleLayout.setBubble( 0, true, "name" + this.getRandom().nextInt( 30 ) );
    }

    public void startSingleAnimation( int count ) {
        this.requestBubbleCount( count, E_BUBBLE_TYPE.SINGLE );
    }

    /**
     * A long-press burst is always ten small bubbles followed by one big bubble.
     */
    public void startMultiAnimation() {
        this.requestBubbleCount( 10, E_BUBBLE_TYPE.MULTI );
    }

    /**
     * Removing callbacks first stops queued runnables from adding bubbles after the layouts are
     * cleared; the null checks let this run even if create() has not set the fields.
     */
    public void release() {
        if ( this.m_pHandler != null )
            this.m_pHandler.removeCallbacksAndMessages( null );

        if ( this.m_pSingleBubbleLayout != null )
            this.m_pSingleBubbleLayout.removeAllHeartView();

        if ( this.m_pMultiBubbleLayout != null )
            this.m_pMultiBubbleLayout.removeAllHeartView();

        if ( this.m_pBigBubbleLayout != null )
            this.m_pBigBubbleLayout.removeAllHeartView();
    }

    @Override
    public void onClick( View v ) {
        // The range 1 to 1 always gives 1, so a tap shows two bubbles and passes 1 to the
        // delegate.
        int seconds = this.getBubbleCountRandom( 1, 1 );
        this.startSingleAnimation( seconds );

        if ( this.getCameraBubbleLayoutDelegate() != null )
            this.getCameraBubbleLayoutDelegate().didTouchSingleEvent( seconds );
    }

    @Override
    public boolean onLongClick( View v ) {
        this.startMultiAnimation();

        if ( this.getCameraBubbleLayoutDelegate() != null )
            this.getCameraBubbleLayoutDelegate().didTouchMultiEvent();

        // Returning true consumes the long press, so onClick does not also fire for it.
        return true;
    }

    private enum E_BUBBLE_TYPE {
        SINGLE, MULTI
    }
}
