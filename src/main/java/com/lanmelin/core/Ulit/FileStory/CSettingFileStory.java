package com.lanmelin.core.Ulit.FileStory;

import android.content.Context;

import com.lanmelin.tool.Ulit.FileStory.CFileStory;
import com.lanmelin.tool.Ulit.Result.CResultText;

/** App settings: notices, version, camera search, filters. */
public class CSettingFileStory extends CFileStory
{
    private static final int INIT_FILTER_INTENSITY = 100;

    private static CSettingFileStory m_pSettingFileStory;

    public static void init(Context pContext)
    {
        setContext(pContext);
    }

    public static CSettingFileStory create()
    {
        if (m_pSettingFileStory == null)
        {
            m_pSettingFileStory = new CSettingFileStory();
        }
        return m_pSettingFileStory;
    }

    @Override
    protected String getFileName()
    {
        return "setting";
    }

    // notices are on until switched off
    private boolean getNotice(String strKey) { return getSharedPreferences().getBoolean(strKey, true); }
    public boolean getNoticeNormal() { return getNotice("notice_normal"); }
    public void setNoticeNormal(boolean bValue) { setBoolean("notice_normal", bValue); }
    public boolean getNoticeSound() { return getNotice("notice_sound"); }
    public void setNoticeSound(boolean bValue) { setBoolean("notice_sound", bValue); }
    public boolean getNoticeVibes() { return getNotice("notice_vibes"); }
    public void setNoticeVibes(boolean bValue) { setBoolean("notice_vibes", bValue); }
    public boolean getNoticeEvent() { return getNotice("notice_event"); }
    public void setNoticeEvent(boolean bValue) { setBoolean("notice_event", bValue); }
    public boolean getNoticeNews() { return getNotice("notice_news"); }
    public void setNoticeNews(boolean bValue) { setBoolean("notice_news", bValue); }

    // version / market
    public String getVersionInfo() { return getString("version_info"); }
    public void setVersionInfo(String strValue) { setString("version_info", strValue); }
    public boolean isVersionEvent() { return isBoolean("version_event"); }
    public void setVersionEvent(boolean bValue) { setBoolean("version_event", bValue); }
    public String getMarketURL() { return getString("market_url"); }
    public void setMarketURL(String strValue) { setString("market_url", strValue); }

    // app state
    public boolean isAppState() { return isBoolean("app_state"); }
    public void setAppState(boolean bValue) { setBoolean("app_state", bValue); }
    public boolean isHelpState() { return isBoolean("help_state"); }
    public void setHelpState(boolean bValue) { setBoolean("help_state", bValue); }
    public boolean isLocationState() { return isBoolean("location_state"); }
    public void setLocationState(boolean bValue) { setBoolean("location_state", bValue); }

    // camera search ("" gender = all)
    public int getCamSearchIndex() { return getInt("cam_search_index"); }
    public void setCamSearchIndex(int nValue) { setInt("cam_search_index", nValue); }
    public String getCamSearchGender() { return getString("cam_search_gender"); }
    public void setCamSearchGender(String strValue) { setString("cam_search_gender", strValue); }
    public String getCamSearchDistance() { return getString("cam_search_distance"); }
    public String getCamSearchArea() { return getString("cam_search_area"); }

    public String getCamLocationTitle()
    {
        String strTitle = getString("cam_location_title");
        return CResultText.checkBlank(strTitle) ? "AREA" : strTitle;
    }

    // filters and the cam view
    public int getFilterIndex() { return getInt("filter_index"); }
    public void setFilterIndex(int nValue) { setInt("filter_index", nValue); }
    public int getInitFilterIntensity() { return INIT_FILTER_INTENSITY; }
    public int getFilterIntensity(int nFilterIndex) { return getSharedPreferences().getInt("filter_intensity_" + nFilterIndex, INIT_FILTER_INTENSITY); }
    public void setFilterIntensity(int nFilterIndex, int nValue) { setInt("filter_intensity_" + nFilterIndex, nValue); }
    public boolean isVideoFilterEvent() { return isBoolean("video_filter_event"); }
    public void setVideoFilterEvent(boolean bValue) { setBoolean("video_filter_event", bValue); }
    public boolean isCamTransFormState() { return isBoolean("cam_transform_state"); }
    public void setCamViewTransFormState(boolean bValue) { setBoolean("cam_transform_state", bValue); }
    public boolean isCamMikeState() { return isBoolean("cam_mike_state"); }

    public void removeSetting()
    {
        removeAll();
    }
}
