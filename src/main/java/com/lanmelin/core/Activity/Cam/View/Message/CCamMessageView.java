/*
 * Camera chat overlay combining a message list, a comment editor, three buttons and three
 * heart-bubble layers. Text, events, points and notices go through the add methods into
 * CCamMessageAdapter; each add scrolls to the newest row and restarts a 3-second timer that fades
 * the list out unless the soft keyboard is up. The like button plays a single-bubble burst, and
 * its long press plays a chain of ten small bubbles ending in one big bubble. Both bursts are
 * driven by runnables posted on the view's handler that re-post themselves while a counter stays
 * above zero. Button taps, keyboard changes and sent comments are forwarded to
 * ICamMessageViewDelegate when one is set.
 */
package com.lanmelin.core.Activity.Cam.View.Message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmelin.core.Activity.Cam.View.Message.Animation.CHeartImageView;
import com.lanmelin.core.R;
import com.lanmelin.core.View.CommentEdit.CCommentCamEditView;
import com.lanmelin.core.View.CommentEdit.ICommentEditDelegate;
import com.lanmelin.tool.BubbleLayout.CBubbleAnimationLayout;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.SoftKeypad.CSoftKeyPadDetector;
import com.lanmelin.tool.Ulit.SoftKeypad.OnSoftKeyPadListener;

import java.util.Random;

public class CCamMessageView extends CCustomView implements View.OnClickListener, View.OnLongClickListener, OnSoftKeyPadListener, ICommentEditDelegate {

	
	/**
	 * createButton gives each of these a click listener; only the like button also gets a
	 * long-click listener.
	 */
	private static final int[] BUTTON_ID_LIST = { R.id.view_camera_message_filter_button,
												  R.id.view_camera_message_send_event_button,
												  R.id.view_camera_message_like_event_button 		
	};
	
	private enum E_BUBBLE_TYPE {
		SINGLE	,
		MULTI
	}
	
	
	private Random	   						 m_pRandom;
	private CBubbleAnimationLayout			 m_pSingleBubbleLayout;
	private CBubbleAnimationLayout			 m_pMultiBubbleLayout;
	private CBubbleAnimationLayout			 m_pBigBubbleLayout;
	private Handler			 				 m_pMessageAnimationHandler;
	private CCamMessageRecyclerView			 m_pMessageListView;
	private CCommentCamEditView			     m_pCommentCamEditView;
	private CSoftKeyPadDetector				 m_pSoftKeyPadDetector;
	private CCamMessageAdapter				 m_pMessageAdapter;
	
	private ICamMessageViewDelegate		     m_pCameraMessageEventDelegate;
	
	private E_BUBBLE_TYPE					 m_eBubbleType;
	/**
	 * True while the soft keyboard is shown; the delayed hide runnable checks it so the list does
	 * not fade out during typing.
	 */
	private boolean							 m_bSoftKeyPadChanged;
	/**
	 * Remaining delayed bubbles in the current burst; each request decrements the count before
	 * posting the next runnable.
	 */
	private int							     m_nSingleBubbleCount;
	private int							     m_nMultiBubbleCount;
	
	
	public CCamMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	private E_BUBBLE_TYPE getBubbleType() {
		return m_eBubbleType;
	}
	
	private void setBubbleType( E_BUBBLE_TYPE m_eBubbleType ) {
		this.m_eBubbleType		  = m_eBubbleType;
	}
	
	
	@Override
	protected int getResourceID() {
		return R.layout.view_cam_search_bar_message;
	}
	
	@Override
	protected void create() {
		createLayout();
		createListView();
		createView();
		createButton();
	}
	
	private void createLayout() {
		// All three layers animate CHeartImageView instances, passed by class name.
		getSingleBubbleLayout().setViewType(CHeartImageView.class.getName());
		getMultiBubbleLayout().setViewType(CHeartImageView.class.getName());
		getBigBubbleLayout().setViewType(CHeartImageView.class.getName());
	}
	
	private void createListView() {
		
		getMessageListView().setAdapter( getCameraMessageAdapter() );
		
		LinearLayoutManager pLayoutManager = new LinearLayoutManager( getContext() );
	    // Stacking from the end makes the list fill from the bottom, with the newest row last.
	    pLayoutManager.setStackFromEnd(true);
	    
	    getMessageListView().setLayoutManager( pLayoutManager );
	}
	
	private void createView() {
		getCommentCamEditView().setCommentEditDelegate(this);
		getSoftKeyPadDetector().setOnSoftInputListener(this);
		// Detection starts here and is stopped in release().
		getSoftKeyPadDetector().startDetect();
	}
	
