/*
 * Presents a two-option popup whose title and both option texts come from the caller, and reports
 * the tapped option to an IPostEditPopupDelegate along with a caller-chosen type number. The type
 * lets one delegate tell apart several uses of the same popup. The texts and type travel in the
 * launching intent, and the delegate is a static field replaced on each start call.
 */
package com.lanmelin.core.Popup.PostEdit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CPostEditPopup extends CCustomPopup implements View.OnClickListener
{
    public static final String KEY_POPUP_STORY_EDIT_TYPE = "TYPE";
    public static final String KEY_POPUP_STORY_EDIT_TITLE_TEXT = "TITLE_TEXT";
    public static final String KEY_POPUP_STORY_EDIT_CENTER_TEXT = "CENTER_TEXT";
    public static final String KEY_POPUP_STORY_EDIT_BOTTOM_TEXT = "BOTTOM_TEXT";

    /**
     * Static, so it is shared by every instance and outlives the activity; the latest start call
     * wins.
     */
    private static IPostEditPopupDelegate m_pPostEditPopupDelegate = null;

    private TextView m_pCenterTextView = null;
    private TextView m_pWarningTextView = null;

    /**
     * Example: start(ctx, 3, title, center, bottom, d) followed by a tap on the bottom text calls
     * d.didTouchBottomEvent(3).
     */
    public static void start(Context context, int nPopupType, String szTitleText, String szCenterText,
                             String szBottomText, IPostEditPopupDelegate p)
    {
        setPostEditPopupDelegate(p);

        Intent intent = new Intent(context, CPostEditPopup.class);

        intent.putExtra(KEY_POPUP_STORY_EDIT_TYPE, nPopupType);
        intent.putExtra(KEY_POPUP_STORY_EDIT_TITLE_TEXT, szTitleText);
        intent.putExtra(KEY_POPUP_STORY_EDIT_CENTER_TEXT, szCenterText);
        intent.putExtra(KEY_POPUP_STORY_EDIT_BOTTOM_TEXT, szBottomText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected String getNavigationTitle()
    {
        // The title is read from the intent and is null if no title extra was supplied.
        return getPopupTitleText();
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_story_edit_select;
    }

    @Override
    protected void create()
    {
        createTextView();
    }

    private void createTextView()
    {
        m_pCenterTextView = (TextView)findViewById(R.id.popup_story_edit_normal_text_view);
        // The warning view shows the caller's bottom text and fires the bottom callback.
        m_pWarningTextView = (TextView)findViewById(R.id.popup_story_edit_warning_text_view);

        m_pCenterTextView.setText(getPopupCenterText());
        m_pWarningTextView.setText(getPopupBottomText());

        m_pCenterTextView.setOnClickListener(this);
        m_pWarningTextView.setOnClickListener(this);
    }

    private int getPopupType()
    {
        // Defaults to 0 when the extra is absent.
        return getIntent().getIntExtra(KEY_POPUP_STORY_EDIT_TYPE, 0);
    }

    private String getPopupTitleText()
    {
        return getIntent().getStringExtra(KEY_POPUP_STORY_EDIT_TITLE_TEXT);
    }

    private String getPopupCenterText()
    {
        return getIntent().getStringExtra(KEY_POPUP_STORY_EDIT_CENTER_TEXT);
    }

    private String getPopupBottomText()
    {
        return getIntent().getStringExtra(KEY_POPUP_STORY_EDIT_BOTTOM_TEXT);
    }

    private static IPostEditPopupDelegate getPostEditPopupDelegate()
    {
        return m_pPostEditPopupDelegate;
    }

    private static void setPostEditPopupDelegate(IPostEditPopupDelegate p)
    {
        m_pPostEditPopupDelegate = p;
    }

    @Override
    public void onClick(View v)
    {
        if (getPostEditPopupDelegate() != null)
        {
            // Views are matched against the stored fields by equals rather than by id.
            if (v.equals(m_pCenterTextView))
            {
                getPostEditPopupDelegate().didTouchCenterEvent(getPopupType());
            }
            else if (v.equals(m_pWarningTextView))
            {
                getPostEditPopupDelegate().didTouchBottomEvent(getPopupType());
            }
        }

        // Closes after every tap, with or without a delegate.
        finish();
    }
}
