/*
 * Shows a confirmation popup for sending a fixed-price gift call to another user whose profile map
 * arrives in the launching intent. The create step binds the views and fills the photo and title
 * from that map. Pressing the gift button checks the stored diamond balance; a short balance leads
 * to a choice popup and then the diamond purchase popup, otherwise a send request goes out. The
 * connect callbacks log the outcome, and on success they add the returned join ID and token to the
 * map and hand it to CCamActivity before closing.
 */
package com.lanmelin.core.Popup.GiftSender;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Cam.CCamActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Cam.CCamGiftSenderConnect;
import com.lanmelin.core.HttpConnect.Cam.ICamGiftSenderConnectDelegate;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CGiftSenderPopup extends CCustomPopup implements View.OnClickListener, IChoicePopupDelegate, IBuyDiamondPopupDelegate, ICamGiftSenderConnectDelegate {

    /**
     * Request ID given to CChoicePopup so that didTouchChoiceState can tell its answer apart from
     * any other choice.
     */
    private static final int CHOICE_IN_APP_POPUP = 1;

    public static void start(Context context, Map<String, String> pUserInfo) {
        Intent intent = new Intent(context, CGiftSenderPopup.class);
        // putExtra needs a Serializable, so the map is cast to HashMap; a caller passing any other
        // Map type gets a ClassCastException here.
        intent.putExtra(KEY_USER_INFO, (HashMap<String, String>) pUserInfo);
        // Needed because callers may pass a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final String KEY_USER_INFO = "USER_INFO";


    private Button m_pCancelButton;
    private Button m_pGiftCamButton;

    private CircleImageView m_pProfileImageView;
    private TextView m_pTitleTextView;

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL_WIDTH;
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_gift_sender;
    }

    @Override
    protected void create() {
        createImageView();
        createTextView();
        createButton();

        setProfileImageURL(getUserInfo().get("upload_t"));
        setTitleTextView(getUserInfo().get("nick_name"));
    }

    private void createImageView() {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.popup_gift_sender_profile_image_view);
        // The stored default image for the user's gender goes in as the background, so it stays
        // under the photo Glide loads later in create.
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(getUserInfo().get("gender"), getUserInfo().get("default_image")));
    }

    private void createTextView() {
        m_pTitleTextView = (TextView) findViewById(R.id.popup_gift_sender_title_text_view);
    }

    private void createButton() {
        m_pCancelButton = (Button) findViewById(R.id.popup_gift_sender_cancel_button);
        m_pGiftCamButton = (Button) findViewById(R.id.popup_gift_sender_gift_call_button);

        m_pCancelButton.setOnClickListener(this);
        m_pGiftCamButton.setOnClickListener(this);
    }

    private Map<String, String> getUserInfo() {
        // Every caller reads the receiver's fields from this map, so the intent must have been
        // built by start with KEY_USER_INFO set.
        return (Map<String, String>) getIntent().getSerializableExtra(KEY_USER_INFO);
    }

    private void setProfileImageURL(String pProfileImageURL) {
        // The map holds a relative path, and the file_url string resource is prefixed to it to
        // form the full address.
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + pProfileImageURL).into(m_pProfileImageView);
    }

    private void setTitleTextView(String pNickName) {
        m_pTitleTextView.setText(CToolText.getHtmlGiftSenderReceive(getApplicationContext(), pNickName));
    }




    /**
     * Sender fields come from the locally stored member profile and receiver fields from the
     * intent map. The reply comes back through didFinishGiftSenderResult or
     * didFinishGiftSenderError.
     */
    private void requestCamGiftPointSender(int pDiamond) {
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청", "딜 신청");

        String appKey = CMemberFileStory.create().getMemberKey();
        String sendName, sendAge, sendGender, sendImage;
        String receiveAppType, receiveId, receiveDeviceType, deviceToken;

        sendName = CMemberFileStory.create().getUserNickName();
        sendAge = CMemberFileStory.create().getUserAge();
        sendGender = CMemberFileStory.create().getUserGender();
        sendImage = CMemberFileStory.create().getThumbnailImageUrl();

        receiveAppType = getUserInfo().get("app_type");
        receiveId = getUserInfo().get("user_id");
        receiveDeviceType = getUserInfo().get("device_type");
        deviceToken = getUserInfo().get("device_token");

        CCamGiftSenderConnect.create(getApplicationContext(), this).requestGiftSender(getAppType(), appKey, receiveAppType, receiveId, sendName, sendAge, sendGender, sendImage, receiveDeviceType, deviceToken);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are wired to this listener, so the else branch is the cancel
        // button, which closes the popup and logs a cancel event.
        if (v.equals(m_pGiftCamButton)) {
            // 다이아 체크
            if (CMemberFileStory.create().getUserDiamond() < getDiamondCount()) {
                // For example, a balance of 300 against the price of 500 opens this choice popup
                // and sends no request.
                CChoicePopup.start(getApplicationContext(), CHOICE_IN_APP_POPUP, getString(R.string.qt_progress_missing_diamond), this);
                return;
            } else {
                requestCamGiftPointSender(getDiamondCount());
            }

        } else {
            finish();
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청", "딜 취소");
        }
    }

    @Override
    public void didTouchChoiceState(boolean pChoiceState, int pChoiceID) {
        switch (pChoiceID) {
            case CHOICE_IN_APP_POPUP :
                // Only a positive answer opens the purchase popup, with this popup as its
                // delegate. A negative answer does nothing, and the gift popup stays open.
                if (pChoiceState == true) { CBuyDiamondPopup.start(getApplicationContext(), this); }
                break;
        }
    }


    /**
     * Fixed price in diamonds, used both for the balance check and as the "diamond" entry passed
     * on after success.
     */
    private int getDiamondCount() {
        return 500;
    }



    @Override
    public void didFinishInAppResult() {

    }

    @Override
    public void didFinishInAppError() {

    }


    @Override
    public void didFinishGiftSenderResult(String pJoinID, String pToken) {
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청", "딜 신청 완료");

        // UserInfo
        getUserInfo().put("receive_id", pJoinID);
        getUserInfo().put("token", pToken);
        getUserInfo().put("diamond", String.valueOf(getDiamondCount()));

        // The map passed on now also holds the receive_id, token and diamond entries added just
        // above.
        CCamActivity.deducted(getApplicationContext(), getUserInfo());
        finish();
    }

    @Override
    public void didFinishGiftSenderError(int pErrorCode) {
        // The error code is not read; the popup just logs the failure and closes without a
        // message.
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청", "딜 신청 오류");

        finish();
    }
}
