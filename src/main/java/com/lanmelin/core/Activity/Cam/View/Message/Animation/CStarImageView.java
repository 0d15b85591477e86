/*
 * Draws a stroked circle with a filled five-pointed star inside it, sized to the smaller side of
 * the view and pinned to its top edge. onDraw builds the star from fixed fractions of the radius
 * on a Path and Paint that are created lazily on first use and reused. super.onDraw is not called,
 * so a drawable set through the image view is not painted.
 */
package com.lanmelin.core.Activity.Cam.View.Message.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.lanmelin.tool.BubbleLayout.CAnimationImageView;

public class CStarImageView extends CAnimationImageView {

    // Variable
    private Path        m_pPath;
    private Paint       m_pPaint;

    public CStarImageView( Context context ) {
        this( context, null );
    }

    public CStarImageView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public CStarImageView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    private void init() {

    }

    @Override
    public void setColor( int ncolor ) {

    }

    /**
     * Created on first use and kept, so repeated onDraw calls reuse one Paint rather than
     * allocating on every frame; getPath below does the same for the Path.
     */
    private Paint getPaint() {
        if ( this.m_pPaint == null ) {
            this.m_pPaint = new Paint();
        }
        return this.m_pPaint;
    }

    private Path getPath() {
        if ( this.m_pPath == null ) {
            this.m_pPath = new Path();
        }
        return this.m_pPath;
    }

    /**
     * Alternates outer points on radius fSize/2 with inner points on half that radius, each inner
     * point half a step after its outer one. For fSize 100 and ncount 5 the step is 72 degrees,
     * giving outer (100,50) then inner about (70.2,64.7). ncount must be positive, since the step
     * divides by it.
     */
    private Path getStarBySize( float fSize, int ncount ) {
        float fRadius = ( fSize / 2.0f );
        float fInnerRadius = fRadius / 2.0f;

        float fRotateDegree = (float)Math.toRadians( ( 360.0f / (float)ncount ) );
        float fHalfRotateDegree = ( fRotateDegree / 2.0f );

        Path pPath = new Path();
        pPath.setFillType( Path.FillType.EVEN_ODD );
        // Starts at the outer point for angle 0, which the first lineTo in the loop repeats, so
        // the path begins exactly on the first tip.
        pPath.moveTo( fSize, fRadius );
        for ( double fDegree = 0.0; fDegree < (float)(Math.PI * 2.0f); fDegree += fRotateDegree ) {
            pPath.lineTo(
                    (float)( fRadius + ( fRadius * Math.cos( fDegree ) ) ),
                    (float)( fRadius + ( fRadius * Math.sin( fDegree ) ) )
            );
            pPath.lineTo(
                    (float)( fRadius + ( fInnerRadius * Math.cos( fDegree + fHalfRotateDegree ) ) ),
                    (float)( fRadius + ( fInnerRadius * Math.sin( fDegree + fHalfRotateDegree ) ) )
            );
        }
        pPath.close();

        return pPath;
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        float fInstanceX = ( (float)this.getWidth() / 2.0f );
        // For a 170 by 170 view this gives line width 10 and radius 85, and the circle below gets
        // center (85,85) and radius 75, so the stroke, centered on that radius, ends at 80 and
        // stays inside the view.
        float fMinSize = (float)Math.min( this.getWidth(), this.getHeight() );
        float fLineWidth = ( fMinSize / 17.0f );
        float fRadius = ( fMinSize / 2.0f );
        // A Y origin of zero puts the top of the circle and star on the top edge of the view,
        // whatever its height.
        float fInstanceY = 0.0f;
        float fStartStarX = ( fInstanceX - fRadius );

        // Draw 원
        this.getPaint().setStrokeWidth( fLineWidth );
        this.getPaint().setStyle( Paint.Style.STROKE );
        canvas.drawCircle( ( fStartStarX + fRadius ), ( fInstanceY + fRadius ), ( fRadius - fLineWidth ), this.getPaint() );

        this.getPath().reset();
        this.getPaint().setStyle( Paint.Style.FILL );
        // The vertices are visited in pentagram order (left arm, right arm, lower left, top, lower
        // right, then back), so one closed line traces the star. The x factors span 0.5 to 1.5 of
        // the radius, which centers it horizontally in the circle.
        this.getPath().moveTo( ( fStartStarX + ( 0.5f * fRadius ) ), ( fInstanceY + ( 0.84f * fRadius ) ) );
        this.getPath().lineTo( ( fStartStarX + ( 1.50f * fRadius ) ), ( fInstanceY + ( 0.84f * fRadius ) ) );
        this.getPath().lineTo( ( fStartStarX + ( 0.68f * fRadius ) ), ( fInstanceY + ( 1.45f * fRadius ) ) );
        this.getPath().lineTo( ( fStartStarX + ( 1.00f * fRadius ) ), ( fInstanceY + ( 0.50f * fRadius ) ) );
        this.getPath().lineTo( ( fStartStarX + ( 1.32f * fRadius ) ), ( fInstanceY + ( 1.45f * fRadius ) ) );
        this.getPath().lineTo( ( fStartStarX + ( 0.50f * fRadius ) ), ( fInstanceY + ( 0.84f * fRadius ) ) );
        this.getPath().close();

        canvas.drawPath( this.getPath(), this.getPaint() );
    }
}
