package com.lanmelin.tool.Custom.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanmelin.tool.R;

public abstract class CCustomFragment extends Fragment
{
    private View m_pRootView;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
        m_pRootView = pInflater.inflate(getResourceID(), pContainer, false);

        init();

        return m_pRootView;
    }

    protected String getAppType()
    {
        return getContext().getString(R.string.app_type);
    }

    protected <T extends View> T findViewById(int nResourceID)
    {
        return m_pRootView.findViewById(nResourceID);
    }

    protected abstract int getResourceID();

    protected abstract void init();
}
