/*
 * Message bar for a video call that can translate typed or spoken text before it is sent. Clicking
 * the change button, or receiving a speech result, starts CToolGoogleTranslatorTask with the
 * target and source languages, the text and a fresh Handler. That handler hides the loading
 * spinner, then either puts the RESULT string into the edit box (what 1) or shows an error toast
 * (what 2). Sending, by button or by the keyboard's send action, passes non-blank text to the
 * comment delegate and always clears the bar. Languages, the spinner and the SpeechRecognizer are
 * created lazily, and release destroys the recognizer if it was made.
 */
package com.lanmelin.core.View.CommentEdit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolGoogleTranslatorTask;
import com.lanmelin.tool.Ulit.Result.CResultCountry;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

//**************************************************************************************************************************
//
// CCommentCamEditView
// 영상통화 중 메시지 전송시 처리용 -> 번역 처리 사용
//
//**************************************************************************************************************************

public class CCommentCamEditView extends CCoreCommentEditView implements TextView.OnEditorActionListener, RecognitionListener
{
    /**
     * Each id here gets this view as its click listener. The mike branch in onClick does nothing
     * beyond super.onClick.
     */
    private static final int[] BUTTON_ID_LIST = new int[]{
            R.id.view_comment_cam_bar_mike_image_button,
            R.id.view_comment_cam_bar_change_image_button,
            R.id.view_comment_cam_bar_send_image_button };

    // **************************************************************************************************************************
    // Private Variable
    // **************************************************************************************************************************
    private String                  m_pSource                   = null;
    /**
     * Null until setTarget runs or getTarget first falls back to "en".
     */
    private String                  m_pTarget                   = null;

    private SpeechRecognizer        m_pSpeechRecognizer         = null;
    private SpinKitView             m_pLoadingView              = null;

    // **************************************************************************************************************************
    // Public Constructor
    // **************************************************************************************************************************

    public CCommentCamEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // **************************************************************************************************************************
    // Override Function
    // **************************************************************************************************************************

    @Override
    protected int getResourceID()
    {
        return R.layout.view_comment_cam_bar;
    }

    @Override
    protected void create()
    {
        super.create();

        createMike();
        createEditText();
        createButton();
    }

    // **************************************************************************************************************************
    // Private Function
    // **************************************************************************************************************************

    private void createMike()
    {
        // Creates the recognizer on this first call and registers this view for its callbacks,
        // onResults and onError among them.
        getSpeechRecognizer().setRecognitionListener(this);
    }

    private void createEditText()
    {
        getCommentEditText().setOnEditorActionListener(this);
    }

    private void createButton()
    {
        for(int nButtonID : BUTTON_ID_LIST){
            // Every id in BUTTON_ID_LIST must exist in view_comment_cam_bar, because findViewById
            // returns null for a missing id and the call on it would throw.
            findViewById(nButtonID).setOnClickListener(this);
        }
    }

    private String getTarget()
    {
        if (m_pTarget == null)
        {
            m_pTarget = "en";
        }
        return m_pTarget;
    }

    private String getSource()
    {
        if (m_pSource == null)
        {
            // The source language is read once via CResultCountry and cached; m_pSource is
            // assigned nowhere else.
            m_pSource = CResultCountry.create(getContext()).getCountryLanguage();
        }
        return m_pSource;
    }

    private SpinKitView getLoadingView()
    {
        if (m_pLoadingView == null)
        {
            m_pLoadingView = (SpinKitView) findViewById(R.id.comment_bar_loading_view);
        }
        return m_pLoadingView;
    }

    private SpeechRecognizer getSpeechRecognizer()
    {
        if (m_pSpeechRecognizer == null)
        {
            m_pSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        }
        return m_pSpeechRecognizer;
    }

