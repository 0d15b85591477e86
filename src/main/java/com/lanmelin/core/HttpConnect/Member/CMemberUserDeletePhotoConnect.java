package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

//이미지 삭제
public class CMemberUserDeletePhotoConnect extends CCoreMemberConnectManager 
{

	private IMemberUserDeletePhotoDelegate 							m_pMemberUserDeletePhotoDelegate;


	/**
	 * Factory. The delegate may be null, and then every reply and error is dropped by the null
	 * checks below.
	 */
	public static CMemberUserDeletePhotoConnect create( Context context, IMemberUserDeletePhotoDelegate delegate )
	{
	    CMemberUserDeletePhotoConnect object = new CMemberUserDeletePhotoConnect();
	    object.setContext(context);
	    object.setMemberUserDeletePhotoDelegate(delegate);
	    return object;
	}

	private IMemberUserDeletePhotoDelegate getMemberUserDeletePhotoDelegate()
	{
        return m_pMemberUserDeletePhotoDelegate;
    }


    private void setMemberUserDeletePhotoDelegate( IMemberUserDeletePhotoDelegate m_pMemberUserDeletePhotoDelegate )
    {
        this.m_pMemberUserDeletePhotoDelegate = m_pMemberUserDeletePhotoDelegate;
    }
    
    /**
     * Posts four fields under the "photo_delete" connect type. upload_o and upload_t go out
     * exactly as given, null included.
     */
    public void requestUserDeletePhoto(String strAppType, String strUserId, String strPhotoO, String strPhotoT)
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
		if( getMemberUserDeletePhotoDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				getMemberUserDeletePhotoDelegate().didFinishUserDeletePhotoResult();
			}
			else
			{
				// Code 0 means the server answered with RESULT false. Transport failures pass the
				// error enum's hashCode instead.
				getMemberUserDeletePhotoDelegate().didFinishUserDeletePhotoError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserDeletePhotoDelegate() != null )
		{
			getMemberUserDeletePhotoDelegate().didFinishUserDeletePhotoError(stError.hashCode());
		}
	}


	@Override
	protected String getConnectType()
	{
		return "photo_delete";
	}



}
