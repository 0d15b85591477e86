/*
 * Shows a parent comment and lets the user write a reply with an optional photo, confirm it, and
 * send it. start stores the delegate statically and passes the reply target's app type, ID, list
 * index and the parent comment's field map in the intent. Tapping send in the edit view opens a
 * confirmation; on confirm the photo is resized and named, and the base class sends the request.
 * On success a field map describing the new reply goes to the delegate with the list index; on
 * error only the code goes. Either way the popup closes.
 */
package com.lanmelin.core.Popup.Comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.View.CommentEdit.CCommentReplyEditView;
import com.lanmelin.core.View.CommentEdit.ICommentEditDelegate;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.Device.CDeviceInfo;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CCommentReplyPopup extends CCoreCommentReplyPopup implements View.OnClickListener, IChoicePopupDelegate, ICommentEditDelegate {
    /**
     * Intent extra keys read back by getSelectIndex, getCommentInfo, getTempAppType and getTempID.
     */
    public final static String KEY_COMMENT_SELECT_INDEX = "INDEX";
    public final static String KEY_COMMENT_INFO = "INFO";
    public final static String KEY_TEMP_ID = "TEMP_ID";
    public final static String KEY_TEMP_APP_TYPE = "TEMP_APP_TYPE";

    private CCommentReplyEditView m_pCommentReplyEditView;
    private CircleImageView m_pProfileImageView;
    private ImageView m_pCancelImageView, m_pContentImageView;

    private TextView m_pNickNameTextView,m_pContentTextView;

    /**
     * Values copied into the result map; the file names are filled only when the reply carries a
     * photo.
     */
    private String m_pCommentType = "";
    private String m_pOriginalImageFileName = "";
    private String m_pThumbnailImageFileName = "";

    /**
     * Static, so each start call replaces the delegate for every instance.
     */
    private static ICommentReplyPopupDelegate m_pCommentReplyPopupDelegate;
    public static void start(Context context, String sTempAppType, String sTempID, int iIndex, Map<String, String> pInfo, ICommentReplyPopupDelegate pCommentReplyPopupDelegate){
        setCommentReplyPopupDelegate(pCommentReplyPopupDelegate);

        Intent intent = new Intent(context, CCommentReplyPopup.class);
        intent.putExtra(KEY_TEMP_APP_TYPE, sTempAppType);
        intent.putExtra(KEY_TEMP_ID, sTempID);
        intent.putExtra(KEY_COMMENT_SELECT_INDEX, iIndex);
        intent.putExtra(KEY_COMMENT_INFO,(HashMap<String, String>) pInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Choice popup code matched in didTouchChoiceState.
     */
    private final int CHOICE_POPUP_REPLY_WRITE_TYPE = 2;

    @Override
    protected void resultCommentReplyWriteError(int iErrorCode) {
        // Only the error code is reported; the popup closes even with no delegate.
        if(getCommentReplyPopupDelegate() != null){
            getCommentReplyPopupDelegate().didFinishCommentReplyWriteError(iErrorCode);
        }
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected HashMap<String, String> getCommentInfo() {
        // Parent comment fields read here are upload_t, comment_upload_t, nick_name and content;
        // the base class also reads family_id and comment_type.
        return (HashMap<String, String>) getIntent().getSerializableExtra(KEY_COMMENT_INFO);
    }

    @Override
    protected String getTempAppType() {
        return getIntent().getStringExtra(KEY_TEMP_APP_TYPE);
    }

    @Override
    protected String getTempID() {
        return getIntent().getStringExtra(KEY_TEMP_ID);
    }

    @Override
    protected int getResourceID() {return R.layout.popup_comment_reply_write;}

    @Override
    protected void create() {
        createCommentEditText();
        createImageView();
        createTextView();
    }

    private void createCommentEditText(){
        m_pCommentReplyEditView = (CCommentReplyEditView)findViewById(R.id.popup_comment_reply_write_comment_edit_view);
        m_pCommentReplyEditView.setCommentEditDelegate(this);
    }

    private void createImageView(){
        m_pProfileImageView = (CircleImageView) findViewById(R.id.popup_comment_reply_write_profile_image_view);
        m_pContentImageView = (ImageView)findViewById(R.id.popup_comment_reply_write_content_image_view);
        m_pCancelImageView = (ImageView)findViewById(R.id.popup_comment_reply_write_cancel_image_view);

        // The profile view shows the parent's upload_t path; the content image appears only when
        // comment_upload_t is not blank.
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + getCommentInfo().get("upload_t")).into(m_pProfileImageView);

        if(CResultText.checkBlank(getCommentInfo().get("comment_upload_t"))){
            m_pContentImageView.setVisibility(View.GONE);
        }else{
            m_pContentImageView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(getString(R.string.file_url) + getCommentInfo().get("comment_upload_t")).into(m_pContentImageView);
        }

        m_pCancelImageView.setOnClickListener(this);
    }

    private void createTextView(){
        m_pNickNameTextView = (TextView)findViewById(R.id.popup_comment_reply_write_nick_name_text_view);
        m_pContentTextView = (TextView)findViewById(R.id.popup_comment_reply_write_content_text_view);

        m_pNickNameTextView.setText(getCommentInfo().get("nick_name"));
        m_pContentTextView.setText(getCommentInfo().get("content"));
    }

    private int getSelectIndex(){
        return getIntent().getIntExtra(KEY_COMMENT_SELECT_INDEX,0);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel image is wired to this listener, and it closes the popup without
        // sending.
        if(view == m_pCancelImageView){
            finish();
        }
    }

    @Override
    public void didCommentTextSender(Bitmap pBitmap, String sComment) {
        // The bitmap and text passed in are not used here; didTouchChoiceState reads both again
        // from the edit view after the user confirms. The message quotes the parent author's
        // nickname.
        CChoicePopup.start(getApplicationContext(), CHOICE_POPUP_REPLY_WRITE_TYPE,
                getString(R.string.qt_notice),
                "\"" + getCommentInfo().get("nick_name") + "\"\n" +
                        getString(R.string.qt_progress_reply),
                getString(R.string.qt_cancel),
                getString(R.string.qt_confirm),
                this
        );
    }

    @Override
    protected void resultCommentReplyWriteResult(String sCommentID, String sFamilyID, String sOrderID) {
        // Describes the new reply with the same keys this popup reads from comment maps, so the
        // caller can place it at the selected index. Author fields come from the stored member
        // profile, distance is fixed at 0.0, and the date is the current one.
        if(getCommentReplyPopupDelegate() != null){
            HashMap<String,String> pMap = new HashMap<>();
            pMap.put("comment_id", sCommentID);
            pMap.put("family_id", sFamilyID);
            pMap.put("order_id", sOrderID);
            // Read here, before requestCommentClear is called below.
            pMap.put("content", m_pCommentReplyEditView.getMessageText());
            pMap.put("comment_upload_o", m_pOriginalImageFileName);
            pMap.put("comment_upload_t", m_pThumbnailImageFileName);
            pMap.put("comment_type", m_pCommentType);
            pMap.put("type", "Reply");
            pMap.put("distance", "0.0");
            pMap.put("user_id", CMemberFileStory.create().getMemberKey());
            pMap.put("nick_name", CMemberFileStory.create().getUserNickName());
            pMap.put("age", CMemberFileStory.create().getUserAge());
            pMap.put("country", CMemberFileStory.create().getCountryCode());
            pMap.put("upload_t", CMemberFileStory.create().getThumbnailImageUrl());
            pMap.put("gender", CMemberFileStory.create().getUserGender());
            pMap.put("date", CResultDate.getNowDate());

            getCommentReplyPopupDelegate().didFinishCommentReplyWriteResult(getSelectIndex(), pMap);
            // The edit view is cleared only when a delegate received the reply; the popup closes
            // either way.
            m_pCommentReplyEditView.requestCommentClear();
        }
        finish();
    }

    @Override
    public void didCommentLock() {

    }

    @Override
    public void didTouchChoiceState(boolean bChoice, int iPopupType) {
        if(bChoice){
            if (iPopupType == CHOICE_POPUP_REPLY_WRITE_TYPE) {
                // Full image at 300 and thumbnail at 60, both taken from the edit view's current
                // photo.
                Bitmap pContentBitmap = CImageBitmapResize.getBitmapResize(300, m_pCommentReplyEditView.getPhotoImage());
                Bitmap pThumbnailBitmap = CImageBitmapResize.getBitmapResize(60, m_pCommentReplyEditView.getPhotoImage());
                String[] pNameArray;

                // Without a photo, the two file names keep their current values, which start
                // empty. With a photo, names come from appType_deviceID, with index 0 for the
                // original and index 1 for the thumbnail, under comment/.
                if (m_pCommentReplyEditView.getPhotoImage() != null) {
                    pNameArray = CServerFileManager.getImageFileNames(getAppType() + "_" + CDeviceInfo.getDeviceUniqueID(getApplicationContext()));
                    m_pOriginalImageFileName = "comment/" + pNameArray[0];
                    m_pThumbnailImageFileName = "comment/" + pNameArray[1];
                }

                requestCommentReplyWrite(getTempAppType(), m_pCommentReplyEditView.getMessageText(),m_pOriginalImageFileName, m_pThumbnailImageFileName,
                        pContentBitmap, pThumbnailBitmap
                );
            }
        }
    }

    private static ICommentReplyPopupDelegate getCommentReplyPopupDelegate(){
        return m_pCommentReplyPopupDelegate;
    }

    private static void setCommentReplyPopupDelegate(ICommentReplyPopupDelegate pCommentReplyPopupDelegate){
        m_pCommentReplyPopupDelegate = pCommentReplyPopupDelegate;
    }
}
