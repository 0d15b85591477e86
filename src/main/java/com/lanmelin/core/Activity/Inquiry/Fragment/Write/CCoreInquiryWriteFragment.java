/*
 * Base for inquiry-writing screens: it turns the form fields and photos into a write request. The
 * request carries the app type and the stored member key. Results go back to this fragment through
 * its IInquiryWriteDelegate methods.
 */
package com.lanmelin.core.Activity.Inquiry.Fragment.Write;

import android.graphics.Bitmap;

import com.lanmelin.core.Activity.Inquiry.CInquiryActivity;
import com.lanmelin.core.HttpConnect.Inquiry.CInquiryWriteConnect;
import com.lanmelin.core.HttpConnect.Inquiry.IInquiryWriteDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

/*
    - CCoreInquiryWriteFragment : 상담 작성 프레그먼트
 */
public abstract class CCoreInquiryWriteFragment extends CCustomFragment implements IInquiryWriteDelegate
{
    @Override
    protected String getAppType()
    {
        // The app type comes from a string resource, so every request from this build sends the
        // same value.
        return getString(R.string.app_type);
    }

    // 상담 액티비티 객체 반환
    protected CInquiryActivity getInquiryActivity() { return (CInquiryActivity) getActivity(); }

    // 상담 작성 요청
    protected void requestInquiryWrite(String sIQTitle, String sTitle, String sContents, Bitmap pPhoto, Bitmap pPhotoSmall)
    {
        // The member key is read at send time, not cached. The connection reports back to this
        // fragment as its delegate.
        CInquiryWriteConnect.create(getContext(), this).requestInquiryWrite(getAppType(), CMemberFileStory.create().getMemberKey(), sIQTitle, sTitle, sContents, pPhoto, pPhotoSmall);
    }
}
