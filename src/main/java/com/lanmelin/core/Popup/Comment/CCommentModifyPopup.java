/*
 * Lets a user edit an existing comment's text and image, confirm, and send the change to the
 * server. start stores the delegate statically and passes the list index and the comment's field
 * map in the intent; create fills the text box and image from that map. Photo and register taps
 * open further popups, whose answers come back through the choice and edit callbacks; these update
 * m_bImageChangeState and the image URLs. The base class sends the request, and its result or
 * error hooks tell the delegate and close the popup.
 */
package com.lanmelin.core.Popup.Comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.PostEdit.CPostEditPopup;
import com.lanmelin.core.Popup.PostEdit.IPostEditPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.Device.CDeviceInfo;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.HashMap;
import java.util.Map;

public class CCommentModifyPopup extends CCoreCommentModifyPopup implements View.OnClickListener, IChoicePopupDelegate, IPostEditPopupDelegate {
    /**
     * Intent extra keys; getSelectIndex and getCommentInfo read back the values start stores under
     * them.
     */
    public final static String KEY_COMMENT_SELECT_INDEX = "INDEX";
    public final static String KEY_COMMENT_INFO = "INFO";

    private ImageView m_pCommentImageView;
    private TextView m_pCommentRegisterTextView;
    private EditText m_pCommentModifyEditText;
    private RelativeLayout m_pCommentPhotoAddLayout;

    /**
     * Set by a new crop result or a confirmed delete. Together with the text comparison it decides
     * whether there is anything to save and which image action is sent.
     */
    private boolean m_bImageChangeState = false;
    /**
     * Text at load time, compared with the edit box to detect an unchanged comment.
     */
    private String m_pContentText = "";
    /**
     * Image paths sent to the server as the new ones and later passed to the delegate; empty
     * unless the modify confirmation fills them.
     */
    private String m_pOriginalImageURL = "";
    private String m_pThumbnailImageURL = "";

