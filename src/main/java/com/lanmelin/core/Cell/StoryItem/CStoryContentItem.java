/*
 * Story feed row: it inflates its layout, looks up every child view in the constructor, and
 * reports row taps to an IStoryItemDelegate with the adapter position. The setters turn server
 * strings into display. Relative image paths are prefixed with the file_url resource and loaded
 * with Glide, dates go through CResultDate.getEveryDateChange, and blank text or image paths hide
 * their views. The like layout's selected state follows the flag given to setLikeState.
 */
package com.lanmelin.core.Cell.StoryItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CStoryContentItem extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Receives getAdapterPosition() when the row is tapped; this is RecyclerView.NO_POSITION (-1)
     * if the holder is not bound.
     */
    public interface IStoryItemDelegate {
        void didTouchStoryItem(int nPosition);
    }

    //story content item layout id
    private static final int STORY_CONTENT_ITEM_ID = R.layout.cell_story_content;


    //image view
    private CircleImageView m_pProfileImageView;
    private ImageView m_pGenderImageView;
    private ImageView m_pContentImageView;

    //text view
    private TextView m_pNickNameTextView;
    private TextView m_pDateTextView;
    private TextView m_pContentTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pCommentCountTextView;

    //layout
    private LinearLayout m_pLikeCountLayout;



    //delegate
    private IStoryItemDelegate m_pDelegate;




    private IStoryItemDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryItemDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Resolves all views and registers the row listener here, so a holder built with this
     * constructor alone can be bound but has no delegate.
     */
    public CStoryContentItem(View itemView) {
        super(itemView);

        m_pProfileImageView = itemView.findViewById(R.id.cell_story_content_profile_image_view);
        m_pGenderImageView = itemView.findViewById(R.id.cell_story_content_gender_image_view);
        m_pContentImageView = itemView.findViewById(R.id.cell_story_content_title_image_view);

        m_pNickNameTextView = itemView.findViewById(R.id.cell_story_content_nick_text_view);
        m_pDateTextView = itemView.findViewById(R.id.cell_story_content_date_text_view);
        m_pContentTextView = itemView.findViewById(R.id.cell_story_content_text_view);

        m_pLikeCountTextView = itemView.findViewById(R.id.cell_story_content_like_count_text_view);
        m_pJoinCountTextView = itemView.findViewById(R.id.cell_story_content_join_count_text_view);
        m_pCommentCountTextView = itemView.findViewById(R.id.cell_story_content_comment_count_text_view);

        m_pLikeCountLayout = itemView.findViewById(R.id.cell_story_content_like_layout);

        itemView.setOnClickListener(this);

    }


    /**
     * The delegate is set after construction; a null delegate is allowed and makes taps do
     * nothing.
     */
    public static CStoryContentItem create(Context context, IStoryItemDelegate pDelegate){
        View view = LayoutInflater.from(context).inflate(STORY_CONTENT_ITEM_ID, null);
        CStoryContentItem pItem = new CStoryContentItem(view);
        pItem.setDelegate(pDelegate);
        return pItem;
    }


    public void setProfileImageURL(String pURL) {
        String pFinalURL = itemView.getContext().getString(R.string.file_url) + pURL;
        Glide.with(itemView.getContext()).load(pFinalURL).into(m_pProfileImageView);
    }

    public void setGender(String strGender) {
        if (false == strGender.equals("null")) {

        }
    }

    public void setNickNameText(String strNickName) {
        // Only the literal four-character string "null" is replaced with a fixed placeholder; a
        // null reference throws NullPointerException on equals.
        strNickName = strNickName.equals("null") ? "알수없음" : strNickName;
        m_pNickNameTextView.setText(strNickName);
    }

    public void setDateText(String strDate) {
        // The raw date is replaced by its CResultDate.getEveryDateChange form before display.
        strDate = CResultDate.getEveryDateChange(strDate);
        m_pDateTextView.setText(strDate);
    }

    public void setContentText(String strContent) {
        // Blank content hides the text view, and the text is assigned in either case.
        m_pContentTextView.setVisibility(CResultText.checkBlank(strContent) ? View.GONE : View.VISIBLE);
        m_pContentTextView.setText(strContent);
    }

    public void setContentImageURL(String pURL) {
        // A blank path hides the image view; the load call below runs in every case.
        m_pContentImageView.setVisibility(CResultText.checkBlank(pURL) ? View.GONE : View.VISIBLE);
        String pFinalURL = itemView.getContext().getString(R.string.file_url) + pURL;
        Glide.with(itemView.getContext()).load(pFinalURL).into(m_pContentImageView);
    }

    public void setLikeCountText(String strLikeCount) {
        m_pLikeCountTextView.setText(strLikeCount);
    }

    public void setJoinCountText(String strJoinCount) {
        m_pJoinCountTextView.setText(strJoinCount);
    }

    public void setCommentCountText(String strCommentCount) {
        m_pCommentCountTextView.setText(strCommentCount);
    }

    public void setLikeState(boolean bLike) {
        // ViewGroup.setSelected also passes the selected state to the layout's children, so icons
        // and text inside it can change their look with the like state.
        m_pLikeCountLayout.setSelected(bLike);
    }


    @Override
    public void onClick(View v) {
        // The listener is registered only on itemView, and this check limits callbacks to taps on
        // the row itself.
        if (v == itemView) {
            if (getDelegate() != null) {
                getDelegate().didTouchStoryItem(getAdapterPosition());
            }
        }
    }

}
