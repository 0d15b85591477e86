package com.lanmelin.core.Activity.Intro;

// The launcher (MAIN/LAUNCHER in the manifest): all of its work is in CCoreIntroActivity.
public class CIntroActivity extends CCoreIntroActivity
{
}
