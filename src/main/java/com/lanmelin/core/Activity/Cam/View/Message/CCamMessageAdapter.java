/*
 * Backs the camera chat list. Each row is a Map of strings holding the text, an optional profile
 * URL or point value, and the row kind stored as a decimal string under KEY_TYPE. The public add
 * methods build a map through the matching private builder and pass it to the base class addItem.
 * getItemViewType parses KEY_TYPE back to an int, onCreateViewHolder turns that int into one of
 * five item holders, and onBindViewHolder reads the same keys to fill it. Builders and binders
 * must therefore agree on the keys.
 */
package com.lanmelin.core.Activity.Cam.View.Message;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Cam.View.Message.Item.CCameraMessageInfoItem;
import com.lanmelin.core.Activity.Cam.View.Message.Item.CCameraMessageLeftItem;
import com.lanmelin.core.Activity.Cam.View.Message.Item.CCameraMessageNoticeItem;
import com.lanmelin.core.Activity.Cam.View.Message.Item.CCameraMessagePointItem;
import com.lanmelin.core.Activity.Cam.View.Message.Item.CCameraMessageRightItem;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;

import java.util.HashMap;
import java.util.Map;

public class CCamMessageAdapter extends CCustomAdapter {
	
	
	private static final String KEY_MESSAGE   = "MESSAGE";
	private static final String KEY_IMAGE_URL = "IMAGE_URL";
	private static final String KEY_POINT	  = "POINT";
	private static final String KEY_TYPE	  = "TYPE";
	
	
	
	/**
	 * View type codes. Their string form is stored under KEY_TYPE and parsed back by
	 * getItemViewType, so the values must stay distinct and match the switch cases below.
	 */
	private static final int ITEM_TYPE_MY_MESSAGE	   = 0;
	private static final int ITEM_TYPE_USER_MESSAGE	   = 1;
	private static final int ITEM_TYPE_EVENT		   = 2;
	private static final int ITEM_TYPE_POINT_STATUS	   = 3;
	private static final int ITEM_TYPE_NOTICE		   = 4;

	/**
	 * Sets the context right after construction, because the holders below are built with
	 * getContext().
	 */
	public static CCamMessageAdapter create( Context pContext ) {
        CCamMessageAdapter pCameraMessageAdapter =  new CCamMessageAdapter();
        pCameraMessageAdapter.setContext( pContext);
        return pCameraMessageAdapter;
	}

    
    /**
     * bMeMessage picks own-message type 0, otherwise type 1 with the profile URL; own messages are
     * built with a null URL.
     */
    private Map<String, String> getMessageItem( String strMessage, String strImageURL, boolean bMeMessage ) {
    	
    	Map<String, String>	Item = new HashMap<String, String>();
    	Item.put(KEY_MESSAGE  , strMessage);
    	Item.put(KEY_IMAGE_URL, strImageURL);
    	Item.put(KEY_TYPE  	  , String.valueOf( bMeMessage ? ITEM_TYPE_MY_MESSAGE : ITEM_TYPE_USER_MESSAGE
    			
    	));
    	
    	return Item;
    }
    
    /**
     * The point is stored as text, e.g. 25 becomes "25", and onBindViewHolder turns it back into
     * an int with Integer.valueOf.
     */
    private Map<String, String> getEventItem( int nPoint, String strMessage ) {
    	
    	Map<String, String>	Item = new HashMap<String, String>();
    	Item.put(KEY_POINT	  , String.valueOf( nPoint));
    	Item.put(KEY_MESSAGE, strMessage);
    	Item.put(KEY_TYPE	  , String.valueOf( ITEM_TYPE_EVENT));
    	
    	return Item;
    }
    
    /**
     * Same key layout as getEventItem; only the type code differs, 3 instead of 2, which routes
     * the row to the point holder.
     */
    private Map<String, String> getPointStatus( int nPoint, String strMessage ) {
    	
    	Map<String, String>	Item = new HashMap<String, String>();
    	Item.put(KEY_POINT	  , String.valueOf( nPoint));
    	Item.put(KEY_MESSAGE, strMessage);
    	Item.put(KEY_TYPE	  , String.valueOf( ITEM_TYPE_POINT_STATUS));
    	
    	return Item;
    }
	
