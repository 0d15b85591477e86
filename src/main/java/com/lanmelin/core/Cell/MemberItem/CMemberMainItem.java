/*
 * List row for a member: CCustomViewHolder inflates the layout and resolves the child views, and
 * taps are forwarded to an IMemberMainItemDelegate. The static factory builds the holder and then
 * stores the delegate. create() binds the views and registers this object as click and long-click
 * listener on the row and as click listener on the camera button. Adapter code fills the row
 * through the setters, and onClick tells the camera button from the row by view id, passing
 * getAdapterPosition() to the matching delegate call.
 */
package com.lanmelin.core.Cell.MemberItem;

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

    //LAYOUT ID
    private static final int RESOURCE_ID = R.layout.cell_main_member;



    private CircleImageView m_pProfileImageView;
    private ImageView m_pCountryImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pCountryTextView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;

    /**
     * Set only through the factory; while it is null, taps and long presses are ignored.
     */
    private IMemberMainItemDelegate m_pMemberMainItemDelegate;



    public CMemberMainItem(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CMemberMainItem(Context context, int resourceId, ViewGroup pParent) {
        super(context, resourceId, pParent);
    }



    /**
     * Uses the constructor without a parent, then attaches the delegate, so holders built with the
     * public constructors alone have no delegate and their taps do nothing.
     */
    public static CMemberMainItem create(Context context, IMemberMainItemDelegate pDelegate) {

        CMemberMainItem pCell = new CMemberMainItem(context, RESOURCE_ID);
        pCell.setMemberMainItemDelegate(pDelegate);

        return pCell;
    }


    /**
     * Binds every child view before wiring listeners; the row and the camera button share this
     * object as their listener, and onClick separates them by view id.
     */
    @Override
    protected void create() {
        createImageView();
        createTextView();
        createButton();

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    private void createImageView() {
        m_pProfileImageView = findViewById(R.id.cell_member_profile_image_view);
        m_pCountryImageView = findViewById(R.id.cell_member_country_image_view);
    }

    private void createTextView() {
        m_pNickNameTextView = findViewById(R.id.cell_member_nick_text_view);
        m_pCountryTextView = findViewById(R.id.cell_member_country_text_view);
        m_pMessageTextView = findViewById(R.id.cell_member_message_text_view);
        m_pDateTextView = findViewById(R.id.cell_member_date_text_view);
    }

    private void createButton() {
        findViewById(R.id.cell_member_cam_sender_image_button).setOnClickListener(this);
    }


    private IMemberMainItemDelegate getMemberMainItemDelegate() {
        return m_pMemberMainItemDelegate;
    }



    public void setProfileImageURL(String pURL) {
        String pFinalURL = getContext().getString(R.string.file_url) + pURL;
        Glide.with(getContext()).load(pFinalURL).into(m_pProfileImageView);
    }

    /**
     * Takes a country tag, not a URL, and sets a drawable resource chosen by CToolCountry; a blank
     * tag skips the call, so the view keeps the image it showed last.
     */
    public void setCountryImageURL(String pTag) {
        if (CResultText.checkBlank(pTag) == false) {
            CToolCountry pCountry = CToolCountry.create(getContext());
            m_pCountryImageView.setImageResource(pCountry.getCountryImage(pTag));
        }
    }

    public void setNickNameText(String pName) {
        // One blank check drives two views: a blank name hides the country flag and shows the
        // qt_null_nick_name string in place of the name.
        boolean pFlag = CResultText.checkBlank(pName);

        m_pCountryImageView.setVisibility(pFlag ? View.GONE : View.VISIBLE);
        m_pNickNameTextView.setText(pFlag ? getContext().getString(R.string.qt_null_nick_name) : pName);
    }

    public void setGender(String pGenderImageURL, String pGenderType) {

        CMemberFileStory pMemberFileStory = CMemberFileStory.create();
        // The default gender drawable is set as the background, so it shows behind whatever Glide
        // later loads as the image.
        m_pProfileImageView.setBackground(pMemberFileStory.getUserGenderDefaultSmallImageResource(pGenderImageURL, pGenderType));

    }

    public void setCountryText(String pTag) {
        CResultCountry pCountry = CResultCountry.create(getContext());
        m_pCountryTextView.setText(pCountry.getCountryName(pTag));
    }

    public void setMessageText(String strMessage) {
        m_pMessageTextView.setText(strMessage);
    }

    public void setAgeDate(String pDate) {

    }

    public void setDateText(String pDate) {
        // A blank date hides the view, and the text is assigned in either case.
        m_pDateTextView.setVisibility(CResultText.checkBlank(pDate) ? View.GONE : View.VISIBLE);
        m_pDateTextView.setText(pDate);
    }

    private void setMemberMainItemDelegate(IMemberMainItemDelegate pDelegate) {
        m_pMemberMainItemDelegate = pDelegate;
    }



    /**
     * getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is not bound to
     * an item, and that value is passed on unchanged.
     */
    @Override
    public void onClick(View v) {
        if (getMemberMainItemDelegate() != null) {
            if (v.getId() == R.id.cell_member_cam_sender_image_button) {
                getMemberMainItemDelegate().resultMemberMainItemCamSenderEvent(getAdapterPosition());
            } else {
                getMemberMainItemDelegate().resultMemberMainItemTouchEvent(getAdapterPosition());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (getMemberMainItemDelegate() != null) {
            getMemberMainItemDelegate().resultMemberMainItemLongTouchEvent(getAdapterPosition());
        }
        // Returning true consumes the long press, so the row's click callback does not also fire.
        return true;
    }
}
