/*
 * Runs the video chat screen inside a CCoreCamActivity. It finds and lazily configures the views
 * of fragment_video_chat_main and switches their visibility as the activity moves between
 * searching for a partner and being connected. It answers the callbacks of its child views and
 * popups by forwarding them to the activity's helper objects. Every partner-specific action reads
 * the same user info map from the activity, through its app_type and user_id entries.
 */
package com.lanmelin.core.Activity.Cam.Fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.core.Activity.Cam.Core.CCoreCamActivity;
import com.lanmelin.core.Activity.Cam.View.BeforeUser.CBeforeUserView;
import com.lanmelin.core.Activity.Cam.View.BeforeUser.IBeforeUserViewDelegate;
import com.lanmelin.core.Activity.Cam.View.EditView.CCameraEditView;
import com.lanmelin.core.Activity.Cam.View.EditView.ICameraEditViewDelegate;
import com.lanmelin.core.Activity.Cam.View.Event.CCameraEventView;
import com.lanmelin.core.Activity.Cam.View.Event.ICameraEventViewDelegate;
import com.lanmelin.core.Activity.Cam.View.UserInfo.CCameraUserInfoView;
import com.lanmelin.core.Activity.Cam.View.Video.CRemoteVideoView;
import com.lanmelin.core.Activity.Cam.View.VideoFilter.CVideoFilterView;
import com.lanmelin.core.Activity.Cam.View.VideoFilter.IVideoFilterViewDelegate;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.BuyPoint.CBuyPointPopup;
import com.lanmelin.core.Popup.BuyPoint.IBuyPointPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.Popup.ReportCam.IReportCamPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

import java.util.Map;

