/*
 * RecyclerView adapter for inquiry rows, each a map of string fields taken from the base adapter's
 * list. getItemViewType picks a layout from each row's "reply_state". onCreateViewHolder builds
 * the matching holder, and onBindViewHolder copies the row's fields into it. Answered rows also
 * get the reply text and reply date.
 */
package com.lanmelin.core.Activity.Inquiry.Fragment.List;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;

import java.util.List;
import java.util.Map;

public class CCoreInquiryListAdapter extends CCustomAdapter {
    
    // ViewItem Type
    private static final int INQUIRY_NORMAL_LIST = 10;
    /**
     * The two view-type codes only need to differ from each other; onCreateViewHolder and
     * onBindViewHolder both switch on them.
     */
    private static final int INQUIRY_REPLY_LIST = 11;
    
    /**
     * Create
     * */
    
    public static CCoreInquiryListAdapter create(Context context) {
        CCoreInquiryListAdapter adapter = new CCoreInquiryListAdapter();
        adapter.setContext(context);
        return adapter;
    }
    
    /**
     * Getter
     * */
    
    private List<Map<String, String>> getInquiryInfoList() {
        return getList();
    }
    
    /**
     * Overrides from CCustomAdapter
     * */
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the two constants returns null; getItemViewType only ever produces
        // those two.
        switch (viewType) {
            case INQUIRY_NORMAL_LIST:
                return CCoreInquiryListItem.create(getContext(), this);
            case INQUIRY_REPLY_LIST:
                return CCoreInquiryReplyItem.create(getContext(), this);
            default:
                return null;
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, which RecyclerView takes from getItemViewType, so
        // each cast matches the class onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case INQUIRY_NORMAL_LIST: {
                CCoreInquiryListItem inquiryListItem = (CCoreInquiryListItem) holder;
                // The "type" field is shown as the category, and "inquiry_upload_o" is a relative
                // image path. A key missing from the map passes null to its setter.
                inquiryListItem.setCategory(getInquiryInfoList().get(position).get("type"));
                inquiryListItem.setInquiryTitle(getInquiryInfoList().get(position).get("title"));
                inquiryListItem.setInquiryContent(getInquiryInfoList().get(position).get("message"));
                inquiryListItem.setDate(getInquiryInfoList().get(position).get("date"));
                inquiryListItem.setContentImageURL(getInquiryInfoList().get(position).get("inquiry_upload_o"));
                break;
            }
            case INQUIRY_REPLY_LIST: {
                CCoreInquiryReplyItem inquiryReplyItem = (CCoreInquiryReplyItem) holder;
                inquiryReplyItem.setCategory(getInquiryInfoList().get(position).get("type"));
                inquiryReplyItem.setInquiryTitle(getInquiryInfoList().get(position).get("title"));
                inquiryReplyItem.setInquiryContent(getInquiryInfoList().get(position).get("message"));
                inquiryReplyItem.setDelegateContent(getInquiryInfoList().get(position).get("reply_message"));
                inquiryReplyItem.setDate(getInquiryInfoList().get(position).get("date"));
                inquiryReplyItem.setDelegateDate(getInquiryInfoList().get(position).get("reply_date"));
                inquiryReplyItem.setContentImageURL(getInquiryInfoList().get(position).get("inquiry_upload_o"));
                break;
            }
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" selects the plain layout; any other value, e.g. "1", selects
        // the reply layout. Every row must therefore contain "reply_state".
        return getInquiryInfoList().get(position).get("reply_state").equals("0") ? INQUIRY_NORMAL_LIST : INQUIRY_REPLY_LIST;
    }
}
