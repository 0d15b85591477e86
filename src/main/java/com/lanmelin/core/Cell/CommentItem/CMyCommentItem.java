/*
 * Holds one row of the user's own comments in a RecyclerView. create() inflates
 * R.layout.cell_my_title_comment, stores an IMyCommentItemDelegate and makes the whole row
 * clickable, reporting the touched row's adapter position. Only the profile image is filled here,
 * loaded with Glide from the file_url resource plus a relative path.
 */
package com.lanmelin.core.Cell.CommentItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CMyCommentItem extends RecyclerView.ViewHolder
{
    private static final int RESOURCE_ID = R.layout.cell_my_title_comment;
    private CircleImageView m_pProfileImageView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;

    /**
     * Callback for a touch anywhere on the row; it receives the row's adapter position.
     */
    public interface IMyCommentItemDelegate
    {
        void didTouchCommentItem(int pPositionTemp);
    }

    private IMyCommentItemDelegate m_pMyCommentItemDelegate;
    private IMyCommentItemDelegate getMyCommentItemDelegate()
    {
        return m_pMyCommentItemDelegate;
    }
    private void setMyCommentItemDelegate(IMyCommentItemDelegate pMyCommentItemDelegate)
    {
        m_pMyCommentItemDelegate = pMyCommentItemDelegate;
    }

    public CMyCommentItem(View view)
    {
        super(view);
        createImageView();
        createTextView();
    }

    public static CMyCommentItem create(Context pContext, IMyCommentItemDelegate pMyCommentItemDelegate)
    {
        CMyCommentItem myCommentItem = new CMyCommentItem(LayoutInflater.from(pContext).inflate(RESOURCE_ID, null));
        myCommentItem.setMyCommentItemDelegate(pMyCommentItemDelegate);
        // The listener sits on itemView, so any touch in the row that a child does not consume
        // lands here. The delegate is read at click time, and a null delegate is skipped.
        myCommentItem.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (myCommentItem.getMyCommentItemDelegate() != null)
                {
                    // getAdapterPosition() may be NO_POSITION (-1) while the row is being removed,
                    // and that value reaches the delegate as it is.
                    myCommentItem.getMyCommentItemDelegate().didTouchCommentItem(myCommentItem.getAdapterPosition());
                }
            }
        });
        return myCommentItem;
    }

    /****************************************************************************************************/
    /* init 부분 */
    /****************************************************************************************************/

    private void createImageView()
    {
        m_pProfileImageView = (CircleImageView) itemView.findViewById(R.id.cell_my_comment_profile_image_view);
    }

    private void createTextView()
    {
        m_pContentTextView = (TextView) itemView.findViewById(R.id.cell_my_comment_content_text_view);
        m_pDateTextView = (TextView) itemView.findViewById(R.id.cell_my_comment_date_text_view);
    }

    /****************************************************************************************************/
    /* getter, setter 부분 */
    /****************************************************************************************************/

    public void setProfileImageURL(String pImageURLTemp)
    {
        // The URL is the file_url string followed by the given path, loaded asynchronously into
        // the circle view.
        Glide.with(itemView.getContext())
                .load(itemView.getContext().getString(R.string.file_url) + pImageURLTemp)
                .into(m_pProfileImageView);
    }

    public void setContentText(String pContentTemp) {}

    public void setDateText(String pDateTemp) {}
}
