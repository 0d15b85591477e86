/*
 * Builds and drives the view layer of the cam chat screen for the activity given to the
 * constructor. It looks up layout views lazily, creates the filter menu, gift box and gift event
 * overlays in code, and acts as the delegate for all of them. create() must run once after the
 * activity's layout exists; it wires the ad view, the loading animation, a two-page pager and the
 * delegates. requestCamInit and requestCamConnect switch the visible controls between the waiting
 * and connected states. Overlays are added to the main layout when opened and removed again in
 * their close callbacks, and release() detaches the pager listener.
 */
package com.lanmelin.core.Activity.Cam.Core;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmelin.core.Activity.Cam.Fragment.CCamChatFragment;
import com.lanmelin.core.Activity.Cam.Fragment.CCamSearchFragment;
import com.lanmelin.core.Activity.Cam.View.Filter.CFilterMenuView;
import com.lanmelin.core.Activity.Cam.View.Filter.IFilterMenuDelegate;
import com.lanmelin.core.Activity.Cam.View.GiftBox.CGiftBoxView;
import com.lanmelin.core.Activity.Cam.View.GiftBox.IGiftBoxViewDelegate;
import com.lanmelin.core.Activity.Cam.View.GiftEvent.CGiftEventView;
import com.lanmelin.core.Activity.Cam.View.GiftEvent.IGiftEventViewDelegate;
import com.lanmelin.core.Activity.Cam.View.Message.CCamMessageView;
import com.lanmelin.core.Activity.Cam.View.Message.ICamMessageViewDelegate;
import com.lanmelin.core.Activity.Cam.View.SearchBar.CMainSearchBarView;
import com.lanmelin.core.Activity.Cam.View.SearchBar.IMainSearchBarViewDelegate;
import com.lanmelin.core.Activity.Main.CMainViewPager;
import com.lanmelin.core.Popup.GiftSender.CGiftSenderPopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class CCoreCamTempView extends CCoreCamTemp implements IGiftBoxViewDelegate,IGiftEventViewDelegate, ICamMessageViewDelegate, IMainSearchBarViewDelegate, IFilterMenuDelegate
{
    /**
     * Created lazily and pointed at the loading GIF resource; both createImageView and release
     * build drawables from it.
     */
    private GifDrawableBuilder m_pGifDrawableBuilder;
    private NativeExpressAdView m_pNativeExpressAdView;

    private GifImageView m_pLoadingImageView;
    private CMainViewPager m_pMainViewPager;

    private CFragmentPagerAdapter m_pPagerAdapter;
    private CCamChatFragment m_pCamChatFragment;
    private CMainSearchBarView m_pMainSearchBarView;
    private CCamMessageView m_pCameraMessageEventView;
    private CFilterMenuView m_pFilterMenuView;
    private CGiftEventView m_pGiftEventView;

    private CGiftBoxView m_pGiftBoxView;

    private RelativeLayout m_pCamMainLayout;
    private RelativeLayout m_pCamBottomLayout;

    /**
     * Only hands the activity to the base class, and no view lookup happens here. The getters
     * depend on the activity's findViewById, so they return null until its content view is set.
     */
    protected CCoreCamTempView(final CCoreCamActivity pCam)
    {
        super(pCam);
    }

    /**
     * Runs the four setup steps. Calling it twice would register the activity as a page change
     * listener a second time and hand the adapter two more pages.
     */
    public void create()
    {
        createAdView();
        createImageView();
        createViewPager();
        createView();
    }

    private void createAdView()
    {
        // Gives the activity's ad helper the ad view from the layout before starting the load, so
        // the helper has a view to fill.
        getCoreCamActivity().getTempAdEvent().setNativeExpressAdView(getNativeExpressAdView());
        getCoreCamActivity().getTempAdEvent().startAdMob();
    }

    private void createImageView()
    {
        if(getGifDrawableBuilder() != null)
        {
            try
            {
                // The animation is applied only when this resource flag is true; otherwise the
                // loading view keeps whatever drawable the layout gave it.
                if (getCoreCamActivity().getResources().getBoolean(R.bool.cam_loading_animation))
                {
                    GifDrawable gifDrawable  = getGifDrawableBuilder().build();
                    // In this GIF library a loop count of 0 means the animation repeats without
                    // end.
                    gifDrawable.setLoopCount(0);
                    getLoadingImageView().setImageDrawable(gifDrawable);
                }
            }
            catch (IOException pE)
            {
                // build() decodes the GIF resource and can throw IOException. The failure is only
                // printed, and the loading view is left without the animation.
                pE.printStackTrace();
            }
        }
    }

    private void createViewPager()
    {
        // Page order is the chat fragment at index 0 and the search fragment at index 1. The chat
        // fragment instance is cached, so later calls to getCamChatFragment reach this same page.
        getPagerAdapter().addItem(getCamChatFragment());
        getPagerAdapter().addItem(new CCamSearchFragment());

        getMainViewPager().setAdapter(getPagerAdapter());
        // The activity receives both touch and page change events. Paging starts disabled and is
        // enabled again only by requestCamConnect.
        getMainViewPager().setOnTouchListener(getCoreCamActivity());
        getMainViewPager().setPagingDisabled();
        getMainViewPager().addOnPageChangeListener(getCoreCamActivity());
    }

    private void createView()
    {
        getMainSearchBarView().setMainSearchBarViewDelegate(this);
        getFilterMenuView().setFilterMenuDelegate(this);
        getGiftBoxView().setGiftBoxViewDelegate(this);
        getGiftEventView().setGiftEventViewDelegate(this);
        getCameraMessageEventView().setCameraMessageEventDelegate(this);
        // The filter menu button stays hidden until the cam connects.
        getCameraMessageEventView().setFilterMenuHide(true);
    }

    /**
     * Every layout lookup goes through the activity. It returns null if the id is not in the
     * current content view; a getter then caches nothing and repeats the lookup on its next call.
     */
    private View findViewById(final int iResourcesId)
    {
        return getCoreCamActivity().findViewById(iResourcesId);
    }

    public NativeExpressAdView getNativeExpressAdView()
    {
        if(m_pNativeExpressAdView == null)
        {
            m_pNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.cam_chat_cam_google_ad_view);
        }
        return m_pNativeExpressAdView;
    }

    public GifDrawableBuilder getGifDrawableBuilder()
    {
        if(m_pGifDrawableBuilder == null)
        {
            m_pGifDrawableBuilder = new GifDrawableBuilder();
            // from() only records the source. Decoding happens on each later build() call.
            m_pGifDrawableBuilder.from(getCoreCamActivity().getResources(), R.drawable.image_loading_gif);
        }
        return m_pGifDrawableBuilder;
    }

    public CMainViewPager getMainViewPager()
    {
        if(m_pMainViewPager == null)
        {
            m_pMainViewPager = (CMainViewPager) findViewById(R.id.cam_chat_view_pager);
        }
        return m_pMainViewPager;
    }

    public CFragmentPagerAdapter getPagerAdapter()
    {
        if(m_pPagerAdapter == null)
        {
            // Uses the activity's support fragment manager, so the pager's fragments belong to
            // that activity.
            m_pPagerAdapter = new CFragmentPagerAdapter(getCoreCamActivity().getSupportFragmentManager());
        }
        return m_pPagerAdapter;
    }

    public CCamChatFragment getCamChatFragment()
    {
        if(m_pCamChatFragment == null)
        {
            m_pCamChatFragment = new CCamChatFragment();
        }
        return m_pCamChatFragment;
    }

    public CMainSearchBarView getMainSearchBarView()
    {
        if(m_pMainSearchBarView == null)
        {
            m_pMainSearchBarView = (CMainSearchBarView) findViewById(R.id.cam_chat_main_search_bar_view);
        }
        return m_pMainSearchBarView;
    }

    public CCamMessageView getCameraMessageEventView()
    {
        if(m_pCameraMessageEventView == null)
        {
            m_pCameraMessageEventView = (CCamMessageView) findViewById(R.id.cam_chat_message_view);
        }
        return m_pCameraMessageEventView;
    }

    public CFilterMenuView getFilterMenuView()
    {
        if(m_pFilterMenuView == null)
        {
            // Built in code rather than found in the layout, and left detached until
            // requestFilterOpen adds it. The layout params are stored on the view so addView can
            // reuse them each time it is opened.
            m_pFilterMenuView = new CFilterMenuView(getCoreCamActivity());
            RelativeLayout.LayoutParams pFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_pFilterMenuView.setLayoutParams(pFrameLayoutParams);
        }
        return m_pFilterMenuView;
    }

    public CGiftBoxView getGiftBoxView()
    {
        if(m_pGiftBoxView == null)
        {
            m_pGiftBoxView = new CGiftBoxView(getCoreCamActivity());
            RelativeLayout.LayoutParams pFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_pGiftBoxView.setLayoutParams(pFrameLayoutParams);
        }
        return m_pGiftBoxView;
    }

    public CGiftEventView getGiftEventView()
    {
        if(m_pGiftEventView == null)
        {
            m_pGiftEventView = new CGiftEventView(getCoreCamActivity());
            // Centred and sized to its content, while the filter menu and gift box span the full
            // width at the bottom.
            RelativeLayout.LayoutParams pFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pFrameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            m_pGiftEventView.setLayoutParams(pFrameLayoutParams);
        }
        return m_pGiftEventView;
    }

    public ImageView getLoadingImageView()
    {
        if(m_pLoadingImageView == null)
        {
            // The field is typed as GifImageView, but the getter exposes it only as an ImageView.
            m_pLoadingImageView = (GifImageView) findViewById(R.id.cam_chat_loading_image_view);
        }
        return m_pLoadingImageView;
    }

    public RelativeLayout getCamMainLayout()
    {
        if(m_pCamMainLayout == null)
        {
            m_pCamMainLayout = (RelativeLayout) findViewById(R.id.cam_chat_main_layout);
        }
        return m_pCamMainLayout;
    }

    public RelativeLayout getCamBottomLayout()
    {
        if(m_pCamBottomLayout == null)
        {
            m_pCamBottomLayout = (RelativeLayout) findViewById(R.id.cam_chat_bottom_layout);
        }
        return m_pCamBottomLayout;
    }

    /**
     * Visibility follows the inverted hide flags. True shows the search and message views and
     * turns the video filter on, while false hides both views and passes false to the fragment.
     */
    public void setFaceOpen(final boolean bResult)
    {
        hideSearchView(!bResult);
        hideMessageView(!bResult);
        getCamChatFragment().setVideoFilter(bResult);
    }

    public void setSearchNickName(final String strNickName)
    {
        getCamChatFragment().setSearchNickNameText(strNickName);
    }

    public boolean isGiftBoxOpen()
    {
        return getGiftBoxView().isOpenEvent();
    }

    public boolean isFilterOpen()
    {
        return getFilterMenuView().isFilterOpen();
    }

    public void hideLoadingLayout(final boolean bResult)
    {
        // In all three hide methods, true means GONE and false means VISIBLE. For example,
        // hideLoadingLayout(false) shows the loading animation.
        getLoadingImageView().setVisibility(bResult == true ? View.GONE : View.VISIBLE);
    }

    public void hideSearchView(final boolean bResult)
    {
        getMainSearchBarView().setVisibility(bResult == true ? View.GONE : View.VISIBLE);
    }

    public void hideMessageView(final boolean bResult)
    {
        getCameraMessageEventView().setVisibility(bResult == true ? View.GONE : View.VISIBLE);
    }

    public void requestNickNameInit()
    {
        getCamChatFragment().setSearchNickNameInit();
    }

    public void requestCamInit()
    {
        // Waiting state: loading visible, messages hidden, search visible, paging locked, filter
        // button hidden, messages cleared and search reset.
        hideLoadingLayout(false);
        hideMessageView(true);
        hideSearchView(false);
        getMainViewPager().setPagingDisabled();
        getCameraMessageEventView().setFilterMenuHide(true);
        getCameraMessageEventView().requestMessageClear();
        getCamChatFragment().requestSearchInit();
        // Close requests are sent even when the panels are not open. Their removal from the layout
        // happens in the didTouchFilterOpenEvent(false) and didGiftBoxClose callbacks.
        requestFilterClose();
        requestGiftBoxClose();
    }

    public void requestCamConnect()
    {
        // Connected state, the reverse of requestCamInit: loading hidden, messages shown, paging
        // unlocked, filter button shown and search started in the chat fragment.
        hideLoadingLayout(true);
        hideMessageView(false);
        getMainViewPager().setPagingEnabled();
        getCameraMessageEventView().setFilterMenuHide(false);
        getCamChatFragment().requestSearchStart();
    }

    private void requestGiftBoxOpen()
    {
        // The gift box must be detached here, since addView throws IllegalStateException for a
        // view that already has a parent. requestGiftBoxEvent calls this only when the box reports
        // it is not open, and didGiftBoxClose removes it.
        getCamMainLayout().addView(getGiftBoxView(), getGiftBoxView().getLayoutParams());
        getGiftBoxView().requestStart();
    }

    public void requestGiftBoxClose()
    {
        getGiftBoxView().requestClose();
    }

    private void requestFilterOpen()
    {
        getCamMainLayout().addView(getFilterMenuView(), getFilterMenuView().getLayoutParams());
        getFilterMenuView().requestOpen();
        // INVISIBLE keeps the search bar's space in the layout, unlike the GONE that
        // hideSearchView uses.
        getMainSearchBarView().setVisibility(View.INVISIBLE);
    }

    public void requestFilterClose()
    {
        getFilterMenuView().requestClose();
    }

    public void requestGiftEventOpen(final int iType)
    {
        // Removing first lets repeated gift events re-add the same view without the
        // already-has-parent exception; removeView does nothing if the view is not a child.
        // Re-adding also puts it on top of the other children.
        getCamMainLayout().removeView(getGiftEventView());
        getCamMainLayout().addView(getGiftEventView(), getGiftEventView().getLayoutParams());
        getGiftEventView().requestGiftReceiveType(iType);
    }

    // Shows the gift sender popup, then leaves the cam screen
    public void requestBeforeUserConnectEvent()
    {
        // The popup is started before the delegate is notified and before the activity quits.
        CGiftSenderPopup.start(getCoreCamActivity(),getCoreCamActivity().getUserInfoData());
        // The delegate is optional; without one, the screen still quits.
        if(getCoreCamActivity().getMainCamActivityDelegate() != null)
        {
            getCoreCamActivity().getMainCamActivityDelegate().didRequestChatRecordMoveEvent();
        }
        getCoreCamActivity().requestForceQuit();
    }

    // IMainSearch
    public void requestGiftBoxEvent()
    {
        // Toggles using the gift box's own open state rather than a flag kept here.
        if(getGiftBoxView().isOpenEvent())
        {
            requestGiftBoxClose();
        }
        else
        {
            requestGiftBoxOpen();
        }
    }

    // IFilterMenu...
    @Override
    public void didTouchFilterIntensity(final int iValue)
    {
        // Stores the value for the currently selected filter index, then applies it scaled by 100.
        // For example, 75 becomes 0.75f.
        getSettingFileStory().setFilterIntensity(getSettingFileStory().getFilterIndex(),iValue);
        getCoreCamActivity().getTempVideo().getLocalVideoView().setFilterIntensity(iValue / 100.0f);
    }

    @Override
    public void didTouchFilterType(final int iIndex,final String strConfig)
    {
        Log.i("TEST","didTouchFilterType : " + getCoreCamActivity().getTempVideo().getLocalVideoView());
        // The new index is saved first. The intensity is then reset to the stored initial value
        // scaled by 100, not to any value saved earlier for this filter; for example, 50 becomes
        // 0.5f.
        getSettingFileStory().setFilterIndex(iIndex);
        getCoreCamActivity().getTempVideo().getLocalVideoView().setFilterWithConfig(strConfig);
        getCoreCamActivity().getTempVideo().getLocalVideoView().setFilterIntensity(getSettingFileStory().getInitFilterIntensity() / 100.0f);
    }

    @Override
    public void didTouchFilterExitEvent()
    {
        // Only asks the menu to close. Detaching it follows when the menu reports back through
        // didTouchFilterOpenEvent(false).
        getFilterMenuView().requestClose();
    }

    @Override
    public void didTouchFilterOpenEvent(boolean bResult)
    {
        // True hides the search and message views while the menu is open. False shows them again
        // and detaches the menu, so the next requestFilterOpen can add it without a parent
        // conflict.
        hideSearchView(bResult);
        hideMessageView(bResult);

        if(bResult == false)
        {
            getCamMainLayout().removeView(getFilterMenuView());
        }
    }

    @Override
    public void didRequestFilterOpenEvent(boolean bResult)
    {
        // Only the message view follows this event; the search bar is left as it is.
        hideMessageView(bResult);
    }

    // IGiftSenderItemView
    @Override
    public void didTouchGiftSenderItem(final int iIndex, final int iPrice)
    {
        Map<String,String> pUserInfoMap = getCoreCamActivity().getUserInfoData();
        // Reads "app_type" and "user_id" from the activity's user info map. A missing key yields
        // null, which is passed on unchanged.
        getCoreCamActivity().getTempConnect().requestCamGiftPointSender(pUserInfoMap.get("app_type"),pUserInfoMap.get("user_id"),iIndex,iPrice);
    }

    // IGiftBox
    @Override
    public void didGiftBoxOpen()
    {
        // While the gift box is open, the search and message views are hidden.
        hideSearchView(true);
        hideMessageView(true);
    }

    @Override
    public void didGiftBoxClose()
    {
        // Restores both views and detaches the box, so the next open can add it again.
        hideSearchView(false);
        hideMessageView(false);
        getCamMainLayout().removeView(getGiftBoxView());
    }

    // IGiftEventView
    @Override
    public void didGiftEventOpen(boolean bResult)
    {
        // Detaches the gift event view once it reports closed; an open report needs no action.
        if(bResult == false)
        {
            getCamMainLayout().removeView(getGiftEventView());
        }
    }

    // ICameraMessageEventView
    @Override
    public void onSoftKeyPadEvent(final boolean bShow)
    {
        // The search bar is hidden while the keyboard shows. The chat fragment is told about the
        // keyboard only while the cam is connected.
        hideSearchView(bShow);

        if(getCoreCamActivity().isConnectEvent())
        {
            getCamChatFragment().requestSoftKeyPadEvent(bShow);
        }
    }

    @Override
    public void resultChatMessage(final String strChat)
    {
        // The sent message is shown with the member's thumbnail image URL from the member store.
        getCoreCamActivity().getTempVideo().addSenderMessage(strChat, getMemberFileStory().getThumbnailImageUrl());
    }

    @Override
    public void didTouchSingleEvent(final int iIndex)
    {
        // The index is ignored. A single touch adds a heart event with false, and a multi touch
        // adds one with true.
        getCoreCamActivity().getTempVideo().addHeartEvent(false);
    }

    @Override
    public void didTouchMultiEvent()
    {
        getCoreCamActivity().getTempVideo().addHeartEvent(true);
    }

    @Override
    public void didTouchFilterEvent()
    {
        requestFilterOpen();
    }

    public void release()
    {
        // Removes the listener that createViewPager registered.
        getMainViewPager().removeOnPageChangeListener(getCoreCamActivity());

        if(getGifDrawableBuilder() != null)
        {
            try
            {
                // Builds a drawable from the builder and recycles it, releasing its native bitmap
                // memory; a decode failure is only printed.
                getGifDrawableBuilder().build().recycle();
            }
            catch (IOException pE)
            {
                pE.printStackTrace();
            }
        }
    }
}
