/*
 * Shows two switches that choose which kinds of notice are received, event and news, each mirrored
 * to a setting in CSettingFileStory. create() calls each lazy getter, which finds the switch and
 * sets its stored state, before attaching this activity as the listener, so loading does not write
 * back. onCheckedChanged then matches the toggled switch and saves its new value.
 */
package com.lanmelin.core.Activity.NoticeSetting;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class CNoticeRequestActivity extends CCustomAppCompatActivity implements  SwitchButton.OnCheckedChangeListener
{
    private SwitchButton    m_pEventSwitchButton;
    private SwitchButton    m_pNewsSwitchButton;


    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notice_select;
    }

    protected String getNavigationTitle()
    {
        return getString(R.string.qt_notice_receive);
    }

    @Override
    protected void create()
    {
        createSwitchButton();
    };


    private void createSwitchButton()
    {
        getEventSwitchButton().setOnCheckedChangeListener(this);
        getNewsSwitchButton().setOnCheckedChangeListener(this);
    }

    private SwitchButton getEventSwitchButton()
    {
        // On the first call this finds the view and restores its saved state. Later calls return
        // the same cached instance that onCheckedChanged uses for matching.
        if(m_pEventSwitchButton == null)
        {
            m_pEventSwitchButton = (SwitchButton)findViewById(R.id.notice_select_event_switch_button);
            m_pEventSwitchButton.setCheckedImmediately(CSettingFileStory.create().getNoticeEvent());
        }

        return m_pEventSwitchButton;
    }

    private SwitchButton getNewsSwitchButton()
    {
        if(m_pNewsSwitchButton == null)
        {
            m_pNewsSwitchButton = (SwitchButton)findViewById(R.id.notice_select_news_switch_button);
            m_pNewsSwitchButton.setCheckedImmediately(CSettingFileStory.create().getNoticeNews());
        }

        return m_pNewsSwitchButton;
    }

    public static void start(Context pContext)
    {
        Intent pIntent = new Intent(pContext, CNoticeRequestActivity.class);
        // Android requires this flag when the Context is not an Activity, so callers may pass an
        // application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Any other button fails both checks and changes nothing.
        if(compoundButton.equals(getEventSwitchButton()))
        {
            CSettingFileStory.create().setNoticeEvent(b);
        }
        else if(compoundButton.equals(getNewsSwitchButton()))
        {
            CSettingFileStory.create().setNoticeNews(b);
        }
    }
}
