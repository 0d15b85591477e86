/*
 * Edits the member's profile photo, nickname and status message in a full-screen popup and sends
 * the changes to the server. Tapping the photo opens a crop screen, which returns a bitmap through
 * didFinishRequestBitmap for upload. The confirm button validates the text fields, then sends a
 * nickname change through a buy popup and a message-only change through a choice popup; both paths
 * end in requestUserChangeData. m_eModifySimpleType is set before each text request and read in
 * the result callback. Successful results update CMemberFileStory and notify the static delegate.
 */
package com.lanmelin.core.Popup.UserModifySimple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.lanmelin.core.HttpConnect.Member.CMemberUserAddPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserModifyPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserSimpleChangeConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserAddPhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserModifyPhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserSimpleChangeDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

public class CUserModifySimplePopup extends CCustomPopup implements
		CUCropActivity.IUCropDelegate,
		IMemberUserAddPhotoDelegate, IMemberUserModifyPhotoDelegate,
		IMemberUserSimpleChangeDelegate,
		IChoicePopupDelegate, IChoiceBuyPopupDelegate {
	/**
	 * Static, so all instances share it. start sets it before launching, and the photo and text
	 * result callbacks notify it when it is set.
	 */
	private static IUserModifySimplePopupDelegate m_pUserModifySimplePopupDelegate;
	private static final int[] BUTTON_LIST = {
			R.id.pp_profile_modify_back_button,
			R.id.pp_profile_modify_confirm_button,
			R.id.pp_profile_modify_cancel_button
	};

	/**
	 * Popup indexes passed to CChoicePopup and handed back in didTouchChoiceState, which uses them
	 * to tell which question the user answered.
	 */
	private static final int POPUP_CHOICE_NICK_NAME_CHANGE = 1;
	private static final int POPUP_CHOICE_MESSAGE_CHANGE = 2;
	private static final int POPUP_CHOICE_BUY_POINT = 3;

	private enum E_MODIFY_SIMPLE_TYPE {
		NICK_NAME,
		MESSAGE,
	}

	/**
	 * Set just before a text-change request and read in didFinishUserSimpleChangeResult to decide
	 * whether the returned point total is stored. It stays null until a request is made.
	 */
	private E_MODIFY_SIMPLE_TYPE m_eModifySimpleType;

	private E_MODIFY_SIMPLE_TYPE getModifySimpleType() {
		return m_eModifySimpleType;
	}

	private void setModifySimpleType(E_MODIFY_SIMPLE_TYPE modifySimpleType) {
		m_eModifySimpleType = modifySimpleType;
	}

	public static void start(Context context, IUserModifySimplePopupDelegate modifySimplePopupDelegate) {
		setUserModifySimplePopupDelegate(modifySimplePopupDelegate);
		Intent intent = new Intent(context, CUserModifySimplePopup.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


	private CircleImageView m_pPhotoImageView;

	private EditText m_pNickNameEditText;

	private EditText m_pMessageEditText;

	/**
	 * Snapshots of the stored nickname and message taken in create, used as the baseline for
	 * change detection. They must be non-null, because the checks call equals on them.
	 */
	private String m_pSaveNickName;

	private String m_pSaveMessage;

	private String getSaveNickName() {
		return m_pSaveNickName;
	}

	private String getSaveMessage() {
		return m_pSaveMessage;
	}

	private String getNickNameText() {
		return m_pNickNameEditText.getText().toString();
	}

	private String getMessageText() {
		return m_pMessageEditText.getText().toString();
	}

	private static IUserModifySimplePopupDelegate getUserModifySimplePopupDelegate() {
		return m_pUserModifySimplePopupDelegate;
	}

	private void setTitleImageURL(String profileURL) {
		// Stored URLs are relative, so the file_url string resource is prepended before Glide
		// loads the image into the circle view.
		Glide.with(getApplicationContext()).load(getString(R.string.file_url) + profileURL).into(m_pPhotoImageView);
	}

	private void setSaveNickName(String saveNickName) {
		m_pSaveNickName = saveNickName;
	}

	private void setSaveMessage(String saveMessage) {
		m_pSaveMessage = saveMessage;
	}

	private static void setUserModifySimplePopupDelegate(IUserModifySimplePopupDelegate modifySimplePopupDelegate) {
		m_pUserModifySimplePopupDelegate = modifySimplePopupDelegate;
	}

	@Override
	protected E_ANIMATION_TYPE getAnimationType() {
		return E_ANIMATION_TYPE.ALPHA;
	}

	@Override
	protected E_DISPLAY_TYPE getDisplayType() {
		return E_DISPLAY_TYPE.FULL;
	}

	@Override
	protected int getResourceID() {
		return R.layout.activity_user_modify_simple;
	}

	@Override
	protected void create() {
		// The snapshots must be taken before createEditText runs, because createEditText copies
		// them into the fields.
		setSaveNickName(CMemberFileStory.create().getUserNickName());
		setSaveMessage(CMemberFileStory.create().getUserMessage());

		createImageView();
		createEditText();
		createButton();
	}

	private void createImageView() {
		m_pPhotoImageView = (CircleImageView)findViewById(R.id.pp_profile_modify_photo_image_view);

		m_pPhotoImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultLargeImageResource());
		m_pPhotoImageView.setOnClickListener(this);

		setTitleImageURL(CMemberFileStory.create().getOriginalImageUrl());
	}

	private void createEditText(){
		m_pNickNameEditText = (EditText)findViewById(R.id.pp_profile_modify_nick_name_edit_text);
		m_pMessageEditText = (EditText)findViewById(R.id.pp_profile_modify_message_edit_text);

		m_pNickNameEditText.setText(getSaveNickName());
		m_pMessageEditText.setText(getSaveMessage());
	}

	private void createButton() {
		for (int buttonID : BUTTON_LIST) {
			findViewById(buttonID).setOnClickListener(this);
		}
	}

	private boolean isNickNameBlank() {
		return CResultText.checkBlank(getNickNameText());
	}

	private boolean isNickNameChange() {
		return !getSaveNickName().equals(getNickNameText());
	}

	/**
	 * True only when both fields match their snapshots. Saved "A"/"hi" with edits "A"/"hi" gives
	 * true, while edits "B"/"hi" give false.
	 */
	private boolean isNotChangeData() {
		return (getSaveNickName().equals(getNickNameText()) && getSaveMessage().equals(getMessageText()));
	}

	protected void requestTitlePhotoChange(Bitmap bitmap) {
		// The same source bitmap is resized twice, with 300 and 60 passed to getBitmapResize, to
		// produce the original and thumbnail uploads.
		Bitmap originalBitmap = CImageBitmapResize.getBitmapResize(300, bitmap);
		Bitmap thumbnailBitmap = CImageBitmapResize.getBitmapResize(60, bitmap);

        // A member who already has a photo gets a modify request that also carries the current
        // original and thumbnail URLs. Otherwise an add request sends only the two bitmaps.
        if(CMemberFileStory.create().isTitlePhotoHave()){
            String originalImageURL = CMemberFileStory.create().getOriginalImageUrl();
            String thumbnailImageURL = CMemberFileStory.create().getThumbnailImageUrl();
            CMemberUserModifyPhotoConnect.create(getApplicationContext(), this).requestUserModifyPhoto(getAppType(), CMemberFileStory.create().getMemberKey(), originalImageURL, thumbnailImageURL, originalBitmap, thumbnailBitmap);
        }else{
            CMemberUserAddPhotoConnect.create(getApplicationContext(), this).requestUserAddPhoto(getAppType(), CMemberFileStory.create().getMemberKey(), originalBitmap, thumbnailBitmap);
        }
	}

	protected void requestUserChangeData(String nickName, String message) {
		// Both texts are always sent, whichever one changed.
		CMemberUserSimpleChangeConnect.create(getApplicationContext(), this).requestSimpleChange(getAppType(), CMemberFileStory.create().getMemberKey(), nickName, message);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view.equals(m_pPhotoImageView)) {
			CUCropActivity.start(getApplicationContext(), this);
		} else if (view.getId() == R.id.pp_profile_modify_confirm_button) {
			// Checks run in order: blank nickname, then no change at all, then a nickname change.
			// Saved "A"/"hi" with edits "B"/"yo" takes the nickname path, which still sends the
			// new message.
			if (isNickNameBlank()) {
				showToastMessage(getString(R.string.qt_teach_nick_name));
			} else if (isNotChangeData()) {
				showToastMessage(getString(R.string.qt_not_change_content));
			} else if (isNickNameChange()) {
				CChoiceBuyPopup.start(this, CChoiceBuyPopup.E_BUY_ITEM_TYPE.NICK_NAME,this);
			} else {
				CChoicePopup.start(this, POPUP_CHOICE_MESSAGE_CHANGE, getString(R.string.qt_progress_message_change), this);
			}
		} else{
			// The back and cancel buttons close the popup without saving.
			finish();
		}
	}

	@Override
	public void didFinishRequestBitmap(Bitmap bitmap) {
		requestTitlePhotoChange(bitmap);
	}

	@Override
	public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE buyType) {
		switch (buyType) {
			case NICK_NAME:
				// The stored point total must be at least 300 before the request is sent.
				// Otherwise the user is asked about buying points under POPUP_CHOICE_BUY_POINT.
				if (CMemberFileStory.create().getUserPoint() >= 300) {
					setModifySimpleType(E_MODIFY_SIMPLE_TYPE.NICK_NAME);
					requestUserChangeData(getNickNameText(), getMessageText());
				} else {
					CChoicePopup.start(getApplicationContext(), POPUP_CHOICE_BUY_POINT, getString(R.string.qt_progress_missing_point), this);
				}
				break;
		}
	}

	@Override
	public void didTouchChoiceState(boolean choiceState, int popupIndex) {
		// Only a positive answer to the nickname or message question starts a request. Declining,
		// or any other index such as POPUP_CHOICE_BUY_POINT, does nothing here.
		if (choiceState) {
			switch (popupIndex) {
				case POPUP_CHOICE_NICK_NAME_CHANGE:
					setModifySimpleType(E_MODIFY_SIMPLE_TYPE.NICK_NAME);
					requestUserChangeData(getNickNameText(), getMessageText());
					break;
				case POPUP_CHOICE_MESSAGE_CHANGE:
					setModifySimpleType(E_MODIFY_SIMPLE_TYPE.MESSAGE);
					requestUserChangeData(getNickNameText(), getMessageText());
					break;
			}
		}
	}

	@Override
	public void didFinishUserModifyPhotoResult(String originalUrl, String thumbnailUrl) {
		// Shows the new photo, stores both returned URLs and notifies the delegate, while the
		// popup stays open for further edits.
		setTitleImageURL(originalUrl);
		CMemberFileStory.create().setOriginalImageUrl(originalUrl);
		CMemberFileStory.create().setThumbnailImageUrl(thumbnailUrl);

		showToastMessage(getString(R.string.qt_teach_photo_modify));

		if(null != getUserModifySimplePopupDelegate()){
			getUserModifySimplePopupDelegate().didFinishProfileModifyResult();
		}
	}

	@Override
	public void didFinishUserModifyPhotoError(int errorCode) {
		showToastMessage(getString(R.string.qt_error_user_photo_add_error));
	}

	@Override
	public void didFinishUserAddPhotoResult(boolean isFirst, String originalUrl, String thumbnailUrl) {
		setTitleImageURL(originalUrl);
		CMemberFileStory.create().setOriginalImageUrl(originalUrl);
		CMemberFileStory.create().setThumbnailImageUrl(thumbnailUrl);

		showToastMessage(getString(R.string.qt_teach_photo_modify));

		if(null != getUserModifySimplePopupDelegate()){
			getUserModifySimplePopupDelegate().didFinishProfileModifyResult();
		}
	}

	@Override
	public void didFinishUserAddPhotoError(int errorCode) {
		showToastMessage(getString(R.string.qt_error_user_photo_add_error));
	}

	@Override
	public void didFinishUserSimpleChangeResult(String nickName, String message, int point) {
		// Points are stored only after a nickname change; a message-only change leaves the local
		// total untouched.
		if(getModifySimpleType() == E_MODIFY_SIMPLE_TYPE.NICK_NAME){
			CMemberFileStory.create().setUserPoint(point);
		}

		// The values returned by the server replace the stored ones, and the popup closes once the
		// delegate has been notified.
		CMemberFileStory.create().setUserNickName(nickName);
		CMemberFileStory.create().setUserMessage(message);

		if(null != getUserModifySimplePopupDelegate()){
			getUserModifySimplePopupDelegate().didFinishProfileModifyResult();
		}

		showToastMessage(getString(R.string.qt_teach_profile_change_confirm));
		finish();
	}

    @Override
    public void didFinishUserSimpleChangeError(int errorCode) {
        switch (errorCode) {
            // -11 opens the same missing-point choice popup as POPUP_CHOICE_BUY_POINT (index 3),
            // -1 shows the qt_teach_have_nick_name message, and any other code shows
            // qt_error_netword_not_smooth.
            case -11:
                CChoicePopup.start(getApplicationContext(), 3, getString(R.string.qt_progress_missing_point), this);
                break;
            case -1:
                showToastMessage(getString(R.string.qt_teach_have_nick_name));
                break;
            default:
                showToastMessage(getString(R.string.qt_error_netword_not_smooth));
                break;
        }
    }
}
