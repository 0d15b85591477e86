/*
 * Shows three on/off switches for notification behaviour and keeps each one matched to a stored
 * setting in CSettingFileStory. create() calls the lazy getters first, which find each switch and
 * set its saved state, and only then attaches this activity as their shared listener. Each later
 * toggle is matched to its switch in onCheckedChanged and written to the matching setter.
 */
package com.lanmelin.core.Activity.NoticeSetting;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class CNoticeOptionActivity extends CCustomAppCompatActivity implements  SwitchButton.OnCheckedChangeListener
{
    private SwitchButton    m_pNormalSwitchButton;
    private SwitchButton    m_pSoundSwitchButton;
    private SwitchButton    m_pVibesSwitchButton;


    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notice_option;
    }

    protected String getNavigationTitle()
    {
        return getString(R.string.qt_notice_setting);
    }

    @Override
    protected void create()
    {
        createSwitchButton();
    };


    private void createSwitchButton()
    {
        // Each getter runs before its listener is attached, so the initial setCheckedImmediately
        // from storage is not reported to onCheckedChanged and does not write the same value back.
        getNormalSwitchButton().setOnCheckedChangeListener(this);
        getSoundSwitchButton().setOnCheckedChangeListener(this);
        getVibesSwitchButton().setOnCheckedChangeListener(this);
    }

    private SwitchButton getNormalSwitchButton()
    {
        // On the first call this finds the view and loads its saved state. Later calls return the
        // cached field, which is the same instance onCheckedChanged compares against.
        if(m_pNormalSwitchButton == null)
        {
            m_pNormalSwitchButton = (SwitchButton)findViewById(R.id.notice_more_normal_setting_switch_button);
            m_pNormalSwitchButton.setCheckedImmediately(CSettingFileStory.create().getNoticeNormal());
        }

        return m_pNormalSwitchButton;
    }

    private SwitchButton getSoundSwitchButton()
    {
        if(m_pSoundSwitchButton == null)
        {
            m_pSoundSwitchButton = (SwitchButton)findViewById(R.id.notice_more_sound_setting_switch_button);
            m_pSoundSwitchButton.setCheckedImmediately(CSettingFileStory.create().getNoticeSound());
        }

        return m_pSoundSwitchButton;
    }

    private SwitchButton getVibesSwitchButton()
    {
        if(m_pVibesSwitchButton == null)
        {
            m_pVibesSwitchButton = (SwitchButton)findViewById(R.id.notice_more_vibes_setting_switch_button);
            m_pVibesSwitchButton.setCheckedImmediately(CSettingFileStory.create().getNoticeVibes());
        }

        return m_pVibesSwitchButton;
    }

    public static void start(Context pContext)
    {
        Intent pIntent = new Intent(pContext, CNoticeOptionActivity.class);
        // Android requires this flag to start an activity from a Context that is not an Activity,
        // so start can accept any Context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Events are routed by which switch sent them. A button that matches none of the three is
        // ignored and nothing is stored.
        if(compoundButton.equals(getNormalSwitchButton()))
        {
            CSettingFileStory.create().setNoticeNormal(b);
        }
        else if(compoundButton.equals(getSoundSwitchButton()))
        {
            CSettingFileStory.create().setNoticeSound(b);
        }
        else if(compoundButton.equals(getVibesSwitchButton()))
        {
            CSettingFileStory.create().setNoticeVibes(b);
        }
    }
}
