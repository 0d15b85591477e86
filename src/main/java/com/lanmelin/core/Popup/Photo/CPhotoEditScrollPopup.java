/*
 * Offers a two-entry vertical list, modify or delete a photo, and reports the choice to a
 * caller-supplied delegate along with an index the caller passed in. The delegate is held in a
 * static field, so each start call replaces the one set earlier; the index travels in the intent.
 */
package com.lanmelin.core.Popup.Photo;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;

import java.util.ArrayList;
import java.util.List;

public class CPhotoEditScrollPopup extends CVerticalScrollPopup
{
    private static final String KEY_RETURN_INDEX = "RETURN_INDEX";

    /**
     * Shared by every instance and set by start before the activity is launched.
     */
    private static IPhotoEditPopupDelegate m_pPhotoEditPopupDelegate = null;

    private static IPhotoEditPopupDelegate getPhotoEditPopupDelegate()
    {
        return m_pPhotoEditPopupDelegate;
    }

    private static void setPhotoEditPopupDelegate(IPhotoEditPopupDelegate p)
    {
        m_pPhotoEditPopupDelegate = p;
    }

    public static void start(Context context, int nIndex, IPhotoEditPopupDelegate p)
    {
        setPhotoEditPopupDelegate(p);

        Intent intent = new Intent(context, CPhotoEditScrollPopup.class);

        intent.putExtra(KEY_RETURN_INDEX, nIndex);
        // FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_notice);
    }

    @Override
    protected List<String> getDataList()
    {
        // Entry order must match the declaration order of E_PHOTO_EDIT, because resultIndex maps a
        // list position to a constant by ordinal.
        List<String> categoryList = new ArrayList<>();

        categoryList.add(getString(R.string.qt_photo_modify));
        categoryList.add(getString(R.string.qt_photo_delete));

        return categoryList;
    }

    private int getReturnIndex()
    {
        return getIntent().getIntExtra(KEY_RETURN_INDEX, 0);
    }

    @Override
    protected void resultIndex(String string, int index)
    {
        if (getPhotoEditPopupDelegate() != null)
        {
            // For example, tapping the second entry gives index 1, which maps to DELETE; the
            // delegate also receives the index given to start, or 0 if it is absent.
            getPhotoEditPopupDelegate().didSelectWithPhotoEditEvent(E_PHOTO_EDIT.values()[index], getReturnIndex());
        }

        finish();
    }

    public static void start(Context context, IPhotoEditPopupDelegate p)
    {
    }

    public interface IPhotoEditPopupDelegate
    {
        void didSelectWithPhotoEditEvent(E_PHOTO_EDIT ePhotoEdit, int nReturnIndex);
    }

    public enum E_PHOTO_EDIT
    {
        MODIFY, DELETE;
    }
}
