// Stand-in for the Kakao SDK v1 application settings (com.kakao.auth.IApplicationConfig).
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig
{
    Context getApplicationContext();
}
