/*
 * Profile action bar that turns taps on three layouts into delegate callbacks. create() looks up
 * the comment label and registers this view as click listener on each id in
 * PROFILE_EDIT_BUTTON_ID_LIST, so onClick dispatches by id. The comment button toggles a private
 * edit flag, swaps the label between the close and write strings and reports the new flag. Call
 * and chat taps are forwarded directly. setMyProfile hides the call and chat buttons on one's own
 * profile.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.View.CCustomView;

public class CProfileEditView extends CCustomView implements View.OnClickListener
{
    /**
     * Every id here must exist in the inflated layout, because createButton calls
     * setOnClickListener on each lookup result without a null check.
     */
    private static final int[] PROFILE_EDIT_BUTTON_ID_LIST = new int[]{
            R.id.user_profile_comment_add_layout
            , R.id.user_profile_call_event_layout
            , R.id.user_profile_chatting_layout
    };

    /**
     * Optional: each callback site checks for null, so with no delegate the comment state and
     * label still change but nobody is told.
     */
    private IProfileEditViewDelegate m_pProfileEditViewDelegate;
    private IProfileEditViewDelegate getProfileEditViewDelegate()
    {
        return m_pProfileEditViewDelegate;
    }
    public void setProfileEditViewDelegate(final IProfileEditViewDelegate pProfileEditViewDelegate)
    {
        m_pProfileEditViewDelegate = pProfileEditViewDelegate;
    }

    private TextView m_pCommentEditTextView;

    /**
     * Starts false, so the first comment tap switches to the edit state and shows the close label.
     */
    private boolean m_bCommentEditState;

    public CProfileEditView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.view_profile_edit;
    }

    @Override
    protected void create()
    {
        createTextView();
        createButton();
    }

    private void createTextView()
    {
        m_pCommentEditTextView = findViewById(R.id.user_profile_comment_edit_text_view);
    }

    private void createButton()
    {
        for (int nID : PROFILE_EDIT_BUTTON_ID_LIST)
            findViewById(nID).setOnClickListener(this);
    }

    public void setMyProfile(final boolean bMyProfile)
    {
        // INVISIBLE keeps the hidden buttons' space in the layout, and passing false makes both
        // visible again.
        findViewById(R.id.user_profile_call_event_layout).setVisibility(bMyProfile ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.user_profile_chatting_layout).setVisibility(bMyProfile ? View.INVISIBLE : View.VISIBLE);
    }

    private void setCommentEditState(final boolean bCommentEditState)
    {
        // Returning on an unchanged value avoids rewriting the label and sending a duplicate
        // callback.
        if (bCommentEditState == isCommentEditState())
            return;

        m_bCommentEditState = bCommentEditState;
        // For example, toggling from false sets the label to the close string and then sends
        // didTouchCommentEditEvent(true).
        setCommentEditText(getContext().getString(bCommentEditState ? R.string.qt_comment_close : R.string.qt_comment_write));

        if (getProfileEditViewDelegate() != null)
            getProfileEditViewDelegate().didTouchCommentEditEvent(bCommentEditState);
    }

    private void setCommentEditText(final String strText)
    {
        m_pCommentEditTextView.setText(strText);
    }

    private boolean isCommentEditState()
    {
        return m_bCommentEditState;
    }

    @Override
    public void onClick(final View v)
    {
        // Clicks from views other than the three registered ids have no effect.
        if (v.getId() == R.id.user_profile_comment_add_layout)
            setCommentEditState(!isCommentEditState());
        else if (v.getId() == R.id.user_profile_call_event_layout)
        {
            if (getProfileEditViewDelegate() != null)
                getProfileEditViewDelegate().didTouchCallEvent();
        }
        else if (v.getId() == R.id.user_profile_chatting_layout)
        {
            if (getProfileEditViewDelegate() != null)
                getProfileEditViewDelegate().didTouchChattingEvent();
        }
    }

    /**
     * The boolean passed to didTouchCommentEditEvent is the state after the toggle.
     */
    public interface IProfileEditViewDelegate
    {
        void didTouchCommentEditEvent(final boolean bCommentEditState);
        void didTouchCallEvent();
        void didTouchChattingEvent();
    }
}
