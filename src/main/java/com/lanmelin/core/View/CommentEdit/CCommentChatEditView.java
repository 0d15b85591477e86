/*
 * Chat message bar that shows either a send button or a video button in the same place and
 * cross-fades between them. Typing non-empty text, or a finished bitmap from the base class,
 * switches to the send button, and clearing the bar switches back. m_bSenderType records which
 * button is showing. m_bUseSenderImage pins the send button while an image is attached, so text
 * edits can't swap it away. The send button calls requestCommentTextSender, and the video button
 * opens CGiftSenderPopup with the user info map.
 */
package com.lanmelin.core.View.CommentEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.lanmelin.core.Popup.GiftSender.CGiftSenderPopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.util.HashMap;
import java.util.Map;

//**************************************************************************************************************************
//
// CCommentChatEditView
// 메시지 전송시 처리용
//
//**************************************************************************************************************************

public class CCommentChatEditView extends CCoreCommentEditView implements TextWatcher, Animation.AnimationListener
{
    private ImageButton     m_pSenderImageButton;
    private ImageButton     m_pVideoImageButton;

    /**
     * True while the send button is the visible one; false means the video button.
     */
    private boolean         m_bSenderType       = false;
    /**
     * Set after a bitmap arrives and reset by requestCommentClear; while it is true,
     * afterTextChanged leaves the buttons alone.
     */
    private boolean         m_bUseSenderImage   = false;

    /**
     * Only the fade-in carries the listener, so onAnimationStart and onAnimationEnd fire once per
     * switch even though two animations start.
     */
    private Animation       m_pAlphaInput;
    private Animation       m_pAlphaOutput;

    private Map<String,String>  m_pUserInfoData;

    // **************************************************************************************************************************
    // Public Constructor
    // **************************************************************************************************************************

    public CCommentChatEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // **************************************************************************************************************************
    // Override Function
    // **************************************************************************************************************************

    @Override
    protected int getResourceID()
    {
        return R.layout.view_comment_chat_bar;
    }

    @Override
    protected void create()
    {
        super.create();
        createButton();
        createAnimation();
        getCommentEditText().addTextChangedListener(CCommentChatEditView.this);
    }

    // **************************************************************************************************************************
    // Private Function
    // **************************************************************************************************************************

    private void createButton()
    {
        m_pSenderImageButton = (ImageButton)findViewById(R.id.comment_bar_sender_image_button);
        m_pVideoImageButton = (ImageButton)findViewById(R.id.comment_bar_video_image_button);
        m_pSenderImageButton.setOnClickListener(this);
        m_pVideoImageButton.setOnClickListener(this);
    }

    private void createAnimation()
    {
        m_pAlphaInput = AnimationUtils.loadAnimation(getContext(), R.anim.view_alpha_input);
        m_pAlphaOutput = AnimationUtils.loadAnimation(getContext(), R.anim.view_alpha_output);
        m_pAlphaInput.setAnimationListener(CCommentChatEditView.this);
    }

    // **************************************************************************************************************************
    // Getter function
    // **************************************************************************************************************************

    private Map<String,String> getUserInfoData()
    {
        // Falls back to an empty map, so CGiftSenderPopup.start gets a non-null map even if
        // setUserInfoData was never called or was given null.
        if(m_pUserInfoData == null){
            m_pUserInfoData = new HashMap<String,String>();
        }
        return m_pUserInfoData;
    }

    // **************************************************************************************************************************
    // Setter function
    // **************************************************************************************************************************

    private void setSenderType(boolean bSenderType)
    {
        m_bSenderType = bSenderType;
    }

    private void setUseSenderImage(boolean bUseSenderImage)
    {
        m_bUseSenderImage = bUseSenderImage;
    }

    public void setUserInfoData(Map<String,String> pUserInfoData)
    {
        // Keeps the caller's map itself, so later changes the caller makes to it reach the popup.
        m_pUserInfoData     = pUserInfoData;
    }

    // **************************************************************************************************************************
    // Private Function
    // **************************************************************************************************************************

    private boolean isSenderType()
    {
        return m_bSenderType;
    }

    private boolean isUseSenderImage()
    {
        return m_bUseSenderImage;
    }

    private void requestButtonChange(boolean bIsSender)
    {
        // Animates only on a real change, so repeated calls with the same value, such as every
        // keystroke while the text stays non-empty, do nothing. Switching to the sender fades the
        // send button in and the video button out; switching back does the reverse.
        if(isSenderType() != bIsSender){
            setSenderType(bIsSender);
            m_pSenderImageButton.startAnimation(bIsSender?m_pAlphaInput:m_pAlphaOutput);
            m_pVideoImageButton.startAnimation(bIsSender?m_pAlphaOutput:m_pAlphaInput);
        }
    }

    // **************************************************************************************************************************
    // Override Function
    // **************************************************************************************************************************

    @Override
    public void requestCommentClear()
    {
        super.requestCommentClear();
        // The flag is dropped before the button change, so the bar returns to text-driven mode
        // with the video button shown.
        setUseSenderImage(false);
        requestButtonChange(false);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // super.onClick always runs first; while the base reports the comment locked, neither
        // button acts.
        if(isCommentLock()){return;}

        if (v.equals(m_pSenderImageButton)){
            requestCommentTextSender();
        }
        else if (v.equals(m_pVideoImageButton)){
            CGiftSenderPopup.start(getContext(),getUserInfoData());
        }
    }

    @Override
    public void didFinishRequestBitmap(Bitmap bitmap)
    {
        super.didFinishRequestBitmap(bitmap);
        // The send button is shown first and then the flag is set. Later text edits, even deleting
        // all text, keep the send button until requestCommentClear runs.
        requestButtonChange(true);
        setUseSenderImage(true);
    }

    // **************************************************************************************************************************
    // Implements Function
    // **************************************************************************************************************************

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        CResultLog.Log("TEST","afterTextChanged : " + s.length());
        if(!isUseSenderImage()){
            // Typing "a" gives length 1 and shows the send button; erasing back to length 0 brings
            // the video button back.
            requestButtonChange(s.length()>0);
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Both buttons are visible during the fade, so the outgoing one stays visible while it
        // fades out.
        m_pSenderImageButton.setVisibility(View.VISIBLE);
        m_pVideoImageButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Final visibility follows m_bSenderType, which was set before the animations started, so
        // exactly one button remains.
        m_pSenderImageButton.setVisibility(isSenderType()?View.VISIBLE:View.GONE);
        m_pVideoImageButton.setVisibility(isSenderType()?View.GONE:View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
