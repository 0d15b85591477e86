/*
 * Row holder for a reply comment, inflated from cell_user_comment_reply. create inflates the
 * layout and stores the tap delegate, and the constructor looks up the child views and makes the
 * whole row clickable. The adapter then calls the setters to fill the avatar, country flag,
 * nickname, text, image label and date. A tap reports the holder's current adapter position to the
 * delegate.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.ViewHolder;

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

public class CUserCommentReplyItem extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final int RESOURCE_ID    = (R.layout.cell_user_comment_reply);
    private CircleImageView m_pProfileImageView;
    private ImageView m_pCountryImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pContentTextView;
    private TextView m_pImageStateTextView;
    private TextView m_pDateTextView;
    private IUserCommentItemDelegate m_pUserCommentItemDelegate;

    public static CUserCommentReplyItem create(Context pContext, ViewGroup pParent, IUserCommentItemDelegate pUserCommentItemDelegate) {
        // Inflates against the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        CUserCommentReplyItem pObject = new CUserCommentReplyItem(LayoutInflater.from(pContext).inflate(RESOURCE_ID, pParent, false));
        pObject.setUserCommentItemDelegate(pUserCommentItemDelegate);
        return pObject;
    }

    public CUserCommentReplyItem(@NonNull View itemView) {
        super(itemView);
        createImageView();
        createTextView();

        // The whole row is the click target; onClick forwards its position.
        itemView.setOnClickListener(this);
    }

    private void createImageView() {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.cell_my_comment_reply_profile_image_view);
        m_pCountryImageView = (ImageView) findViewById(R.id.cell_my_comment_reply_country_image_view);
    }

    private void createTextView() {
        m_pNickNameTextView     = (TextView) findViewById(R.id.cell_my_comment_reply_nick_name_text_view);
        m_pContentTextView      = (TextView) findViewById(R.id.cell_my_comment_reply_content_text_view);
        m_pImageStateTextView   = (TextView) findViewById(R.id.cell_my_comment_reply_image_state_text_view);
        m_pDateTextView         = (TextView) findViewById(R.id.cell_my_comment_reply_date_text_view);
    }

    private Context getContext() { return itemView.getContext(); }
    private IUserCommentItemDelegate getUserCommentItemDelegate() { return m_pUserCommentItemDelegate; }
    private void setUserCommentItemDelegate(IUserCommentItemDelegate pUserCommentItemDelegate) { m_pUserCommentItemDelegate = pUserCommentItemDelegate; }

    public void setProfileImageURL(String strURL) {
        // The address is the file_url string resource followed by the value as given; a null value
        // would append the text "null".
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strURL).into(m_pProfileImageView);
    }

    public void setCountryImageURL(String strURL) {
        // A blank country value leaves the image view unchanged.
        if (!CResultText.checkBlank(strURL)) {
            m_pCountryImageView.setImageResource(CToolCountry.create(getContext()).getCountryImage(strURL));
        }
    }

    public void setGenderType(String strGender, String strDefaultImage) {
        // Uses the small default image resource for the gender, where the title row uses the large
        // one.
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(strGender, strDefaultImage));
    }

    public void setNickNameText(String strNickName) {
        m_pNickNameTextView.setText(strNickName);
    }

    public void setContentText(String strContent) {
        m_pContentTextView.setText(strContent);
    }

    public void setImageState(boolean isUploadImage) {
        // GONE rather than INVISIBLE, so the label takes no space when there is no image.
        m_pImageStateTextView.setVisibility(isUploadImage ? View.VISIBLE : View.GONE);
    }

    public void setDateText(String strData) {
        // The raw date string is formatted by getConnectTime before it is shown.
        m_pDateTextView.setText(CResultDate.getConnectTime(strData));
    }

    private View findViewById(int nResourceID) {
        return itemView.findViewById(nResourceID);
    }

    @Override
    public void onClick(View v) {
        if (getUserCommentItemDelegate() != null) {
            // getAdapterPosition gives the position at the moment of the tap, which the fragment
            // uses as an index into the adapter's list; with no delegate set, taps do nothing.
            getUserCommentItemDelegate().didTouchUserCommentItem(getAdapterPosition());
        }
    }
}
