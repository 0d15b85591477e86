/*
 * Drives the main screen's live filtered camera preview alongside the user's profile summary,
 * diamond balance and a search/filter option panel. init registers this fragment as delegate of
 * the panel and as create callback of the GL camera view, which later calls createOver so the
 * panel's current filter is applied. Filter changes from the panel are saved in the shared setting
 * store and pushed straight to the preview. Shot requests pass a storage-permission check before
 * takePicture, whose bitmap comes back in takePictureOK. Profile and diamond text are refreshed in
 * onStart/onResume and whenever the diamond or profile popups report a change, and the camera
 * singleton is stopped in onStop and released in onDestroy.
 */
package com.lanmelin.core.Activity.Main.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Cam.View.Filter.IFilterMenuDelegate;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Main.Camera.SearchMain.CMainSearchOptionView;
import com.lanmelin.core.Activity.Main.Camera.SearchMain.IMainSearchOptionViewDelegate;
import com.lanmelin.core.Activity.Main.IMainViewDelegate;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.UserProfileSimple.CUserProfileSimplePopup;
import com.lanmelin.core.Popup.UserProfileSimple.IUserProfileSimplePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Ulit.Result.CResultCountry;
import com.lanmelin.tool.Ulit.Result.CResultFile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class CCameraFragment extends CCustomFragment implements View.OnClickListener, CameraGLSurfaceView.OnCreateCallback, CameraGLSurfaceView.TakePictureCallback, IChoicePopupDelegate, IBuyDiamondPopupDelegate, IFilterMenuDelegate, IMainSearchOptionViewDelegate, IUserProfileSimplePopupDelegate {

    /**
     * IDs that get this fragment as click listener in createButton; the profile image is wired in
     * createImageView instead and handled in onClick's default branch.
     */
    private static final int[] CAMERA_FRAGMENT_BUTTON_ID_LIST = { R.id.fragment_main_camera_point_layout };
    /**
     * Index handed to CChoicePopup so didTouchChoiceState can recognise the permission popup; it
     * shares the value 1 with the request code below, but the two are matched in separate
     * callbacks.
     */
    private static final int POPUP_CHOICE_PERMISSION = 1;
    /**
     * Request code passed to requestPermissions in didTouchTakeShotEvent and compared in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_EXTERNAL_STORAGE = 1;

    private CMainSearchOptionView m_pMainSearchOptionView;

    private Animation m_pDragAnimation;

    private CircleImageView m_pProfileImageView;
    private ImageView m_pCountryImageView;
    private ImageView m_pDragImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pCountryTextView;
    private TextView m_pDiamondTextView;

    private CameraRecordGLSurfaceView m_pCameraView;

    private IMainViewDelegate m_pMainViewPagerDelegate;
    private ICameraFragmentDelegate m_pCameraFragmentDelegate;

    protected int getResourceID() {
        return R.layout.fragment_main_camera;
    }

    /**
     * Both delegates are set here and nowhere else, so a fragment built with the constructor has
     * none.
     */
    public static CCameraFragment create(IMainViewDelegate pDelegate, ICameraFragmentDelegate pCameraFragmentDelegate) {

        CCameraFragment pFragment = new CCameraFragment();

        pFragment.setMainViewPagerDelegate(pDelegate);
        pFragment.setCameraFragmentDelegate(pCameraFragmentDelegate);

        return pFragment;
    }

    @Override
    protected void init() {

        this.createView();
        this.createLocalVideoView();
        this.createImageView();
        this.createButton();
    }

    private void createView() {

        this.getMainSearchOptionView().setFilterMenuDelegate(this);
        this.getMainSearchOptionView().setMainSearchOptionViewDelegate(this);
    }

    private void createLocalVideoView() {

        // Camera direction and full-view fitting are preset before the GL surface exists; the
        // callback registered next leads to createOver once it is built.
        this.getCameraView().presetCameraForward(false);
        this.getCameraView().setFitFullView(true);
        this.getCameraView().setOnCreateCallback(this);
    }


    private void createImageView() {

        // A gender-based default image shows until reloadUserInfo loads the real thumbnail with
        // Glide.
        this.getProfileImageView().setBackground(this.getMemberFileStory().getUserGenderDefaultSmallImageResource());
        this.getProfileImageView().setOnClickListener(this);
    }

    private void createButton() {

        for(int i : CAMERA_FRAGMENT_BUTTON_ID_LIST) {
            this.findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array counts as a denial too, so the settings popup appears in
        // both cases.
        if(requestCode == PERMISSION_EXTERNAL_STORAGE
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            this.showPermission();
        }
    }

    private CMemberFileStory getMemberFileStory() { return CGlobalApplication.getInstance().getMemberFileStory(); }

    private CSettingFileStory getSettingFileStory() { return CGlobalApplication.getInstance().getSettingFileStory(); }

    private Animation getDragAnimation() {

        // The animation is loaded on first use and reused by every later onStart.
        if(this.m_pDragAnimation == null) {
            this.m_pDragAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_drag_image_input);
        }

        return this.m_pDragAnimation;
    }

    /**
     * Each view getter here looks its view up once and caches it in the field, so later calls skip
     * findViewById.
     */
    private CircleImageView getProfileImageView() {

        if(this.m_pProfileImageView == null) {
            this.m_pProfileImageView = findViewById(R.id.fragment_main_camera_profile_image_view);
        }

        return this.m_pProfileImageView;
    }

    private ImageView getCountryImageView() {

        if(this.m_pCountryImageView == null) {
            this.m_pCountryImageView = findViewById(R.id.fragment_main_camera_country_image_view);
        }

        return this.m_pCountryImageView;
    }

    private ImageView getDragImageView() {

        if(this.m_pDragImageView == null) {
            this.m_pDragImageView = findViewById(R.id.fragment_main_camera_drag_image_view);
        }

        return this.m_pDragImageView;
    }

    private TextView getNickNameTextView() {

        if(this.m_pNickNameTextView == null) {
            this.m_pNickNameTextView = findViewById(R.id.fragment_main_camera_nick_name_text_view);
        }

        return this.m_pNickNameTextView;
    }

    private TextView getCountryTextView() {

        if(this.m_pCountryTextView == null) {
            this.m_pCountryTextView = findViewById(R.id.fragment_main_camera_country_text_view);
        }

        return this.m_pCountryTextView;
    }

    private TextView getDiamondTextView() {

        if(this.m_pDiamondTextView == null) {
            this.m_pDiamondTextView = findViewById(R.id.fragment_main_camera_diamond_text_view);
        }

        return this.m_pDiamondTextView;
    }

    private CameraRecordGLSurfaceView getCameraView() {

        if(this.m_pCameraView == null) {
            this.m_pCameraView = findViewById(R.id.fragment_main_camera_filter_view);
        }

        return this.m_pCameraView;
    }

    public CMainSearchOptionView getMainSearchOptionView() {

        if(this.m_pMainSearchOptionView == null) {
            this.m_pMainSearchOptionView = findViewById(R.id.fragment_main_camera_search_option_view);
        }

        return this.m_pMainSearchOptionView;
    }

    private IMainViewDelegate getMainViewPagerDelegate() { return this.m_pMainViewPagerDelegate; }

    private ICameraFragmentDelegate getCameraFragmentDelegate() { return this.m_pCameraFragmentDelegate; }

    private void setMainViewPagerDelegate(IMainViewDelegate pDelegate) {
        this.m_pMainViewPagerDelegate = pDelegate;
    }

    private void setCameraFragmentDelegate(ICameraFragmentDelegate pDelegate) { this.m_pCameraFragmentDelegate = pDelegate; }

    /**
     * True when the camera search index is at most 1 or the user has at least 20 points; for
     * example index 3 with 15 points gives false, while index 3 with 20 points gives true.
     */
    public boolean isSearchPayState() {
        return (CSettingFileStory.create().getCamSearchIndex() <= 1) || (CMemberFileStory.create().getUserPoint() >= 20);
    }


    private void showPermission() {

        String strMessage = this.getString(R.string.cm_permission_file_text);

        // The message resource marks line breaks with "[*]", which are turned into newlines before
        // the popup shows it.
        CChoicePopup.start(this.getContext(), POPUP_CHOICE_PERMISSION, strMessage.replace("[*]", "\n"),this);
    }

    public void reloadUserInfo() {

        // The thumbnail address is the file_url string resource followed by the stored thumbnail
        // path.
        Glide.with(getContext()).load(this.getContext().getString(R.string.file_url) + this.getMemberFileStory().getThumbnailImageUrl()).into(this.getProfileImageView());

        // One stored country code drives both the flag image and the country name.
        this.getCountryImageView().setImageResource(CToolCountry.create(this.getContext()).getCountryImage(this.getMemberFileStory().getCountryCode()));
        this.getNickNameTextView().setText(this.getMemberFileStory().getUserNickName());
        this.getCountryTextView().setText(CResultCountry.create(this.getContext()).getCountryName(this.getMemberFileStory().getCountryCode()));

    }

    public void reloadUserDiamond() {

        this.getDiamondTextView().setText(String.valueOf(this.getMemberFileStory().getUserDiamond()));

        // The search option panel is reloaded together with the diamond count.
        this.getMainSearchOptionView().reloadSearch();
    }

    public void reloadFilter() {
        this.getMainSearchOptionView().reloadFilter();
    }

    public void requestFilterClose(){
        this.getMainSearchOptionView().requestFilterClose();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("CAMERA", "CAMERA onResume");

        // onStart has already resumed the GL view, so here only the diamond count and the preview
        // are refreshed.
        this.reloadUserDiamond();
        getCameraView().resumePreview();
    }

    @Override
    public void onStart() {
        super.onStart();

        this.reloadUserInfo();

        this.getCameraView().onResume();

        // The Handler is created on the UI thread, so the drag hint animation starts there one
        // second after onStart; onStop clears it.
        Handler pHandler = new Handler();

        pHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDragImageView().startAnimation(getDragAnimation());
            }
        }, 1000);

    }

    @Override
    public void onStop() {
        super.onStop();

        // The shared camera instance is stopped whenever the fragment leaves the screen, while the
        // GL view itself is released only in onDestroy.
        CameraInstance.getInstance().stopCamera();

        this.getDragImageView().clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_main_camera_point_layout :
                // Tapping the point area logs an analytics event and opens the diamond purchase
                // popup, whose success callback refreshes the balance.
                CGlobalApplication.getInstance().sendEventGoogleAnalytics("메인 화면","다이아 충전 클릭");
                CBuyDiamondPopup.start(this.getContext(), this);
                break;
            default:

                // The profile image has no entry in the ID list, so it is recognised by comparing
                // the view object itself.
                if(v.equals(this.getProfileImageView())) {
                    // -1 is passed as the popup's index; a profile change comes back through
                    // didUserProfileChangeData.
                    CUserProfileSimplePopup.start(this.getContext(), -1, this.getMemberFileStory().getMyProfileInfo(), this);
                }

                break;
        }
    }

    @Override
    public void createOver(boolean statusOK) {

        /**
         * View 구성 후 실행되어야 하므로 여기에 가지고 있음
         */
        this.getCameraView().setFilterWithConfig(this.getMainSearchOptionView().getFilterType());
        // The panel's filter value is applied here unchanged, whereas the touch callbacks divide
        // their integer value by 100.
        this.getCameraView().setFilterIntensity(this.getMainSearchOptionView().getFilterValue());
    }

    @Override
    public void takePictureOK(final Bitmap bmp) {

        if(bmp != null) {
            // The saved file path is shown in a toast and then announced to the media scanner as a
            // file URI so gallery apps can index the photo.
            String strPath = CResultFile.requestSaveBitmap(this.getContext(), bmp);
            Toast.makeText(this.getContext(), strPath + " " + this.getString(R.string.cm_camera_save_text), Toast.LENGTH_SHORT).show();

            this.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strPath)));
        } else {
            // A null bitmap means the shot failed, and only an error toast is shown.
            Toast.makeText(this.getContext(), this.getString(R.string.qt_photo_shot_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void didTouchChoiceState(boolean isSelect, int eIndex) {

        switch (eIndex) {
            case POPUP_CHOICE_PERMISSION :
                // 앱 설정에서 퍼미션을 확인하도록 페이지로 이동
                if(isSelect) {
                    // Confirming the permission popup opens this app's system settings page, where
                    // the permission can be granted by hand.
                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName())));
                }
                break;
        }
    }

    @Override
    public void didTouchFilterIntensity(int fValue) {

        // The intensity is stored per filter, under the currently selected filter index.
        this.getSettingFileStory().setFilterIntensity(this.getSettingFileStory().getFilterIndex(), fValue);

        if(this.getCameraView() != null) {
            // The view takes a fraction, so a touch value of 75 becomes 0.75f.
            this.getCameraView().setFilterIntensity(fValue / 100.0f);
        }
    }

    @Override
    public void didTouchFilterType(int index, String strFilterName) {

        this.getSettingFileStory().setFilterIndex(index);

        if(this.getCameraView() != null) {
            // Switching filters resets the preview to the stored initial intensity scaled the same
            // way, e.g. 50 becomes 0.5f.
            float f = this.getSettingFileStory().getInitFilterIntensity() / 100.0f;

            this.getCameraView().setFilterWithConfig(strFilterName);
            this.getCameraView().setFilterIntensity(f);
        }

    }

    @Override
    public void didTouchFilterExitEvent() {
        this.getMainSearchOptionView().requestFilterClose();
    }

    @Override
    public void didTouchFilterOpenEvent(boolean mIsFireViewVisible) {

    }

    @Override
    public void didRequestChatRecordMoveEvent() {
        if(this.getCameraFragmentDelegate() != null) {
            this.getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.MEMBER);
        }
    }

    @Override
    public void didTouchTakeShotEvent() {

        if(this.getCameraView() != null) {

            // Three paths: denied with a rationale shows the settings popup, denied without one
            // asks the system, and granted takes the picture.
            if(ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    this.showPermission();
                }else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_EXTERNAL_STORAGE);
                }
            }else {
                // The shot uses the panel's current filter type and value, and its result arrives
                // in takePictureOK.
                this.getCameraView().takePicture(this,null, this.getMainSearchOptionView().getFilterType(), this.getMainSearchOptionView().getFilterValue(), true);
            }

        }

    }

    @Override
    public void didRequestFilterOpenEvent(boolean isOpen) {

        if(this.getCameraFragmentDelegate() != null) {
            // The panel's filter height is forwarded so the host can size the view it opens or
            // closes.
            this.getCameraFragmentDelegate().requestFireViewOpen(isOpen, this.getMainSearchOptionView().getFilterHeight());
        }

    }

    @Override
    public void didFinishInAppResult() {
        // Called after a successful purchase from the diamond popup.
        this.reloadUserDiamond();
    }

    @Override
    public void didFinishInAppError() {

    }

    @Override
    public void didUserProfileChangeData(Map<String, String> userData) {
        // A profile change may affect the shown info as well as the balance, so both are reloaded.
        this.reloadUserInfo();
        this.reloadUserDiamond();
    }

    private void releaseCamera() {

        // The GL view is released, paused and its preview stopped before the shared camera
        // instance is stopped.
        if(this.getCameraView() != null) {
            this.getCameraView().release(null);
            this.getCameraView().onPause();
            this.getCameraView().stopPreview();
        }

        CameraInstance.getInstance().stopCamera();
    }

    @Override
    public void onDestroy() {

        // The camera is released before super.onDestroy tears down the fragment.
        this.releaseCamera();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
