/*
 * A RecyclerView row holder that shows one user's profile picture, nickname, greeting message and
 * a formatted date, and reports taps on the row to a delegate. The static create factory inflates
 * the row layout and attaches the delegate, and the constructor looks up the child views once. The
 * adapter then calls the setters for each bound position. A click anywhere on the row passes the
 * holder's current adapter position to the delegate, if one was given.
 */
package com.lanmelin.core.Cell.UserItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CUserInfoItem extends RecyclerView.ViewHolder implements View.OnClickListener
{
    /**
     * The layout inflated by create; the IDs looked up in createImageView and createTextView must
     * exist in it, or those fields stay null and the setters throw.
     */
    private static final int USER_INFO_LAYOUT_ID = R.layout.cell_user_info;

    private CircleImageView m_pProfileImageView;
    private ImageView       m_pGenderImageView;

    private TextView        m_pNickNameTextView;
    private TextView        m_pAgeTextView;
    private TextView        m_pMessageTextView;

    private TextView        m_pDateTextView;

    /**
     * Set only through create; it stays null when the holder is built with the public constructor
     * directly, and then clicks are ignored.
     */
    private IUserInfoItemDelegate m_pUserInfoItemDelegate;

    /**
     * Implemented by whoever owns the list; it receives the adapter position of the tapped row.
     */
    public interface IUserInfoItemDelegate
    {
        void didTouchProfile(int a_iPosition);
    }



    private IUserInfoItemDelegate getUserInfoItemDelegate()
    {
        return m_pUserInfoItemDelegate;
    }

    private void setUserInfoItemDelegate(IUserInfoItemDelegate a_pDelegate)
    {
        m_pUserInfoItemDelegate = a_pDelegate;
    }



    // Standard
    public CUserInfoItem(View itemView)
    {
        // super must run first so itemView is set before the lookups below read from it.
        super(itemView);

        createImageView();
        createTextView();

        // The listener sits on the whole row view, so a tap on any child that does not consume
        // clicks reaches onClick.
        itemView.setOnClickListener(this);
    }

    // Create
    public static CUserInfoItem create(Context a_pContext, IUserInfoItemDelegate a_pDelegate)
    {
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied
        // against the RecyclerView.
        CUserInfoItem pUserInfoItem = new CUserInfoItem(LayoutInflater.from(a_pContext).inflate(USER_INFO_LAYOUT_ID, null));
        pUserInfoItem.setUserInfoItemDelegate(a_pDelegate);

        return pUserInfoItem;
    }

    // Create ImageView
    private void createImageView()
    {
        m_pProfileImageView = (CircleImageView) itemView.findViewById(R.id.cell_user_info_profile_image_view);
        m_pGenderImageView  = (ImageView)       itemView.findViewById(R.id.cell_user_info_gender_image_view);
    }

    // Create TextView
    private void createTextView()
    {
        m_pNickNameTextView = (TextView) itemView.findViewById(R.id.cell_user_info_nick_name_text_view);
        m_pAgeTextView      = (TextView) itemView.findViewById(R.id.cell_user_info_age_text_view);
        m_pMessageTextView  = (TextView) itemView.findViewById(R.id.cell_user_info_message_text_view);

        m_pDateTextView = (TextView) itemView.findViewById(R.id.cell_user_info_date_text_view);
    }

    // Get Context
    public Context getContext()
    {
        return itemView.getContext();
    }

    // Set Profile Image URL
    public void setProfileImageURL(String a_pProfileImage)
    {
        // Image
        Glide.with(itemView.getContext())
             .load(getContext().getString(R.string.file_url) + a_pProfileImage)
             .into(m_pProfileImageView);
    }

    // Set NickName Text
    public void setNickNameText(String a_pNickName)
    {
        // NickName Text
        m_pNickNameTextView.setText(true == CResultText.checkBlank(a_pNickName) ? "알수없음" : a_pNickName);
    }

    public void setGenderType(String a_pGender)
    {


    }

    // Set Message Text
    public void setMessageText(String a_pMessage)
    {
        // Message Text
        String pMessageText = CResultText.checkBlank(a_pMessage) ? "인사말이 없습니다." : a_pMessage;

        // When checkBlank reports the message blank, a fixed placeholder greeting is shown instead
        // of the raw value.
        m_pMessageTextView.setText(pMessageText);
    }

    // Set Date Text
    public void setDateText(String a_pDateText)
    {
        // Date Text
        m_pDateTextView.setText(CResultDate.getEveryDateChange(a_pDateText));
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not bound to an
     * item or its item was just removed, and that value is passed to the delegate unchanged.
     */
    @Override
    public void onClick(View a_pView)
    {
        // No delegate means the tap is silently dropped.
        if(null != getUserInfoItemDelegate())
        {
            getUserInfoItemDelegate().didTouchProfile(getAdapterPosition());
        }
    }
}
