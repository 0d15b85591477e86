/*
 * A gift panel that shows the member's diamond balance and eight gift buttons, each with a fixed
 * diamond price, and slides itself in and out. Tapping a gift the balance cannot cover opens a
 * choice popup that can lead to the diamond purchase popup. Tapping one it can cover stores the
 * gift index and asks for confirmation; on yes, the delegate receives the index and price and the
 * panel closes. The animation state field blocks repeated requests for the same transition. The
 * animation-end callback sets the final visibility and tells the delegate that the box opened or
 * closed.
 */
package com.lanmelin.core.Activity.Cam.View.GiftBox;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.facebook.FacebookSdk;

public class CGiftBoxView extends CCustomView implements View.OnClickListener, Animation.AnimationListener, IChoicePopupDelegate, IBuyDiamondPopupDelegate {
    /*#######################
    #                       #
    #      Constant         #
    #                       #
    #######################*/
    //Enum
    private enum E_GIFT_BOX_ANIMATION {
        /**
         * INPUT is the opening slide and the open state; OUTPUT is the closing slide and the
         * closed state.
         */
        INPUT,
        OUTPUT
    }

    //Integer
    private static final int CHOICE_IN_APP_POPUP = 1;
    /**
     * The two keys are passed to CChoicePopup and come back in didTouchChoiceState, so one handler
     * can tell which question was answered.
     */
    private static final int CHOICE_GIFT_SENDER = 2;
    /**
     * The button at position k costs GIFT_BOX_ITEM_VALUE[k]; the two arrays must keep the same
     * length and order, e.g. item_03 costs 3500.
     */
    private static final int[] GIFT_BOX_BUTTON_ID_LIST = {
            R.id.view_gift_box_item_01_layout,
            R.id.view_gift_box_item_02_layout,
            R.id.view_gift_box_item_03_layout,
            R.id.view_gift_box_item_04_layout,
            R.id.view_gift_box_item_05_layout,
            R.id.view_gift_box_item_06_layout,
            R.id.view_gift_box_item_07_layout,
            R.id.view_gift_box_item_08_layout
    };
    /**
     * Prices are compared with the member's diamond balance in onClick, and one is passed to the
     * delegate when a gift is confirmed.
     */
    private static final int[] GIFT_BOX_ITEM_VALUE = {
            500,
            2500,
            3500,
            4500,
            5500,
            6500,
            7500,
            10000
    };

    /*#######################
    #                       #
    #       Variable        #
    #                       #
    #######################*/
    //Integer
    private int m_nIndex;

    //Object
    private Animation m_pAnimationInput;
    private Animation m_pAnimationOutput;

    private TextView m_pDiamondTextView;

    private ImageButton m_pCancelButton;

    private IGiftBoxViewDelegate m_pGiftBoxViewDelegate;
    /**
     * Starts as OUTPUT, so the first requestStart animates and a requestClose on a closed box does
     * nothing.
     */
    private E_GIFT_BOX_ANIMATION m_eGiftBoxAnimation = E_GIFT_BOX_ANIMATION.OUTPUT;

    /*#######################
    #                       #
    #       Method          #
    #                       #
    #######################*/
    //Construct
    public CGiftBoxView(Context pContext) {
        super(pContext);
    }

    //Getter
    private E_GIFT_BOX_ANIMATION getGiftBoxAnimation() {
        return m_eGiftBoxAnimation;
    }

    //Setter
    private void setGiftBoxAnimation(final E_GIFT_BOX_ANIMATION eGiftBoxAnimation) {
        m_eGiftBoxAnimation = eGiftBoxAnimation;
    }

    //Override
    @Override
    protected int getResourceID() {
        return R.layout.view_gift_box;
    }

    @Override
    protected void create() {
        createAnimation();
        createTextView();
        createButton();
    }

    private void createAnimation() {
        m_pAnimationInput = AnimationUtils.loadAnimation(getContext(), R.anim.view_gift_box_input);
        m_pAnimationOutput = AnimationUtils.loadAnimation(getContext(), R.anim.view_gift_box_output);

        m_pAnimationInput.setAnimationListener(this);
        m_pAnimationOutput.setAnimationListener(this);
    }

    private void createTextView() {
        m_pDiamondTextView = (TextView) findViewById(R.id.view_gift_box_diamond_text_view);
        // The balance is shown once here; after that only didFinishInAppResult refreshes it, so a
        // change from a sent gift is not shown.
        m_pDiamondTextView.setText(String.valueOf(getMemberFileStory().getUserDiamond()));
    }

    private void createButton() {
        m_pCancelButton = (ImageButton) findViewById(R.id.view_gift_box_close_image_button);
        m_pCancelButton.setOnClickListener(this);

        for (int nGiftBoxButtonID : GIFT_BOX_BUTTON_ID_LIST) {
            // All eight gift buttons share this listener; onClick finds which one was tapped by
            // its view ID.
            findViewById(nGiftBoxButtonID).setOnClickListener(this);
        }
    }

    //Getter
    private int getIndex() {
        return m_nIndex;
    }

