/*
 * Abstract base for the camera search bar view. It lazily builds one CTempSearchBarAnimation bound
 * to itself, and subclasses supply the concrete CMainSearchBarView whose text views that helper
 * reaches back into. The member and setting storage accessors ask the application singleton on
 * every call instead of caching the result.
 */
package com.lanmelin.core.Activity.Cam.View.SearchBar;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.View.CCustomView;

@SuppressWarnings("unused")
abstract class CCoreSearchBarView extends CCustomView {

    private CMemberFileStory m_pMemberFileStory;
    private CSettingFileStory m_pSettingFileStory;

    private CTempSearchBarAnimation m_pTempSearchBarAnimation;

    public CCoreSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    protected CTempSearchBarAnimation getTempSearchBarAnimation() {
        // The helper is created on first use and then reused, so every caller shares the same
        // loaded animations and the listener wiring that init() sets up.
        if (m_pTempSearchBarAnimation == null) {
            m_pTempSearchBarAnimation = new CTempSearchBarAnimation(this);
        }

        return m_pTempSearchBarAnimation;
    }

    /**
     * Lets helpers that hold only this base type reach the concrete view's package-private
     * getters; CMainSearchBarView returns itself.
     */
    abstract CMainSearchBarView getMainSearchBarView();

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    public CSettingFileStory getSettingFileStory() {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }
}