    private Handler getCommentHandler()
    {
        // A new Handler is made for each request. The no-argument constructor binds it to the
        // calling thread's Looper, so when it is created on the UI thread during a click or a
        // recognizer callback, the result is handled there and views can be touched.
        Handler pHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                // The spinner is hidden for every message, including unknown what codes, before
                // the branch runs.
                getLoadingView().setVisibility(View.GONE);
                switch (msg.what){
                    // 번역 성공
                    case 1:{
                        if(getCommentEditText() != null){
                            // The translated text replaces the whole edit box contents rather than
                            // being sent, so the user can review it before pressing send.
                            getCommentEditText().setText(msg.getData().getString("RESULT"));
                        }
                    } break;

                    // 번역 실패
                    case 2:{
                        Toast.makeText(getContext(),getContext().getString(R.string.qt_error_translate), Toast.LENGTH_SHORT).show();
                    } break;
                }
                super.handleMessage(msg);
            }
        };
        return pHandler;
    }

    // **************************************************************************************************************************
    // Public Setter function
    // **************************************************************************************************************************

    public void setTarget(String pLanguage)
    {
        Log.i("TEST","setTarget : " + pLanguage);
        m_pTarget = pLanguage;
        // Hides the translate button when the new target matches the source. For example, source
        // "ko" with target "ko" gives GONE, while target "en" gives VISIBLE.
        findViewById(R.id.view_comment_cam_bar_change_image_button).setVisibility(getSource().equals(pLanguage) ? View.GONE:View.VISIBLE);
    }

    // **************************************************************************************************************************
    // public Override Implements
    // **************************************************************************************************************************

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if(v.getId() == R.id.view_comment_cam_bar_mike_image_button){
            // 마이크 버튼은 별도 처리를 하지 않는다.
        }
        else if(v.getId() == R.id.view_comment_cam_bar_change_image_button){

            // Blank text is not sent to the translator, and no spinner is shown.
            if(CResultText.checkBlank(getMessageText())){
                return;
            }

            // Skipped when both languages match: with source "en" and the default target "en" only
            // the same-language toast appears.
            if(!getTarget().equals(getSource())){
                getLoadingView().setVisibility(View.VISIBLE);
                CToolGoogleTranslatorTask.create(getTarget(),getSource(), getMessageText(),getCommentHandler()).execute();
            }
            else{
                Toast.makeText(getContext(),getContext().getString(R.string.qt_error_same_language), Toast.LENGTH_SHORT).show();
            }
        }
        else if(v.getId() == R.id.view_comment_cam_bar_send_image_button){
            // The delegate gets null as its first argument plus the raw text. The bar is cleared
            // even when nothing was sent.
            if(!CResultText.checkBlank(getMessageText())&&
                    getCommentEditDelegate() != null){
                getCommentEditDelegate().didCommentTextSender(null,getMessageText());
            }
            requestCommentClear();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Returning true consumes the send action so the keyboard applies no default handling of
        // its own; any other action returns false.
        if(actionId == EditorInfo.IME_ACTION_SEND){
            if(!CResultText.checkBlank(getMessageText())&&
                    getCommentEditDelegate() != null){
                getCommentEditDelegate().didCommentTextSender(null,getMessageText());
            }
            requestCommentClear();
            return (true);
        }
        return (false);
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {

    }

    @Override
    public void onBeginningOfSpeech()
    {

    }

    @Override
    public void onRmsChanged(float rmsdB)
    {

    }

    @Override
    public void onBufferReceived(byte[] buffer)
    {

    }

    @Override
    public void onEndOfSpeech()
    {
        CResultLog.Log("TEST","onEndOfSpeech");
    }

    @Override
    public void onError(int error)
    {
        CResultLog.Log("TEST","onError : " + error);
        // Hides the spinner in case the change-button path showed it, then tells the user
        // recognition failed.
        getLoadingView().setVisibility(View.GONE);
        Toast.makeText(getContext(),getContext().getString(R.string.qt_error_voice), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResults(Bundle results)
    {
        // Relies on the list being non-empty. Only the first entry, the recognizer's top
        // candidate, is used.
        ArrayList<String> pStringList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String [] pStringBuffer = new String[pStringList.size()];
        pStringList.toArray(pStringBuffer);

        CResultLog.Log("TEST","pStringBuffer[0] : " + pStringBuffer[0]);
        // The spoken text goes straight to translation without the blank or same-language checks
        // that the change button applies.
        CToolGoogleTranslatorTask.create(getTarget(),getSource(),pStringBuffer[0],getCommentHandler()).execute();
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {

    }

    @Override
    public void onEvent(int eventType, Bundle params)
    {

    }

    // **************************************************************************************************************************
    // Public Function
    // **************************************************************************************************************************

    public void release()
    {
        // Destroys the recognizer only if one was created. The field still holds it afterwards, so
        // speech should not be used again after release.
        if(m_pSpeechRecognizer != null){
            m_pSpeechRecognizer.destroy();
        }
    }
}
