/*
 * Settings page shown inside the main view pager: it shows the signed-in member's photo, nickname
 * and diamond count, and routes taps on its rows to other screens, popups and server requests.
 * init builds the page once, and onResume reloads the profile from the member store so edits made
 * on other screens appear when the user comes back. Logout runs in steps: a choice popup answers
 * through didTouchChoiceState, which sends the server request, and didFinishLogoutResult then
 * clears the local stores and returns to login. Finishing secession goes through the same cleanup
 * path.
 */
package com.lanmelin.core.Activity.Main.Setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinix.rtclib.SocketIORTCClient;
import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Gift.CGiftInventoryActivity;
import com.lanmelin.core.Activity.InApp.CInAppActivity;
import com.lanmelin.core.Activity.InAppInventory.CInAppInventoryActivity;
import com.lanmelin.core.Activity.InAppWithdraw.CInAppWithdrawActivity;
import com.lanmelin.core.Activity.Inquiry.CInquiryActivity;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Main.IMainViewDelegate;
import com.lanmelin.core.Activity.NoticeSetting.CNoticeOptionActivity;
import com.lanmelin.core.Activity.NoticeSetting.CNoticeRequestActivity;
import com.lanmelin.core.Activity.Notification.CNotificationActivity;
import com.lanmelin.core.Activity.Secession.CSecessionActivity;
import com.lanmelin.core.Activity.Secession.ISecessionDelegate;
import com.lanmelin.core.Activity.Terms.CTermsActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Activity.UserEdit.UserSession.CUserSessionActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.InApp.CInAppTodayCheckConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppTodayCheckDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberLogoutConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberLogoutDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Ulit.Encrypt.CSecurity;
import com.lanmelin.tool.Ulit.Result.CResultNumber;
import com.facebook.FacebookSdk;
import com.kyleduo.switchbutton.SwitchButton;
import com.renmevio.sdk.store.NAStore;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as its own listener for clicks, the face switch, popup answers, the secession screen and
 * the two HTTP requests, so every callback lands in this one object.
 */
