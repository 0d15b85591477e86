/*
 * Lists ages for the user to pick and reports the pick to a delegate as an age string and a
 * birth-date string. start stores the delegate in a static field before launching the popup, and
 * resultIndex reads it back, notifies it and closes the popup.
 */
package com.lanmelin.core.Popup.Age;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CAgePopup extends CVerticalScrollPopup
{
    private static IAgePopupDelegate m_pAgePopupDelegate;

    public static final int AGE_MIN = 16;
    public static final int AGE_MAX = 99;

    public static void start(Context _pContext, IAgePopupDelegate _pAgePopupDelegate)
    {
        setAgePopupDelegate(_pAgePopupDelegate);

        Intent pIntent = new Intent(_pContext, CAgePopup.class);
        // NEW_TASK is needed when _pContext is not an Activity.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _pContext.startActivity(pIntent);
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_age);
    }

    private static IAgePopupDelegate getAgePopupDelegate()
    {
        return m_pAgePopupDelegate;
    }

    private static void setAgePopupDelegate(IAgePopupDelegate _pAgePopupDelegate)
    {
        m_pAgePopupDelegate = _pAgePopupDelegate;
    }

    @Override
    protected List<String> getDataList()
    {
        List<String> pAgeList = new ArrayList<>();
        // Adds _nAge + 1 for _nAge 16 to 98, so the list reads "17" to "99".
        for(int _nAge = AGE_MIN; _nAge < AGE_MAX; _nAge++)
            pAgeList.add(String.valueOf(_nAge + 1));
        return			pAgeList;
    }

    @Override
    protected void resultIndex(String _strData, int _nResultPosition)
    {
        Calendar pCalendar = Calendar.getInstance();
        if(getAgePopupDelegate() != null)
        {
            // The birth year is the current year minus (position + 16), so position 4 gives the
            // current year minus 20. Month and day are written as 00.
            String strBirthDate = (pCalendar.get(Calendar.YEAR) - (_nResultPosition + AGE_MIN)) + "-00-00";
            getAgePopupDelegate().didFinishAgeDateResult(CResultDate.getUserAge(strBirthDate), strBirthDate);
        }
        // Closes even when no delegate is set, so the pick is then dropped.
        finish();
    }
}
