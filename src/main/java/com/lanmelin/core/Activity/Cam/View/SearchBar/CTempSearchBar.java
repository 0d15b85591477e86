/*
 * Base for helpers tied to one search bar view. It keeps the owning view and takes its Context
 * from it, so subclasses can load resources without holding a Context of their own. The storage
 * accessors fetch the application singleton's objects on first use and cache them.
 */
package com.lanmelin.core.Activity.Cam.View.SearchBar;

import android.content.Context;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;

@SuppressWarnings("unused")
public class CTempSearchBar {

    private CCoreSearchBarView m_pCoreSearchBarView;
    private CMemberFileStory m_pMemberFileStory;
    private CSettingFileStory m_pSettingFileStory;

    /**
     * Package-private, so only classes in this package create helpers; the view passed in stays
     * attached for the helper's whole lifetime.
     */
    CTempSearchBar(CCoreSearchBarView pCoreSearchBarView) {
        setCoreSearchBarView(pCoreSearchBarView);
    }

    protected Context getContext() {
        // Every resource load in subclasses goes through the owning view's Context.
        return getCoreSearchBarView().getContext();
    }

    protected CCoreSearchBarView getCoreSearchBarView() {
        return m_pCoreSearchBarView;
    }

    private CMemberFileStory getMemberFileStory() {
        if (m_pMemberFileStory == null) {
            m_pMemberFileStory = CGlobalApplication.getInstance().getMemberFileStory();
        }

        return m_pMemberFileStory;
    }

    private CSettingFileStory getSettingFileStory() {
        if (m_pSettingFileStory == null) {
            m_pSettingFileStory = CGlobalApplication.getInstance().getSettingFileStory();
        }

        return m_pSettingFileStory;
    }

    private void setCoreSearchBarView(CCoreSearchBarView pCoreSearchBarView) {
        m_pCoreSearchBarView = pCoreSearchBarView;
    }

}