public class CSettingFragment
    extends CCustomFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        IChoicePopupDelegate, ISecessionDelegate, IInAppTodayCheckDelegate, IMemberLogoutDelegate{

    /**
     * Factory used in place of a constructor so the pager delegate is set before the fragment is
     * shown; the delegate may be null, and the camera and message buttons check for that.
     */
    public  static CSettingFragment        create( IMainViewDelegate pMainViewPagerDelegate ){
        CSettingFragment    pFragment   = new CSettingFragment();
        pFragment.setMainViewPagerDelegate(pMainViewPagerDelegate);
        return pFragment;
    }


    /**
     * Every id here gets this fragment as its click listener in createButton. A new row needs an
     * id here and a matching branch in onClick, or its taps go nowhere.
     */
    private static final int[]      SETTING_BUTTON_ID_LIST              =
    {
        R.id.main_member_top_left_camera_button      ,
        R.id.main_member_top_right_message_button    ,
        R.id.main_setting_profile_layout             ,
        R.id.main_setting_gift_layout                ,
        R.id.main_setting_point_use_point_layout     ,
        R.id.main_setting_point_save_point_layout    ,
        R.id.main_setting_point_save_diamond_layout  ,
        R.id.main_setting_sub_my_story_layout        ,
        R.id.main_setting_sub_my_gift_layout         ,
        R.id.main_setting_sub_notification_layout    ,
        R.id.main_setting_sub_terms_layout           ,
        R.id.main_setting_sub_notice_option_layout   ,
        R.id.main_setting_sub_notice_connect_layout  ,
        R.id.main_setting_sub_inquiry_layout         ,
        R.id.main_setting_sub_log_out_layout         ,
        R.id.main_setting_sub_secession_layout       ,
        R.id.main_setting_sub_update_layout          ,
    };

    /**
     * Popup index sent with the logout choice popup and checked again in didTouchChoiceState. The
     * update popup sends index 0, so confirming it does not trigger logout.
     */
    private static final int            POPUP_CHOICE_LOG_OUT_TYPE           = 1;




    private CircleImageView                         m_pProfileImageView;
    private TextView                                m_pNickNameTextView;
    private TextView                                m_pDiamondTextView;

    private SwitchButton                            m_pFaceOpenSwitchButton;
    private ImageView                               m_pFaceOpenIConImageView;

    private IMainViewDelegate                       m_pMainViewPagerDelegate;

    /**
     * Set once in createVersion. requestVersionCheck reads it to choose between the update popup
     * and the up-to-date toast.
     */
    private boolean                                 m_bUpdateState;




    @Override
    protected int               getResourceID() {
        return R.layout.fragment_main_setting;
    }


    @Override
    public void                 onResume() {
        super.onResume();

        reloadUserProfile();
    }

    /**
     * Runs the setup steps in order: default profile image, button listeners and face-switch
     * state, version comparison, then profile text and the daily check request.
     */
    @Override
    protected void              init() {
        createProfile();
        createButton();
        createVersion();
        reloadUserProfile();
        requestTodayCheck();
    }

    private void                createProfile() {
        // Sets a gender-based default image as the background, so something shows before Glide
        // loads the real thumbnail, or if it never loads.
        getProfileImageView().setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource());
    }

    private void                createButton() {
        // Registers the listener on each id in SETTING_BUTTON_ID_LIST; onClick then tells them
        // apart by view id.
        for( int    nRes : SETTING_BUTTON_ID_LIST ){
            findViewById(nRes).setOnClickListener(this);
        }

        // Sets the icon from the stored face-filter flag, using the same two drawables that
        // onCheckedChanged swaps between.
        getFaceOpenIConImageView().setImageResource( getSettingFileStory().isVideoFilterEvent() ? R.drawable.image_set_face_on : R.drawable.image_set_face_off );
        // The first getFaceOpenSwitchButton call sets the stored checked state before this
        // listener is attached, so that initial state is not written back through
        // onCheckedChanged.
        getFaceOpenSwitchButton().setOnCheckedChangeListener(this);
    }

    // An update is offered when the stored version is newer than the installed one.
    private void                createVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String  strCurrVersion  = pInfo.versionName;
        String  strSaveVersion  = getSettingFileStory().getVersionInfo();

        // Removing the dots turns each dotted version into one integer to compare, e.g. installed
        // "1.2.3" becomes 123 and stored "1.3.0" becomes 130, so 123 < 130 offers an update.
        strCurrVersion  = strCurrVersion.replace( "." , "");
        strSaveVersion  = strSaveVersion.replace( "." , "");

        int nCurrVersionNumber  = 0;
        int nSaveVersionNumber  = 0;

        try{
            nCurrVersionNumber  = Integer.valueOf(strCurrVersion);
            nSaveVersionNumber  = Integer.valueOf(strSaveVersion);
        } catch(NumberFormatException e){
            nCurrVersionNumber  = 0;
        }

        setUpdateState( nCurrVersionNumber < nSaveVersionNumber );
    }




    /**
     * Each view getter looks up its view on first call and caches it, so later calls skip
     * findViewById.
     */
    private CircleImageView                         getProfileImageView() {
        if( m_pProfileImageView == null )
            m_pProfileImageView = (CircleImageView) findViewById(R.id.main_setting_profile_image_view);
        return m_pProfileImageView;
    }

    private TextView                                getNickNameTextView() {
        if( m_pNickNameTextView == null )
            m_pNickNameTextView = (TextView) findViewById(R.id.main_setting_profile_nick_text_view);
        return m_pNickNameTextView;
    }

    private TextView                                getDiamondTextView() {
        if( m_pDiamondTextView == null )
            m_pDiamondTextView = (TextView) findViewById(R.id.main_setting_profile_diamond_text_view);
        return m_pDiamondTextView;
    }

    private ImageView                               getFaceOpenIConImageView() {
        if( m_pFaceOpenIConImageView == null )
            m_pFaceOpenIConImageView = (ImageView) findViewById(R.id.main_setting_face_open_event_image_view);
        return m_pFaceOpenIConImageView;
    }

    private SwitchButton                            getFaceOpenSwitchButton() {
        if( m_pFaceOpenSwitchButton == null ) {
            m_pFaceOpenSwitchButton = (SwitchButton) findViewById(R.id.main_setting_face_open_switch_button);
            // Only runs on the first lookup, so the switch starts in the stored face-filter state
            // without being forced back to it later.
            m_pFaceOpenSwitchButton.setCheckedImmediately(getSettingFileStory().isVideoFilterEvent());
        }
        return m_pFaceOpenSwitchButton;
    }

    /**
     * The three store getters read the application-wide instances, so changes here are seen by
     * other screens and survive this fragment.
     */
    private CMemberFileStory                        getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    private CMessageFileStory                           getMessageFileStory() {
        return CGlobalApplication.getInstance().getMessageFileStory();
    }

    private CSettingFileStory                       getSettingFileStory() {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    private IMainViewDelegate                       getMainViewPagerDelegate() {
        return m_pMainViewPagerDelegate;
    }




    private void                setProfileImageURL( String strImageUrl ) {
        // The member store keeps a path, and the full address is built by putting the file_url
        // string resource in front of it.
        Glide.with(getContext())
                .load( getContext().getString( R.string.file_url ) + strImageUrl )
                .into( getProfileImageView() );
    }

    private void                setNickNameText( String strNickName ) {
        getNickNameTextView().setText( strNickName );
    }

    private void                setDiamondText( int nDiamond ) {
        // The raw diamond count is formatted by CResultNumber before display.
        getDiamondTextView().setText( CResultNumber.getNumber( nDiamond ) );
    }

    private void                setUpdateState( boolean bUpdateState ) {
        m_bUpdateState  = bUpdateState;
    }

    private void                setMainViewPagerDelegate( IMainViewDelegate pMainViewPagerDelegate ) {
        m_pMainViewPagerDelegate    = pMainViewPagerDelegate;
    }

    private boolean                                 isUpdateState() {
        return m_bUpdateState;
    }




    /**
     * Reads photo, nickname and diamonds from the member store each time it runs, so it shows
     * whatever other screens last saved there.
     */
    private void                reloadUserProfile() {
        setProfileImageURL( getMemberFileStory().getThumbnailImageUrl() );
        setNickNameText( getMemberFileStory().getUserNickName() );
        setDiamondText( getMemberFileStory().getUserDiamond() );
    }

    private void                requestTodayCheck() {
        // The answer comes back to didFinishTodayCheckResult, which does nothing, or to
        // didFinishTodayCheckError, which shows a notice popup.
        CInAppTodayCheckConnect.create( getContext() , this ).requestTodayCheck(
            getAppType(),
            getMemberFileStory().getMemberKey()
        );
    }

    private void                requestVersionCheck() {
        if( isUpdateState() ) {
            // Confirming this popup calls didTouchChoiceState with index 0, which matches no
            // branch there.
            CChoicePopup.start(
                    getContext(),
                    0,
                    getString( R.string.qt_notice ),
                    getString( R.string.qt_progress_update ),
                    getString( R.string.qt_cancel ),
                    getString( R.string.qt_update ),
                    this
            );
        }
        else
            Toast.makeText( getContext(), getString( R.string.qt_update_comfirm ), Toast.LENGTH_LONG ).show();
    }

    private void                requestLogout() {
        // Only sent after the user confirms the logout popup. The local cleanup waits for
        // didFinishLogoutResult.
        CMemberLogoutConnect.create( getContext() , this ).requestUserLogout(
                getAppType(),
                getMemberFileStory().getMemberKey()
        );
    }




    @Override
    public void                 onClick( View pView ) {
        if( pView.getId()   == R.id.main_member_top_left_camera_button ) {
            // Camera and message buttons only ask the host to move the pager; they are ignored
            // when no delegate was given to create.
            if( getMainViewPagerDelegate() != null )
                getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.CAMERA);
        }
        else if( pView.getId()  == R.id.main_member_top_right_message_button ) {
            if( getMainViewPagerDelegate() != null )
                getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.MESSAGE);
        }
        else if( pView.getId()  == R.id.main_setting_profile_layout ) {
            CUserProfileActivity.start(getContext(), null);
        }
        else if( pView.getId()  == R.id.main_setting_gift_layout ) {
            // Gift purchase is turned on by the cam_rewards boolean resource; when it is off, the
            // user gets a short wait toast instead.
            if( getResources().getBoolean(R.bool.cam_rewards) ) {
                // The store user key joins the app type and member key with an underscore, e.g.
                // type A and key 42 give "A_42", and the result is encrypted with CSecurity.
                String sUserKey = CSecurity.encrypt(getAppType() + "_" + CMemberFileStory.create().getMemberKey(), "YOUR_ENCRYPTION_KEY");
                // Opens the store with the member's current point balance. The listener only sends
                // analytics events, one when the store closes and one when points reload.
                NAStore.open(getActivity(), sUserKey, CMemberFileStory.create().getUserPoint(), new NAStore.NAStoreListener() {
                    @Override
                    public void OnClose() {
                        CGlobalApplication.getInstance().sendEventGoogleAnalytics( "설정 페이지", "기프티콘 구입 종료" );
                    }

                    @Override
                    public void OnPointReload() {
                        CGlobalApplication.getInstance().sendEventGoogleAnalytics( "설정 페이지", "기프티콘 구입 성공" );
                    }
                });
            }
            else
                Toast.makeText(getContext(), getString(R.string.qt_have_wait), Toast.LENGTH_SHORT).show();
        }
        else if( pView.getId()  == R.id.main_setting_point_use_point_layout ) {
            CInAppInventoryActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_point_save_point_layout ) {
            CGlobalApplication.getInstance().sendEventGoogleAnalytics( "설정 페이지", "골드/다이아 선택" );

            CInAppActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_point_save_diamond_layout ) {
            CGlobalApplication.getInstance().sendEventGoogleAnalytics( "설정 페이지", "골드 환급" );

            CInAppWithdrawActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_sub_my_story_layout ) {
            CUserSessionActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_sub_my_gift_layout ) {
            // Started with the application context from FacebookSdk, not the fragment's context
            // like the other rows.
            CGiftInventoryActivity.start( FacebookSdk.getApplicationContext() );
        }
        else if( pView.getId()  == R.id.main_setting_sub_notification_layout ) {
            CNotificationActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_sub_terms_layout ) {
            CTermsActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_sub_notice_option_layout ) {
            CNoticeOptionActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_sub_notice_connect_layout ) {
            CNoticeRequestActivity.start(getContext());
        }
        else if( pView.getId()  == R.id.main_setting_sub_inquiry_layout ) {
            CInquiryActivity.start(getActivity());
        }
        else if( pView.getId()  == R.id.main_setting_sub_log_out_layout ) {
            // Logout is not sent directly: the popup answer arrives in didTouchChoiceState with
            // POPUP_CHOICE_LOG_OUT_TYPE as its index.
            CChoicePopup.start(
                    getContext(),
                    POPUP_CHOICE_LOG_OUT_TYPE,
                    getString(R.string.qt_progress_logout),
                    this
            );
        }
        else if( pView.getId()  == R.id.main_setting_sub_secession_layout ) {
            // This fragment is passed as the delegate, so didFinishSecession is called back when
            // the secession screen completes.
            CSecessionActivity.start( getContext() , this );
        }
        else if( pView.getId()  == R.id.main_setting_sub_update_layout ) {
            requestVersionCheck();
        }
    }

    @Override
    public void                 onCheckedChanged(CompoundButton pView, boolean bIsCheck) {
        // Checks the view so that only the face switch saves the setting; it saves the new state
        // and updates the icon to match.
        if( pView.equals( getFaceOpenSwitchButton() ) ) {
            getSettingFileStory().setVideoFilterEvent( bIsCheck );
            getFaceOpenIConImageView().setImageResource(bIsCheck ? R.drawable.image_set_face_on : R.drawable.image_set_face_off);
        }
    }

    @Override
    public void                 didTouchChoiceState(boolean bIsState, int nIdx) {
        // A cancel answer (false) does nothing. A confirm answer acts only for the logout index.
        if( bIsState ) {
            if( nIdx == POPUP_CHOICE_LOG_OUT_TYPE )     requestLogout();
        }
    }

    @Override
    public void                 didFinishSecession() {
        // A completed secession reuses the logout cleanup, clearing local data and returning to
        // login without a separate logout request.
        didFinishLogoutResult( true );
    }

    @Override
    public void                 didFinishTodayCheckResult() {}

    @Override
    public void                 didFinishTodayCheckError(int nErrorCode) {
        CNoticePopup.start(
            getContext(),
            getString(R.string.qt_teach_to_day_not_point)
        );
    }

    @Override
    public void                 didFinishLogoutResult(boolean bIsFinish) {
        // A false result does nothing, so the member stays signed in locally and the page stays
        // open.
        if( bIsFinish ) {
            // Clears member, message and setting stores before the login screen starts, so it
            // begins without the previous member's data.
            getMemberFileStory().removeUserInfo();
            getMessageFileStory().removeAllMessage();
            getSettingFileStory().removeSetting();

            CUserLoginActivity.start(getContext(), null);
            SocketIORTCClient.getInstance().logoutFromServer();
            // Finishing the host activity removes the main screen, so the back button cannot
            // return to it after logout.
            getActivity().finish();
        }
    }
}
