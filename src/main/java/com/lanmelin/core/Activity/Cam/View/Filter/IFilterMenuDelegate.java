/*
 * Host callbacks from CFilterMenuView: the chosen filter as index and name, the intensity as the
 * range bar's right pin index, open or closed once an animation ends, and taps on the filter image
 * to leave.
 */
package com.lanmelin.core.Activity.Cam.View.Filter;

public interface IFilterMenuDelegate {

    //--------------------------------------------------------------//
    // region > Touch Methods
    //--------------------------------------------------------------//
    void didTouchFilterType( int iIndex, String strFilterType );
    void didTouchFilterIntensity( int iFilterIntensity );
    void didTouchFilterOpenEvent( boolean bOpen );
    void didTouchFilterExitEvent();
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//
}