	private void createButton() {
		for( int nResourceID : BUTTON_ID_LIST  ) {
			View pView = findViewById( nResourceID );
			pView.setOnClickListener(this);
			
			if( nResourceID == R.id.view_camera_message_like_event_button ) {
				pView.setOnLongClickListener(this);
			}
		}
	}
	
	
	private int getSingleBubbleCount() {
		return m_nSingleBubbleCount;
	}
	
	private int getMultiBubbleCount() {
		return m_nMultiBubbleCount;
	}
	
	/**
	 * Inclusive range computed as nextInt(max - min + 1) + min; e.g. (1, 1) gives nextInt(1) + 1,
	 * which is always 1.
	 */
	private int getBubbleCountRandom( int nMinRandomCount, int nMaxRandomCount ) {
		Random pRandom = new Random();
		return ( pRandom.nextInt((nMaxRandomCount-nMinRandomCount) + 1) + nMinRandomCount);
	}
	
	/**
	 * E.g. (60, 100) draws nextInt(41) + 60, a delay from 60 to 100 ms inclusive.
	 */
	private int getBubbleDelayRandom( int nMinRandomDelay, int nMaxRandomDelay ) {
		Random pRandom = new Random();
		return ( pRandom.nextInt((nMaxRandomDelay - nMinRandomDelay) + 1) + nMinRandomDelay);
	}
	
	/**
	 * Kept apart from getHandler(), which the bubble runnables use, so clearing it in
	 * requestStopMessageHideAnimation cancels only the hide timers.
	 */
	private Handler getMessageAnimationHandler() {
		
		if( m_pMessageAnimationHandler == null )
			m_pMessageAnimationHandler = new Handler();

		return m_pMessageAnimationHandler;
	}
	
	/**
	 * Looked up once by id; each layout gets a default praise count of 1 on first access.
	 */
	private CBubbleAnimationLayout getSingleBubbleLayout() {
		if( m_pSingleBubbleLayout == null) {
			m_pSingleBubbleLayout = (CBubbleAnimationLayout)findViewById(R.id.view_camera_message_01_layout);
			m_pSingleBubbleLayout.setDefaultPraiseCount(1);
		}
		
		return m_pSingleBubbleLayout;
	}
	
	private CBubbleAnimationLayout getMultiBubbleLayout() {
		if( m_pMultiBubbleLayout == null) {
			m_pMultiBubbleLayout = (CBubbleAnimationLayout)findViewById(R.id.view_camera_message_02_layout);
			m_pMultiBubbleLayout.setDefaultPraiseCount(1);
		}
		
		return m_pMultiBubbleLayout;
	}

	private CBubbleAnimationLayout getBigBubbleLayout() {
		if( m_pBigBubbleLayout == null) {
			m_pBigBubbleLayout = (CBubbleAnimationLayout)findViewById(R.id.view_camera_message_03_layout);
			m_pBigBubbleLayout.setDefaultPraiseCount(1);
		}
		
		return m_pBigBubbleLayout;
	}
	
	private CCamMessageRecyclerView getMessageListView() {
		if( m_pMessageListView == null) 
			m_pMessageListView = (CCamMessageRecyclerView)findViewById(R.id.view_camera_message_list_view);
		
		return m_pMessageListView;
	}

	private CCommentCamEditView getCommentCamEditView() {
		if( m_pCommentCamEditView == null)
			m_pCommentCamEditView = (CCommentCamEditView)findViewById(R.id.view_camera_message_send_edit_view);
		
		return m_pCommentCamEditView;
	}
	
	private CSoftKeyPadDetector getSoftKeyPadDetector() {
		if( m_pSoftKeyPadDetector == null) 
			m_pSoftKeyPadDetector = new CSoftKeyPadDetector(this); 
		
		return m_pSoftKeyPadDetector;
	}

	private Random getRandom() {
		if( m_pRandom == null)
			m_pRandom = new Random();
		
		return m_pRandom;
	}
	
	/**
	 * Each run adds one bubble and asks requestSingleBubble for the next, forming a chain that
	 * ends when the count reaches zero.
	 */
	private Runnable getBubbleRunnable() {
		
		return new Runnable() {
			
			@Override
			public void run() {
				addBubbleEvent();
				requestSingleBubble();
			}
		};
	}
	
	/**
	 * Same chaining for the multi burst; once the count is exhausted, requestMultiBubble posts the
	 * big bubble instead.
	 */
	private Runnable getSmallBubbleRunnable() {
		
		return new Runnable() {
			
			@Override
			public void run() {
				addSmallBubbleEvent();
				requestMultiBubble();
			}
		};
	}
	
	private Runnable getBigBubbleRunnable() {
		
		return new Runnable() {
			
			@Override
			public void run() {
				addBigBubbleEvent();
			}
		};
	}
	
