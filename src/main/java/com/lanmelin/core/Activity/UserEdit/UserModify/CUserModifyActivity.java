/*
 * Profile edit screen showing the member's title photo, nickname, message and four photo slots. It
 * drives adding, replacing, deleting and choosing the title photo through popups, the crop screen
 * and the base class's request methods. Two parallel URL lists, originals and thumbnails, describe
 * the photos; index i in each is the same photo and is drawn in slot i. Each action first records
 * its target URLs in fields, then opens a popup or the crop screen. The later callback reads those
 * fields to send the request. The matching result hook updates the lists, the shared member store
 * and the images, then notifies the static delegate.
 */
package com.lanmelin.core.Activity.UserEdit.UserModify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Popup.Age.IAgePopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Message.CMessageChangePopup;
import com.lanmelin.core.Popup.Nick.CNickChangePopup;
import com.lanmelin.core.Popup.Photo.CPhotoEditSelectPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.JSON.CJSONResult;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CUserModifyActivity extends CCoreUserModifyActivity
        implements View.OnClickListener,
        CUCropActivity.IUCropDelegate, IChoicePopupDelegate,IAgePopupDelegate,
        CPhotoEditSelectPopup.IPhotoEditSelectPopupDelegate, CNickChangePopup.INickNameChangePopupDelegate, CMessageChangePopup.IMessageChangePopupDelegate
{
    private CircleImageView m_pTitlePhotoImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pMessageTextView;
    /**
     * URLs of the photo last chosen as title or last returned by an add or modify; the result
     * hooks copy them into the member store.
     */
    private String m_pOriginalImageURL;
    private String m_pThumbnailImageURL;
    private String m_pMessage;
    /**
     * True when the crop screen was opened from an empty slot, so didFinishRequestBitmap uploads a
     * new photo instead of replacing one.
     */
    private boolean m_bAddPhotoState = false;
    private int m_nPhotoSelectIndex = 0;
    /**
     * Old URLs of the photo being replaced, set by didTouchPhotoModifyEvent; they key the modify
     * request and locate the entry to swap in resultModifyPhoto.
     */
    private String m_pOriginalChangeImageURL;
    private String m_pThumbnailChangeImageURL;
    /**
     * URLs of the photo being deleted, set by didTouchPhotoDeleteEvent and read both when the
     * delete is confirmed and in resultDeletePhoto.
     */
    private String m_pOriginalDeleteImageURL;
    private String m_pThumbnailDeleteImageURL;
    /**
     * Original and thumbnail lists stay the same length; every add, replace and remove touches
     * both at the same index.
     */
    private List<String> m_pOriginalImageURLList = new ArrayList<>();
    private List<String> m_pThumbnailImageURLList = new ArrayList<>();

    /**
     * Event index given to the choice popup and checked in didTouchChoiceState to recognise the
     * delete confirmation.
     */
    private final int POPUP_NORMAL_PHOTO_DELETE_EVENT = 1;
    /**
     * Photo cap, equal to the number of slots in MODIFY_PROFILE_IMAGE_LIST.
     */
    private final int PHOTO_LIMIT_COUNT = 4;
    private final int[] MODIFY_BUTTON_LIST = {
            R.id.user_modify_nick_name_change_image_view, R.id.user_modify_message_change_image_view
    };
    /**
     * Slot view ids; a slot's position in this array is its index in the URL lists and in the edit
     * popup.
     */
    private final int[] MODIFY_PROFILE_IMAGE_LIST = {
            R.id.user_modify_title_photo_01_image_view,
            R.id.user_modify_title_photo_02_image_view,
            R.id.user_modify_title_photo_03_image_view,
            R.id.user_modify_title_photo_04_image_view
    };

    // InValue
    public static final String KEY_USER_SUB_INFO_DATA = "USER_SUB_INFO";
    /**
     * Static, so it is set before the activity exists and stays in place until replaced; it may be
     * null, and every call site checks it.
     */
    private static IUserModifyDelegate m_pUserModifyDelegate;

    public CUserModifyActivity()
    {
    }

    /**
     * The Intent carries no reference to the delegate, so it is stored statically first;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen.
     */
    public static void start(Context in_pContext, IUserModifyDelegate in_pDelegate)
    {
        setUserModifyDelegate(in_pDelegate);
        Intent intent = new Intent(in_pContext,CUserModifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in_pContext.startActivity(intent);
    }

    private static IUserModifyDelegate getUserModifyDelegate()
    {
        return m_pUserModifyDelegate;
    }

    public static void setUserModifyDelegate(IUserModifyDelegate in_pUserModifyDelegate)
    {
        CUserModifyActivity.m_pUserModifyDelegate = in_pUserModifyDelegate;
    }

    /**
     * Returns the map passed under KEY_USER_SUB_INFO_DATA, or null when the intent has no such
     * extra, which sends requestUserSubInfo to the server; the cast needs a HashMap value.
     */
    @Override
    protected HashMap<String, String> getUserSubInfo()
    {
        return (HashMap<String, String>)getIntent().getSerializableExtra(KEY_USER_SUB_INFO_DATA);
    }

    /**
     * Decodes the string lists under "o_photo_list" and "t_photo_list" and loads each thumbnail,
     * prefixed with the file_url resource, into the slot of the same index. Slots past the list
     * are left as they are. The thumbnail list may hold at most four entries, since its index
     * reads MODIFY_PROFILE_IMAGE_LIST directly.
     */
    @Override
    protected void resultUserSubInfo(Map<String, String> in_pSubInfo)
    {
        setOriginalImageList(CJSONResult.getStringList(in_pSubInfo.get("o_photo_list")));
        setThumbnailImageList(CJSONResult.getStringList(in_pSubInfo.get("t_photo_list")));
        for(int i = 0; i < getThumbnailImageList().size(); i++)
        {
            RoundedImageView nProfileImageView = (RoundedImageView)findViewById(MODIFY_PROFILE_IMAGE_LIST[i]);
            Glide.with(getApplicationContext())
                    .load(getString(R.string.file_url) + getThumbnailImageList().get(i))
                    .into(nProfileImageView);
        }
    }

    /**
     * The URLs were saved by didTouchPhotoTitleEvent before the request, because the success
     * callback carries none; the original-size image goes into the round title view.
     */
    @Override
    protected void resultTitlePhoto()
    {
        showToastMessage(getString(R.string.qt_teach_photo_title_change));
        getMemberFileStory().setOriginalImageUrl(this.m_pOriginalImageURL);
        getMemberFileStory().setThumbnailImageUrl(this.m_pThumbnailImageURL);
        Glide.with(getApplicationContext()).load(
                getString(R.string.file_url) + this.m_pOriginalImageURL
        ).into(this.m_pTitlePhotoImageView);
        if(getUserModifyDelegate() != null)
            getUserModifyDelegate().didFinishUserPhotoTitleResult();
    }

    /**
     * The new photo is appended to both lists. If the server made it the title, the store and
     * title view are updated as well.
     */
    @Override
    protected void resultAddPhoto(boolean in_nTitleEnable, String in_pOriginalURL, String in_pThumbnailURL)
    {
        this.m_pOriginalImageURL = in_pOriginalURL;
        this.m_pThumbnailImageURL = in_pThumbnailURL;
        showToastMessage(getString(R.string.qt_teach_photo_add));
        getOriginalImageList().add(this.m_pOriginalImageURL);
        getThumbnailImageList().add(this.m_pThumbnailImageURL);
        if(in_nTitleEnable)
        {
            getMemberFileStory().setOriginalImageUrl(this.m_pOriginalImageURL);
            getMemberFileStory().setThumbnailImageUrl(this.m_pThumbnailImageURL);
            Glide.with(getApplicationContext()).load(
                    getString(R.string.file_url) + this.m_pOriginalImageURL
            ).into(this.m_pTitlePhotoImageView);
            if(getUserModifyDelegate() != null)
                getUserModifyDelegate().didFinishUserPhotoTitleResult();
        }
        // Every slot is redrawn: filled slots get their thumbnail and the rest get a null bitmap.
        // This leaves empty slots with no drawable, which onClick treats as an add.
        for(int i = 0; i < MODIFY_PROFILE_IMAGE_LIST.length; i++)
        {
            RoundedImageView nProfileImageView = (RoundedImageView)findViewById(MODIFY_PROFILE_IMAGE_LIST[i]);
            if(getThumbnailImageList().size() > i)
                Glide.with(getApplicationContext())
                    .load(getString(R.string.file_url) + getThumbnailImageList().get(i))
                    .into(nProfileImageView);
            else
            {
                nProfileImageView.setImageBitmap(null);
            }
        }
        if(getUserModifyDelegate() != null)
            getUserModifyDelegate().didFinishUserPhotoListChangeResult(getOriginalImageList(),getThumbnailImageList());
    }

    /**
     * Rebuilds both lists, swapping in the new URLs at the entry whose original equals the
     * replaced one. For example, originals [a, b, c] with b replaced by b2 become [a, b2, c], and
     * the thumbnails change the same way.
     */
    @Override
    protected void resultModifyPhoto(String in_pOriginalURL, String in_pThumbnailURL)
    {
        this.m_pOriginalImageURL = in_pOriginalURL;
        this.m_pThumbnailImageURL = in_pThumbnailURL;
        showToastMessage(getString(R.string.qt_teach_photo_modify));
        List<String> nOriginalImageList = new ArrayList<>();
        List<String> nThumbnailImageList = new ArrayList<>();
        for(int i = 0; i < getOriginalImageList().size(); i++)
        {
            if (getOriginalImageList().get(i).equals(this.m_pOriginalChangeImageURL))
            {
                nOriginalImageList.add(this.m_pOriginalImageURL);
                nThumbnailImageList.add(this.m_pThumbnailImageURL);
            } else {
                nOriginalImageList.add(getOriginalImageList().get(i));
                nThumbnailImageList.add(getThumbnailImageList().get(i));
            }
        }
        // The title switches to the new photo only when both stored title URLs match the photo
        // that was replaced.
        if (getMemberFileStory().getOriginalImageUrl().equals(this.m_pOriginalChangeImageURL) &&
            getMemberFileStory().getThumbnailImageUrl().equals(this.m_pThumbnailChangeImageURL))
        {
            getMemberFileStory().setOriginalImageUrl(this.m_pOriginalImageURL);
            getMemberFileStory().setThumbnailImageUrl(this.m_pThumbnailImageURL);
            Glide.with(getApplicationContext()).load(
                    getString(R.string.file_url) + this.m_pOriginalImageURL
            ).into(this.m_pTitlePhotoImageView);
        }
        setOriginalImageList(nOriginalImageList);
        setThumbnailImageList(nThumbnailImageList);
        for(int i = 0; i < MODIFY_PROFILE_IMAGE_LIST.length; i++)
        {
            RoundedImageView nProfileImageView = (RoundedImageView) findViewById(MODIFY_PROFILE_IMAGE_LIST[i]);
            if (getThumbnailImageList().size() > i)
                Glide.with(getApplicationContext())
                        .load(getString(R.string.file_url) + getThumbnailImageList().get(i))
                        .into(nProfileImageView);
            else
            {
                nProfileImageView.setImageBitmap(null);
            }
        }
        // The delegate hears about both the list and the title, even when the title did not
        // change.
        if(getUserModifyDelegate() != null)
        {
            getUserModifyDelegate().didFinishUserPhotoListChangeResult(getOriginalImageList(),getThumbnailImageList());
            getUserModifyDelegate().didFinishUserPhotoTitleResult();
        }
    }

    @Override
    protected void resultDeletePhoto()
    {
        showToastMessage(getString(R.string.qt_teach_photo_delete));
        // Whether the deleted photo was the title is decided before removal, while its URLs can
        // still be compared with the store.
        boolean nTitleEnable = getMemberFileStory().getOriginalImageUrl().equals(this.m_pOriginalDeleteImageURL) &&
                getMemberFileStory().getThumbnailImageUrl().equals(this.m_pThumbnailDeleteImageURL);
        int nIndex = 0;
        // The last matching index wins; if no entry matches, nIndex stays 0 and the first photo is
        // removed.
        for(int i = 0; i < getOriginalImageList().size(); i++)
        {
            if (getOriginalImageList().get(i).equals(this.m_pOriginalDeleteImageURL))
            {
                nIndex = i;
            }
        }
        getOriginalImageList().remove(nIndex);
        getThumbnailImageList().remove(nIndex);
        if(nTitleEnable)
        {
            if(getOriginalImageList().size() != 0)
            {
                // The photo before the deleted one becomes the title, or the new first photo if
                // index 0 was deleted. Deleting index 2 of four leaves three photos and picks
                // index 1; deleting index 0 picks the photo that moved up to index 0.
                int nChangeImageCount = nIndex == 0 ? 0 : nIndex - 1;
                getMemberFileStory().setOriginalImageUrl(getOriginalImageList().get(nChangeImageCount));
                getMemberFileStory().setThumbnailImageUrl(getThumbnailImageList().get(nChangeImageCount));
            }
            else
            {
                // With no photos left both title URLs become empty, and the title view then loads
                // the bare file_url prefix.
                getMemberFileStory().setOriginalImageUrl("");
                getMemberFileStory().setThumbnailImageUrl("");
            }
            Glide.with(getApplicationContext()).load(
                    getString(R.string.file_url) + getMemberFileStory().getOriginalImageUrl()
            ).into(this.m_pTitlePhotoImageView);
        }
        for(int i = 0; i < MODIFY_PROFILE_IMAGE_LIST.length; i++)
        {
            RoundedImageView nProfileImageView = (RoundedImageView)findViewById(MODIFY_PROFILE_IMAGE_LIST[i]);
            if(getThumbnailImageList().size() > i)
                Glide.with(getApplicationContext())
                        .load(getString(R.string.file_url) + getThumbnailImageList().get(i))
                        .into(nProfileImageView);
            else
            {
                nProfileImageView.setImageBitmap(null);
            }
        }
        if(getUserModifyDelegate() != null)
        {
            getUserModifyDelegate().didFinishUserPhotoListChangeResult(getOriginalImageList(),getThumbnailImageList());
            getUserModifyDelegate().didFinishUserPhotoTitleResult();
        }
    }

    @Override
    protected void resultAge()
    {

    }

    /**
     * The text comes from m_pMessage, saved in didFinishMessageResult before the request, because
     * the success callback carries no text.
     */
    @Override
    protected void resultMessage()
    {
        getMemberFileStory().setUserMessage(this.m_pMessage);
        this.m_pMessageTextView.setText(this.m_pMessage);
        showToastMessage(getString(R.string.qt_teach_message_change));
        if(getUserModifyDelegate() != null)
            getUserModifyDelegate().didFinishUserMessageChangeResult();
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_user_modify;
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_profile_modify);
    }

    /**
     * Views and click listeners are bound before the photo list loads. With sub-info already in
     * the intent, the slots are filled straight away during this call.
     */
    @Override
    protected void create()
    {
        createImageView();
        createTextView();
        createClickEvent();
        requestUserSubInfo();
    }

    private void createImageView()
    {
        this.m_pTitlePhotoImageView = (CircleImageView) findViewById(R.id.user_modify_title_photo_image_view);
        Glide.with(getApplicationContext()).load(
                getString(R.string.file_url) + getMemberFileStory().getOriginalImageUrl()
        ).into(this.m_pTitlePhotoImageView);
    }

    /**
     * Both texts start from the member store, not from the server.
     */
    private void createTextView()
    {
        this.m_pNickNameTextView = (TextView) findViewById(R.id.user_modify_nick_name_text_view);
        this.m_pMessageTextView = (TextView) findViewById(R.id.user_modify_message_text_view);
        this.m_pNickNameTextView.setText(getMemberFileStory().getUserNickName());
        this.m_pMessageTextView.setText(getMemberFileStory().getUserMessage());
    }

    /**
     * The two edit buttons and the four slots all share this activity's onClick.
     */
    private void createClickEvent()
    {
        for(int i = 0; i < MODIFY_BUTTON_LIST.length; i++)
        {
            findViewById(MODIFY_BUTTON_LIST[i]).setOnClickListener(this);
        }
        for(int i = 0; i < MODIFY_PROFILE_IMAGE_LIST.length; i++)
        {
            findViewById(MODIFY_PROFILE_IMAGE_LIST[i]).setOnClickListener(this);
        }
    }

    private List<String> getOriginalImageList()
    {
        return this.m_pOriginalImageURLList;
    }

    private List<String> getThumbnailImageList()
    {
        return this.m_pThumbnailImageURLList;
    }

    /**
     * Replaces the list object instead of copying into it; resultUserSubInfo and resultModifyPhoto
     * rely on this to swap in freshly built lists.
     */
    private void setOriginalImageList(List<String> in_pOriginalImageList)
    {
        this.m_pOriginalImageURLList = in_pOriginalImageList;
    }

    private void setThumbnailImageList(List<String> in_pThumbnailImageList)
    {
        this.m_pThumbnailImageURLList = in_pThumbnailImageList;
    }

    /**
     * The nickname and message buttons open their popups. A slot showing an image opens the edit
     * popup with its index. An empty slot opens the crop screen for a new photo, unless four
     * photos already exist.
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        int nID = view.getId();
        if (nID == R.id.user_modify_nick_name_change_image_view)
        {
            CNickChangePopup.start(getApplicationContext(),this);
        }
        else if (nID == R.id.user_modify_message_change_image_view)
        {
            CMessageChangePopup.start(getApplicationContext(),this);
        }
        else
        {
            for (int i = 0; i < MODIFY_PROFILE_IMAGE_LIST.length; i++)
            {
                if (nID == MODIFY_PROFILE_IMAGE_LIST[i])
                {
                    RoundedImageView nProfileImageView = (RoundedImageView) findViewById(MODIFY_PROFILE_IMAGE_LIST[i]);
                    if (nProfileImageView.getDrawable() != null)
                        CPhotoEditSelectPopup.start(getApplicationContext(), i, this);
                    else
                    {
                        if(this.m_pOriginalImageURLList.size() >= PHOTO_LIMIT_COUNT)
                        {
                            showToastMessage(getString(R.string.qt_not_photo_add));
                            // Skips starting the crop screen; the loop goes on, but no other slot
                            // id can match.
                            continue;
                        }
                        // Marks the coming crop result as a new photo rather than a replacement.
                        this.m_bAddPhotoState = true;
                        CUCropActivity.start(getApplicationContext(), this);
                    }
                }
            }
        }
    }

    /**
     * The cropped image is resized twice, to 300 for the upload that becomes the original and to
     * 60 for the thumbnail. The photo cap is checked again before an add is uploaded.
     */
    @Override
    public void didFinishRequestBitmap(Bitmap in_pBitmap)
    {
        Bitmap nTitleSizeResizeBitmap = CImageBitmapResize.getBitmapResize(300, in_pBitmap);
        Bitmap nThumbnailSizeResizeBitmap = CImageBitmapResize.getBitmapResize(60, in_pBitmap);
        if(this.m_bAddPhotoState)
        {
            if(this.m_pOriginalImageURLList.size() >= PHOTO_LIMIT_COUNT)
            {
                showToastMessage(getString(R.string.qt_not_photo_add));
                return;
            }
            requestUserAddPhoto(nTitleSizeResizeBitmap,nThumbnailSizeResizeBitmap);
        }
        else
        {
            // The replace path uses the old URLs recorded by didTouchPhotoModifyEvent when its
            // crop screen was opened.
            requestUserModifyPhoto(
                    this.m_pOriginalChangeImageURL,
                    this.m_pThumbnailChangeImageURL,
                    nTitleSizeResizeBitmap,
                    nThumbnailSizeResizeBitmap
            );
        }

    }

    /**
     * Only a confirmed choice with the delete event index sends the delete, using the URLs saved
     * in didTouchPhotoDeleteEvent.
     */
    @Override
    public void didTouchChoiceState(boolean in_bEnable, int in_nIndex)
    {
        if(in_bEnable == false) return;
        switch (in_nIndex)
        {
            case POPUP_NORMAL_PHOTO_DELETE_EVENT:
                requestUserDeletePhoto(this.m_pOriginalDeleteImageURL,this.m_pThumbnailDeleteImageURL);
                break;
        }
    }

    /**
     * The chosen URLs are kept in fields so resultTitlePhoto can apply them once the server
     * confirms.
     */
    @Override
    public void didTouchPhotoTitleEvent(int in_nPhotoSelectIndex)
    {
        this.m_pOriginalImageURL = getOriginalImageList().get(in_nPhotoSelectIndex);
        this.m_pThumbnailImageURL = getThumbnailImageList().get(in_nPhotoSelectIndex);
        requestUserTitlePhoto(this.m_pOriginalImageURL,this.m_pThumbnailImageURL);
    }

    /**
     * Clears the add flag so the crop result replaces the photo at this index instead of adding
     * one.
     */
    @Override
    public void didTouchPhotoModifyEvent(int in_nPhotoSelectIndex)
    {
        this.m_bAddPhotoState = false;
        this.m_nPhotoSelectIndex = in_nPhotoSelectIndex;
        this.m_pOriginalChangeImageURL = getOriginalImageList().get(in_nPhotoSelectIndex);
        this.m_pThumbnailChangeImageURL = getThumbnailImageList().get(in_nPhotoSelectIndex);
        CUCropActivity.start(getApplication(),this);
    }

    /**
     * Nothing is deleted here; the URLs are stored and a confirmation popup is shown, whose answer
     * comes back in didTouchChoiceState.
     */
    @Override
    public void didTouchPhotoDeleteEvent(int in_nPhotoSelectIndex)
    {
        this.m_nPhotoSelectIndex = in_nPhotoSelectIndex;
        this.m_pOriginalDeleteImageURL = getOriginalImageList().get(in_nPhotoSelectIndex);
        this.m_pThumbnailDeleteImageURL = getThumbnailImageList().get(in_nPhotoSelectIndex);
        CChoicePopup.start(
                getApplicationContext(),POPUP_NORMAL_PHOTO_DELETE_EVENT,
                getString(R.string.qt_notice),
                getString(R.string.qt_progress_photo_delete),
                getString(R.string.qt_cancel),
                getString(R.string.qt_confirm),
                this
        );
    }

    @Override
    public void didFinishAgeDateResult(String in_pYear, String in_pAge)
    {
    }

    @Override
    public void didFinishNickNameChangeResult()
    {
        // The new nickname is read from CMemberFileStory.create() rather than from
        // getMemberFileStory().
        this.m_pNickNameTextView.setText(CMemberFileStory.create().getUserNickName());
        if(getUserModifyDelegate() != null)
            getUserModifyDelegate().didFinishUserNickNameChangeResult();
    }

    /**
     * The text is stored first because resultMessage needs it and the success callback carries
     * none.
     */
    @Override
    public void didFinishMessageResult(String in_pMessage)
    {
        this.m_pMessage = in_pMessage;
        requestMessageChange(in_pMessage);
    }

    /**
     * Callbacks to the screen that launched this one, made after each server-confirmed change so
     * it can refresh its own copy of the profile.
     */
    public interface IUserModifyDelegate
    {
        void didFinishUserPhotoTitleResult();

        /**
         * Receives this activity's own list objects, as they are after the change.
         */
        void didFinishUserPhotoListChangeResult(
                List<String> in_pOriginalList,
                List<String> in_pThumbnailList
        );

        void didFinishUserNickNameChangeResult();

        void didFinishUserMessageChangeResult();

        void didFinishUserAgeChangeResult();
    }


}
