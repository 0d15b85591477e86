package com.lanmelin.tool.Ulit.SoftKeypad;

/********************************************************
 ! @interface    OnSoftKeyPadListener
 ! @brief        when soft key show, interface
 *******************************************************/

public interface OnSoftKeyPadListener {

    /**
     * Single callback; implementations get the flag and height just as the caller passes them.
     */
    public void onSoftKeyPadChanged( boolean bIsSoftKeyLayout, int nKeyHeight );
}
