/*
 * Submits a new inquiry with optional images and reports success or failure to a delegate.
 * requestInquiryWrite queues the text fields and attaches an original and a thumbnail bitmap only
 * when both are given. It then starts the request through the inquiry base, which adds connect
 * type write. The reply is parsed as JSON and mapped onto the two delegate callbacks, and a
 * transport failure is mapped onto the error callback.
 */
package com.lanmelin.core.HttpConnect.Inquiry;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInquiryWriteConnect extends CInquiryConnectManager {
    private IInquiryWriteDelegate m_pInquiryWriteDelegate;
    private IInquiryWriteDelegate getInquiryWriteDelegate() {
        return m_pInquiryWriteDelegate;
    }
    private void setInquiryWriteDelegate(IInquiryWriteDelegate pInquiryWriteDelegate) {
        m_pInquiryWriteDelegate = pInquiryWriteDelegate;
    }

    public static CInquiryWriteConnect create(Context pContext, IInquiryWriteDelegate pInquiryWriteDelegate) {

        CInquiryWriteConnect pConnectManager;
        pConnectManager = new CInquiryWriteConnect();
        pConnectManager.setContext(pContext);
        pConnectManager.setInquiryWriteDelegate(pInquiryWriteDelegate);

        return pConnectManager;
    }

    @Override
    protected String getConnectType() {
        return "write";
    }

    public void requestInquiryWrite(String strAppType, String strUserID, String strType, String strTitle, String strMessage, Bitmap pOriginalBitmap, Bitmap pThumbBitmap) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        addData("type", strType);
        addData("title", strTitle);
        addData("message", strMessage);
        // The non-short-circuit & still needs both bitmaps to be non-null. If only one is passed,
        // neither is uploaded and the inquiry goes out as text only.
        boolean bImageSet = ((pOriginalBitmap != null) & (pThumbBitmap != null));
        if (bImageSet) {
            // File names come from the stored member key, not from strUserID. Element 0 names the
            // original upload and element 1 names the thumbnail.
            String [] strImage = CServerFileManager.getImageFileNames(CMemberFileStory.create().getMemberKey());
            addData("upload_o", strImage[0], pOriginalBitmap);
            addData("upload_t", strImage[1], pThumbBitmap);
        }

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        // With no delegate, the reply is not parsed at all.
        if (getInquiryWriteDelegate() != null) {

            CJSONData pJSONData = CJSONData.create(strResult);
            if (pJSONData.isBoolean("RESULT")) {
                getInquiryWriteDelegate().didFinishInquiryWriteResult();
            } else {
                getInquiryWriteDelegate().didFinishInquiryWriteError(0);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getInquiryWriteDelegate() != null) {
            // A transport failure passes the error constant's hashCode, while a false RESULT above
            // passes 0.
            getInquiryWriteDelegate().didFinishInquiryWriteError(eErrorType.hashCode());
        }
    }
}
