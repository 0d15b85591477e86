/*
 * Sliding filter picker: a RecyclerView of filters from CFilterMenuAdapter plus a RangeBar for the
 * chosen filter's intensity, both fed from CSettingFileStory. Picking an item shows the range bar,
 * or hides it for index 0. It also loads that filter's stored intensity without firing the range
 * listener, reports the filter to the IFilterMenuDelegate and reloads the list. requestOpen and
 * requestClose play the input or output animation only when the state changes. The animation-end
 * handler sets the final visibility and reports open or closed, and moving the right pin reports
 * the new intensity index.
 */
package com.lanmelin.core.Activity.Cam.View.Filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.lanmelin.core.Activity.Cam.Camera.CCameraFilterType;
import com.lanmelin.core.Activity.Cam.View.Filter.Adapter.CFilterMenuAdapter;
import com.lanmelin.core.Activity.Cam.View.Filter.ViewHolder.IFilterMenuItemDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.View.CCustomView;

public class CFilterMenuView extends CCustomView implements View.OnClickListener, Animation.AnimationListener, RangeBar.OnRangeBarChangeListener, IFilterMenuItemDelegate {

    /**
     * State requested by requestOpen or requestClose. The end handler tells which one played by
     * comparing Animation instances.
     */
    private enum E_FILTER_ANIMATION {
        OPEN    ,
        CLOSE
    }