	private CCamMessageAdapter getCameraMessageAdapter() {
		if( m_pMessageAdapter == null)
			m_pMessageAdapter = CCamMessageAdapter.create( getContext() ) ;
		
		return m_pMessageAdapter;
	}
	
	private ICamMessageViewDelegate getCameraMessageEventDelegate() {
		return m_pCameraMessageEventDelegate;
	}
	
	public void setSoftKeyPadChanged( boolean bSoftKeyPadChanged ) {
		m_bSoftKeyPadChanged		= bSoftKeyPadChanged;
	}
	
    public void setCountryCode(String strCountryCode ) {
    	getCommentCamEditView().setTarget(strCountryCode);
    }
    
	private void setSingleBubbleCount( int nSingleBubbleCount ) {
		m_nSingleBubbleCount = nSingleBubbleCount;
	}
	
	private void setMultiBubbleCount( int nMultiBubbleCount ) {
		m_nMultiBubbleCount = nMultiBubbleCount;
	}
	
	
    
	public void setCameraMessageEventDelegate( ICamMessageViewDelegate pCameraMessageEventDelegate ) {
		m_pCameraMessageEventDelegate = pCameraMessageEventDelegate;
	}
	

	
	
	private boolean isSoftKeyPadChanged() {
		return m_bSoftKeyPadChanged;
	}
	
	/**
	 * For SINGLE, the first bubble appears immediately and nBubbleCount more follow, so a count of
	 * 3 shows 4 bubbles. For MULTI, nothing appears until the first 50 ms post.
	 */
	private void requestBubbleCount(int nBubbleCount, E_BUBBLE_TYPE eBubbleType ) {
		
		setBubbleType(eBubbleType);
		
		
		switch( eBubbleType ) {
			case SINGLE:
				// Adding before setting the count means the immediate bubble does not use up any
				// of the count.
				addBubbleEvent();
				setSingleBubbleCount(nBubbleCount);
				requestSingleBubble();
			break;
	
			
			case MULTI:
				setMultiBubbleCount(nBubbleCount);
				requestMultiBubble();
			break;
			
			
		}
		
	}
	
	private void requestSingleBubble() {
		if( getSingleBubbleCount() > 0) {
			setSingleBubbleCount( getSingleBubbleCount() -  1);
			// Uses View.getHandler(), which is null while the view is detached from a window, so
			// bursts need an attached view.
			getHandler().postDelayed(getBubbleRunnable(), getBubbleDelayRandom(60, 100));
		}
	}
	
