/*
 * Holds one liked-user row and fills its profile picture, country flag, gender background,
 * nickname and last-connect time from strings the adapter passes in. create inflates the layout
 * and sets the tap delegate, while the constructor looks up the child views and makes the whole
 * row clickable. A click reports the holder's current adapter position to the delegate when one is
 * set.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CUserLikeItem extends RecyclerView.ViewHolder implements View.OnClickListener{

    private static final int RESOURCE_ID = R.layout.cell_my_like;

    private CircleImageView
        m_pProfileImageView;

    private ImageView
        m_pCountryImageView;

    private TextView
        m_pNickNameTextView,
        m_pDateTextView;

    private IUserLikeItemDelegate
        m_pUserLikeItemDelegate;

    // -------------------------------------------------------------------------- Base Function
    public CUserLikeItem(@NonNull View itemView) {
        // The child lookups read itemView, which super sets, so they must come after this call.
        super(itemView);

        createImageView();
        createTextView();

        itemView.setOnClickListener(this);
    }

    public static CUserLikeItem create(Context context, ViewGroup viewGroup, IUserLikeItemDelegate delegate) {
        CUserLikeItem item;

        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so its layout params apply.
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(RESOURCE_ID, viewGroup, false);

        item = new CUserLikeItem(view);
        item.setUserLikeItemDelegate(delegate);

        return item;
    }

    private void createImageView() {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.cell_my_like_profile_image_view);
        m_pCountryImageView = (ImageView) findViewById(R.id.cell_my_like_country_image_view);
    }

    private void createTextView() {
        m_pNickNameTextView = (TextView) findViewById(R.id.cell_my_like_nick_name_text_view);
        m_pDateTextView = (TextView) findViewById(R.id.cell_my_like_date_text_view);
    }

    private Context getContext() { return itemView.getContext(); }

    private IUserLikeItemDelegate getUserLikeItemDelegate() { return m_pUserLikeItemDelegate; }

    // --------------------------------------------------------------------------------------------------- Function
    public void setProfileImageURL(String strURL) {
        // The URL is the file_url string resource with the path appended; a null path is joined as
        // the text null.
        Glide
            .with(getContext())
            .load(getContext().getString(R.string.file_url) + strURL)
            .into(m_pProfileImageView);
    }

    public void setCountryImageURL(String strURLCode) {
        // A blank code leaves the flag image as it is.
        if (!CResultText.checkBlank(strURLCode)) {
            m_pCountryImageView.setImageResource(CToolCountry.create(getContext()).getCountryImage(strURLCode));
        }
    }

    public void setGenderType(String strType) {
        // The gender image is set as the background of the circular view, so the profile picture
        // Glide loads is drawn on top of it.
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(strType, "0"));
    }

    public void setNickNameText(String strNickName) {
        // A blank name shows the qt_null_nick_name string instead.
        if (CResultText.checkBlank(strNickName)) {
            m_pNickNameTextView.setText(getContext().getString(R.string.qt_null_nick_name));
        }
        else {
            m_pNickNameTextView.setText(strNickName);
        }
    }

    public void setAgeText(String strAge) {
    }

    public void setDateText(String strDate) {
        // The raw date string is formatted by CResultDate.getConnectTime before it is displayed.
        m_pDateTextView.setText(CResultDate.getConnectTime(strDate));
    }

    public void setUserLikeItemDelegate(IUserLikeItemDelegate delegate) { m_pUserLikeItemDelegate = delegate; }

    private View findViewById(int nResourceID) { return itemView.findViewById(nResourceID); }

    // ------------------------------------------------------------------------------------------------------------ View.OnClickListener
    public void onClick(View view) {
        // Without a delegate, taps are ignored.
        if (getUserLikeItemDelegate() != null) {
            // getAdapterPosition gives the position in the adapter's current data, so the index
            // still matches after rows above have been removed.
            getUserLikeItemDelegate().didTouchUserLikeItem(getAdapterPosition());
        }
    }

}
