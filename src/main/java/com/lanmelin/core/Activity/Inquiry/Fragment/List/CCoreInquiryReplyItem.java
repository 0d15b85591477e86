/*
 * View holder for an answered inquiry row, built from cell_inquiry_reply. It shows the question's
 * category, title, content, date and optional image, plus the reply text and reply date. The
 * adapter fills it through the public setters, and each view is looked up once by its getter and
 * cached. The setters named "Delegate" write to the two reply views.
 */
package com.lanmelin.core.Activity.Inquiry.Fragment.List;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

public class CCoreInquiryReplyItem extends CCustomViewHolder {
    
    /**
     * Layout passed to the superclass constructor by create.
     */
    private static final int RESOURCE_ID = R.layout.cell_inquiry_reply;
    
    // Component
    private ImageView m_pContentImageView;
    private TextView m_pCategoryTextView;
    private TextView m_pTitleTextView;
    private TextView m_pContentTextView;
    private TextView m_pReplyContentTextView;
    private TextView m_pDateTextView;
    private TextView m_pUpdateTimeTextView;
    
    public CCoreInquiryReplyItem(Context context, int resourceID) {
        super(context, resourceID);
    }
    
    /**
     * Overrides from CCustomViewHolder
     * */
    
    @Override
    protected void create() {
    }
    
    /**
     * Create
     * */
    
    public static CCoreInquiryReplyItem create(Context context, RecyclerView.Adapter adapter) {
        // Links the new holder to the adapter that creates it.
        CCoreInquiryReplyItem item = new CCoreInquiryReplyItem(context, RESOURCE_ID);
        item.setAdapter(adapter);
        return item;
    }
    
    /**
     * Getter
     * */
    
    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView = findViewById(R.id.cell_inquiry_reply_content_image_view);
        }
        return m_pContentImageView;
    }
    
    private TextView getCategoryTextView() {
        if (m_pCategoryTextView == null) {
            m_pCategoryTextView = findViewById(R.id.cell_inquiry_reply_more_text_view);
        }
        return m_pCategoryTextView;
    }
    
    private TextView getTitleTextView() {
        if (m_pTitleTextView == null) {
            m_pTitleTextView = findViewById(R.id.cell_inquiry_reply_title_text_view);
        }
        return m_pTitleTextView;
    }
    
    private TextView getContentTextView() {
        if (m_pContentTextView == null) {
            m_pContentTextView = findViewById(R.id.cell_inquiry_reply_content_text_view);
        }
        return m_pContentTextView;
    }
    
    private TextView getReplyContentTextView() {
        if (m_pReplyContentTextView == null) {
            // The reply-body view, filled by setDelegateContent from the row's "reply_message".
            m_pReplyContentTextView = findViewById(R.id.cell_inquiry_reply_delegate_content_text_view);
        }
        return m_pReplyContentTextView;
    }
    
    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = findViewById(R.id.cell_inquiry_reply_date_text_view);
        }
        return m_pDateTextView;
    }
    
    private TextView getUpdateTimeTextView() {
        if (m_pUpdateTimeTextView == null) {
            // The reply-date view, filled by setDelegateDate from the row's "reply_date".
            m_pUpdateTimeTextView = findViewById(R.id.cell_inquiry_reply_delegate_date_text_view);
        }
        return m_pUpdateTimeTextView;
    }
    
    /**
     * Setter
     * */
    
    public void setContentImageURL(String imageURL) {
        // A blank path hides the image. Otherwise visibility is set back to VISIBLE, since a
        // reused holder may have been hidden for an earlier row.
        if (CResultText.checkBlank(imageURL)) {
            getContentImageView().setVisibility(View.GONE);
        } else {
            getContentImageView().setVisibility(View.VISIBLE);
            // Glide loads into the field directly. The field is set here because
            // getContentImageView on the line above has already found and cached the view.
            Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + imageURL)
                .into(m_pContentImageView);
        }
    }
    
    public void setCategory(String category) {
        // Same "Q [category]" label as the unanswered row, e.g. "Q [Payment]".
        String categoryText = "Q [" + category + "]";
        getCategoryTextView().setText(categoryText);
    }
    
    public void setInquiryTitle(String title) {
        getTitleTextView().setText(title);
    }
    
    public void setInquiryContent(String content) {
        getContentTextView().setText(content);
    }
    
    public void setDelegateContent(String content) {
        // Shows the reply body in the reply view, separate from the question content.
        getReplyContentTextView().setText(content);
    }
    
    public void setDate(String date) {
        // The question date and the reply date below both go through
        // CResultDate.getEveryDateChange, so the two display in the same way.
        getDateTextView().setText(CResultDate.getEveryDateChange(date));
    }
    
    public void setDelegateDate(String date) {
        getUpdateTimeTextView().setText(CResultDate.getEveryDateChange(date));
    }
}
