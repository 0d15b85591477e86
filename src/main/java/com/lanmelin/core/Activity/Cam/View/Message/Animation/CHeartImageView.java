/*
 * Shows one heart image picked at random from five colored drawables when the view is built.
 * setColor is overridden to do nothing, so the chosen drawable's own color is what appears.
 */
package com.lanmelin.core.Activity.Cam.View.Message.Animation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.lanmelin.core.R;
import com.lanmelin.tool.BubbleLayout.CAnimationImageView;

import java.util.Random;

public class CHeartImageView extends CAnimationImageView {

    // Property
    private static final int[] HEART_IMAGE_ID_LIST = new int[] { R.drawable.image_heart_green, R.drawable.image_heart_purple, R.drawable.image_heart_yellow, R.drawable.image_heart_red, R.drawable.image_heart_blue };

    // Variable
    private Path        m_pPath;
    private Paint       m_pPaint;

    public CHeartImageView( Context context ) {
        this( context, null );
    }

    public CHeartImageView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    /**
     * The one- and two-argument constructors both chain here with null attrs and defStyle 0, so
     * init runs exactly once however the view is created.
     */
    public CHeartImageView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        this.init();
    }

    private void init() {
        Random pRandom = new Random();
        // nextInt(length) returns 0 to 4, so the index is always in range and each color is
        // equally likely.
        this.setImageResource( HEART_IMAGE_ID_LIST[ pRandom.nextInt( HEART_IMAGE_ID_LIST.length ) ] );
    }

    @Override
    public void setColor( int ncolor ) { }
}
