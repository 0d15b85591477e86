package com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Photo.CPhotoInfoActivity;
import com.lanmelin.core.Activity.UserEdit.UserModify.CUserModifyActivity;
import com.lanmelin.core.HttpConnect.Member.CMemberUserAddPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserDeletePhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserLikeConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserModifyPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserTitlePhotoConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserAddPhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserDeletePhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserLikeDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserModifyPhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserTitlePhotoDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.Photo.CPhotoEditSelectPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CProfileHeaderItem extends RecyclerView.ViewHolder implements View.OnClickListener, IChoicePopupDelegate, CPhotoEditSelectPopup.IPhotoEditSelectPopupDelegate, CUCropActivity.IUCropDelegate, CUserModifyActivity.IUserModifyDelegate, IMemberUserAddPhotoDelegate, IMemberUserTitlePhotoDelegate, IMemberUserModifyPhotoDelegate, IMemberUserDeletePhotoDelegate, IMemberUserLikeDelegate
{

    // 01. 변수 선언 -----------------------------------------------------------------------------------------------------------------------------------------------
    private static final int PHOTO_LIMIT_COUNT = 4;
    /**
     * Layout inflated by create.
     */
    private static final int RESOURCE_ID = R.layout.cell_user_profile_header;

    /**
     * Slot view IDs; the array position is the photo index used everywhere, so slot i shows
     * thumbnail i and a click on slot i becomes index i.
     */
    private static final int USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST[] = {
            R.id.cell_user_profile_title_photo_01_image_view,
            R.id.cell_user_profile_title_photo_02_image_view,
            R.id.cell_user_profile_title_photo_03_image_view,
            R.id.cell_user_profile_title_photo_04_image_view,
    };

    /**
     * True when the crop screen was opened from an empty slot and false when opened from the
     * modify choice; didFinishRequestBitmap uses it to choose an add request or a modify request.
     */
    private boolean             m_bAddPhotoState;
    /**
     * Chooses own-profile behaviour: edit button and photo editing instead of the like button and
     * the read-only viewer.
     */
    private boolean             m_bMyProfileState;
    /**
     * Holds the like state; written by setLike and read by isLikeState.
     */
    private boolean             m_bListState;

    /**
     * Index of the photo last chosen in the edit popup; the delete, modify and title result
     * callbacks read the list entry at this index, so it must still point at that photo when the
     * server replies.
     */
    private int                 m_nLastPhotoSelectIndex;

    /**
     * Identify the profile's owner; passed as the target of the like request.
     */
    private String              m_pFromAppType;
    private String              m_pFromUserID;

    /**
     * URLs returned by the server for the last added or modified photo.
     */
    private String              m_pAddOriginalImageURL;
    private String              m_pAddThumbnailImageURL;

    /**
     * Relative path of the main photo; appended to the file_url string for loading and compared
     * with the thumbnail list when the main photo is tapped.
     */
    private String              m_pUserTitleImageURL;
    private String              m_pNickName;
    private String              m_pAge;
    private String              m_pDistance;
    private String              m_pMessage;

    /**
     * Parallel lists; every add, remove and set below touches both at the same index to keep them
     * aligned.
     */
    private List<String>        m_pOriginalPhotoImageList;
    private List<String>        m_pThumbnailPhotoImageList;

    private CircleImageView     m_pProfileImageView;
    private TextView            m_pNickNameTextView;
    private TextView            m_pMessageTextView;
    private ImageView           m_pModifyImageView;
    private ImageView           m_pLikeImageView;
    
    /**
     * May be null; every call to it is guarded by a null check.
     */
    private IProfileHeaderItemDelegate      m_pProfileHeaderItemDelegate;



    // 02. 초기화 함수 ---------------------------------------------------------------------------------------------------------------------------------------------
    public CProfileHeaderItem(View itemView)
    {
        // Stores the inflated view as itemView, which findViewById and getContext rely on.
        super(itemView);

        {
            // Start empty so size checks and the slot redraw work before reloadUserProfile
            // supplies data.
            m_pOriginalPhotoImageList = new ArrayList<>();
            m_pThumbnailPhotoImageList = new ArrayList<>();
        }

        // Views must be looked up before createClickEvent attaches listeners to them.
        createImageView();
        createTextView();
        createClickEvent();
    }

    /**
     * Inflates with a null parent, then sets the owner fields; setMyProfileState runs after the
     * constructor because it changes the visibility of views found there.
     */
    public static CProfileHeaderItem create(Context pContext, String pFromAppType, String pFromUserID, boolean bMyProfileState, IProfileHeaderItemDelegate pProfileHeaderItemDelegate)
    {
        View pView = LayoutInflater.from(pContext).inflate(RESOURCE_ID, null);
        CProfileHeaderItem pProfileHeaderItem = new CProfileHeaderItem(pView);

        pProfileHeaderItem.setFromAppType(pFromAppType);
        pProfileHeaderItem.setFromUserID(pFromUserID);
        pProfileHeaderItem.setMyProfileState(bMyProfileState);
        pProfileHeaderItem.setProfileHeaderItemDelegate(pProfileHeaderItemDelegate);
        return pProfileHeaderItem;
    }

    private void createImageView()
    {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.cell_user_profile_title_user_photo_image_view);
        m_pModifyImageView = (ImageView)findViewById(R.id.cell_user_profile_title_user_info_modify_image_view);
        m_pLikeImageView = (ImageView)findViewById(R.id.cell_user_profile_title_like_image_view);
    }

    private void createTextView()
    {
        m_pNickNameTextView = (TextView)findViewById(R.id.cell_user_profile_title_user_nick_name_text_view);
        m_pMessageTextView = (TextView)findViewById(R.id.cell_user_profile_title_user_info_message_text_view);
    }

    private void createClickEvent()
    {
        m_pProfileImageView.setOnClickListener(this);
        m_pModifyImageView.setOnClickListener(this);
        m_pLikeImageView.setOnClickListener(this);

        // The same listener serves all four slots; onClick tells them apart by view ID.
        for(int i =0; i < USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST.length; i++)
            findViewById(USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST[i]).setOnClickListener(this);
    }

    // 03. 리턴 함수 -----------------------------------------------------------------------------------------------------------------------------------------------
    private Context getContext()
    {
        // Every context use (resources, Glide, toasts, activity starts) goes through the item
        // view.
        return itemView.getContext();
    }

    private int getLastPhotoSelectIndex()
    {
        return m_nLastPhotoSelectIndex;
    }

    private String getAppType()
    {
        // App type comes from a string resource and is sent as the first argument of every member
        // request.
        return getContext().getResources().getString(R.string.app_type);
    }

    private String getFromAppType()
    {
        return m_pFromAppType;
    }

    private String getFromUserID()
    {
        return m_pFromUserID;
    }

    private String getAddOriginalImageURL()
    {
        return m_pAddOriginalImageURL;
    }

    private String getAddThumbnailImageURL()
    {
        return m_pAddThumbnailImageURL;
    }

    private String getUserTitleImageURL()
    {
        return m_pUserTitleImageURL;
    }

    private String getNickName()
    { return m_pNickName; }

    private String getAge()
    { return m_pAge; }

    private String getDistance()
    { return m_pDistance; }

    private String getMessage()
    {
        return m_pMessage;
    }

    private List<String> getOriginalPhotoImageList()
    {
        return m_pOriginalPhotoImageList;
    }

    private List<String> getThumbnailPhotoImageList() { return m_pThumbnailPhotoImageList; }

    private IProfileHeaderItemDelegate getProfileHeaderItemDelegate()
    {
        return m_pProfileHeaderItemDelegate;
    }



    // 04. 설정 함수 -----------------------------------------------------------------------------------------------------------------------------------------------
    private void setAddPhotoState(boolean bAddPhotoState)
    {
        m_bAddPhotoState = bAddPhotoState;
    }

    private void setLastPhotoSelectIndex(int nLastPhotoSelectIndex)
    {
        m_nLastPhotoSelectIndex = nLastPhotoSelectIndex;
    }

    private void setFromAppType(String pFromAppType)
    {
        m_pFromAppType = pFromAppType;
    }

    private void setFromUserID(String pFromUserID)
    {
        m_pFromUserID = pFromUserID;
    }

    private void setAddOriginalImageURL(String pAddOriginalImageURL)
    {
        m_pAddOriginalImageURL = pAddOriginalImageURL;
    }

    private void setAddThumbnailImageURL(String pAddThumbnailImageURL)
    {
        m_pAddThumbnailImageURL = pAddThumbnailImageURL;
    }

    /**
     * Keeps the relative path and loads file_url plus that path through Glide, so a path stored
     * here must not already contain the base.
     */
    public void setProfileImageURL(String pProfileImageURL)
    {
        m_pUserTitleImageURL = pProfileImageURL;
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + pProfileImageURL).into(m_pProfileImageView);
    }

    /**
     * nIndex must be 0 to 3, since it indexes the slot ID array; the image is loaded from file_url
     * plus the given path.
     */
    public void setProfileSubImageURL(int nIndex, String pProfileSubImageURL)
    {
        RoundedImageView pImageView = (RoundedImageView)findViewById(USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST[nIndex]);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + pProfileSubImageURL).into(pImageView);
    }

    public void setNickNameText(String pNickName)
    {
        m_pNickName = pNickName;
        m_pNickNameTextView.setText(pNickName);
    }

    /**
     * Sets the gender default drawable as the background; the Glide photo is drawn over it when
     * one loads.
     */
    public void setGender(String pGender, String pDefaultImage)
    {
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultLargeImageResource(pGender, pDefaultImage));
    }

    /**
     * The raw message is stored, but a blank one is shown as the qt_null_greetings placeholder
     * text.
     */
    public void setMessageText(String pMessage)
    {
        m_pMessage = pMessage;
        m_pMessageTextView.setText(CResultText.checkBlank(pMessage) ? getContext().getString(R.string.qt_null_greetings) : pMessage);
    }

    /**
     * Own profile shows the edit button and hides like; another member's profile does the reverse.
     */
    public void setMyProfileState(boolean bMyProfileState)
    {
        m_bMyProfileState = bMyProfileState;
        m_pLikeImageView.setVisibility(bMyProfileState ? View.GONE : View.VISIBLE);
        m_pModifyImageView.setVisibility(bMyProfileState ? View.VISIBLE : View.GONE);
    }

    /**
     * The like button's selected state mirrors the stored like flag.
     */
    public void setLike(boolean bListState)
    {
        m_bListState = bListState;
        m_pLikeImageView.setSelected(bListState);
    }

    /**
     * The list is kept by reference, so the add, remove and set calls in this class change the
     * passed-in list object itself.
     */
    public void setOriginalPhotoImageList(List<String> pOriginalPhotoImageList)
    {
        m_pOriginalPhotoImageList = pOriginalPhotoImageList;
    }

    public void setThumbnailPhotoImageList(List<String> pThumbnailPhotoImageList)
    {
        m_pThumbnailPhotoImageList = pThumbnailPhotoImageList;
    }

    private void setProfileHeaderItemDelegate(IProfileHeaderItemDelegate pProfileHeaderItemDelegate)
    {
        m_pProfileHeaderItemDelegate = pProfileHeaderItemDelegate;
    }



    // 05. 이벤트 함수 ---------------------------------------------------------------------------------------------------------------------------------------------
    private boolean isAddPhotoState()
    {
        return m_bAddPhotoState;
    }

    public boolean isMyProfileState()
    {
        return m_bMyProfileState;
    }

    public boolean isLikeState() { return m_bListState; }

    // 06. 프로세스 생성 함수 --------------------------------------------------------------------------------------------------------------------------------------
    public void reloadUserProfile(Map<String , String> pMemberInfoMap)
    {
        // Expects string values under these keys; like_state becomes true only for the text "true"
        // in any letter case, and false for anything else or a missing key.
        setNickNameText(pMemberInfoMap.get("nick_name"));
        setGender(pMemberInfoMap.get("gender"), pMemberInfoMap.get("default_image"));
        setMessageText(pMemberInfoMap.get("message"));
        setProfileImageURL(pMemberInfoMap.get("upload_t"));
        setLike(Boolean.valueOf(pMemberInfoMap.get("like_state")));
        // The photo lists arrive as JSON text and are parsed into string lists.
        setOriginalPhotoImageList(CJSONData.create(pMemberInfoMap.get("o_photo_list")).getResultStringList());
        setThumbnailPhotoImageList(CJSONData.create(pMemberInfoMap.get("t_photo_list")).getResultStringList());

        // Clears the slots, then redraws them from the new thumbnail list.
        requestPhotoImagesClear();
        requestPhotoImagesReload();
    }

    /**
     * Opens the viewer at each position whose thumbnail equals the main photo path; if none
     * matches, the tap does nothing.
     */
    private void requestPhotoSelectTitle()
    {
        for (int i = 0; i < getThumbnailPhotoImageList().size(); i++)
        {
            if (getUserTitleImageURL().equals(getThumbnailPhotoImageList().get(i))) {
                requestPhotoSelectIndex(i);
            }
        }
    }

    /**
     * On another member's profile a slot tap only opens the viewer; on one's own profile the
     * slot's drawable decides between editing an existing photo and adding a new one.
     */
    private void requestPhotoSelectSub(int nIndex)
    {
        if(!isMyProfileState())
        {
            requestPhotoSelectIndex(nIndex);
        }
        else
        {
            RoundedImageView pImageView = (RoundedImageView)findViewById(USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST[nIndex]);
            // A slot counts as filled once Glide has set a drawable; requestPhotoImagesClear sets
            // it back to none.
            if (pImageView.getDrawable() != null) {
                CPhotoEditSelectPopup.start(getContext(), nIndex, this);
            } else {
                // Example: with 4 originals an empty-slot tap shows qt_not_photo_add; with 3 it
                // sets add state and opens the crop screen.
                if (getOriginalPhotoImageList().size() >= PHOTO_LIMIT_COUNT) {
                    showToastMessage(getContext().getString(R.string.qt_not_photo_add));
                } else {
                    setAddPhotoState(true);
                    CUCropActivity.start(getContext(), this);
                }
            }
        }
    }

    /**
     * Only acts when the index is inside the original list; e.g. 3 photos and index 3 does
     * nothing.
     */
    private void requestPhotoSelectIndex(int nIndex)
    {
        if(getOriginalPhotoImageList().size() > nIndex)
        {
            // The viewer receives every original photo, each titled with the nickname, and opens
            // at nIndex.
            List<Map<String, String>> pMapList = new ArrayList<>();

            for(int i = 0; i < getOriginalPhotoImageList().size(); i++)
            {
                Map<String, String> pMap = new HashMap<>();
                pMap.put("title", getNickName());
                pMap.put("upload_o", getOriginalPhotoImageList().get(i));
                pMapList.add(pMap);
            }

            CPhotoInfoActivity.start(getContext(), pMapList, nIndex);
        }
    }

    /**
     * Setting a null bitmap empties each slot, which is how requestPhotoSelectSub later sees it as
     * free for an add.
     */
    private void requestPhotoImagesClear()
    {
        for(int i =0; i < USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST.length; i++)
        {
            RoundedImageView pImageView = (RoundedImageView)findViewById(USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST[i]);
            pImageView.setImageBitmap(null);
        }
    }

    /**
     * Clears every slot, then fills slots 0 upward in list order; with more thumbnails than slots,
     * e.g. 5, no slot is filled at all.
     */
    public void requestPhotoImagesReload()
    {
        requestPhotoImagesClear();

        if(getThumbnailPhotoImageList().size() <= USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST.length)
        {
            for(int i = 0; i < getThumbnailPhotoImageList().size(); i++)
                setProfileSubImageURL(i, getThumbnailPhotoImageList().get(i));
        }
    }

    /**
     * Each request below sends the app type and the stored member key, and the result comes back
     * to this object's delegate methods.
     */
    private void requestUserTitlePhoto(String pOriginalImageURL, String pThumbnaiImageURL)
    {
        CMemberUserTitlePhotoConnect pUserTitlePhotoConnect = CMemberUserTitlePhotoConnect.create(getContext(), this);
        pUserTitlePhotoConnect.requestUserTitlePhoto(getAppType(), CMemberFileStory.create().getMemberKey(), pOriginalImageURL, pThumbnaiImageURL);
    }

    private void requestUserAddPhoto(Bitmap pOriginalBitmap, Bitmap pThumbnailBitmap)
    {
        CMemberUserAddPhotoConnect pUserAddPhotoConnect = CMemberUserAddPhotoConnect.create(getContext(), this);
        pUserAddPhotoConnect.requestUserAddPhoto(getAppType(), CMemberFileStory.create().getMemberKey(), pOriginalBitmap, pThumbnailBitmap);
    }

    private void requestUserModifyPhoto(String pOriginalImageURL, String pThumbnaiImageURL, Bitmap pOriginalBitmap, Bitmap pThumbnailBitmap)
    {
        CMemberUserModifyPhotoConnect pUserModifyPhotoConnect = CMemberUserModifyPhotoConnect.create(getContext(), this);
        pUserModifyPhotoConnect.requestUserModifyPhoto(getAppType(), CMemberFileStory.create().getMemberKey(), pOriginalImageURL, pThumbnaiImageURL, pOriginalBitmap, pThumbnailBitmap);
    }

    private void requestUserDeletePhoto(String pOriginalImageURL, String pThumbnaiImageURL)
    {
        CMemberUserDeletePhotoConnect pUserDeletePhotoConnect = CMemberUserDeletePhotoConnect.create(getContext(), this);
        pUserDeletePhotoConnect.requestUserDeletePhoto(getAppType(), CMemberFileStory.create().getMemberKey(), pOriginalImageURL, pThumbnaiImageURL);
    }

    /**
     * pAppType and pUserKey name the profile owner, after the viewer's own app type and member
     * key; nLikeValue is 1 when currently liked and 0 otherwise, and the new state arrives in
     * didFinishMemberLikeSelectResult.
     */
    private void requestUserLike(String pAppType, String pUserKey, int nLikeValue)
    {
        CMemberUserLikeConnect pUserLikeConnect = CMemberUserLikeConnect.create(getContext(), this);
        pUserLikeConnect.requestUserLike(getAppType(), CMemberFileStory.create().getMemberKey(), pAppType, pUserKey, nLikeValue);
    }

    /**
     * Looks up views inside this cell only.
     */
    private View findViewById(int nViewID)
    {
        return itemView.findViewById(nViewID);
    }
    
    private void showToastMessage(String pText)
    {
        Toast.makeText(getContext(), pText, Toast.LENGTH_SHORT).show();
    }



    // 08. 델리게이트 함수 -----------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v)
    {
        // The three fixed views are matched by identity; any other click is matched by ID against
        // the slot array.
        if(v.equals(m_pProfileImageView))
        {
            requestPhotoSelectTitle();
        }
        else if(v.equals(m_pModifyImageView))
        {
            CUserModifyActivity.start(getContext(), this);
        }
        else if(v.equals(m_pLikeImageView))
        {
            requestUserLike(getFromAppType(), getFromUserID(), (isLikeState() ? 1 : 0));
        }
        else
        {
            for(int i = 0; i < USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST.length; i++)
            {
                if(v.getId() == USER_PROFILE_HEADER_PHOTO_ITEM_IS_LIST[i])
                {
                    requestPhotoSelectSub(i);
                }
            }
        }
    }

    /**
     * Handles the delete confirmation popup; only the confirmed choice deletes the photo at the
     * index stored by didTouchPhotoDeleteEvent.
     */
    @Override
    public void didTouchChoiceState(boolean bEventStarted, int nEventType)
    {
        if(bEventStarted)
        {
            requestUserDeletePhoto(getOriginalPhotoImageList().get(getLastPhotoSelectIndex()), getThumbnailPhotoImageList().get(getLastPhotoSelectIndex()));
        }
    }

    /**
     * The index is stored before the request because didFinishUserTitlePhotoResult reads it.
     */
    @Override
    public void didTouchPhotoTitleEvent(int nIndex)
    {
        String pOriginalImageURL = getOriginalPhotoImageList().get(nIndex);
        String pThumbnaiImageURL = getThumbnailPhotoImageList().get(nIndex);
        setLastPhotoSelectIndex(nIndex);
        requestUserTitlePhoto(pOriginalImageURL, pThumbnaiImageURL);
    }

    /**
     * Clears add state so the cropped bitmap is sent as a replacement for the photo at nIndex.
     */
    @Override
    public void didTouchPhotoModifyEvent(int nIndex)
    {
        setAddPhotoState(false);
        setLastPhotoSelectIndex(nIndex);
        CUCropActivity.start(getContext(), this);
    }

    /**
     * Only asks for confirmation here; the delete request is sent from didTouchChoiceState.
     */
    @Override
    public void didTouchPhotoDeleteEvent(int nIndex)
    {
        setLastPhotoSelectIndex(nIndex);
        CChoicePopup.start(getContext(), 0, getContext().getString(R.string.qt_notice), getContext().getString(R.string.qt_progress_photo_delete), getContext().getString(R.string.qt_cancel), getContext().getString(R.string.qt_delete), this);
    }

    /**
     * Resizes the cropped bitmap with arguments 300 and 60 for the original and thumbnail; a null
     * bitmap leaves both null and they are passed on as they are.
     */
    @Override
    public void didFinishRequestBitmap(Bitmap pBitmap)
    {
        Bitmap pOriginalBitmap = null;
        Bitmap pThumbnailBitmap = null;

        if(pBitmap != null)
        {
            pOriginalBitmap = CImageBitmapResize.getBitmapResize(300, pBitmap);
            pThumbnailBitmap = CImageBitmapResize.getBitmapResize(60, pBitmap);
        }

        if(isAddPhotoState())
        {
            // Limit is checked again because the list may have changed while the crop screen was
            // open.
            if(getOriginalPhotoImageList().size() >= PHOTO_LIMIT_COUNT)
            {
                showToastMessage(getContext().getString(R.string.qt_not_photo_add));
            }
            else
            {
                requestUserAddPhoto(pOriginalBitmap, pThumbnailBitmap);
            }
        }
        else
        {
            // Sends the URLs at the stored index so the server knows which photo to replace.
            requestUserModifyPhoto(getOriginalPhotoImageList().get(getLastPhotoSelectIndex()), getThumbnailPhotoImageList().get(getLastPhotoSelectIndex()), pOriginalBitmap, pThumbnailBitmap);
        }
    }

    /**
     * After the edit screen the nickname is reread from CMemberFileStory and the delegate is told
     * the profile changed.
     */
    @Override
    public void didFinishUserNickNameChangeResult()
    {
        setNickNameText(CMemberFileStory.create().getUserNickName());
        if(getProfileHeaderItemDelegate() != null)
        {
            getProfileHeaderItemDelegate().didProfileModifyEvent();
        }
    }

    /**
     * Age is not shown in this header, so nothing is updated.
     */
    @Override
    public void didFinishUserAgeChangeResult()
    {
    }

    /**
     * Message is reread from CMemberFileStory, then the delegate is told the profile changed.
     */
    @Override
    public void didFinishUserMessageChangeResult()
    {
        setMessageText(CMemberFileStory.create().getUserMessage());
        if(getProfileHeaderItemDelegate() != null)
        {
            getProfileHeaderItemDelegate().didProfileModifyEvent();
        }
    }

    /**
     * Replaces both lists with those from the edit screen and redraws the slots.
     */
    @Override
    public void didFinishUserPhotoListChangeResult(List<String> pOriginalPhotoImageList, List<String> pThumbnailPhotoImageList)
    {
        setOriginalPhotoImageList(pOriginalPhotoImageList);
        setThumbnailPhotoImageList(pThumbnailPhotoImageList);

        requestPhotoImagesReload();
    }

    /**
     * Appends to the end of both lists, so the new photo takes the next free slot; when the server
     * marks it as the title photo it is also stored and shown as the main photo.
     */
    @Override
    public void didFinishUserAddPhotoResult(boolean bTitlePhoto, String pOriginalImageURL, String pThumbnaiImageURL)
    {
        showToastMessage(getContext().getString(R.string.qt_teach_photo_add));

        setAddOriginalImageURL(pOriginalImageURL);
        setAddThumbnailImageURL(pThumbnaiImageURL);

        getOriginalPhotoImageList().add(pOriginalImageURL);
        getThumbnailPhotoImageList().add(pThumbnaiImageURL);

        if(bTitlePhoto)
        {
            CMemberFileStory.create().setOriginalImageUrl(pOriginalImageURL);
            CMemberFileStory.create().setThumbnailImageUrl(pThumbnaiImageURL);
            setProfileImageURL(pThumbnaiImageURL);
        }

        requestPhotoImagesReload();
    }

    @Override
    public void didFinishUserAddPhotoError(int nResultCode)
    {
        // Result code -12 gets a notice popup with the cm_photo_add_error text; every other code
        // gets the network toast.
        if(nResultCode == -12)
        {
            CNoticePopup.start(getContext(), getContext().getString(R.string.cm_photo_add_error));
        }
        else
        {
            showToastMessage(getContext().getString(R.string.qt_error_network));
        }
    }

    @Override
    public void didFinishUserDeletePhotoResult()
    {
        showToastMessage(getContext().getString(R.string.qt_teach_photo_delete));

        // Reads the URLs before removal; the main photo is considered deleted only when both
        // stored title URLs equal these.
        String pOriginalImageURL = getOriginalPhotoImageList().get(getLastPhotoSelectIndex());
        String pThumbnaiImageURL = getThumbnailPhotoImageList().get(getLastPhotoSelectIndex());

        boolean bOriginalTitleDelete = CMemberFileStory.create().getOriginalImageUrl().equals(pOriginalImageURL) && CMemberFileStory.create().getThumbnailImageUrl().equals(pThumbnaiImageURL);
        int     nRemoveIndex = 0;

        // Finds the last index whose original equals the deleted URL, starting from 0 if none
        // matches, and removes that index from both lists.
        for(int i=0; i < getOriginalPhotoImageList().size(); i++)
        {
            if(getOriginalPhotoImageList().get(i).equals(pOriginalImageURL))
                nRemoveIndex = i;
        }

        getOriginalPhotoImageList().remove(nRemoveIndex);
        getThumbnailPhotoImageList().remove(nRemoveIndex);

        if(bOriginalTitleDelete)
        {
            // If no photo remains, both stored title URLs are set to empty strings.
            if(getOriginalPhotoImageList().size() == 0)
            {
                CMemberFileStory.create().setOriginalImageUrl("");
                CMemberFileStory.create().setThumbnailImageUrl("");
            }
            else
            {
                // The previous photo becomes the title; e.g. removing index 2 picks index 1, and
                // removing index 0 picks the new index 0, the former second photo.
                nRemoveIndex = nRemoveIndex == 0 ? 0 : nRemoveIndex - 1;
                CMemberFileStory.create().setOriginalImageUrl(getOriginalPhotoImageList().get(nRemoveIndex));
                CMemberFileStory.create().setThumbnailImageUrl(getThumbnailPhotoImageList().get(nRemoveIndex));
            }

            // Shows whichever thumbnail is now stored as the title.
            setProfileImageURL(CMemberFileStory.create().getThumbnailImageUrl());
        }

        requestPhotoImagesReload();
    }

    @Override
    public void didFinishUserDeletePhotoError(int nResultCode)
    {
        showToastMessage(getContext().getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserModifyPhotoResult(String originalImageURL, String thumbnaiImageURL)
    {
        showToastMessage(getContext().getString(R.string.qt_teach_photo_modify));

        setAddOriginalImageURL(originalImageURL);
        setAddThumbnailImageURL(thumbnaiImageURL);

        // Old URLs are read before being overwritten so they can be compared with the stored title
        // URLs.
        String pOriginalImageURL = getOriginalPhotoImageList().get(getLastPhotoSelectIndex());
        String pThumbnaiImageURL = getThumbnailPhotoImageList().get(getLastPhotoSelectIndex());
        getOriginalPhotoImageList().set(getLastPhotoSelectIndex(), getAddOriginalImageURL());
        getThumbnailPhotoImageList().set(getLastPhotoSelectIndex(), getAddThumbnailImageURL());

        boolean bOriginalTitleModify = CMemberFileStory.create().getOriginalImageUrl().equals(pOriginalImageURL) && CMemberFileStory.create().getThumbnailImageUrl().equals(pThumbnaiImageURL);
        // If the replaced photo was the title, the new URLs become the stored title and the main
        // image.
        if(bOriginalTitleModify)
        {
            CMemberFileStory.create().setOriginalImageUrl(getAddOriginalImageURL());
            CMemberFileStory.create().setThumbnailImageUrl(getAddThumbnailImageURL());
            setProfileImageURL(getAddThumbnailImageURL());
        }

        requestPhotoImagesReload();
    }

    @Override
    public void didFinishUserModifyPhotoError(int nResultCode)
    {
        showToastMessage(getContext().getString(R.string.qt_error_network));
    }

    /**
     * Stores and shows the photo at the index recorded by didTouchPhotoTitleEvent.
     */
    @Override
    public void didFinishUserTitlePhotoResult()
    {
        showToastMessage(getContext().getString(R.string.qt_teach_photo_title_change));

        CMemberFileStory.create().setOriginalImageUrl(getOriginalPhotoImageList().get(getLastPhotoSelectIndex()));
        CMemberFileStory.create().setThumbnailImageUrl(getThumbnailPhotoImageList().get(getLastPhotoSelectIndex()));
        setProfileImageURL(getThumbnailPhotoImageList().get(getLastPhotoSelectIndex()));
    }

    @Override
    public void didFinishUserTitlePhotoError(int nResultCode)
    {
        showToastMessage(getContext().getString(R.string.qt_error_network));
    }

    /**
     * The server's like state replaces the local one and is passed on to the delegate.
     */
    @Override
    public void didFinishMemberLikeSelectResult(boolean bLikeState)
    {
        setLike(bLikeState);

        if(getProfileHeaderItemDelegate() != null)
        {
            getProfileHeaderItemDelegate().didProfileHeaderLikeEvent(bLikeState);
        }
    }

    /**
     * A failed like leaves the button state unchanged.
     */
    @Override
    public void didFinishMemberLikeSelectError(int nLikeValue)
    { }

    /**
     * No update is made for this callback.
     */
    @Override
    public void didFinishUserPhotoTitleResult()
    { }
}
