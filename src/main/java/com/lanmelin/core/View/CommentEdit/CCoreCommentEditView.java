/*
 * Comment input bar that collects text from an edit field and an optional photo from the crop
 * screen, then passes both to an ICommentEditDelegate. create() looks up the layout views and
 * registers this object as their click and touch listener. onClick and onTouch then send each tap
 * to the crop screen or to the send step, or to didCommentLock while the lock flag is set. The
 * cropped bitmap arrives through didFinishRequestBitmap and stays in m_pPhotoImage until
 * requestCommentClear drops it. A delegate must be set with setCommentEditDelegate before anything
 * is reported, because with none set, locked taps and send requests are ignored.
 */
package com.lanmelin.core.View.CommentEdit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.Result.CResultText;

public abstract class CCoreCommentEditView extends CCustomView
        implements View.OnClickListener, View.OnTouchListener, CUCropActivity.IUCropDelegate {

    /* ##################################################################### */
    /* ###################### >> MAIN ATTRIBUTE << ######################### */
    /* ##################################################################### */
    private boolean m_bCommentLock; // 리플 및 채팅 잠금 여부
    private String  m_pMessage; // 메세지 문자

    /**
     * May stay null if the layout lacks comment_bar_content_edit_text, so getMessageText,
     * requestCommentClear and the focus step of requestKeyboardShow check for null before using
     * it.
     */
    private EditText    m_pCommentEditText;

    private TextView    m_pSenderTextView;
    private ImageView   m_pPhotoAddButtonImageView;
    private ImageView   m_pPhotoAddInfoImageView;
    private RelativeLayout m_pPhotoAddLayout;
    /**
     * Last bitmap delivered by the crop flow, or null when no photo is attached; a send needs
     * either this or non-blank text.
     */
    private Bitmap      m_pPhotoImage;

    /* ##################################################################### */
    /* ################### >> SUPPORT ATTRIBUTE << ######################### */
    /* ##################################################################### */
    protected ICommentEditDelegate m_pCommentEditDelegate; // Comment 이벤트 델리게이트


    /* ##################################################################### */
    /* ######################## >> CREATE << ############################### */
    /* ##################################################################### */
    public CCoreCommentEditView(Context ctx, AttributeSet attributeSet){
        super(ctx, attributeSet);
    }

    @Override
    protected void create() {
        createCommentEdit();
        createCommentPhoto();
    }

    // 0. CommentPhotoBar 객체 생성
    private void createCommentPhoto(){
        m_pPhotoAddLayout = (RelativeLayout)findViewById(R.id.comment_bar_photo_layout);
        m_pPhotoAddButtonImageView = (ImageView)findViewById(R.id.comment_bar_photo_add_button_image_view);
        m_pPhotoAddInfoImageView = (ImageView)findViewById(R.id.comment_bar_photo_add_info_image_view);

        // Only the surrounding layout is registered for clicks, not the two image views inside it,
        // so onClick compares the clicked view against this layout.
        if(m_pPhotoAddLayout != null)
            m_pPhotoAddLayout.setOnClickListener(this);
    }

    // 0. CommentEditTextBar 객체 생성
    private void createCommentEdit(){
        m_pCommentEditText = (EditText)findViewById(R.id.comment_bar_content_edit_text);
        m_pSenderTextView = (TextView)findViewById(R.id.comment_bar_sender_button);

        // 1. Comment 잠금 처리
        if(m_pCommentEditText != null)
            m_pCommentEditText.setOnTouchListener(this);
        // 2. Comment 전송 처리
        if(m_pSenderTextView != null)
            m_pSenderTextView.setOnClickListener(this);
    }

    /* ##################################################################### */
    /* ################### >> SYNTHESIZED METHOD << ######################## */
    /* ##################################################################### */
    public Bitmap getPhotoImage(){
        return m_pPhotoImage;
    }
    /**
     * Returns an empty string instead of null when the edit field was not found, so the result can
     * go straight to the delegate.
     */
    public String getMessageText(){
        String pMessage = "";
        if(m_pCommentEditText != null)
            pMessage = m_pCommentEditText.getText().toString();
        return pMessage;
    }

    protected EditText getCommentEditText(){
        return m_pCommentEditText;
    }
    protected ICommentEditDelegate getCommentEditDelegate(){
        return m_pCommentEditDelegate;
    }


    /* ##################################################################### */
    /* ######################## >> PUBLIC METHOD << ######################## */
    /* ##################################################################### */
    // Comment 잠금여부 설정
    public void setCommentLock(boolean bLocked){
        m_bCommentLock = bLocked;
    }
    // Photo 잠금 여부 설정
    public void setCommentPhotoLock(boolean bLocked){
        // Locking uses GONE, so the photo area also gives up its space in the layout instead of
        // leaving a blank gap.
        m_pPhotoAddLayout.setVisibility((bLocked)?View.GONE:View.VISIBLE);
    }
    public void setPhotoAddVisibility(int nVisibility){
        m_pPhotoAddLayout.setVisibility(nVisibility);
    }
    // 코멘트 이벤트 핸들러 설정
    public void setCommentEditDelegate(ICommentEditDelegate pCommentDelegate){
        m_pCommentEditDelegate = pCommentDelegate;
    }
    // Comment 잠금여부 반환
    public boolean isCommentLock(){
        return  m_bCommentLock;
    }
    // 코멘트 초기화
    public void requestCommentClear(){
        if(m_pCommentEditText != null)
            m_pCommentEditText.setText("");
        // The stored bitmap is cleared only inside this check, so it is kept when the info image
        // view is absent.
        if(m_pPhotoAddInfoImageView != null){
            m_pPhotoAddInfoImageView.setImageBitmap(null);
            m_pPhotoImage = null;
        }
    }
    // 키보드 보이기
    public void requestKeyboardShow(){
        // Focus is requested first so that showSoftInput is aimed at the focused edit field.
        if(m_pCommentEditText != null)
            m_pCommentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(m_pCommentEditText, 0);
    }
    // 키보드 감추기
    public void requestKeyboardHide(){
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_pCommentEditText.getWindowToken(), 0);
    }

    /* ##################################################################### */
    /* ########################## >> ACTION << ############################# */
    /* ##################################################################### */
    // 사진 크롭
    protected void showUCrop(){
        // Passes this view as the IUCropDelegate, so the cropped result comes back through
        // didFinishRequestBitmap.
        CUCropActivity.start(getContext(), this);
    }

    // 사용자 메세지 전송
    protected void requestCommentTextSender(){
        // Sends only when a delegate exists and there is a photo or non-blank text. For example,
        // with no photo, text that checkBlank reports as blank is not sent, while a photo alone is
        // sent with whatever text is present, even an empty string.
        if(getCommentEditDelegate() != null && (m_pPhotoImage != null || !CResultText.checkBlank(m_pCommentEditText.getText().toString())))
            getCommentEditDelegate().didCommentTextSender(m_pPhotoImage, getMessageText());
    }

    /* ##################################################################### */
    /* ###################### >> Event Implement << ######################## */
    /* ##################################################################### */
    @Override
    public void onClick(View view) {
        // While locked, a click on either the photo area or the send button only reports
        // didCommentLock; no crop or send happens.
        if(!isCommentLock()) { // 댓글 Lock 이 풀려 있으면
            if(view == m_pPhotoAddLayout)// 사진 추가 영역 터치
                showUCrop();
            else if(view == m_pSenderTextView) // 전송 버튼 터치
                requestCommentTextSender();
        } else {
            if(getCommentEditDelegate() != null)
                getCommentEditDelegate().didCommentLock();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Comment 잠금 처리 (잠겨 있으면 터치를 소비)
        if(m_pCommentEditText == view)
        {
            // Action_Up 의 경우
            if(motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                // The lock is checked only on ACTION_UP, so down and move events always return
                // false and reach the EditText. The up event is consumed only when locked, and
                // unlocked touches fall through to the EditText's normal handling.
                if(isCommentLock() && getCommentEditDelegate() != null)
                    getCommentEditDelegate().didCommentLock();
                return isCommentLock();
            }

        }
        return false;
    }

    @Override
    public void didFinishRequestBitmap(Bitmap pBitmap) {
        // The bitmap is stored before it is shown, so getPhotoImage and the next send see the new
        // photo; a null bitmap clears both the stored photo and the picture.
        m_pPhotoImage = pBitmap;
        m_pPhotoAddInfoImageView.setImageBitmap(pBitmap);
    }
}
