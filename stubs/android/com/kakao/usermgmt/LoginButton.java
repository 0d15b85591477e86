// Stand-in for the Kakao SDK v1 login button (com.kakao.usermgmt.LoginButton): a click opens the session.
package com.kakao.usermgmt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.kakao.auth.Session;

public class LoginButton extends Button
{
    public LoginButton(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    @Override
    public boolean performClick()
    {
        super.performClick();
        Session.getCurrentSession().open();
        return true;
    }
}
