/*
 * Shows a photo settings popup with title, modify and delete entries, and forwards the tapped
 * entry to a delegate together with an index given to start. The delegate sits in a static field
 * that start overwrites. The popup closes after every tap, whether or not a delegate is set.
 */
package com.lanmelin.core.Popup.Photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CPhotoEditSelectPopup extends CCustomPopup implements View.OnClickListener
{
    public static final String KEY_SELECT_INDEX = "INDEX";

    /**
     * Every view listed here gets this class as its click listener, including the title text view,
     * so a tap on the title is also reported.
     */
    public static final int[] PHOTO_EDIT_SELECT_POPUP_BUTTON_ID_LIST =
    {
        R.id.popup_photo_edit_title_text_view,
        R.id.popup_photo_edit_modify_text_view,
        R.id.popup_photo_edit_delete_text_view,
    };

    private static IPhotoEditSelectPopupDelegate m_pPhotoEditSelectPopupDelegate = null;

    private static IPhotoEditSelectPopupDelegate getPhotoEditSelectPopupDelegate()
    {
        return m_pPhotoEditSelectPopupDelegate;
    }

    public static void setPhotoEditSelectPopupDelegate(IPhotoEditSelectPopupDelegate p)
    {
        m_pPhotoEditSelectPopupDelegate = p;
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_photo_setting);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_photo_edit_select;
    }

    @Override
    protected void create()
    {
        createClickEvent();
    }

    private void createClickEvent()
    {
        for (int i = 0; i < PHOTO_EDIT_SELECT_POPUP_BUTTON_ID_LIST.length; i++)
        {
            findViewById(PHOTO_EDIT_SELECT_POPUP_BUTTON_ID_LIST[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // With no delegate the tap is ignored, but finish below still runs.
        if (getPhotoEditSelectPopupDelegate() != null)
        {
            if (v.getId() == R.id.popup_photo_edit_title_text_view)
            {
                // The index is reread from the intent on each tap and defaults to 0 if the extra
                // is missing.
                getPhotoEditSelectPopupDelegate().didTouchPhotoTitleEvent(getIntent().getIntExtra(KEY_SELECT_INDEX, 0));
            }
            else if (v.getId() == R.id.popup_photo_edit_modify_text_view)
            {
                getPhotoEditSelectPopupDelegate().didTouchPhotoModifyEvent(getIntent().getIntExtra(KEY_SELECT_INDEX, 0));
            }
            else if (v.getId() == R.id.popup_photo_edit_delete_text_view)
            {
                getPhotoEditSelectPopupDelegate().didTouchPhotoDeleteEvent(getIntent().getIntExtra(KEY_SELECT_INDEX, 0));
            }
        }

        finish();
    }

    public interface IPhotoEditSelectPopupDelegate
    {
        void didTouchPhotoTitleEvent(int nIndex);
        void didTouchPhotoModifyEvent(int nIndex);
        void didTouchPhotoDeleteEvent(int nIndex);
    }

    /**
     * The delegate is stored before launch so it is in place when the first tap arrives; NEW_TASK
     * permits a non-activity context.
     */
    public static void start(Context context, int nSelectIndex, IPhotoEditSelectPopupDelegate p)
    {
        setPhotoEditSelectPopupDelegate(p);

        Intent intent = new Intent(context, CPhotoEditSelectPopup.class);

        intent.putExtra(KEY_SELECT_INDEX, nSelectIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
}
