/*
 * Abstract base for inquiry list fragments. It keeps a lazily created list of inquiry rows, each a
 * map of string fields. It requests pages of those rows from the server through
 * CInquiryListConnect, with this fragment as the IInquiryListDelegate that receives the results.
 */
package com.lanmelin.core.Activity.Inquiry.Fragment.List;

import com.lanmelin.core.HttpConnect.Inquiry.CInquiryListConnect;
import com.lanmelin.core.HttpConnect.Inquiry.IInquiryListDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CCoreInquiryList extends CCustomFragment
    implements
    IInquiryListDelegate {
    
    /**
     * Number of rows asked for in each request.
     */
    protected static final int INQUIRY_LIST_LIMIT_COUNT = 20;
    
    // Inquiry List
    private List<Map<String, String>> m_pInquiryInfoList;
    
    /**
     * Override from CCustomFragment
     * */
    
    protected abstract void inquiryListInit();
    
    @Override
    protected String getAppType() {
        return getString(R.string.app_type);
    }
    
    /**
     * Getter
     * */
    
    protected List<Map<String, String>> getInquiryInfoList() {
        if (m_pInquiryInfoList == null) {
            m_pInquiryInfoList = new ArrayList<>();
        }
        return m_pInquiryInfoList;
    }
    
    /**
     * Request
     * */
    
    protected void requestInquiryList(int startIndex, boolean isFirst) {
        // On a first request the subclass resets its state through inquiryListInit before the
        // network call is made.
        if (isFirst) {
            inquiryListInit();
        }
        // Sends the app type, the stored member key, the caller's start index and the page size of
        // 20; results come back through this fragment's IInquiryListDelegate methods.
        CInquiryListConnect
            .create(getContext(), this)
            .requestInquiryList(getAppType(), CMemberFileStory.create().getMemberKey(), startIndex, INQUIRY_LIST_LIMIT_COUNT);
    }
}
