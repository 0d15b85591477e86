/*
 * Runs a two-phase pop-up for the diamond and gold change labels. startDiamondEvent and
 * startGoldEvent make a label visible and play an input animation. onAnimationEnd then waits 1000
 * ms on a Handler before playing the output animation, and the end of the output hides the label
 * again. Each currency has its own Animation instances loaded from the same two resources, because
 * the end callback tells the phases apart by comparing the finished animation with each cached
 * instance.
 */
package com.lanmelin.core.Activity.Cam.View.SearchBar;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lanmelin.core.Activity.Cam.View.SearchBar.Edit.CSearchEditView;
import com.lanmelin.core.R;

@SuppressWarnings("unused")
public class CTempSearchBarAnimation extends CTempSearchBar implements Animation.AnimationListener {

    private Animation m_pDiamondAnimationInput;
    private Animation m_pDiamondAnimationOutput;

    private Animation m_pGoldAnimationInput;
    private Animation m_pGoldAnimationOutput;

    private Handler m_pAnimationHandler;

    CTempSearchBarAnimation(CCoreSearchBarView pCoreSearchBarView) {
        super(pCoreSearchBarView);
    }

    public void init() {
        // Without these listeners onAnimationEnd never fires, and a label would stay visible after
        // it appears.
        getDiamondAnimationInput().setAnimationListener(this);
        getDiamondAnimationOutput().setAnimationListener(this);

        getGoldAnimationInput().setAnimationListener(this);
        getGoldAnimationOutput().setAnimationListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private Animation getDiamondAnimationInput() {
        if (m_pDiamondAnimationInput == null) {
            // Loaded once and cached, so the comparison in onAnimationEnd sees the same object
            // that was started.
            m_pDiamondAnimationInput = AnimationUtils.loadAnimation(getContext(), R.anim.view_search_point_event_input);
        }

        return m_pDiamondAnimationInput;
    }

    private Animation getDiamondAnimationOutput() {
        if (m_pDiamondAnimationOutput == null) {
            m_pDiamondAnimationOutput = AnimationUtils.loadAnimation(getContext(), R.anim.view_search_point_event_output);
        }

        return m_pDiamondAnimationOutput;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private Animation getGoldAnimationInput() {
        if (m_pGoldAnimationInput == null) {
            // This is a separate instance from the diamond input even though it uses the same
            // resource, so the end callback can tell which label finished.
            m_pGoldAnimationInput = AnimationUtils.loadAnimation(getContext(), R.anim.view_search_point_event_input);
        }

        return m_pGoldAnimationInput;
    }

    private Animation getGoldAnimationOutput() {
        if (m_pGoldAnimationOutput == null) {
            m_pGoldAnimationOutput = AnimationUtils.loadAnimation(getContext(), R.anim.view_search_point_event_output);
        }

        return m_pGoldAnimationOutput;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private Handler getAnimationHandler() {
        if (m_pAnimationHandler == null) {
            // new Handler() binds to the Looper of the thread that first calls this, which is the
            // thread delivering the animation callbacks.
            m_pAnimationHandler = new Handler();
        }

        return m_pAnimationHandler;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private TextView getDiamondTextView() {
        // Reaches the label through the owning view's concrete CMainSearchBarView.
        return getCoreSearchBarView().getMainSearchBarView().getDiamondEventTextView();
    }

    private TextView getGoldTextView() {
        return getCoreSearchBarView().getMainSearchBarView().getGoldEventTextView();
    }

    private CSearchEditView getSearchEditView() {
        return getCoreSearchBarView().getMainSearchBarView().getSearchEditView();
    }

    public void startDiamondEvent() {
        // Made visible first, because the output phase leaves the label INVISIBLE.
        getDiamondTextView().setVisibility(View.VISIBLE);
        getDiamondTextView().startAnimation(getDiamondAnimationInput());
    }

    public void startGoldEvent() {
        getGoldTextView().setVisibility(View.VISIBLE);
        getGoldTextView().startAnimation(getGoldAnimationInput());
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private void endDiamondEvent() {
        // Runs one second after the diamond input ends; its own end then hides the label.
        getDiamondTextView().startAnimation(getDiamondAnimationOutput());
    }

    private void endGoldEvent() {
        getGoldTextView().startAnimation(getGoldAnimationOutput());
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Input ends post the matching output after 1000 ms, and output ends hide the matching
        // label. A start call made during that delay restarts the input, and the already posted
        // output still runs.
        if (animation.equals(getDiamondAnimationInput())) {
            getAnimationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    endDiamondEvent();
                }
            }, 1000);
        }
        else if (animation.equals(getGoldAnimationInput())) {
            getAnimationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    endGoldEvent();
                }
            }, 1000);
        }
        else if (animation.equals(getDiamondAnimationOutput())) {
            getDiamondTextView().setVisibility(View.INVISIBLE);
        }
        else if (animation.equals(getGoldAnimationOutput())) {
            getGoldTextView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
