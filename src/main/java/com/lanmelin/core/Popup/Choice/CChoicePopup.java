/*
 * Shows a two-button yes/no popup whose title, message and button labels all come from intent
 * extras. It reports the answer through a static delegate, along with an integer type the caller
 * chose. start records the delegate and launches the Activity, and create fills the views from the
 * extras. A click or a back press goes through requestTouchState, which subclasses can override to
 * change how the answer is reported.
 */
package com.lanmelin.core.Popup.Choice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CChoicePopup extends CCustomPopup implements View.OnClickListener 
{
	/**
	 * Echoed back to the delegate so that one delegate can tell several popups apart; it is read
	 * as -1 when absent.
	 */
	protected static final String KEY_POPUP_TYPE		= "TYPE";
	
	protected static final String KEY_TITLE				= "TITLE";	//	팝업 타이틀
	protected static final String KEY_MESSAGE			= "MESSAGE";	//	팝업 메세지
	protected static final String KEY_CANCEL_TEXT		= "CANCEL_TEXT";	//	취소 버튼 스트링
	protected static final String KEY_CONFIRM_TEXT		= "CONFIRM_TEXT";	//	확인 버튼 스트링
	
	/**
	 * Static so the Activity instance can reach the delegate set in start; each start overwrites
	 * it.
	 */
	private static IChoicePopupDelegate m_pChoicePopupDelegate;
	
	private TextView m_pTitleTextView;
	private TextView m_pMessageTextView;
	
	private Button m_pCancelButton;
	private Button m_pConfirmButton;
	
	/**
	 * Uses the notice title and the cancel and confirm resource strings as defaults.
	 */
	public static void start( Context pContext, int key_nPopupType, String key_szMessage, IChoicePopupDelegate pDelegate )
	{
		start( pContext, key_nPopupType, pContext.getString(R.string.qt_notice), key_szMessage, pContext.getString(R.string.qt_cancel), pContext.getString(R.string.qt_confirm), pDelegate );
	}
	
	public static void start( Context pContext, int key_nPopupType, String key_szTitle, String key_szMessage, String key_szCancelText, String key_szConfirmText, IChoicePopupDelegate pDelegate )
	{
		setChoicePopupDelegate( pDelegate );
		
		Intent pIntent = new Intent( pContext, CChoicePopup.class );
		pIntent.putExtra( KEY_POPUP_TYPE , key_nPopupType );
		pIntent.putExtra( KEY_TITLE, key_szTitle );
		pIntent.putExtra( KEY_MESSAGE, key_szMessage );
		pIntent.putExtra( KEY_CANCEL_TEXT, key_szCancelText );
		pIntent.putExtra( KEY_CONFIRM_TEXT, key_szConfirmText );
		pIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		pContext.startActivity( pIntent );
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back counts as a decline: the delegate hears false before the Activity closes.
		requestTouchState( false );
		super.onBackPressed();
	}
	
	@Override
	protected int getResourceID() 
	{
		return R.layout.popup_choice;
	}

	@Override
	protected void create() 
	{
		createTextView();
		createButton();
	}
	
	private void createTextView()
	{
		m_pTitleTextView	= (TextView) findViewById( R.id.popup_choice_title_text_view );
		m_pMessageTextView	= (TextView) findViewById( R.id.popup_choice_message_text_view );
		
		m_pTitleTextView.setText( getTitleText() );
		m_pMessageTextView.setText( getMessageText() );
	}
	
	private void createButton()
	{
		m_pCancelButton		= (Button) findViewById( R.id.popup_choice_cancel_button );
		m_pConfirmButton	= (Button) findViewById( R.id.popup_choice_confirm_button );
		
		m_pCancelButton.setText( getCancelText() );
		m_pConfirmButton.setText( getConfirmText() );
		
		m_pCancelButton.setOnClickListener( this );
		m_pConfirmButton.setOnClickListener( this );	
	}
	
	private int getPopupType()
	{
		return getIntent().getIntExtra( KEY_POPUP_TYPE , -1 );
	}
	
	/**
	 * These text getters return null when start did not put the extra.
	 */
	private String getTitleText()
	{
		return getIntent().getStringExtra( KEY_TITLE );
	}
	
	private String getMessageText()
	{
		return getIntent().getStringExtra( KEY_MESSAGE );
	}
	
	private String getCancelText()
	{
		return getIntent().getStringExtra( KEY_CANCEL_TEXT );
	}
	
	private String getConfirmText()
	{
		return getIntent().getStringExtra( KEY_CONFIRM_TEXT );
	}
	
	/**
	 * Exposed so that subclasses can reach these views after create.
	 */
	protected Button getConfirmButton() 
    {
        return m_pConfirmButton;
    }
	
	protected TextView getMessageTextView()
	{
		return m_pMessageTextView;
	}
	
	private static IChoicePopupDelegate getChoicePopupDelegate() 
    {
        return m_pChoicePopupDelegate;
    }
	
	protected static void setChoicePopupDelegate( IChoicePopupDelegate pChoicePopupDelegate ) 
    {
        m_pChoicePopupDelegate = pChoicePopupDelegate;
    }
	
	/**
	 * A protected hook that subclasses override to report the answer differently; it does nothing
	 * when no delegate is set.
	 */
	protected void requestTouchState( boolean key_bConfirmState )
	{
		if( getChoicePopupDelegate() != null )
			getChoicePopupDelegate().didTouchChoiceState( key_bConfirmState, getPopupType() );
	}
	
	@Override
	public void onClick( View pView ) 
	{
		// Only the confirm button yields true; the cancel button, or any other view routed here,
		// yields false.
		requestTouchState( pView.equals( getConfirmButton() ) );
		finish();
	}
}