    private static ICommentModifyPopupDelegate m_pCommentModifyPopupDelegate;
    public static void start(Context context, int iIndex, Map<String, String> pInfo, ICommentModifyPopupDelegate pCommentModifyPopupDelegate){
        setCommentModifyPopupDelegate(pCommentModifyPopupDelegate);

        Intent intent = new Intent(context, CCommentModifyPopup.class);
        intent.putExtra(KEY_COMMENT_SELECT_INDEX, iIndex);
        intent.putExtra(KEY_COMMENT_INFO,(HashMap<String, String>) pInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Popup type codes. The two choice types must differ because didTouchChoiceState switches on
     * them, and the edit type selects the photo menu in the center and bottom callbacks.
     */
    private final int CHOICE_POPUP_MODIFY_TYPE = 0;
    private final int CHOICE_POPUP_COMMENT_IMAGE_DELETE_TYPE = 2;
    private final int POPUP_IMAGE_EDIT_TYPE = 1;

    @Override
    protected void resultCommentImage(Bitmap bitmap) {
        m_bImageChangeState = true;
        m_pCommentImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void resultCommentModifyResult() {
        if(getCommentModifyPopupDelegate() != null){
            getCommentModifyPopupDelegate().didFinishCommentModifyResult(getSelectIndex(),
                    m_pCommentModifyEditText.getText().toString(),
                    m_pOriginalImageURL, m_pThumbnailImageURL
            );
        }
        finish();
    }

    @Override
    protected void resultCommentModifyError(int iErrorCode) {
        if(getCommentModifyPopupDelegate() != null){
            getCommentModifyPopupDelegate().didFinishCommentModifyError(iErrorCode);
        }
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected HashMap<String, String> getCommentInfo() {
        // Read from the launch intent on each call; the keys used are content, comment_id,
        // comment_upload_o and comment_upload_t.
        return (HashMap<String, String>) getIntent().getSerializableExtra(KEY_COMMENT_INFO);
    }

    @Override
    protected String getNavigationTitle() {
        return getString(R.string.qt_comment_modify);
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_comment_modify;
    }

    @Override
    protected void create() {
        createLayout();
        createEditText();
        createImageView();
        createTextView();
    }

    private void createLayout(){
        m_pCommentPhotoAddLayout = (RelativeLayout)findViewById(R.id.popup_comment_modify_photo_layout);
        m_pCommentPhotoAddLayout.setOnClickListener(this);
    }

    private void createImageView(){
        m_pCommentImageView = (ImageView)findViewById(R.id.popup_comment_modify_photo_image_view);
        // Loads the stored thumbnail from the file_url string followed by the comment_upload_t
        // path.
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + getCommentInfo().get("comment_upload_t")).into(m_pCommentImageView);
    }

    private void createEditText(){
        m_pCommentModifyEditText = (EditText)findViewById(R.id.popup_comment_modify_content_edit_text);
        // Kept for the unchanged-text check in onClick.
        m_pContentText = getCommentInfo().get("content");
        m_pCommentModifyEditText.setText(m_pContentText);
    }

    private void createTextView(){
        m_pCommentRegisterTextView = (TextView)findViewById(R.id.popup_comment_modify_register_text_view);
        m_pCommentRegisterTextView.setOnClickListener(this);
    }

    private int getSelectIndex(){
        return getIntent().getIntExtra(KEY_COMMENT_SELECT_INDEX,0);
    }

    /**
     * Returns the image view's bitmap only when it holds a BitmapDrawable. No drawable, or any
     * other drawable type, gives null, which the callers treat as no image.
     */
    private Bitmap getCommentBitmap(){
        Bitmap pBitmap;

        if(m_pCommentImageView.getDrawable() == null){
            return null;
        }

        if(m_pCommentImageView.getDrawable() instanceof BitmapDrawable){
            pBitmap = ((BitmapDrawable)m_pCommentImageView.getDrawable()).getBitmap();
        }else{
            return null;
        }
        return pBitmap;
    }

    @Override
    public void onClick(View view) {
        // Passes the tap to the base popup first, then handles this class's own views.
        super.onClick(view);
        if(view == m_pCommentPhotoAddLayout){
            // With an image showing, offer modify or delete through the edit popup; with none, go
            // straight to picking a photo.
            if(getCommentBitmap() != null){
                CPostEditPopup.start(getApplicationContext(), POPUP_IMAGE_EDIT_TYPE,
                        getString(R.string.qt_photo_setting),
                        getString(R.string.qt_modify), getString(R.string.qt_delete), this);
                return;
            }else{
                requestPhotoActivity();
            }
        }else if(view == m_pCommentRegisterTextView){
            // An unchanged image with identical text means there is nothing to save, so a notice
            // is shown instead of the confirmation.
            if(!m_bImageChangeState && m_pContentText.equals(m_pCommentModifyEditText.getText().toString())){
                CNoticePopup.start(getApplicationContext(), getString(R.string.qt_not_modify));
                return;
            }
            CChoicePopup.start(getApplicationContext(), CHOICE_POPUP_MODIFY_TYPE,
                    getString(R.string.qt_notice),
                    getString(R.string.qt_progress_comment_modify),
                    getString(R.string.qt_cancel),
                    getString(R.string.qt_modify),
                    this
            );
        }
    }

    @Override
    public void didTouchChoiceState(boolean bChoice, int iPopupType) {
        if(bChoice){
            switch (iPopupType){
                case CHOICE_POPUP_MODIFY_TYPE :
                {
                    // Resized to 300 for the full image and 60 for the thumbnail, taken from
                    // whatever the image view shows now.
                    Bitmap pContentBitmap = CImageBitmapResize.getBitmapResize(300, getCommentBitmap());
                    Bitmap pThumbnailBitmap = CImageBitmapResize.getBitmapResize(60, getCommentBitmap());
                    // Names are generated from appType_memberKey_deviceID; index 0 is used for the
                    // original and index 1 for the thumbnail, both under comment/.
                    String[] pNameArray = CServerFileManager.getImageFileNames(getAppType()
                            + "_" +  CMemberFileStory.create().getMemberKey()
                            + "_" + CDeviceInfo.getDeviceUniqueID(getApplicationContext())
                    );
                    String sImageModifyType;

                    // Only a changed image that is still present gets new paths; a deleted image
                    // leaves the paths empty.
                    if(m_bImageChangeState && getCommentBitmap() != null){
                        m_pOriginalImageURL = "comment/" + pNameArray[0];
                        m_pThumbnailImageURL = "comment/" + pNameArray[1];
                    }

                    // Choose how the server treats the image, based on the new bitmap and the stored upload paths
                    if(m_bImageChangeState && (pContentBitmap != null || pThumbnailBitmap != null)){
                        // A blank stored path means the comment had no image, so the new one is
                        // inserted; otherwise it replaces the old one.
                        if(CResultText.checkBlank(getCommentInfo().get("comment_upload_o")) || CResultText.checkBlank(getCommentInfo().get("comment_upload_t"))){
                            sImageModifyType = "INSERT";
                        }else{
                            sImageModifyType = "MODIFY";
                        }
                    }else {
                        // Example: a comment with both stored paths whose photo was deleted
                        // reaches DELETE. One left untouched reaches NONE and reuses its stored
                        // paths, so the delegate gets them back. A comment with no stored image
                        // sends an empty type.
                        if (CResultText.checkBlank(getCommentInfo().get("comment_upload_o")) || CResultText.checkBlank(getCommentInfo().get("comment_upload_t"))) {
                            sImageModifyType = "";
                        }else{
                            if(m_bImageChangeState){
                                sImageModifyType = "DELETE";
                            }else{
                                m_pOriginalImageURL = getCommentInfo().get("comment_upload_o");
                                m_pThumbnailImageURL = getCommentInfo().get("comment_upload_t");
                                sImageModifyType = "NONE";
                            }
                        }
                    }
                    // The stored paths go in as the server-side pair and the paths chosen above as
                    // the client-side pair.
                    requestCommentModify(m_pCommentModifyEditText.getText().toString(), sImageModifyType,
                            getCommentInfo().get("comment_upload_o"), getCommentInfo().get("comment_upload_t"),
                            m_pOriginalImageURL, m_pThumbnailImageURL, pContentBitmap, pThumbnailBitmap);
                }
                    break;

                case CHOICE_POPUP_COMMENT_IMAGE_DELETE_TYPE :
                {
                    // Clearing the view makes getCommentBitmap return null, so a later save gets
                    // no new paths and falls through to DELETE or the empty type.
                    m_bImageChangeState = true;
                    m_pCommentImageView.setImageBitmap(null);
                }
                    break;
            }
        }
    }

    @Override
    public void didTouchCenterEvent(int iPopupType) {
        if(iPopupType == POPUP_IMAGE_EDIT_TYPE){
            requestPhotoActivity();
        }
    }

    @Override
    public void didTouchBottomEvent(int iPopupType) {
        // The bottom button asks for confirmation before deleting; the confirmed answer returns as
        // CHOICE_POPUP_COMMENT_IMAGE_DELETE_TYPE.
        if(iPopupType == POPUP_IMAGE_EDIT_TYPE){
            CChoicePopup.start(getApplicationContext(), CHOICE_POPUP_COMMENT_IMAGE_DELETE_TYPE,
                    getString(R.string.qt_notice),
                    getString(R.string.qt_progress_photo_delete),
                    getString(R.string.qt_cancel),
                    getString(R.string.qt_delete),
                    this
            );
        }
    }

    private static ICommentModifyPopupDelegate getCommentModifyPopupDelegate(){
        return m_pCommentModifyPopupDelegate;
    }

    private static void setCommentModifyPopupDelegate(ICommentModifyPopupDelegate pCommentModifyPopupDelegate){
        m_pCommentModifyPopupDelegate = pCommentModifyPopupDelegate;
    }
}
