/*
 * Shows a confirmation popup for trading diamonds for points, with both amounts looked up from a
 * mode index passed in the launch intent. start stores the caller's delegate in a static field and
 * launches the Activity, and the Activity reads that same delegate later when a button is clicked.
 * A confirm tap checks the user's stored diamond balance before reporting, and every tap closes
 * the popup.
 */
package com.lanmelin.core.Popup.BuyPointConfirm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.HttpConnect.CHttpConnectDefine;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CBuyPointConfirmPopup extends CCustomPopup {

	/*
	 * KEY_BUY_POINT_MODE - 구매할 Point 종류
	 * 
	 * Integer
	 * CHANGE_POINT_LIST / CHANGE_DIAMOND_LIST 의 index
	 *  
	 */
	private static final String KEY_BUY_POINT_MODE = "MODE";
	
	/**
	 * Static so that the delegate set in start can still be reached from the Activity instance the
	 * system creates; each start replaces it and nothing here clears it.
	 */
	private static IBuyPointConfirmPopupDelegate m_pBuyPointConfirmPopupDelegate;
	
	private TextView m_pPointTextView;
	private TextView m_pDiamondTextView;
	
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the popup start from a context that is not an Activity. The mode
	 * must be a valid index into both CHANGE_POINT_LIST and CHANGE_DIAMOND_LIST.
	 */
	public static void start( Context pContext, int key_nMode, IBuyPointConfirmPopupDelegate pDelegate )
	{
		setBuyPointConfirmPopupDelegate( pDelegate );
		
		Intent pIntent = new Intent( pContext, CBuyPointConfirmPopup.class );
		pIntent.putExtra( KEY_BUY_POINT_MODE , key_nMode );
		pIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		pContext.startActivity( pIntent );
	}
	
	
	@Override
	protected int getResourceID() 
	{
		return R.layout.popup_point_change;
	}
	
	@Override
	protected void create() 
	{
		createTextView();
		createButton();
	}
	
	private void createTextView()
	{
		m_pPointTextView	= (TextView) findViewById( R.id.popup_point_change_point_text_view );
		m_pDiamondTextView	= (TextView) findViewById( R.id.popup_point_change_diamond_text_view );
		
		m_pPointTextView.setText( String.valueOf( getPoint() ) );
		m_pDiamondTextView.setText( String.valueOf( getDiamond() ) );
	}
	
	private void createButton()
	{
		findViewById( R.id.popup_point_change_cancel_button ).setOnClickListener( this );
		findViewById( R.id.popup_point_change_confirm_button ).setOnClickListener( this );
	}
	
	private int getPoint()
	{
		return CHttpConnectDefine.CHANGE_POINT_LIST[getMode()];
	}
	
	private int getDiamond()
	{
		return CHttpConnectDefine.CHANGE_DIAMOND_LIST[getMode()];
	}
	
	/**
	 * Returns -1 when the extra is absent, and -1 is out of range for both lists.
	 */
	private int getMode()
	{
		return getIntent().getIntExtra( KEY_BUY_POINT_MODE , -1 );
	}
	
	private static IBuyPointConfirmPopupDelegate getBuyPointConfirmPopupDelegate() 
    {
        return m_pBuyPointConfirmPopupDelegate;
    }
	
	private static void setBuyPointConfirmPopupDelegate( IBuyPointConfirmPopupDelegate pBuyPointConfirmPopupDelegate ) 
    {
        m_pBuyPointConfirmPopupDelegate = pBuyPointConfirmPopupDelegate;
    }
	
	@Override
    public void onClick( View pView ) 
    {
		super.onClick( pView );
		if( getBuyPointConfirmPopupDelegate() != null )
		{
			if( pView.getId() == R.id.popup_point_change_cancel_button )
				getBuyPointConfirmPopupDelegate().didTouchPointChangeCancel();
			
			else if( pView.getId() == R.id.popup_point_change_confirm_button )
			{
				// A balance equal to the cost is enough. The mode is reported one-based, so index
				// 0 is sent as 1.
				if( CMemberFileStory.create().getUserDiamond() >=  getDiamond() )
					getBuyPointConfirmPopupDelegate().didTouchPointChangeConfirm( getMode() + 1 );
				else
					getBuyPointConfirmPopupDelegate().didTouchPointChangeNotPoint();
			}
		}
		
		// Runs for every click, including when no delegate is set.
		finish();
	}
}
