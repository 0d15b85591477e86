package com.lanmelin.core.Activity.UserEdit.UserSession;

import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

/**
 * CoreProject - [사용자 방 기록 Activity] Core Class
 */
public abstract class CCoreUserSessionActivity extends CCustomAppCompatActivity {
}
