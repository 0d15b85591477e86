/*
 * Displays an incoming chat message: the sender's avatar over a gender-based background, nickname,
 * optional text, optional image and time. The static create factory builds the holder from
 * cell_message_left and attaches the delegate. create() binds the five views and registers this
 * holder as click listener for the avatar and the image, and onClick forwards those taps to the
 * delegate with getAdapterPosition(). The adapter fills the row through the public setters.
 */
package com.lanmelin.core.Activity.Room.ViewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CMessageLeftItem extends CCustomViewHolder implements View.OnClickListener
{
    /**
     * Receives avatar and image taps; when null, onClick drops every click.
     */
    private IMessageItemDelegate m_pMessageItemDelegate;
    private static final int RESOURCE_ID = R.layout.cell_message_left;

    private CircleImageView m_pProfileImageView;
    private RoundedImageView m_pContentImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;


    public CMessageLeftItem(Context context, int resourceID)
    {
        super(context, resourceID);
    }

    public static CMessageLeftItem create(Context context, IMessageItemDelegate messageItemDelegate)
    {
        CMessageLeftItem item = new CMessageLeftItem(context, RESOURCE_ID);
        item.setMessageItemDelegate(messageItemDelegate);

        return item;
    }


    /**
     * Unlike the other message cells, views are resolved eagerly here, and the getters only return
     * these fields, so they are null until create() has run.
     */
    @Override
    protected void create()
    {
        m_pProfileImageView     = findViewById(R.id.cell_left_user_profile_image_view);
        m_pContentImageView     = findViewById(R.id.cell_left_content_image_view);
        m_pNickNameTextView     = findViewById(R.id.cell_left_user_nick_text_view);
        m_pMessageTextView      = findViewById(R.id.cell_left_content_text_view);
        m_pDateTextView         = findViewById(R.id.cell_left_content_date_text_view);

        getProfileImageView().setOnClickListener(this);
        getContentImageView().setOnClickListener(this);
    }


    public CircleImageView getProfileImageView()
    {
        return m_pProfileImageView;
    }

    private RoundedImageView getContentImageView()
    {
        return m_pContentImageView;
    }

    private TextView getNickNameTextView()
    {
        return m_pNickNameTextView;
    }

    private TextView getMessageTextView()
    {
        return m_pMessageTextView;
    }

    private TextView getDateTextView()
    {
        return m_pDateTextView;
    }


    private IMessageItemDelegate getMessageItemDelegate()
    {
        return m_pMessageItemDelegate;
    }

    private void setMessageItemDelegate(IMessageItemDelegate messageItemDelegate)
    {
        m_pMessageItemDelegate = messageItemDelegate;
    }


    public void setProfileImageURL(String profileImageURL)
    {
        // Image paths are relative: the file_url string resource is prefixed, so path a.jpg
        // becomes file_url followed by a.jpg, and Glide loads the result into the avatar
        // asynchronously.
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + profileImageURL)
                .into(getProfileImageView());
    }

    public void setContentImageURL(String contentImageURL)
    {
        // A blank URL hides the image view with GONE so it takes no space; otherwise it is made
        // visible before loading.
        boolean value = CResultText.checkBlank(contentImageURL);
        int visibility = value ? View.GONE : View.VISIBLE;
        getContentImageView().setVisibility(visibility);

        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + contentImageURL)
                .into(getContentImageView());
    }

    public void setNickNameText(String nickName)
    {
        getNickNameTextView().setText(nickName);
    }

    public void setMessageText(String message)
    {
        getMessageTextView().setText(message);
        // Blank text hides the text view, so an image-only message shows no empty text view.
        getMessageTextView().setVisibility(CResultText.checkBlank(message) ? View.GONE : View.VISIBLE);
    }

    public void setDateText(String time)
    {
        getDateTextView().setText(CResultDate.getTime(time));
    }


    public void setGender(String birth, String gender)
    {
        // The background drawable is chosen from birth and gender by CMemberFileStory and sits
        // behind the avatar image set by setProfileImageURL.
        Drawable genderBackground = CMemberFileStory.create().getUserGenderDefaultSmallImageResource(birth, gender);

        getProfileImageView().setBackground(genderBackground);
    }


    @Override
    public void onClick(View v)
    {
        if (getMessageItemDelegate() == null)   return;


        // Compares the clicked view with the two registered views; the adapter position tells the
        // delegate which message was tapped.
        if (v.equals(getProfileImageView()))
        {
            getMessageItemDelegate().didTouchMessageProfileImage(getAdapterPosition());
        }

        else if (v.equals(getContentImageView()))
        {
            getMessageItemDelegate().didTouchMessageContentImage(getAdapterPosition());
        }
    }
}
