/*
 * Reuses the choice popup to ask the user to confirm a purchase, replacing its message with
 * formatted text chosen by the item type. start fills in the parent's title and button extras,
 * plus the item type and an optional info string, then launches this class. create lets the parent
 * build the views before overwriting the message. Only a confirm tap is reported, through a
 * separate static delegate that receives the item type instead of a boolean and popup type.
 */
package com.lanmelin.core.Popup.ChoiceBuy;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolText;

public class CChoiceBuyPopup extends CChoicePopup {
	
	/*
	 * KEY_BUY_TYPE - 구매하려는 아이템 종류
	 * String - E_BUY_ITEM_TYPE
	 
	 * KEY_BUY_INFO_TEXT - 메세지에 들어갈 추가 STRING
	 */
	private static final String KEY_BUY_TYPE			= "BUY_TYPE";
	/**
	 * Only the SEARCH_COUNTRY message uses this text.
	 */
	private static final String KEY_BUY_INFO_TEXT		= "INFO_TEXT";
	
	/**
	 * Kept apart from the parent's delegate field; the overridden requestTouchState reads only
	 * this one.
	 */
	private static IChoiceBuyPopupDelegate m_pChoiceBuyPopupDelegate;
	
	public static void start( Context pContext, E_BUY_ITEM_TYPE key_eBuyType, IChoiceBuyPopupDelegate pDelegate )
	{
		// For item types whose message needs no extra text.
		start( pContext, key_eBuyType, "", pDelegate );
	}
	
	public static void start( Context pContext, E_BUY_ITEM_TYPE key_eBuyType, String key_szInfoText, IChoiceBuyPopupDelegate pDelegate )
	{
		setChoiceBuyPopupDelegate( pDelegate );
		
		Intent pIntent = new Intent( pContext, CChoiceBuyPopup.class );
		pIntent.putExtra( KEY_TITLE, pContext.getString(R.string.qt_notice) );
		pIntent.putExtra( KEY_CANCEL_TEXT, pContext.getString(R.string.qt_cancel) );
		pIntent.putExtra( KEY_CONFIRM_TEXT, pContext.getString(R.string.qt_confirm) );
		// The enum is sent as its constant name and rebuilt with valueOf in getBuyItemType.
		pIntent.putExtra( KEY_BUY_TYPE , key_eBuyType.name() );
		pIntent.putExtra( KEY_BUY_INFO_TEXT, key_szInfoText );
		pIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		pContext.startActivity( pIntent );
	}
	
	@Override
	protected void create() 
	{
		// This must run first: the parent sets the message from an extra this start never puts,
		// and the switch below then replaces it.
		super.create();
		
		switch( getBuyItemType() )
		{
			case SEARCH_COUNTRY:
				getMessageTextView().setText( CToolText.getHtmlSearchCountry( getApplicationContext(), getBuyInfoText() ) );
				break;
				
			case NICK_NAME:
				getMessageTextView().setText( CToolText.getHtmlNickNameChange( getApplicationContext() ) );
				break;
				
			case CREATE_CHAT:
				getMessageTextView().setText( CToolText.getHtmlCreateChat( getApplicationContext() ) );
				break;
				
			case JOIN_LIST:
				getMessageTextView().setText( CToolText.getHtmlJoinView( getApplicationContext() ) );
				break;
				
			case LIKE_LIST:
				getMessageTextView().setText( CToolText.getHtmlLikeView( getApplicationContext() ) );
				break;
				
			case FRIEND:
				getMessageTextView().setText( CToolText.getHtmlFriendChat( getApplicationContext() ) );
				break;

			default:
				break;
		}
	}
	
	private E_BUY_ITEM_TYPE getBuyItemType()
	{
		// valueOf throws if the extra is missing or names no constant.
		return E_BUY_ITEM_TYPE.valueOf( getIntent().getStringExtra( KEY_BUY_TYPE ) );
	}
	
	private String getBuyInfoText()
	{
		return getIntent().getStringExtra( KEY_BUY_INFO_TEXT );
	}
	
	private int getBuyItemPay()
	{
		switch( getBuyItemType() )
		{
			case SEARCH_COUNTRY:
				return 20;
				
			case NICK_NAME:
			case CREATE_CHAT:
				return 300;
			
			case JOIN_LIST:
				return 30;
			
			case LIKE_LIST:
				return 15;
			
			case FRIEND:
				return 30;
		}
		return 0;
	}
	
	private static IChoiceBuyPopupDelegate getChoiceBuyPopupDelegate()
	{
		return m_pChoiceBuyPopupDelegate;
	}
	
	private static void setChoiceBuyPopupDelegate( IChoiceBuyPopupDelegate m_pChoiceBuyPopupDelegate ) 
    {
		CChoiceBuyPopup.m_pChoiceBuyPopupDelegate = m_pChoiceBuyPopupDelegate;
    }
	
	
	@Override
	protected void requestTouchState( boolean key_bConfirmState )
	{
        // Cancel and back press report nothing here. Because super is not called, the parent's
        // delegate is never notified from this popup.
        if( key_bConfirmState && getChoiceBuyPopupDelegate() != null )
        {
        	getChoiceBuyPopupDelegate().didTouchBuyEvent( getBuyItemType() );
        }
	}
	
	public enum E_BUY_ITEM_TYPE 
	{
		SEARCH_COUNTRY,
		NICK_NAME,
		CREATE_CHAT,
		JOIN_LIST,
		LIKE_LIST,
		FRIEND;
	}
}
