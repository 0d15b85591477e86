/*
 * RecyclerView row that holds a comment count both as an int and as displayed text. setCountText
 * parses the string into the int and shows it. requestCommentCount steps the stored int by one and
 * routes the result back through setCountText, so both stay in step.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.R;

public class CProfileCommentBarItem extends RecyclerView.ViewHolder 
{
    private static final int RESOURCE_ID = R.layout.cell_user_profile_comment_bar;

    public static CProfileCommentBarItem create(final Context context)
    {
        final View view = LayoutInflater.from(context).inflate(RESOURCE_ID, null);
        return new CProfileCommentBarItem(view);
    }

    private int m_nCount;
    private TextView m_pCountTextView;

    public CProfileCommentBarItem(final View view)
    {
        super(view);

        createTextView();
    }

    private void createTextView()
    {
        m_pCountTextView = (TextView) findViewById(R.id.cell_user_profile_comment_bar_count_text_view);
    }

    public int getCount()
    {
        return m_nCount;
    }
    private void setCount(final int nCount)
    {
        m_nCount = nCount;
    }

    public void setCountText(final String strCount)
    {
        // Integer.valueOf throws NumberFormatException for non-integer text, before the label is
        // changed.
        setCount(Integer.valueOf(strCount));
        m_pCountTextView.setText(strCount);
    }

    public void requestCommentCount(final boolean bIsAdd)
    {
        // For example, a count of 3 becomes 4 when bIsAdd is true and 2 when it is false.
        setCountText(String.valueOf(getCount() + (bIsAdd ? 1 : -1)));
    }

    private View findViewById(final int nResourceID)
    {
        return itemView.findViewById(nResourceID);
    }
}