import org.webrtc.RendererCommon;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * Must be hosted by a CCoreCamActivity, because getCamActivity casts getActivity() to it. The
 * fragment acts as delegate for each child view and popup it opens, and as the creation callback
 * of the local camera surface.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CCamChatFragment extends CCustomFragment implements ICameraEditViewDelegate, ICameraEventViewDelegate, IBeforeUserViewDelegate, IReportCamPopupDelegate, IChoiceBuyPopupDelegate, IChoicePopupDelegate, IBuyPointPopupDelegate, IVideoFilterViewDelegate, CameraGLSurfaceView.OnCreateCallback {
    // Popup type ids passed to CChoicePopup.start and handed back in didTouchChoiceState, where
    // they pick the action for a yes answer.
    private final static int POPUP_CHOICE_BUY_POINT = 1;
    private final static int POPUP_CHOICE_FRIEND = 2;

    /*****************************************************************************************************
     * Override Method ( Initial UI )
     *****************************************************************************************************/
    @Override
    protected int getResourceID() {
        return R.layout.fragment_video_chat_main;
    }

    @Override
    protected void init() {
        // Delegates are set and both video views are looked up and configured before
        // createFragment is called on the activity.
        createView();
        createSurfaceView();
        getCamActivity().createFragment();
    }

    private void createView() {
        getCameraEditView().setCameraEditViewDelegate(this);
        getCameraEventView().setCameraEventViewDelegate(this);
        getBeforeUserView().setBeforeUserViewDelegate(this);
        getCameraEditView().setCameraMike(true);
        getCameraEditView().setCameraRotation(true);

        getVideoFilterView().setVideoFilterViewDelegate(this);
    }

    private void createSurfaceView() {
        // This is the first call of getLocalCameraView, so it also configures the local surface
        // and registers createOver before the video helper receives the view.
        getCamActivity().getTempVideo().init(getLocalCameraView(), getRemoteCameraView());
    }
    /*****************************************************************************************************
     *****************************************************************************************************/

    /*****************************************************************************************************
     * User Information
     *****************************************************************************************************/
    protected Map<String, String> getUserInfoData() {
        // The map is owned by the activity, and the handlers below read it again on each event
        // instead of caching entries.
        return getCamActivity().getUserInfoData();
    }

    protected CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    protected CSettingFileStory getSettingFileStory() {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    private CCoreCamActivity getCamActivity() {
        // Unchecked cast: hosting this fragment in any other activity throws ClassCastException on
        // the first call.
        return (CCoreCamActivity)getActivity();
    }
    /*****************************************************************************************************
     *****************************************************************************************************/

    /*****************************************************************************************************
     * Resource ViewHolder
     *****************************************************************************************************/
    private RelativeLayout m_pMainLayout;
    // Each layout getter runs findViewById only while its field is null and then keeps the result,
    // so later calls skip the lookup.
    private RelativeLayout getMainLayout() {
        if(m_pMainLayout == null) m_pMainLayout = (RelativeLayout)findViewById(R.id.video_chat_main_layout);
        return m_pMainLayout;
    }

    private TextView m_pUserSearchTextView;
    private TextView getUserSearchTextView() {
        if(m_pUserSearchTextView == null) m_pUserSearchTextView = (TextView)findViewById(R.id.video_chat_main_search_user_text_view);
        return m_pUserSearchTextView;
    }

    private CameraRecordGLSurfaceView m_pLocalCameraView;
    // The configuration runs only on the first lookup. setZOrderOnTop(true) puts this surface on
    // top of the window, so it draws over the remote video view. setOnCreateCallback makes
    // createOver fire once the GL surface has been created.
    private CameraRecordGLSurfaceView getLocalCameraView() {
        if(m_pLocalCameraView == null) {
            m_pLocalCameraView = (CameraRecordGLSurfaceView)findViewById(R.id.video_chat_main_local_camera_view);
            m_pLocalCameraView.setCampturer(true);
            m_pLocalCameraView.presetCameraForward(false);
            m_pLocalCameraView.setZOrderOnTop(true);
            m_pLocalCameraView.setOnCreateCallback(this);
        }
        return m_pLocalCameraView;
    }

    private CRemoteVideoView m_pRemoteCameraView;
    private CRemoteVideoView getRemoteCameraView() {
        if(m_pRemoteCameraView == null) {
            m_pRemoteCameraView = (CRemoteVideoView)findViewById(R.id.video_chat_main_remote_video_view);
            // Aspect fill keeps the remote frame's aspect ratio and crops the overflow instead of
            // letterboxing.
            m_pRemoteCameraView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
        return m_pRemoteCameraView;
    }

    private CCameraUserInfoView m_pCameraUserInfoView;
    private CCameraUserInfoView getCameraUserInfoView() {
        if(m_pCameraUserInfoView == null) m_pCameraUserInfoView = (CCameraUserInfoView)findViewById(R.id.video_chat_main_user_info_view);
        return m_pCameraUserInfoView;
    }

    private CCameraEditView m_pCameraEditView;
    private CCameraEditView getCameraEditView() {
        if(m_pCameraEventView == null) m_pCameraEditView = (CCameraEditView)findViewById(R.id.video_chat_main_camera_edit_view);
        return m_pCameraEditView;
    }

    private CCameraEventView m_pCameraEventView;
    private CCameraEventView getCameraEventView() {
        if(m_pCameraEventView == null) m_pCameraEventView = (CCameraEventView)findViewById(R.id.video_chat_main_camera_event_view);
        return m_pCameraEventView;
    }

    private CBeforeUserView m_pBeforeUserView;
    // Unlike the other views, this one is built in code rather than found in the layout, so the
    // getter never returns null. It enters the main layout only through
    // hideBeforeUserLayout(false) and is centred there.
    private CBeforeUserView getBeforeUserView() {
        if(m_pBeforeUserView == null) {
            m_pBeforeUserView = new CBeforeUserView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            m_pBeforeUserView.setLayoutParams(params);
        }
        return m_pBeforeUserView;
    }

    private CVideoFilterView m_pVideoFilterView;
    private CVideoFilterView getVideoFilterView() {
        if(m_pVideoFilterView == null) m_pVideoFilterView = (CVideoFilterView)findViewById(R.id.video_chat_main_video_filter_view);
        return m_pVideoFilterView;
    }
    /*****************************************************************************************************
     *****************************************************************************************************/

    /*****************************************************************************************************
     * Property
     *****************************************************************************************************/
    public void setBeforeUserInfo(Map<String, String> data) {
        // The view is re-attached before being filled, so repeated calls still leave a single copy
        // in the main layout.
        if(getBeforeUserView() != null) {
            hideBeforeUserLayout(false);
            getBeforeUserView().setUserInfoData(data);
            getBeforeUserView().reloadProfile();
        }
    }

    // Makes the search text visible, then fills in the connection message. String.replace swaps
    // every occurrence of the placeholder and throws NullPointerException on a null nickname.
    public void setSearchNickNameText(String strNickName) {
        if(getUserSearchTextView() != null) {
            hideUserSearchTextView(false);
            // "[*]" in the message is the placeholder for the nickname
            String mesSearch = getString(R.string.qt_connection_user);
            getUserSearchTextView().setText(mesSearch.replace("[*]", strNickName));
        }
    }

    public void setSearchNickNameInit() {
        if(getUserSearchTextView() != null) {
            hideUserSearchTextView(false);
            getUserSearchTextView().setText(getString(R.string.qt_search_user));
        }
    }

    // Trace: with show true the filter view is GONE and the edit, event and remote video views are
    // shown. With show false the filter view is shown and those three become INVISIBLE.
    public void setVideoFilter(boolean show) {
        hideVideoViewLayout(show);
        hideCameraEditLayout(!show);
        hideCameraEventLayout(!show);
        hideRemoveVideoView(!show);
    }

    // Leaves the video filter view and the before-user view alone; requestSearchInit and
    // requestSearchStart handle those separately.
    private void hideAllLayout(boolean hide) {
        hideUserSearchTextView(hide);
        hideRemoveVideoView(hide);
        hideLocalCameraView(hide);
        hideUserInfoLayout(hide);
        hideCameraEditLayout(hide);
        hideCameraEventLayout(hide);
    }

    // These helpers use INVISIBLE, which keeps the view's space in the layout so nothing reflows.
    // Only hideVideoViewLayout uses GONE.
    private void hideUserSearchTextView(boolean hide) {
        getUserSearchTextView().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideRemoveVideoView(boolean hide) {
        getRemoteCameraView().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideLocalCameraView(boolean hide) {
        getLocalCameraView().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideUserInfoLayout(boolean hide) {
        getCameraUserInfoView().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideCameraEditLayout(boolean hide) {
        getCameraEditView().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideCameraEventLayout(boolean hide) {
        getCameraEventView().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    private void hideVideoViewLayout(boolean hide) {
        getVideoFilterView().setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // Removing first means a view that is already attached is never added again, which addView
    // would reject with IllegalStateException because the child would still have a parent. With
    // hide true, only the removal runs.
    private void hideBeforeUserLayout(boolean hide) {
        getMainLayout().removeView(getBeforeUserView());
        if(hide == false) getMainLayout().addView(getBeforeUserView(), getBeforeUserView().getLayoutParams());
    }
    /*****************************************************************************************************
     *****************************************************************************************************/

    public void reloadProfile() {
        if(getCameraUserInfoView() != null) {
            hideUserInfoLayout(false);
            getCameraUserInfoView().setUserInfo(getUserInfoData());
        }
    }

    public void reloadScreenLayoutParams() {
        ViewGroup.LayoutParams params =  getLocalCameraView().getLayoutParams();
        // Integer division happens before multiplying, so the height is rounded down in steps of
        // four. For a 1024 px wide screen the width is 341 and the height is 341/3*4 = 113*4 =
        // 452, not 454.
        int mWidth = getResources().getDisplayMetrics().widthPixels / 3;
        int mHeight = mWidth/3*4;

        // indexOf matches the prefix anywhere in Build.MODEL, so longer model codes containing it
        // also get the fixed 240 x 320 pixel size.
        if(Build.MODEL.indexOf("SM-A5") > -1) { // Galaxy A5이상
            params.width = 240;
            params.height = 320;
        }
        else if(Build.MODEL.indexOf("SM-A7") > -1) {
            params.width = 240;
            params.height = 320;
        }
        else if(Build.MODEL.indexOf("SM-P5") > -1) {
            params.width = 240;
            params.height = 320;
        }
        else { // 기본값
            params.width = mWidth;
            params.height = mHeight;
        }

        // Assigning the params back is what makes the view request a new layout; changing the
        // fields alone would not.
        getLocalCameraView().setLayoutParams(params);
    }

    // Pushes the microphone and rotation states into the edit view, as init does with true for
    // both.
    public void reloadCameraEditView(boolean bMicro, boolean bRotation) {
        if(getCameraEditView() != null) {
            getCameraEditView().setCameraMike(bMicro);
            getCameraEditView().setCameraRotation(bRotation);
        }
    }

    // Order matters: hideAllLayout also hides the search text, so the last call shows it again.
    // The result is that only the search text stays visible, and the filter view is GONE.
    public void requestSearchInit() {
        hideAllLayout(true);
        hideVideoViewLayout(true);
        hideUserSearchTextView(false);
    }

    // Removes the before-user view, swaps the search text for the local preview, then lets the
    // stored video filter setting decide the remaining views through setVideoFilter.
    public void requestSearchStart() {
        hideBeforeUserLayout(true);
        hideUserSearchTextView(true);
        hideLocalCameraView(false);
        setVideoFilter(getSettingFileStory().isVideoFilterEvent());
    }

    // With bKeyPad true, the user info, edit and event views are hidden while the keypad is up.
    // With false, all three are shown again, whatever state setVideoFilter had left the edit and
    // event views in.
    public void requestSoftKeyPadEvent(boolean bKeyPad) {
        hideUserInfoLayout(bKeyPad);
        hideCameraEditLayout(bKeyPad);
        hideCameraEventLayout(bKeyPad);
    }

    /*****************************************************************************************************
     * Delegate
     *****************************************************************************************************/
    @Override
    public void didTouchChoiceState(boolean bYes, int nPopupType) {
        // A no answer does nothing for either popup type.
        if (bYes == true) {
            switch (nPopupType) {
                case POPUP_CHOICE_BUY_POINT:
                    CBuyPointPopup.start(getContext(), this);
                    break;
                case POPUP_CHOICE_FRIEND:
                    // The same type serves both adding and releasing a follow (see
                    // didTouchFollowEvent), so a yes always sends requestUserFriend with the
                    // current partner's app_type and user_id.
                    getCamActivity().getTempConnect().requestUserFriend(getUserInfoData().get("app_type"), getUserInfoData().get("user_id"));
                    break;
            }
        }
    }

    @Override
    public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE eType) {
        switch (eType) {
            case FRIEND:
                // The threshold is inclusive. With 30 points the item request is sent; with 29, a
                // choice popup offers to buy points, and its yes opens CBuyPointPopup.
                if(getMemberFileStory().getUserPoint() >= 30) getCamActivity().getTempConnect().requestSearchItem(8);
                else CChoicePopup.start(getContext(), POPUP_CHOICE_BUY_POINT, getString(R.string.qt_progress_missing_point), this);
                break;
            default:
                break;
        }
    }

    @Override
    public void didTouchReportResult(String strAppType, String strUserID) {
        // strAppType and strUserID must not be null, or equals throws. The report goes ahead only
        // when both match the partner currently shown.
        boolean bAppType = strAppType.equals(getUserInfoData().get("app_type"));
        boolean bUserID  = strUserID.equals(getUserInfoData().get("user_id"));
        if(bAppType == true && bUserID == true) getCamActivity().requestReportEvent();
    }

    @Override
    public void didFinishInAppPointBuyResult() {
        // A point purchase refreshes both the diamond and gold displays.
        getCamActivity().reloadDiamond();
        getCamActivity().reloadGold();
    }

    @Override
    public void didFinishInAppDiamondBuyResult() {
        // A diamond purchase refreshes only the diamond display.
        getCamActivity().reloadDiamond();
    }

    @Override
    public void didFinishInAppPointBuyError() {
        // A purchase failure is reported only as a short network-error toast.
        Toast.makeText(getContext(), getString(R.string.qt_error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didTouchReportRequestEvent() {
        // The remote snapshot is requested first, then the report popup opens for the current
        // partner's app_type and user_id.
        getCamActivity().getTempVideo().requestRemoteTakeShot();
        getCamActivity().getTempReport().requestReportPopup(getUserInfoData().get("app_type"), getUserInfoData().get("user_id"));
    }

    @Override
    public void didTouchExitRequestEvent() {
        // Exit finishes the whole hosting activity, not just this fragment.
        getCamActivity().finish();
    }

    @Override
    public void didTouchRotationEvent(boolean bFront) {

    }

    @Override
    public void didTouchBeforeUserEvent() {
        // Forwarded to the activity's view helper without any check here.
        getCamActivity().getTempView().requestBeforeUserConnectEvent();
    }

    @Override
    public void didTouchGiftEvent() {
        // Forwarded to the activity's view helper without any check here.
        getCamActivity().getTempView().requestGiftBoxEvent();
    }

    @Override
    public void didTouchFollowEvent() {
        // The message depends on whether the partner's user_id is already a friend, but both
        // branches use POPUP_CHOICE_FRIEND, so the yes action is the same.
        if(getMemberFileStory().isFriendState(getUserInfoData().get("user_id"))) CChoicePopup.start(getContext(), POPUP_CHOICE_FRIEND, getString(R.string.qt_progress_follow_release), this);
        else CChoicePopup.start(getContext(), POPUP_CHOICE_FRIEND, getString(R.string.cm_choice_popup_add_follow), this);
    }

    @Override
    public void didTouchMikeEvent(boolean bMicro) {
        // The edit view's flag is passed to setAudioMute unchanged.
        getCamActivity().getTempVideo().setAudioMute(bMicro);
    }

    @Override
    public void didTouchVideoFilterOpen() {
        // Opens the face filter through the activity's view helper.
        getCamActivity().getTempView().setFaceOpen(true);
    }
    /*****************************************************************************************************
     *****************************************************************************************************/


    @Override
    public void createOver(boolean bSuccess) {
        // A failed surface creation leaves the preview size unchanged. On success, the resize is
        // posted to the UI thread, because this callback may arrive on another thread and views
        // must be changed on the UI thread.
        if(bSuccess == true) {
            getCamActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadScreenLayoutParams();
                }
            });
        }
    }
}
