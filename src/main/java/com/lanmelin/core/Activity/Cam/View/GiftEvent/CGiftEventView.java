/*
 * Shows a gift image overlay. requestGiftReceiveType picks one of eight drawables, makes the view
 * visible and plays a fade-in. When the fade-in ends, onAnimationEnd schedules the fade-out two
 * seconds later. When the fade-out ends, the view is hidden again and the delegate receives
 * didGiftEventOpen(false). Both animations are loaded once in create() and share this object as
 * their listener, so onAnimationEnd tells them apart by comparing against the stored instances.
 */
package com.lanmelin.core.Activity.Cam.View.GiftEvent;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.View.CCustomView;

public class CGiftEventView extends CCustomView implements Animation.AnimationListener {


	/**
	 * Indexed directly by the gift type passed to requestGiftReceiveType, so valid types run from
	 * 0 to 7; any other value throws ArrayIndexOutOfBoundsException before the view becomes
	 * visible.
	 */
	private static final int[] GIFT_EVENT_IMAGE_ID_LIST = { R.drawable.image_flower_large_1,
														  	R.drawable.image_bouquet_large_2,
														  	R.drawable.image_cake_large_3,
														  	R.drawable.image_ring_large_4,
														  	R.drawable.image_star_large_5,
														  	R.drawable.image_panda_large_6,
														  	R.drawable.image_crown_large_7,
														  	R.drawable.image_cupid_large_8};
	
	private Handler 				m_pAnimationHandler;
	private Animation 				m_pGiftEventInputAnimation;
	private Animation 				m_pGiftEventOutputAnimation;
	
	private ImageView				m_pGiftIconImageView;
	private IGiftEventViewDelegate	m_pGiftEventViewDelegate;
	
	private boolean					m_bAnimationStart;
	
	
	public CGiftEventView(Context context) {
		super(context);
	}
	
	
	@Override
	protected int getResourceID() {
		return R.layout.view_camera_gift_event;
	}

	@Override
	protected void create() {		
		// Starts hidden; requestGiftReceiveType is what makes it visible.
		setVisibility(GONE);
		
		createAnimation();
		createImageView();
	}


	private void createAnimation() {
		m_pGiftEventInputAnimation 	 = AnimationUtils.loadAnimation(getContext(), R.anim.view_gift_alpha_input);
		m_pGiftEventOutputAnimation  = AnimationUtils.loadAnimation(getContext(), R.anim.view_gift_alpha_output);
		
		// Both animations report to this view, and onAnimationEnd distinguishes them by comparing
		// with these two fields.
		m_pGiftEventInputAnimation.setAnimationListener(this);
		m_pGiftEventOutputAnimation.setAnimationListener(this);
	}
	
	private void createImageView() {
		m_pGiftIconImageView  = (ImageView)findViewById(R.id.view_camera_gift_event_icon_image_view);
	}

	
	private ImageView getGiftIconImageView() {
		return m_pGiftIconImageView;
	}

	/**
	 * Created on first use; the no-argument Handler binds to the calling thread's looper, which
	 * here is the UI thread running the animation callbacks.
	 */
	private Handler getAnimationHandler() {
		if(m_pAnimationHandler == null)
			m_pAnimationHandler = new Handler();
		
		return m_pAnimationHandler;
	}
	
	/**
	 * Returns a new Runnable on each call; running it plays the fade-out on this view.
	 */
	private Runnable getAnimationEvent() {
		
		return new Runnable() {
			
			@Override
			public void run() {
				startAnimation(m_pGiftEventOutputAnimation);
			}
		};
	}

	private IGiftEventViewDelegate getGiftEventViewDelegate() {
		return m_pGiftEventViewDelegate;
	}
	
	
	private void setAnimationStart( boolean m_bAnimationStart ) {
		this.m_bAnimationStart 		= m_bAnimationStart;
	}
	
	public void setGiftEventViewDelegate( IGiftEventViewDelegate m_pGiftEventViewDelegate ) {
		this.m_pGiftEventViewDelegate 	= m_pGiftEventViewDelegate;
	}
	
	private boolean isAnimationStart() {
		return m_bAnimationStart;
	}
	

	
	public void requestGiftReceiveType( int nGiftType ) {
		
		// Skips the image when the layout has no icon view, but the overlay is still shown and
		// animated.
		if( getGiftIconImageView() != null)
			getGiftIconImageView().setImageResource( GIFT_EVENT_IMAGE_ID_LIST[nGiftType]);

		setVisibility(VISIBLE);
		
		startAnimation(m_pGiftEventInputAnimation);
	}


	


	@Override
	public void onAnimationEnd(Animation pAnimation) {

		if(pAnimation.equals(m_pGiftEventInputAnimation)) {
			// Keeps the gift on screen for 2000 ms after the fade-in before the fade-out starts.
			getAnimationHandler().postDelayed(getAnimationEvent(), 2000);
		}else if(pAnimation.equals(m_pGiftEventOutputAnimation)) {
			// Hidden before the delegate is told, so the delegate sees the overlay already gone.
			setVisibility(GONE);
			
			if( getGiftEventViewDelegate() != null)
				getGiftEventViewDelegate().didGiftEventOpen( false);
		}
	}

	@Override
	public void onAnimationRepeat(Animation pAnimation) {
	}

	@Override
	public void onAnimationStart(Animation pAnimation) {
		
	}


	
}
