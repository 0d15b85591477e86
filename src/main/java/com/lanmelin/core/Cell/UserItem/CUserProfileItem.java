/*
 * A list cell for a member's profile picture and nickname that can be switched into a locked
 * state, which hides the name and replaces the picture with a fixed drawable. It builds on
 * CCustomViewHolder: the constructor hands the layout id to the superclass, and the overridden
 * create() hook looks up the child views and registers the row click. The lock flag starts true,
 * so setUserInfoLock(false) must be called before setProfileImageURL and setNickName for the real
 * picture and name to appear. Each setter reads the flag only when called, and a later change to
 * it does not redraw views already filled.
 */
package com.lanmelin.core.Cell.UserItem;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CUserProfileItem extends CCustomViewHolder implements View.OnClickListener
{
    private static final int USER_PROFILE_ITEM_LAYOUT_ID = R.layout.cell_member_profile;

    private CircleImageView m_pProfileImageView;
    private TextView        m_pNickNameTextView;

    /**
     * Starts locked: until setUserInfoLock(false), the image setter shows the placeholder drawable
     * and setNickName hides the name.
     */
    private boolean         m_bLockEvent = true;

    private IUserProfileItemDelegate m_pUserProfileItemDelegate;
    public interface IUserProfileItemDelegate
    {
        void didTouchProfileEvent(int a_iPosition);
    }

    private IUserProfileItemDelegate getUserProfileItemDelegate()
    {
        return m_pUserProfileItemDelegate;
    }

    private void setUserProfileItemDelegate(IUserProfileItemDelegate a_pDelegate)
    {
        m_pUserProfileItemDelegate = a_pDelegate;
    }



    // Standard
    public CUserProfileItem(Context a_pContext, int a_iResourceID)
    {
        // Inflating the layout is left to CCustomViewHolder; the view fields are filled only in
        // create().
        super(a_pContext, a_iResourceID);
    }

    // Create
    public static CUserProfileItem create(Context a_pContext, IUserProfileItemDelegate a_pDelegate)
    {
        // The delegate is attached after construction, so nothing inside the constructor can rely
        // on it.
        CUserProfileItem pUserProfileItem = new CUserProfileItem(a_pContext, USER_PROFILE_ITEM_LAYOUT_ID);
        pUserProfileItem.setUserProfileItemDelegate(a_pDelegate);

        return pUserProfileItem;
    }

    /**
     * The view fields are null until this hook runs, so the setters must not be called before it.
     */
    @Override
    protected void create()
    {
        createImageView();
        createTextView();

        itemView.setOnClickListener(this);
    }

    // Create ImageView
    private void createImageView()
    {
        m_pProfileImageView = (CircleImageView) itemView.findViewById(R.id.cell_member_profile_image_view);
    }

    // Create TextView
    private void createTextView()
    {
        m_pNickNameTextView = (TextView) itemView.findViewById(R.id.cell_member_profile_nick_name_text_view);
    }

    // Set User Info Lock
    public void setUserInfoLock(boolean a_bState)
    {
        Log.i("TEST", "a_bState : " + a_bState);
        // Only stores the flag; the picture and name keep their current state until their setters
        // are called again.
        m_bLockEvent = a_bState;
    }

    // Set Profile Image URL
    public void setProfileImageURL(String a_pFileNameStory)
    {
        // Unlocked: Glide loads the file_url string resource plus the given file name, e.g. base +
        // "a.jpg"; locked: the fixed placeholder drawable is set and no request is made.
        if(false == isLockEvent())
        {
            // Image
            Glide.with(itemView.getContext())
                 .load(itemView.getContext().getString(R.string.file_url) + a_pFileNameStory)
                 .into(m_pProfileImageView);
        }
        else
        {
            m_pProfileImageView.setImageResource(R.drawable.image_img62_icon);
        }
    }

    // Set Nick Name
    public void setNickName(String a_pNickName)
    {
        // A blank nickname is replaced by the qt_null_nick_name string resource.
        m_pNickNameTextView.setText(true == CResultText.checkBlank(a_pNickName) ? getContext().getString(R.string.qt_null_nick_name) : a_pNickName);

        // GONE rather than INVISIBLE, so a locked cell gives up the name's space in the layout.
        m_pNickNameTextView.setVisibility(false == isLockEvent() ? View.VISIBLE : View.GONE);
    }

    // Set Gender
    public void setGender(String a_pGenderStory, String a_pAgeStory)
    {
        // Gender
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(a_pGenderStory, a_pAgeStory));
    }

    // get User Info Lock
    private boolean isLockEvent()
    {
        return m_bLockEvent;
    }

    @Override
    public void onClick(View a_pView)
    {
        if(null != getUserProfileItemDelegate())
        {
            // getAdapterPosition may be NO_POSITION (-1) for an unbound holder, and it is passed
            // on as is.
            getUserProfileItemDelegate().didTouchProfileEvent(getAdapterPosition());
        }
    }
}