	private void requestMultiBubble() {
		
		if( getMultiBubbleCount() > 0) {
			setMultiBubbleCount(getMultiBubbleCount() - 1);
			// Traced with a count of 10: ten posts at 50 ms intervals each add a small bubble. The
			// tenth run finds the count at 0 and posts one big bubble after 300 ms.
			getHandler().postDelayed(getSmallBubbleRunnable(), 50);
		}
		else getHandler().postDelayed(getBigBubbleRunnable(), 300);
	}
	
	
	public void requestStartMessageHideAnimation() {
		
		// Each call posts another delayed runnable; requestScrollEvent cancels the earlier ones
		// first, so only the latest timer fires.
		getMessageAnimationHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				
				// The flag is read when the runnable runs, not when it is posted, so a keyboard
				// shown during the 3-second wait still prevents the fade.
				if( isSoftKeyPadChanged() == false)
					startMessageHideAnimation();
			}
		}, 3000);
	}
	
	public void requestStopMessageHideAnimation() {
		getMessageListView().setVisibility(VISIBLE);
		getMessageAnimationHandler().removeMessages(0);
		// Clears every pending hide runnable. Dropping the handler makes the next request create a
		// fresh one.
		getMessageAnimationHandler().removeCallbacksAndMessages(null);
		m_pMessageAnimationHandler = null;
	}
	
	private void startMessageHideAnimation() {
		
		Animation pAnimation  = AnimationUtils.loadAnimation(getContext(), R.anim.view_alpha_output);
		pAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Marks the list GONE once the fade finishes; requestStopMessageHideAnimation is
				// what makes it visible again.
				getMessageListView().setVisibility(GONE);
			}
		});
		
		getMessageListView().startAnimation(pAnimation);
	}
	
	
	
	
	public void startSingleAnimation( int nPoint ) {
		requestBubbleCount(nPoint, E_BUBBLE_TYPE.SINGLE );
	}
	

	public void startMultiAnimation() {
		requestBubbleCount(10, E_BUBBLE_TYPE.MULTI);
	}
	
	
	private void addBubbleEvent() {
		// Single bubbles pass 10 as the first setBubble argument, while the small and big layers
		// pass 0; the name suffix is a random number from 0 to 29.
		getSingleBubbleLayout().setBubble(10, true, "name" + String.valueOf( getRandom().nextInt(30) ));
	}
	
	private void addSmallBubbleEvent() {
		getMultiBubbleLayout().setBubble(0, true, "name" + String.valueOf( getRandom().nextInt(30) ));
	}
	
	private void addBigBubbleEvent() {
		getBigBubbleLayout().setBubble(0, true, "name" + String.valueOf( getRandom().nextInt(30) ));
	}

	
	
	public void addMessage( String strMessage, String strProfileURL, boolean bMeMessage ) {
		
		if( bMeMessage)
			getCameraMessageAdapter().addMyMessage(strMessage);
		else getCameraMessageAdapter().addUserMessage(strMessage, strProfileURL);
		
		requestScrollEvent();
	}
	
	
	public void addEvent( int nPoint, String strEvent ) {
		getCameraMessageAdapter().addEvent(nPoint, strEvent);
		requestScrollEvent();
	}
	
	public void addPointStatus( int nPoint, String strMessage ) {
		getCameraMessageAdapter().addPointStatus(nPoint, strMessage);
		requestScrollEvent();
	}
	
	public void addNotice( String strMessage ) {
		getCameraMessageAdapter().addNotice( strMessage );
		requestScrollEvent();
	}
	
	private void requestScrollEvent() {
		// Scrolls to the last index, e.g. 5 rows gives position 4, then resets the hide timer so
		// the list stays visible for another 3 seconds.
		getMessageListView().scrollToPosition(getCameraMessageAdapter().getItemCount()-1);
		requestStopMessageHideAnimation();
		requestStartMessageHideAnimation();
	}
	
	public void requestMessageClear() {
		// The keyboard is hidden before the adapter rows are cleared.
		getCommentCamEditView().requestKeyboardHide();
		getCameraMessageAdapter().clear();
	}
	
	public void release() {
		// Clears the heart views from all three layers and stops the soft keyboard detection
		// started in createView.
		getSingleBubbleLayout().removeAllHeartView();
		getMultiBubbleLayout().removeAllHeartView();
		getBigBubbleLayout().removeAllHeartView();
		getSoftKeyPadDetector().stopDetect();
	}


	@Override
	public void onClick(View v) {
		
		if( v.getId() == R.id.view_camera_message_filter_button) {
			
			if( getCameraMessageEventDelegate() != null) {
				getCameraMessageEventDelegate().didTouchFilterEvent();
			}
				
		}
		else if( v.getId()  == R.id.view_camera_message_send_event_button) {
			getCommentCamEditView().requestKeyboardShow();
		}
		else if( v.getId()	== R.id.view_camera_message_like_event_button) {
			// getBubbleCountRandom(1, 1) always yields 1, so the delegate gets 1 point per tap.
			int nPoint = getBubbleCountRandom(1, 1);
			// A count of 0 shows just the immediate bubble, with no delayed follow-ups.
			startSingleAnimation(0);
			
			if( getCameraMessageEventDelegate() != null) {
				getCameraMessageEventDelegate().didTouchSingleEvent(nPoint);
			}
		}
	}


	@Override
	public boolean onLongClick(View v) {
		startMultiAnimation();
		
		if( getCameraMessageEventDelegate() != null)
			getCameraMessageEventDelegate().didTouchMultiEvent();
		
		// Returning true consumes the long press, so onClick does not also fire a single burst.
		return true;
	}


	
	


	
	public void setFilterMenuHide(boolean bHide) {
		
		
	}




	@Override
	public void onSoftKeyPadChanged(boolean bShow, int nSoftKeyPadHeight) {

		// Showing the keyboard cancels the hide timer and keeps the list visible; hiding it
		// restarts the 3-second timer.
		if( bShow)
			requestStopMessageHideAnimation();
		else requestStartMessageHideAnimation();
			
		
		// The flag is set after the timer is restarted, and this order works because the hide
		// runnable reads the flag only when it runs 3 seconds later.
		setSoftKeyPadChanged( bShow );
		
		
		setFilterMenuHide( bShow);
		
		// The comment editor is visible only while the keyboard is up; INVISIBLE keeps its space
		// in the layout.
		getCommentCamEditView().setVisibility(bShow ? VISIBLE : INVISIBLE);
		
		
		
		if( getCameraMessageEventDelegate() != null)
			getCameraMessageEventDelegate().onSoftKeyPadEvent(bShow);
		
	}




	@Override
	public void didCommentTextSender(Bitmap pProfileBitmap, String strText) {
		
		if( getCameraMessageEventDelegate() != null)
			getCameraMessageEventDelegate().resultChatMessage(strText);
		
		// The sender's own text goes in as an own message with no profile URL, which also scrolls
		// the list and restarts the hide timer.
		addMessage( strText, null, true);
	}




	@Override
	public void didCommentLock() {
		
	}

	


}
