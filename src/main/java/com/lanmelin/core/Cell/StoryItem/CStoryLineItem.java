/*
 * Story row for a user's profile timeline. It shows a date, text, an optional image and like, join
 * and comment counts, and reports row taps to an IStoryLineItemDelegate. The constructor only
 * registers the click listener; child views are looked up by init(), which the create factory
 * calls after it stores the delegate. The setters, run by adapter code during binding, prefix
 * image paths with the file_url resource for Glide and format dates with
 * CResultDate.getConnectTime.
 */
package com.lanmelin.core.Cell.StoryItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.makeramen.roundedimageview.RoundedImageView;

public class CStoryLineItem extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface IStoryLineItemDelegate {
        void didTouchStoryLineItem(int nPosition);
    }

    //CELL VIEW ID
    private static final int STORY_LINE_ITEM_ID = R.layout.cell_user_profile_story_line;


    //layout
    private LinearLayout m_pLikeCountLayout;

    //Text View
    private TextView m_pDateTextView;
    private TextView m_pContentTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pCommentCountTextView;

    //Image View
    private RoundedImageView m_pContentImageView;


    private IStoryLineItemDelegate m_pStoryLineItemDelegate;


    private IStoryLineItemDelegate getStoryLineItemDelegate() {
        return m_pStoryLineItemDelegate;
    }

    private void setStoryLineItemDelegate(IStoryLineItemDelegate m_pStoryLineItemDelegate) {
        this.m_pStoryLineItemDelegate = m_pStoryLineItemDelegate;
    }

    /**
     * Every view field stays null here; a holder built with this constructor and not passed
     * through init() throws NullPointerException in any setter.
     */
    public CStoryLineItem(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * The steps run in order: construct, store the delegate, then look up the views. Build holders
     * through this factory rather than the constructor.
     */
    public static CStoryLineItem create(Context context, IStoryLineItemDelegate pDelegate) {
        View view = LayoutInflater.from(context).inflate(STORY_LINE_ITEM_ID, null);
        CStoryLineItem pItem = new CStoryLineItem(view);
        pItem.setStoryLineItemDelegate(pDelegate);
        pItem.init();
        return pItem;
    }


    /**
     * Fills every view field; the setters below depend on it.
     */
    private void init() {
        createLayout();
        createTextView();
        createImageView();
    }


    private void createLayout() {
        m_pLikeCountLayout = itemView.findViewById(R.id.cell_user_profile_story_line_like_layout);
    }

    private void createTextView() {
        m_pDateTextView = itemView.findViewById(R.id.cell_user_profile_story_line_date_text_view);
        m_pContentTextView = itemView.findViewById(R.id.cell_user_profile_story_line_content_text_view);

        m_pLikeCountTextView = itemView.findViewById(R.id.cell_user_profile_story_line_like_count_text_view);
        m_pJoinCountTextView = itemView.findViewById(R.id.cell_user_profile_story_line_join_count_text_view);
        m_pCommentCountTextView = itemView.findViewById(R.id.cell_user_profile_story_line_comment_count_text_view);
    }

    private void createImageView() {
        m_pContentImageView = itemView.findViewById(R.id.cell_user_profile_story_line_content_image_view);
    }


    public void setDate(String strDate) {
        // The raw value is replaced by its CResultDate.getConnectTime form before display.
        strDate = CResultDate.getConnectTime(strDate);
        m_pDateTextView.setText(strDate);
    }

    public void setContentText(String strContent) {
        m_pContentTextView.setText(strContent);
    }

    public void setContentImageURL(String pURL) {
        // A blank path hides the rounded image view; the URL is still built from the file_url
        // prefix and loaded.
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
        // Selecting the layout also selects its children, so the like icon and count can reflect
        // the state.
        m_pLikeCountLayout.setSelected(bLike);
    }


    @Override
    public void onClick(View v) {
        // Only itemView has this listener, and the check limits the delegate call to row taps; a
        // null delegate drops the tap.
        if (v == itemView) {

            if (getStoryLineItemDelegate() != null) {
                getStoryLineItemDelegate().didTouchStoryLineItem(getAdapterPosition());
            }
        }
    }
}
