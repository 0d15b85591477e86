/*
 * A full-width popup activity where the user types a diamond amount to gift to the user in the map
 * given to start. It shows that user's picture and nickname and the current balance. start keeps
 * the delegate in a static field and launches the activity. create looks up the views and fills
 * them from the intent. The gift button checks the amount before the delegate gets it, and a
 * shortfall offers a diamond purchase whose result refreshes the balance label.
 */
package com.lanmelin.core.Popup.GiftCycle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Color.CColorEdit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CGiftCyclePopup extends CCustomPopup implements View.OnClickListener, IChoicePopupDelegate, IBuyDiamondPopupDelegate {

    /**
     * Request code passed to CChoicePopup and handed back in didTouchChoiceState, so only this
     * popup's missing-diamond choice opens the purchase popup.
     */
    private static final int CHOICE_IN_APP_POPUP	= 1;

    private static final String KEY_USER_INFO		= "USER_INFO";

    private Button 			    m_pCancelButton;
    private Button 			    m_pGiftCamButton;

    private CircleImageView     m_pProfileImageView;

    private ImageView		    m_pCancelImageView;

    private TextView		    m_pTitleTextView;
    private TextView		    m_pDiamondCountTextView;

    private EditText		    m_pDiamondEditText;

    /**
     * Static because a listener cannot travel in an Intent; each start call sets it before
     * launching, replacing the one from any earlier call.
     */
    private static IGiftCyclePopupDelegate m_pGiftCyclePopupDelegate;

    public static void start(final Context context, Map<String, String> pUserInfo, IGiftCyclePopupDelegate pDelegate){
        setGiftCyclePopupDelegate(pDelegate);

        Intent intent	= new Intent(context, CGiftCyclePopup.class);
        // The caller must pass a HashMap, since the cast fails for other Map types; getUserInfo
        // reads it back as a serializable extra.
        intent.putExtra(KEY_USER_INFO, (HashMap<String, String>)pUserInfo);
        // Needed because Android refuses to start an activity from a non-activity context without
        // this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL_WIDTH;
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_gift_cycle;
    }

    @Override
    protected void create() {
        createImageView();
        createTextView();
        createEditText();
        createButton();

        // Runs after the create helpers because both setters write into views looked up there.
        setProfileImageURL(getUserInfo().get("upload_t"));
        setTitleText(getUserInfo().get("nick_name"));
    }

    private void createImageView() {
        m_pProfileImageView		= (CircleImageView)findViewById(R.id.popup_gift_cycle_profile_image_view);
        m_pCancelImageView      = (ImageView)findViewById(R.id.popup_gift_cycle_cancel_button);
        m_pCancelImageView.setOnClickListener(this);
    }

    private void createTextView() {
        m_pTitleTextView		= (TextView)findViewById(R.id.popup_gift_cycle_title_text_view);
        m_pDiamondCountTextView = (TextView)findViewById(R.id.popup_gift_cycle_diamond_count_text_view);

        m_pDiamondCountTextView.setText(String.valueOf(CMemberFileStory.create().getUserDiamond()));
    }

    private void createEditText() {
        m_pDiamondEditText 		= (EditText)findViewById(R.id.popup_gift_cycle_diamond_edit_text);
    }

    private void createButton() {
        m_pCancelButton 	    = (Button)findViewById(R.id.popup_gift_cycle_free_call_button);
        m_pGiftCamButton 	    = (Button)findViewById(R.id.popup_gift_cycle_gift_call_button);

        m_pCancelButton.setOnClickListener(this);
        m_pGiftCamButton.setOnClickListener(this);
    }

    private Map<String, String> getUserInfo() {
        //noinspection unchecked
        return (Map<String, String>)getIntent().getSerializableExtra(KEY_USER_INFO);
    }

    /**
     * Parses the edit text on each call. Empty or non-numeric text, or a value beyond int range,
     * yields 0, while "-5" parses to -5 and is stopped by the non-positive check in onClick.
     */
    private int getDiamondCount() {
        try{return Integer.valueOf(m_pDiamondEditText.getText().toString());
        }catch(NumberFormatException e){
        }catch(NullPointerException e){

        }
        return 0;
    }

    private static IGiftCyclePopupDelegate getGiftCyclePopupDelegate(){return m_pGiftCyclePopupDelegate;}

    private void setProfileImageURL(final String strURL) {
        // upload_t holds a path that is appended to the file_url string resource.
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + strURL).into(m_pProfileImageView);
    }

    private void setTitleText(final String strNickName) {
        // %X prints the ARGB colour as hex, so 0xFF3366CC becomes FF3366CC, and substring(2) drops
        // the alpha byte to leave the HTML colour 3366CC.
        String strHtmlText	  = "<font color=\"#" + String.format("%X", CColorEdit.getColor(getApplicationContext(), R.color.MAIN_COLOR)).substring(2) + "\">" + strNickName + "</font>";
        strHtmlText			  += getString(R.string.qt_teach_gift_diamond);

        m_pTitleTextView.setText(CToolText.getHtmlText(strHtmlText));
    }

    private static void setGiftCyclePopupDelegate(IGiftCyclePopupDelegate pGiftCyclePopupDelegate){m_pGiftCyclePopupDelegate = pGiftCyclePopupDelegate;}

    private void requestHideSoftKey() {
        if(m_pDiamondEditText != null){
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(m_pDiamondEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: non-positive amount, then balance below amount, then amount
        // below 10, then the delegate. With a balance of 50, input 60 offers a purchase, 5 shows
        // the limit notice and 20 sends 20 to the delegate.
        if(v.equals(m_pGiftCamButton)){
            if(getDiamondCount() <= 0){
                CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_gift_diamond_input));
            }else if(CMemberFileStory.create().getUserDiamond() < getDiamondCount()){
                CChoicePopup.start(getApplicationContext(), CHOICE_IN_APP_POPUP, getString(R.string.qt_progress_missing_diamond), this);
            }else if(getDiamondCount() < 10){
                CNoticePopup.start(getApplicationContext(), getString(R.string.cm_gift_cycle_popup_limit_diamond_text));
            }else if(getGiftCyclePopupDelegate() != null){
                getGiftCyclePopupDelegate().didTouchGiftCycleDiamondResult(getDiamondCount());
            }
        }
        // Every click, including both cancel views and a rejected amount, hides the keyboard and
        // closes the popup.
        requestHideSoftKey();
        finish();
    }

    @Override
    public void didTouchChoiceState(boolean isConfirm, int nChoiceType) {
        if(nChoiceType == CHOICE_IN_APP_POPUP && isConfirm){
            CBuyDiamondPopup.start(getApplicationContext(), this);
        }
    }

    @Override
    public void didFinishInAppResult() {
        // Re-reads the stored balance after a purchase; the null check covers a call before
        // createTextView has run.
        if(m_pDiamondCountTextView != null){
            m_pDiamondCountTextView.setText(String.valueOf(CMemberFileStory.create().getUserDiamond()));
        }
    }

    @Override
    public void didFinishInAppError() {

    }
}
