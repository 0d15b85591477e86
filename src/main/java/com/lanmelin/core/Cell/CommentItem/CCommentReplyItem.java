/*
 * Binds one reply row in a RecyclerView the same way as the top-level comment holder, but with
 * R.layout.cell_comment_reply. create() inflates the layout and attaches an ICommentItemDelegate.
 * The constructor finds the child views and makes this holder the click listener for the profile
 * photo, edit icon and content image. The row has no reply area or option layout, so
 * didTouchCommentReply is never called from here and a blank nickname only swaps in the
 * placeholder text. Edit touches pass false to the delegate's flag.
 */
package com.lanmelin.core.Cell.CommentItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CCommentReplyItem extends RecyclerView.ViewHolder implements View.OnClickListener
{
    private static final int COMMENT_REPLY_LAYOUT_ID = R.layout.cell_comment_reply;

    private TextView m_pNickNameTextView;
    private TextView m_pDateTextView;
    private TextView m_pContentTextView;

    private ImageView m_pContentImageView;
    private ImageView m_pEditImageView;

    private CircleImageView m_pProfileImageView;
    private ImageView m_pCountryIConImageView;

    private String m_pUserID;

    /**
     * Same interface as in CCommentItem; it may be null, in which case clicks are ignored.
     */
    private ICommentItemDelegate m_pCommentItemDelegate;
    private ICommentItemDelegate getCommentItemDelegate()
    {
        return m_pCommentItemDelegate;
    }
    private void setCommentItemDelegate(ICommentItemDelegate pCommentItemDelegate)
    {
        m_pCommentItemDelegate = pCommentItemDelegate;
    }

    /**
     * Expects the cell_comment_reply layout; a missing ID makes the click-listener setup throw.
     */
    public CCommentReplyItem(View view)
    {
        super(view);
        createImageView();
        createTextView();
    }

    public static CCommentReplyItem create(Context pContext, ICommentItemDelegate pCommentItemDelegate)
    {
        // No parent is given to inflate; the delegate is set before the holder is returned to the
        // adapter.
        CCommentReplyItem pCommentItem = new CCommentReplyItem(LayoutInflater.from(pContext).inflate(COMMENT_REPLY_LAYOUT_ID, null));
        pCommentItem.setCommentItemDelegate(pCommentItemDelegate);
        return pCommentItem;
    }

    /****************************************************************************************************/
    /* init 부분 */
    /****************************************************************************************************/

    private void createImageView()
    {
        m_pProfileImageView = (CircleImageView) itemView.findViewById(R.id.cell_comment_reply_user_photo_image_view);
        m_pCountryIConImageView = (ImageView) itemView.findViewById(R.id.cell_comment_reply_country_icon_image_view);
        m_pEditImageView = (ImageView) itemView.findViewById(R.id.cell_comment_reply_edit_image_view);
        m_pContentImageView = (ImageView) itemView.findViewById(R.id.cell_comment_reply_content_image_view);

        m_pProfileImageView.setOnClickListener(this);
        m_pEditImageView.setOnClickListener(this);
        m_pContentImageView.setOnClickListener(this);
    }

    private void createTextView()
    {
        m_pNickNameTextView = (TextView) itemView.findViewById(R.id.cell_comment_reply_nick_name_text_view);
        m_pDateTextView = (TextView) itemView.findViewById(R.id.cell_comment_reply_date_text_view);
        m_pContentTextView = (TextView) itemView.findViewById(R.id.cell_comment_reply_content_text_view);
    }

    /****************************************************************************************************/
    /* getter, setter 부분 */
    /****************************************************************************************************/

    // 내 댓글인 경우
    private boolean isMyComment()
    {
        // True only when the stored member key equals the user ID set through setUserID.
        return CMemberFileStory.create().getMemberKey().equals(m_pUserID);
    }

    public Context getContext()
    {
        return itemView.getContext();
    }

    public void setUserID(String pUserIDTemp)
    {
        m_pUserID = pUserIDTemp;
    }

    public void setProfileImageURL(String pImageURLTemp)
    {
        // Loads file_url plus the relative path; for example, "r/2.png" gives file_url +
        // "r/2.png".
        Glide.with(itemView.getContext())
                .load(getContext().getString(R.string.file_url) + pImageURLTemp)
                .into(m_pProfileImageView);
    }

    public void setCountryCode(String pCountryCodeTemp)
    {
        m_pCountryIConImageView.setImageResource(CToolCountry.create(getContext()).getCountryImage(pCountryCodeTemp));
    }

    public void setGender(String pGender, String pCountryCode)
    {
        // The default picture for the gender and country goes in the background, behind the image
        // Glide draws.
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(pGender, pCountryCode));
    }

    public void setContentImageURL(String pContentImageTemp)
    {
        // Hides the image view for a blank value before the load is started.
        m_pContentImageView.setVisibility(CResultText.checkBlank(pContentImageTemp) ? View.GONE : View.VISIBLE);
        Glide.with(itemView.getContext())
                .load(getContext().getString(R.string.file_url) + pContentImageTemp)
                .into(m_pContentImageView);
    }

    public void setNickNameText(String pNickNameTemp)
    {
        boolean _pNullTextTest = CResultText.checkBlank(pNickNameTemp);
        // A blank name shows the qt_null_nick_name string; unlike the top-level row, no other view
        // changes.
        m_pNickNameTextView.setText(_pNullTextTest ? getContext().getString(R.string.qt_null_nick_name) : pNickNameTemp);
    }

    public void setDateText(String pDateTemp)
    {
        // The displayed text comes from CResultDate.getEveryDateChange, not the raw value.
        m_pDateTextView.setText(CResultDate.getEveryDateChange(pDateTemp));
    }

    public void setContentText(String pContentTemp)
    {
        // The text is set even when the view is hidden, so reused holders carry no stale content.
        m_pContentTextView.setVisibility(CResultText.checkBlank(pContentTemp) ? View.GONE : View.VISIBLE);
        m_pContentTextView.setText(pContentTemp);
    }

    /****************************************************************************************************/
    /* onClick 부분 */
    /****************************************************************************************************/

    @Override
    public void onClick(View v)
    {
        // Uses reference comparison rather than equals. The position passed may be NO_POSITION
        // (-1) during removal or layout.
        if (v == m_pProfileImageView)
        {
            if (getCommentItemDelegate() != null)
            {
                getCommentItemDelegate().didTouchProfileImageView(getAdapterPosition());
            }
        }
        else if (v == m_pEditImageView)
        {
            if (getCommentItemDelegate() != null)
            {
                // false marks the edit as coming from a reply row; CCommentItem passes true.
                getCommentItemDelegate().didTouchCommentEdit(getAdapterPosition(), false);
            }
        }
        else if (v == m_pContentImageView)
        {
            if (getCommentItemDelegate() != null)
            {
                getCommentItemDelegate().didTouchCommentImageView(getAdapterPosition());
            }
        }
    }
}
