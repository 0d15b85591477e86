/*
 * Concrete search bar that wraps a CSearchEditView and floats a signed change label over its
 * diamond and gold counts. reloadDiamond and reloadGold compare the number the edit view currently
 * shows with the stored value. They show the difference through the shared animation helper and
 * then let the edit view redraw the new total. create() must wire the animation listeners before
 * any event starts, because the fade-out and hide steps are driven from those callbacks.
 */
package com.lanmelin.core.Activity.Cam.View.SearchBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanmelin.core.Activity.Cam.View.SearchBar.Edit.CSearchEditView;
import com.lanmelin.core.R;

@SuppressWarnings("unused")
public class CMainSearchBarView extends CCoreSearchBarView {

    private TextView m_pDiamondEventTextView;
    private TextView m_pGoldEventTextView;

    private CSearchEditView m_pSearchEditView;

    private IMainSearchBarViewDelegate m_pMainSearchBarViewDelegate;

    public CMainSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected int getResourceID() {
        // The event text views and the edit view found below are looked up inside this inflated
        // layout.
        return R.layout.view_cam_search_bar;
    }

    @Override
    protected void create() {
        // Makes the helper listen on all four animations, so each fade-in schedules its fade-out
        // and each fade-out hides its label.
        getTempSearchBarAnimation().init();
    }

    @Override
    CMainSearchBarView getMainSearchBarView() {
        return this;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    TextView getDiamondEventTextView() {
        // Looked up once and cached, because the animation helper calls this on every start, end
        // and hide step.
        if (m_pDiamondEventTextView == null) {
            m_pDiamondEventTextView = (TextView) findViewById(R.id.view_cam_search_edit_diamond_event_text_view);
        }

        return m_pDiamondEventTextView;
    }

    TextView getGoldEventTextView() {
        if (m_pGoldEventTextView == null) {
            m_pGoldEventTextView = (TextView) findViewById(R.id.view_cam_search_edit_gold_event_text_view);
        }

        return m_pGoldEventTextView;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    CSearchEditView getSearchEditView() {
        if (m_pSearchEditView == null) {
            m_pSearchEditView = (CSearchEditView) findViewById(R.id.view_cam_search_edit_view);
        }

        return m_pSearchEditView;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private IMainSearchBarViewDelegate getMainSearchBarViewDelegate() {
        return m_pMainSearchBarViewDelegate;
    }

    /**
     * Shows a signed delta. Zero returns early, so neither the label nor the animation appears.
     * Positive values get a leading plus, so 25 becomes "+25", while negatives keep the minus from
     * String.valueOf, so -10 stays "-10".
     */
    private void setDiamond(int nUserDiamond) {
        if (nUserDiamond == 0) {
            return;
        }

        boolean isPlus = nUserDiamond > 0;
        String strNum = String.valueOf(nUserDiamond);

        if (isPlus) {
            strNum = "+" + strNum;
        }

        getDiamondEventTextView().setText(strNum);
        getTempSearchBarAnimation().startDiamondEvent();
    }

    /**
     * Same formatting and zero skip as setDiamond, applied to the gold label and the gold
     * animation.
     */
    private void setGold(int nUserPoint) {
        if (nUserPoint == 0) {
            return;
        }

        boolean isPlus = nUserPoint > 0;
        String strNum = String.valueOf(nUserPoint);

        if (isPlus) {
            strNum = "+" + strNum;
        }

        getGoldEventTextView().setText(strNum);
        getTempSearchBarAnimation().startGoldEvent();
    }

    public void setMainSearchBarViewDelegate(IMainSearchBarViewDelegate pMainSearchBarViewDelegate) {
        m_pMainSearchBarViewDelegate = pMainSearchBarViewDelegate;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public void reloadAllData() {
        // Redraws every label from storage without running any change animation.
        getSearchEditView().reloadAllSearchData();
    }

    public void reloadDiamond() {
        // Order matters here: the delta is read from the label before reloadDiamond overwrites it.
        // For example, if the label shows 100 and storage holds 130, the event text is "+30" and
        // the label then shows 130.
        int nOldDiamond = getSearchEditView().getNowDiamond();
        int nEventDiamond = getSearchEditView().getDiamond() - nOldDiamond;
        setDiamond(nEventDiamond);

        getSearchEditView().reloadDiamond();
    }

    public void reloadGold() {
        // Same sequence for gold. With the label at 50 and storage at 20, the event shows "-30"
        // and the label then reads 20.
        int nOldGold = getSearchEditView().getNowGold();
        int nEventGold = getSearchEditView().getGold() - nOldGold;
        setGold(nEventGold);

        getSearchEditView().reloadGold();
    }
}