    private Map<String, String> getNotice( String strMessage ) {
    	
    	Map<String, String>	Item = new HashMap<String, String>();
    	Item.put(KEY_MESSAGE, strMessage);
    	Item.put(KEY_TYPE	  , String.valueOf( ITEM_TYPE_NOTICE));
    	
    	return Item;
    }
    
    
    public void addMyMessage( String strMessage ) {
        addItem(getMessageItem(strMessage, null, true), true);
    }
    
    public void addUserMessage( String strMessage, String strProfile ) {
        addItem(getMessageItem(strMessage, strProfile, false), true);
    }

    public void addEvent( int nPoint, String strMessage ) {
        addItem(getEventItem(nPoint, strMessage ));
    }
    
    public void addPointStatus( int nPoint, String strMessage ) {
        addItem(getPointStatus(nPoint, strMessage ));
    }
    
    public void addNotice( String strMessage ) {
        addItem(getNotice(strMessage ));
    }
    
    
    
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		// viewType is the value getItemViewType returned for the row. The two message holders get
		// only the context, while the other three also receive the parent.
		switch( viewType ) {
			case ITEM_TYPE_MY_MESSAGE:
				viewHolder = CCameraMessageRightItem.create(getContext() );
			break;
			
			case ITEM_TYPE_USER_MESSAGE:
				viewHolder = CCameraMessageLeftItem.create(getContext() );
			break;
			
			case ITEM_TYPE_EVENT:
				viewHolder = CCameraMessageInfoItem.create(getContext(), parent);
			break;

			case ITEM_TYPE_POINT_STATUS:
				viewHolder = CCameraMessagePointItem.create(getContext(), parent);
			break;

			case ITEM_TYPE_NOTICE:
				viewHolder = CCameraMessageNoticeItem.create(getContext(), parent);
			break;

		}
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		
		// The base list hands back plain objects, so this unchecked cast relies on every add
		// method above inserting a Map<String, String>.
		Map<String, String> item = (Map<String, String>) getList().get( position );
		
		
		// Switching on the holder's own type keeps each cast matched to the holder that
		// onCreateViewHolder created for that type.
		switch ( viewHolder.getItemViewType()  ) {
		
			case ITEM_TYPE_MY_MESSAGE:
				CCameraMessageRightItem pRightViewHolder = (CCameraMessageRightItem) viewHolder;
				pRightViewHolder.setMessageText(item.get(KEY_MESSAGE));
			break;
			
			case ITEM_TYPE_USER_MESSAGE:
				CCameraMessageLeftItem pLeftViewHolder = (CCameraMessageLeftItem) viewHolder;
				pLeftViewHolder.setMessageText(item.get(KEY_MESSAGE));
				pLeftViewHolder.setProfileImageURL(item.get(KEY_IMAGE_URL));
			break;
			
			case ITEM_TYPE_EVENT:
				CCameraMessageInfoItem pInfoViewHolder = (CCameraMessageInfoItem) viewHolder;
				// For event and point rows, the stored message string is passed to
				// setIConImageType rather than shown as text.
				pInfoViewHolder.setIConImageType(item.get(KEY_MESSAGE));
				pInfoViewHolder.setPoint(Integer.valueOf(item.get(KEY_POINT)));
			break;
			
			case ITEM_TYPE_POINT_STATUS:
				CCameraMessagePointItem pPointViewHolder = (CCameraMessagePointItem) viewHolder;
				pPointViewHolder.setIConImageType(item.get(KEY_MESSAGE));
				pPointViewHolder.setPoint(Integer.valueOf(item.get(KEY_POINT)));
			break;
			
			case ITEM_TYPE_NOTICE:
				CCameraMessageNoticeItem pNoticeViewHolder = (CCameraMessageNoticeItem) viewHolder;
				pNoticeViewHolder.setMessage(item.get(KEY_MESSAGE));
			break;
			
		}
		
	}
	
	
	@Override
	public int getItemViewType( int position ) {
		// E.g. a stored "2" yields ITEM_TYPE_EVENT. Every map must carry KEY_TYPE, since
		// Integer.valueOf(null) throws NumberFormatException.
		int nItemType = Integer.valueOf( ((Map<String, String>) getList().get( position )).get(KEY_TYPE));
		
		return nItemType;
	}
    

	
}
