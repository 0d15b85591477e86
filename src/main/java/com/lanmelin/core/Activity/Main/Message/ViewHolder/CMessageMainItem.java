package com.lanmelin.core.Activity.Main.Message.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

// Row of the chat-room list (Message tab).
public class CMessageMainItem extends CCustomViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public interface IMessageMainItemDelegate {
        void resultMessageMainItemTouchEvent(int nIndex);
        void resultMessageMainItemLongTouchEvent(int nIndex);
    }

    static private final int RESOURCE_ID = R.layout.cell_main_message;

    private IMessageMainItemDelegate m_pMessageMainItemDelegate;

    private CircleImageView m_pProfileImageView;
    private ImageView m_pCountryImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;
    private TextView m_pCountTextView;

    public CMessageMainItem(Context context, int nResourceID) {
        super(context, nResourceID);
    }

    /* -------- Create -------- */
    static public CMessageMainItem create(Context context, IMessageMainItemDelegate pMessageMainItemDelegate) {
        CMessageMainItem pMessageMainItem = new CMessageMainItem(context, RESOURCE_ID);

        pMessageMainItem.setMessageMainItemDelegate(pMessageMainItemDelegate);

        return pMessageMainItem;
    }

    @Override
    protected void create() {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.cell_message_main_profile_image_view);
        m_pCountryImageView = (ImageView) findViewById(R.id.cell_message_main_country_image_view);

        m_pNickNameTextView = (TextView) findViewById(R.id.cell_message_main_nick_text_view);
        m_pMessageTextView = (TextView) findViewById(R.id.cell_message_main_message_text_view);
        m_pDateTextView = (TextView) findViewById(R.id.cell_message_main_date_text_view);
        m_pCountTextView = (TextView) findViewById(R.id.cell_message_main_count_text_view);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /* -------- Get -------- */
    private IMessageMainItemDelegate getMessageMainItemDelegate() { return m_pMessageMainItemDelegate; }

    /* -------- Set -------- */
    private void setMessageMainItemDelegate(IMessageMainItemDelegate pMessageMainItemDelegate) { this.m_pMessageMainItemDelegate = pMessageMainItemDelegate; }

    public void setProfileImageURL(String sProfileURL) {
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + sProfileURL).into(m_pProfileImageView);
    }

    public void setGender(String sGender, String sDefaultImage) {
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(sGender, sDefaultImage));
    }

    public void setCountryImageURL(String sCountry) {
        if (!CResultText.checkBlank(sCountry)) {
            m_pCountryImageView.setImageResource(CToolCountry.create(getContext()).getCountryImage(sCountry));
        }
    }

    public void setNickNameText(String sNickName) {
        m_pNickNameTextView.setText(CResultText.checkBlank(sNickName) ? getContext().getString(R.string.qt_null_nick_name) : sNickName);
    }

    // A photo message has no text: show the photo label instead.
    public void setMessageText(String sMessage, String sMessageUploadT, boolean bExit) {
        if (bExit) {
            m_pMessageTextView.setText(getContext().getString(R.string.cm_chat_room_exit_text));
        } else if (CResultText.checkBlank(sMessage) && !CResultText.checkBlank(sMessageUploadT)) {
            m_pMessageTextView.setText(getContext().getString(R.string.qt_photo));
        } else {
            m_pMessageTextView.setText(sMessage);
        }
    }

    public void setDateText(String sDate) {
        m_pDateTextView.setText(CResultText.checkBlank(sDate) ? "" : CResultDate.getEveryDateChange(sDate));
    }

    public void setCountText(int nCount) {
        m_pCountTextView.setVisibility(nCount > 0 ? View.VISIBLE : View.GONE);
        m_pCountTextView.setText(String.valueOf(nCount));
    }

    /*----------Base----------*/
    @Override
    public void onClick(View view) {
        if (getMessageMainItemDelegate() != null) {
            getMessageMainItemDelegate().resultMessageMainItemTouchEvent(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (getMessageMainItemDelegate() != null) {
            getMessageMainItemDelegate().resultMessageMainItemLongTouchEvent(getAdapterPosition());
        }

        return true;
    }
}
