/*
 * Binds one member row of a recycler list. The static factory builds the holder on the
 * cell_main_member layout and attaches a delegate, and create() looks up the row's views and
 * registers the holder as click and long-click listener. Callers fill the row through the set
 * methods, which load the profile picture with Glide, resolve country names and flags, and hide
 * empty parts. Taps become delegate callbacks carrying the holder's adapter position, split
 * between the camera-sender button and the row itself.
 */
package com.lanmelin.core.Activity.Main.Member.ViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultCountry;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CMemberMainItem extends CCustomViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Layout the static factory passes to the constructor; create() expects it to contain every
     * view id looked up below.
     */
    static private final int RESOURCE_ID = R.layout.cell_main_member;

    /**
     * Optional receiver of tap events; while it is null, clicks and long clicks have no effect.
     */
    private IMemberMainItemDelegate m_pMemberMainItemDelegate;

    private CircleImageView m_pProfileImageView;
    private ImageView m_pCountryImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pCountryTextView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;

    public CMemberMainItem(Context context, int nResourceID) {
        super(context, nResourceID);
    }
    public CMemberMainItem(Context context, int nResourceID, ViewGroup pGroup) {
        super(context, nResourceID, pGroup);
    }

    /* -------- Create -------- */
    static public CMemberMainItem create(Context context, IMemberMainItemDelegate pMemberMainItemDelegate) {
        CMemberMainItem pMainMemberItem = new CMemberMainItem(context, RESOURCE_ID);

        pMainMemberItem.setMemberMainItemDelegate(pMemberMainItemDelegate);

        return pMainMemberItem;
    }

    @Override
    protected void create() {
        createImageView();
        createTextView();
        createButton();

        // The whole row gets both listeners, while createButton gives the camera button its own
        // click listener, so onClick tells the two apart by view id.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /*------- Create View -------*/
    private void createImageView() {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.cell_member_profile_image_view);
        m_pCountryImageView = (ImageView) findViewById(R.id.cell_member_country_image_view);
    }

    private void createTextView() {
        m_pNickNameTextView = (TextView) findViewById(R.id.cell_member_nick_text_view);
        m_pCountryTextView = (TextView) findViewById(R.id.cell_member_country_text_view);
        m_pMessageTextView = (TextView) findViewById(R.id.cell_member_message_text_view);

        m_pDateTextView = (TextView) findViewById(R.id.cell_member_date_text_view);
    }

    private void createButton() {
        findViewById(R.id.cell_member_cam_sender_image_button).setOnClickListener(this);
    }

    /* -------- Get -------- */
    private IMemberMainItemDelegate getMemberMainItemDelegate() { return m_pMemberMainItemDelegate; }

    /* -------- Set -------- */
    public void setProfileImageURL(String sProfileURL) {
        // The argument is appended to the file_url string resource with no separator added, so it
        // must be the rest of the address after that prefix.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + sProfileURL).into(m_pProfileImageView);
    }

    public void setCountryImageURL(String sCountry) {
        // A blank country code leaves the flag image as it is.
        if (!CResultText.checkBlank(sCountry)) {
            m_pCountryImageView.setImageResource(CToolCountry.create(getContext()).getCountryImage(sCountry));
        }
    }

    public void setNickNameText(String sNickName) {
        boolean isBlank = CResultText.checkBlank(sNickName);

        // Flag visibility follows the nickname, not the country: a blank nickname hides the flag
        // and shows the qt_null_nick_name placeholder instead.
        m_pCountryImageView.setVisibility(isBlank ? View.GONE : View.VISIBLE);
        m_pNickNameTextView.setText(isBlank ? getContext().getString(R.string.qt_null_nick_name) : sNickName);
    }

    public void setGender(String sGender, String sLanguage) {
        // Set as the background, so the gender default is drawn behind the picture Glide puts into
        // the same view.
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(sGender, sLanguage));
    }

    public void setCountryText(String sCountry) { m_pCountryTextView.setText(CResultCountry.create(getContext()).getCountryName(sCountry)); }

    public void setMessageText(String sMessage) { m_pMessageTextView.setText(sMessage); }

    public void setAgeDate(String sAgeDate) { }

    public void setDateText(String sDate) {
        // The text is still set when blank; only the visibility changes.
        m_pDateTextView.setVisibility(CResultText.checkBlank(sDate) ? View.GONE : View.VISIBLE);
        m_pDateTextView.setText(sDate);
    }

    /*---- Set Delegate ---- */
    private void setMemberMainItemDelegate(IMemberMainItemDelegate pMemberMainItemDelegate) { this.m_pMemberMainItemDelegate = pMemberMainItemDelegate; }

    /*----------Base----------*/
    @Override
    public void onClick(View view) {
        if (getMemberMainItemDelegate() != null) {
            // Only the camera button is matched by id; any other view, here the row itself, counts
            // as a plain touch.
            if (view.getId() == R.id.cell_member_cam_sender_image_button) {
                getMemberMainItemDelegate().resultMemberMainItemCamSenderEvent(getAdapterPosition());
            } else {
                getMemberMainItemDelegate().resultMemberMainItemTouchEvent(getAdapterPosition());
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (getMemberMainItemDelegate() != null) {
            getMemberMainItemDelegate().resultMemberMainItemLongTouchEvent(getAdapterPosition());
        }

        // Returning true consumes the long press, so no ordinary click follows it, even when there
        // is no delegate.
        return true;
    }
}
