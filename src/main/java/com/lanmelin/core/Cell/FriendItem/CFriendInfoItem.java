/*
 * Row holder for a friend list entry: it inflates its own layout, looks up its child views once in
 * the constructor, and exposes setters that adapter code calls while binding. The setters turn raw
 * server strings into display text. A relative file path becomes a full image URL for Glide, a
 * birth date becomes an age appended to the title, and a date string is passed through
 * CResultDate.getConnectTime before it is shown.
 */
package com.lanmelin.core.Cell.FriendItem;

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

public class CFriendInfoItem extends RecyclerView.ViewHolder {

    //LAYOUT ID
    private static final int RESOURCE_ID = R.layout.cell_user_info_gesture;


    private enum E_SWIPE_STATE {
        OPEN,
        CLOSE
    }


    private CircleImageView m_pProfileImageView;
    private ImageView m_pGenderImageView;

    private TextView m_pTitleTextView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;
    private TextView m_pDistanceTextView;

    private E_SWIPE_STATE m_eSwipeState = E_SWIPE_STATE.CLOSE;



    private E_SWIPE_STATE getSwipeState() {
        return m_eSwipeState;
    }

    private void setSwipeState(E_SWIPE_STATE eSwipeState) {
        m_eSwipeState = eSwipeState;
    }

    public static CFriendInfoItem create(Context context) {

        // The view is inflated with a null root, so nothing is attached here; RecyclerView
        // attaches the holder's itemView itself, and the XML root's layout params are not applied
        // without a parent.
        View view = LayoutInflater.from(context).inflate(RESOURCE_ID, null);
        CFriendInfoItem pItem = new CFriendInfoItem(view);
        return pItem;
    }

    /**
     * All view lookups run in the constructor, so any setter may be called straight after
     * construction.
     */
    public CFriendInfoItem(View itemView) {
        super(itemView);

        createLayout();
        createImageView();
        createTextView();

    }


    private void createLayout() {
    }

    private void createImageView() {
        m_pProfileImageView = itemView.findViewById(R.id.cell_user_info_gesture_profile_image_view);
        m_pGenderImageView = itemView.findViewById(R.id.cell_user_info_gesture_gender_image_view);

    }

    private void createTextView() {
        m_pTitleTextView = itemView.findViewById(R.id.cell_user_info_gesture_title_text_view);
        m_pMessageTextView = itemView.findViewById(R.id.cell_user_info_gesture_message_text_view);
        m_pDateTextView = itemView.findViewById(R.id.cell_user_info_gesture_date_text_view);
        m_pDistanceTextView = itemView.findViewById(R.id.cell_user_info_gesture_distance_text_view);
    }


    public void setProfileImageURL(String pURL) {
        // The file_url resource string is prefixed unchanged, so pURL must carry any separator the
        // base lacks; a null pURL is appended as the four characters "null".
        String pFinalURL = itemView.getContext().getString(R.string.file_url) + pURL;
        Glide.with(itemView.getContext()).load(pFinalURL).into(m_pProfileImageView);
    }

    public void setGenderType(String strGenderType) {
        // A blank gender hides the gender icon; any other value leaves the icon's visibility as it
        // was.
        if (CResultText.checkBlank(strGenderType)) {
            m_pGenderImageView.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String strTitleText, String strBirthDate) {
        if (CResultText.checkBlank(strTitleText) == false) {
            // A non-blank title gets the age derived from the birth date, e.g. title "abc" with an
            // age of 25 shows "abc / 25".
            strTitleText += " / " + CResultDate.getUserAge(strBirthDate);
            m_pTitleTextView.setText(strTitleText);
        } else {
            // A blank title shows a fixed placeholder, and the birth date is then ignored.
            m_pTitleTextView.setText("알수없음");
        }

    }

    public void setMessageText(String strMessageText) {
        m_pMessageTextView.setText(strMessageText);
    }

    public void setDateText(String strDateText) {
        // The raw value is replaced by its CResultDate.getConnectTime form before display.
        strDateText = CResultDate.getConnectTime(strDateText);
        m_pDateTextView.setText(strDateText);
    }

    public void setDistanceText(String strDistanceText) {
        m_pDistanceTextView.setText(strDistanceText);
    }


}
