/*
 * Camera overlay bar with gift, follow, mike and rotation buttons that reports taps to an
 * ICameraEditViewDelegate and keeps the mike and rotation selections in step with
 * CSettingFileStory. create() binds the buttons, seeds the confirmed rotation state from settings,
 * and switches audio to normal mode with the speakerphone on. A rotation tap flips the button,
 * saves the new state and asks the delegate to rotate. Further rotation taps are ignored until the
 * host reports the outcome through resultCameraState(), which clears the lock and stores the
 * confirmed state. The reload methods re-read settings, and requestEditAnimation slides the mike
 * and rotation buttons in or out, hiding them when the out animation ends.
 */
package com.lanmelin.core.Activity.Cam.View.EditView;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.Result.CResultLog;

public class CCameraEditView extends CCustomView implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Direction of the mike and rotation button slide. INPUT leaves them VISIBLE after the
     * animation ends, and OUTPUT sets them to GONE.
     */
    private enum E_EDIT_VIEW_ANIMATION {
        INPUT	,
        OUTPUT
    }

    private ImageButton m_pGiftButton;
    private ImageButton m_pFollowButton;
    private ImageButton m_pMikeButton;
    private ImageButton m_pRotationButton;

    /**
     * Last requested slide direction. It is null until the first request, so the first request of
     * either value always runs.
     */
    private E_EDIT_VIEW_ANIMATION m_eEditViewAnimation;
    /**
     * Rotation state last confirmed: read from settings in create(), then set by
     * resultCameraState. reloadRotation compares the stored setting against it to decide whether
     * the delegate must rotate again.
     */
    private boolean m_bInitRotationState;
    /**
     * True from a rotation tap until resultCameraState(). While it is true, rotation taps are
     * dropped, so at most one camera change is pending at a time.
     */
    private boolean m_bChangeCameraState;

    private ICameraEditViewDelegate m_pCameraEditViewDelegate;
    /**
     * Fetched lazily by getAudioManager() from the view's context.
     */
    private AudioManager m_pAudioManager;

    //--------------------------------------------------------------//
    // region > Edit View Animation Methods
    //--------------------------------------------------------------//
    private E_EDIT_VIEW_ANIMATION getEditViewAnimation() {
        return m_eEditViewAnimation;
    }
    private void setEditViewAnimation(E_EDIT_VIEW_ANIMATION eState) {
        m_eEditViewAnimation = eState;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Constructor
    //--------------------------------------------------------------//
    public CCameraEditView(Context context, AttributeSet set ) {
        super( context, set );
    }
    @Override
    protected int getResourceID() {
        return R.layout.view_camera_edit;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Create Methods
    //--------------------------------------------------------------//
    @Override
    protected void create() {
        createButton();
        setInitRotationState(CSettingFileStory.create().isCamTransFormState());
        // Each time the view is created, audio goes to normal mode and is routed through the
        // speakerphone.
        getAudioManager().setMode(AudioManager.MODE_NORMAL);
        getAudioManager().setSpeakerphoneOn(true);
    }

    /**
     * Each button ID must exist in view_camera_edit. Otherwise findViewById returns null and
     * setting the listener throws.
     */
    private void createButton() {
        m_pGiftButton = (ImageButton) findViewById(R.id.view_camera_edit_gift_button);
        m_pFollowButton = (ImageButton) findViewById(R.id.view_camera_edit_follow_button);
        m_pMikeButton = (ImageButton) findViewById(R.id.view_camera_edit_mike_button);
        m_pRotationButton = (ImageButton) findViewById(R.id.view_camera_edit_rotation_button);

        m_pGiftButton.setOnClickListener(this);
        m_pFollowButton.setOnClickListener(this);
        m_pMikeButton.setOnClickListener(this);
        m_pRotationButton.setOnClickListener(this);
    }

    /**
     * Looks up the audio system service on first use and reuses the cached instance after that.
     */
    private AudioManager getAudioManager() {
        if (m_pAudioManager == null) {
            m_pAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        return m_pAudioManager;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Delegate Methods
    //--------------------------------------------------------------//
    private ICameraEditViewDelegate getCameraEditViewDelegate() {
        return m_pCameraEditViewDelegate;
    }
    public void setCameraEditViewDelegate(ICameraEditViewDelegate pCameraEditViewDelegate) {
        m_pCameraEditViewDelegate = pCameraEditViewDelegate;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Set Methods
    //--------------------------------------------------------------//
    private void setChangeCameraState(boolean bChangeCameraState) {
        this.m_bChangeCameraState = bChangeCameraState;
    }

    private void setInitRotationState( boolean bInitRotationState ) {
        m_bInitRotationState = bInitRotationState;
    }

    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Get Methods
    //--------------------------------------------------------------//
    private boolean isChangeCameraState() {
        return m_bChangeCameraState;
    }

    private boolean isInitRotationState() {
        return m_bInitRotationState;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Update Methods
    //--------------------------------------------------------------//
    public void setCameraMike(boolean bSelected) {
        m_pMikeButton.setSelected(bSelected);
    }

    public void setCameraRotation(boolean bSelected) {
        m_pRotationButton.setSelected(bSelected);
    }

    public void onDestroy() {
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > UI Methods
    //--------------------------------------------------------------//
    public void resultCameraState(final boolean bState) {
        CResultLog.Log("TEST", "resultCameraState : " + bState);
        m_pRotationButton.setSelected(bState);
        setChangeCameraState(false);
        setInitRotationState(bState);
        CSettingFileStory.create().setCamViewTransFormState(bState);
    }

    /**
     * Mike first, then rotation. Only the rotation reload can call back into the delegate.
     */
    public void reloadAllSetting() {
        reloadMike();
        reloadRotation();
    }

    /**
     * The null check allows this to be called before create() has bound the buttons, in which case
     * nothing happens.
     */
    public void reloadMike() {
        if (m_pMikeButton != null) m_pMikeButton.setSelected(CSettingFileStory.create().isCamMikeState());
    }

    /**
     * Shows the stored rotation setting and asks the delegate to rotate to it when it differs from
     * the confirmed state. Example: confirmed is false, a tap saved true, and resultCameraState
     * has not run yet; reloading selects the button and calls didTouchRotationEvent(true). It does
     * not set the pending-change lock.
     */
    public void reloadRotation() {
        if (m_pRotationButton != null) {
            m_pRotationButton.setSelected(CSettingFileStory.create().isCamTransFormState());

            if (getCameraEditViewDelegate() != null && isInitRotationState() != m_pRotationButton.isSelected()) {
                getCameraEditViewDelegate().didTouchRotationEvent(m_pRotationButton.isSelected());
            }
        }
    }

    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Request Methods
    //--------------------------------------------------------------//
    private void requestEditAnimation(E_EDIT_VIEW_ANIMATION eEditViewAnimation) {
        if (getEditViewAnimation() != eEditViewAnimation ) {
            setEditViewAnimation(eEditViewAnimation);

            Animation pAnimation = AnimationUtils.loadAnimation( getContext(), eEditViewAnimation == E_EDIT_VIEW_ANIMATION.INPUT ?
                    R.anim.anim_camera_edit_menu_input : R.anim.anim_camera_edit_menu_output );

            m_pMikeButton.startAnimation(pAnimation);
            m_pRotationButton.startAnimation(pAnimation);
            pAnimation.setAnimationListener(this);
        }
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //----------------------------------------------------------------------//
    // region > Listener Methods
    //----------------------------------------------------------------------//
    @Override
    public void onClick(View v) {
       if (v.equals(m_pGiftButton)) {
           if (getCameraEditViewDelegate() != null) {
               getCameraEditViewDelegate().didTouchGiftEvent();
           }
       } else if (v.equals(m_pFollowButton)) {
           if (getCameraEditViewDelegate() != null) {
               getCameraEditViewDelegate().didTouchFollowEvent();
           }
       } else if (v.equals(m_pMikeButton)) {
           // The mike toggle happens only when a delegate is set, so without one the button never
           // changes state.
           if (getCameraEditViewDelegate() != null) {
               m_pMikeButton.setSelected(!m_pMikeButton.isSelected());
               getCameraEditViewDelegate().didTouchMikeEvent(m_pMikeButton.isSelected());
           }
       } else if (v.equals(m_pRotationButton)) {
           // A change is already pending, so the tap is ignored until resultCameraState unlocks
           // it.
           if (isChangeCameraState()) {
               return;
           }

           setChangeCameraState(true);

           m_pRotationButton.setSelected(!m_pRotationButton.isSelected());
           // Saved before the host confirms. resultCameraState later overwrites it with the
           // confirmed value.
           CSettingFileStory.create().setCamViewTransFormState(m_pRotationButton.isSelected());

           if (getCameraEditViewDelegate() != null) {
               getCameraEditViewDelegate().didTouchRotationEvent(m_pRotationButton.isSelected());
           }
       }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        m_pMikeButton.setVisibility(getEditViewAnimation() == E_EDIT_VIEW_ANIMATION.INPUT ? View.VISIBLE : View.GONE);
        m_pRotationButton.setVisibility(getEditViewAnimation() == E_EDIT_VIEW_ANIMATION.INPUT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    //----------------------------------------------------------------------//
    // endregion
    //----------------------------------------------------------------------//
}