    private CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    private IGiftBoxViewDelegate getGiftBoxViewDelegate() {
        return m_pGiftBoxViewDelegate;
    }

    //Setter
    private void setIndex(final int nIndex) {
        m_nIndex = nIndex;
    }

    public void setGiftBoxViewDelegate(final IGiftBoxViewDelegate pGiftBoxViewDelegate) {
        m_pGiftBoxViewDelegate = pGiftBoxViewDelegate;
    }

    //Event
    public boolean isOpenEvent() {
        // Turns true as soon as opening is requested, before the slide-in finishes, because the
        // state changes at request time.
        return getGiftBoxAnimation() != null && getGiftBoxAnimation().equals(E_GIFT_BOX_ANIMATION.INPUT);
    }

    private void requestAnimationEvent(final E_GIFT_BOX_ANIMATION eGiftBoxAnimation) {
        // Asking for the current state does nothing, so a second requestStart while open does not
        // restart the animation.
        if (!eGiftBoxAnimation.equals(getGiftBoxAnimation())) {
            final boolean bOpenFlag;

            setGiftBoxAnimation(eGiftBoxAnimation);

            bOpenFlag = eGiftBoxAnimation.equals(E_GIFT_BOX_ANIMATION.INPUT);
            // The view is made visible for both directions so the closing slide can be seen;
            // onAnimationEnd hides it afterwards.
            setVisibility(View.VISIBLE);
            startAnimation(bOpenFlag ? m_pAnimationInput : m_pAnimationOutput);
        }
    }

    public void requestStart() {
        requestAnimationEvent(E_GIFT_BOX_ANIMATION.INPUT);
    }

    public void requestClose() {
        requestAnimationEvent(E_GIFT_BOX_ANIMATION.OUTPUT);
    }

    //Override
    @Override
    public void onClick(View pBaseView) {
        // With no delegate every tap is ignored, including the close button.
        if (getGiftBoxViewDelegate() != null) {
            if (pBaseView.equals(m_pCancelButton)) {
                requestClose();
            } else {
                // The loop does not stop after a match; because the IDs differ, at most one index
                // matches.
                for (int nKey = 0; nKey < GIFT_BOX_BUTTON_ID_LIST.length; nKey++) {
                    if (pBaseView.getId() == GIFT_BOX_BUTTON_ID_LIST[nKey]) {
                        // Strictly less than the price, so an exact balance is enough: with 3000
                        // diamonds, item 3 (3500) offers a purchase and item 2 (2500) asks for
                        // confirmation.
                        if (getMemberFileStory().getUserDiamond() < GIFT_BOX_ITEM_VALUE[nKey]) {
                            CChoicePopup.start(FacebookSdk.getApplicationContext(), CHOICE_IN_APP_POPUP, getString(R.string.qt_progress_missing_diamond), this);
                        } else {
                            // The index is kept until the confirmation answer arrives, because the
                            // popup returns only its key.
                            setIndex(nKey);
                            CChoicePopup.start(FacebookSdk.getApplicationContext(), CHOICE_GIFT_SENDER, getString(R.string.cm_cam_gift_box_sender_message_text), this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animation pStartAnimation) {

    }

    @Override
    public void onAnimationEnd(Animation pAnimationEnd) {
        CResultLog.Log("TEST", "GIFT BOX EVENT onAnimationEnd");
        // Input end leaves the panel visible and output end sets it to GONE.
        setVisibility(pAnimationEnd.equals(m_pAnimationInput) ? View.VISIBLE : View.GONE);

        if (pAnimationEnd.equals(m_pAnimationInput)) {
            getGiftBoxViewDelegate().didGiftBoxOpen();
        } else if (pAnimationEnd.equals(m_pAnimationOutput)) {
            getGiftBoxViewDelegate().didGiftBoxClose();
        }
    }

    @Override
    public void onAnimationRepeat(Animation pAnimationRepeat) {

    }

    @Override
    public void didTouchChoiceState(final boolean bChoiceState, final int nKey) {
        // A "no" answer does nothing, and the panel stays open.
        if (bChoiceState) {
            switch (nKey) {
                case CHOICE_IN_APP_POPUP:
                    CBuyDiamondPopup.start(FacebookSdk.getApplicationContext(), this);
                    break;
                case CHOICE_GIFT_SENDER:
                    if (getGiftBoxViewDelegate() != null) {
                        // Sends the stored index and its price, e.g. index 7 sends 10000.
                        getGiftBoxViewDelegate().didTouchGiftSenderItem(getIndex(), GIFT_BOX_ITEM_VALUE[getIndex()]);
                    }

                    // The panel closes after confirmation even when no delegate is set.
                    requestClose();
                    break;
            }
        }
    }

    @Override
    public void didFinishInAppError() {

    }

    @Override
    public void didFinishInAppResult() {
        // Reloads the balance from the member store after a purchase, so the next onClick check
        // and the text agree.
        if (m_pDiamondTextView != null) {
            m_pDiamondTextView.setText(String.valueOf(getMemberFileStory().getUserDiamond()));
        }
    }
}