    //--------------------------------------------------------------//
    // region > Delegate Variable
    //--------------------------------------------------------------//
    private IFilterMenuDelegate m_pFilterMenuDelegate;
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Resource Variable
    //--------------------------------------------------------------//
    private Animation m_pAnimationInput;
    private Animation m_pAnimationOutput;
    private CFilterMenuAdapter m_pFilterMenuAdapter;
    /**
     * Null until the first request, which isFilterOpen treats as closed.
     */
    private E_FILTER_ANIMATION m_eFilterAnimation;
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Get Set Methods
    //--------------------------------------------------------------//
    private E_FILTER_ANIMATION getFilterAnimation() {
        return m_eFilterAnimation;
    }
    private void setFilterAnimation(E_FILTER_ANIMATION eFilterAnimation) {
        m_eFilterAnimation = eFilterAnimation;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Constructor
    //--------------------------------------------------------------//
    public CFilterMenuView( Context context) {
        super( context );
    }
    public CFilterMenuView(Context context, AttributeSet set) {
        super( context, set );
    }
    @Override
    protected int getResourceID() {
        return R.layout.view_filter_menu;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Create Methods
    //--------------------------------------------------------------//
    @Override
    protected void create() {
        // The range bar is resolved here before the list is bound. didTouchFilterMenuItemIndex
        // checks the cached bar field, so item taps update the bar only after this step.
        createAnimation();
        createRangeBar();
        createListView();
        createButton();
    }

    private void createAnimation() {
        getAnimationInput().setAnimationListener(this);
        getAnimationOutput().setAnimationListener(this);
    }

    private void createRangeBar() {
        getFilterRangeBar().setOnRangeBarChangeListener(this);
        // Index 0 gets no intensity bar, and any other stored index shows it.
        getFilterRangeBar().setVisibility(CSettingFileStory.create().getFilterIndex() == 0 ? View.GONE : View.VISIBLE);
    }

    private void createListView() {
        getListView().setAdapter(getFilterMenuAdapter());
    }

    private void createButton() {
        findViewById(R.id.view_filter_menu_filter_image_view).setOnClickListener(this);
    }

    private int getInitSelectIndex() {
        return CSettingFileStory.create().getFilterIndex();
    }

    /**
     * Indexes FILTER_TYPE_NAME_LIST with the stored filter index, so a stored index outside that
     * array throws ArrayIndexOutOfBoundsException.
     */
    public String getInitFilterType() {
        return CCameraFilterType.FILTER_TYPE_NAME_LIST[getInitSelectIndex()];
    }

    /**
     * Divides the stored initial intensity by 100, so for example 75 gives 0.75.
     */
    public float getInitFilterValue() {
        return CSettingFileStory.create().getInitFilterIntensity() / 100.0f;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Resource Get Methods
    //--------------------------------------------------------------//
    private RangeBar m_pFilterRangeBar;
    /**
     * Found once and cached. This also fills m_pFilterRangeBar, which didTouchFilterMenuItemIndex
     * reads directly.
     */
    private RangeBar getFilterRangeBar() {
        if( m_pFilterRangeBar == null ) {
            m_pFilterRangeBar = (RangeBar) findViewById(R.id.view_filter_menu_filter_range_bar);
        }

        return m_pFilterRangeBar;
    }

    private RecyclerView m_pListView;
    private RecyclerView getListView() {
        if( m_pListView == null ) {
            m_pListView = (RecyclerView) findViewById(R.id.view_filter_menu_list_view);
        }

        return m_pListView;
    }

    /**
     * The adapter is created with this view as its item delegate, so item taps arrive in
     * didTouchFilterMenuItemIndex.
     */
    private CFilterMenuAdapter getFilterMenuAdapter() {
        if( m_pFilterMenuAdapter == null ) {
            m_pFilterMenuAdapter = CFilterMenuAdapter.create( getContext(), this );
        }

        return m_pFilterMenuAdapter;
    }

    /**
     * Loaded once, so the same instance is both started and later matched in onAnimationEnd.
     */
    private Animation getAnimationInput() {
        if( m_pAnimationInput == null ) {
            m_pAnimationInput = AnimationUtils.loadAnimation(getContext(), R.anim.view_gift_box_input);
        }

        return m_pAnimationInput;
    }

    private Animation getAnimationOutput() {
        if( m_pAnimationOutput == null ) {
            m_pAnimationOutput = AnimationUtils.loadAnimation(getContext(), R.anim.view_gift_box_output);
        }

        return m_pAnimationOutput;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Delegate Methods
    //--------------------------------------------------------------//
    public IFilterMenuDelegate getFilterMenuDelegate() {
        return m_pFilterMenuDelegate;
    }
    public void setFilterMenuDelegate( IFilterMenuDelegate pFilterMenuDelegate ) {
        m_pFilterMenuDelegate = pFilterMenuDelegate;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Get Methods
    //--------------------------------------------------------------//
    public boolean isFilterOpen() {
        // Returns false before any open or close request.
        return getFilterAnimation() != null && getFilterAnimation().equals(E_FILTER_ANIMATION.OPEN);
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Reload Methods
    //--------------------------------------------------------------//
    public void reloadFilter() {
        // Replays the stored filter index as if it had been tapped. This refreshes the range bar,
        // tells the delegate and reloads the list.
        didTouchFilterMenuItemIndex( CSettingFileStory.create().getFilterIndex() );
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Request Methods
    //--------------------------------------------------------------//
    public void requestOpen() {
        requestFilterAnimation(E_FILTER_ANIMATION.OPEN);
    }

    public void requestClose() {
        requestFilterAnimation(E_FILTER_ANIMATION.CLOSE);
    }

    /**
     * Repeat requests for the current state are ignored. The view is made visible first so the
     * closing animation can be seen, and onAnimationEnd hides it afterwards.
     */
    private void requestFilterAnimation(E_FILTER_ANIMATION eFilterAnimation) {
        if( eFilterAnimation.equals(getFilterAnimation() ) == false ) {
            setFilterAnimation(eFilterAnimation);

            boolean bInput = eFilterAnimation.equals(E_FILTER_ANIMATION.OPEN);

            setVisibility(View.VISIBLE);
            startAnimation(bInput ? getAnimationInput() : getAnimationOutput());
        }
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Listener Methods
    //--------------------------------------------------------------//
    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.view_filter_menu_filter_image_view ) {
            if (getFilterMenuDelegate() != null) {
                getFilterMenuDelegate().didTouchFilterExitEvent();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Identity check against the cached input animation. Any other animation is treated as
        // closing.
        boolean bInput = animation.equals(getAnimationInput());

        setVisibility(bInput ? View.VISIBLE : View.GONE);

        if( getFilterMenuDelegate() != null ) {
            // Reports true after opening finishes and false after closing finishes.
            getFilterMenuDelegate().didTouchFilterOpenEvent( bInput );
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int iLeftPinIndex, int iRightPinIndex, String strLeftPinValue, String strRightPinValue) {
        if( getFilterMenuDelegate() != null ) {
            getFilterMenuDelegate().didTouchFilterIntensity( iRightPinIndex );
        }
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > IFilterMenuItemDelegate Methods
    //--------------------------------------------------------------//
    @Override
    public void didTouchFilterMenuItemIndex(int iIndex) {
        // Uses the field rather than the getter, so the bar is updated only once create() has
        // resolved it.
        if( m_pFilterRangeBar != null ) {
            boolean bSelect = iIndex != 0;

            // The stored intensity for this filter index, used as the right pin index.
            int iFilterValue = CSettingFileStory.create().getFilterIntensity(iIndex);

            m_pFilterRangeBar.setVisibility(bSelect ? View.VISIBLE : View.GONE);

            if( bSelect ) {
                // The listener is removed while the pins move, so any change callback this
                // triggers does not reach the delegate. For example, index 3 with stored intensity
                // 60 sets pins 0 and 60 silently.
                m_pFilterRangeBar.setOnRangeBarChangeListener(null);
                m_pFilterRangeBar.setRangePinsByIndices(0, iFilterValue);
                m_pFilterRangeBar.setOnRangeBarChangeListener(this);
            }
        }

        if( getFilterMenuDelegate() != null ) {
            // The index also selects the filter name, so it must lie within FILTER_TYPE_NAME_LIST.
            getFilterMenuDelegate().didTouchFilterType(iIndex, CCameraFilterType.FILTER_TYPE_NAME_LIST[iIndex]);
        }

        // Redraws the list after the delegate has been told about the new filter.
        getFilterMenuAdapter().reload();
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//
}
