package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;

/**
 * Request class for the "photo_title" connect type. It carries the app type, the user id and two
 * photo strings.
 */
public class CMemberUserDeviceTokenConnect extends CCoreMemberConnectManager 
{

	private IMemberUserDeviceTokenConnectDelegate 					m_pMemberUserDeviceTokenConnectDelegate;


	public static CMemberUserDeviceTokenConnect create( Context context, IMemberUserDeviceTokenConnectDelegate delegate )
	{
	    CMemberUserDeviceTokenConnect object = new CMemberUserDeviceTokenConnect();
	    object.setContext(context);
	    object.setMemberUserDeviceTokenConnectDelegate(delegate);
	    return object;
	}

	private IMemberUserDeviceTokenConnectDelegate getMemberUserDeviceTokenConnectDelegate()
	{
        return m_pMemberUserDeviceTokenConnectDelegate;
    }


    private void setMemberUserDeviceTokenConnectDelegate( IMemberUserDeviceTokenConnectDelegate m_pMemberUserDeviceTokenConnectDelegate )
    {
        this.m_pMemberUserDeviceTokenConnectDelegate = m_pMemberUserDeviceTokenConnectDelegate;
    }
    
    /**
     * Each call adds the four fields, then starts the connection. Values are handed to addData
     * unchanged, so a null photo string is passed on as null.
     */
    public void requestUserTitlePhoto(String strAppType, String strUserId, String strPhotoO, String strPhotoT)
    {
    	addData("app_type", strAppType);
    	addData("user_id", strUserId);
    	addData("upload_o", strPhotoO);
    	addData("upload_t", strPhotoT);
    	
        requestConnectStart();
    }
    

    
	@Override
	protected void didFinishResult( String result )
	{
		
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		
	}

	@Override
	protected String getConnectType()
	{
		return "photo_title";
	}



}
