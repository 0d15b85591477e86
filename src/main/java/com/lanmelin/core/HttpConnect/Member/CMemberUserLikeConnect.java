package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserLikeConnect extends CCoreMemberConnectManager 
{

	private IMemberUserLikeDelegate 										m_pMemberUserLikeDelegate;

	
	public static CMemberUserLikeConnect create( Context context, IMemberUserLikeDelegate delegate )
	{
	    CMemberUserLikeConnect object = new CMemberUserLikeConnect();
	    object.setContext(context);
	    object.setMemberUserLikeDelegate(delegate);
	    return object;
	}

	private IMemberUserLikeDelegate getMemberUserLikeDelegate()
	{
        return m_pMemberUserLikeDelegate;
    }


    /**
     * Public, unlike the other delegate setters, so the delegate can be swapped after create. A
     * reply goes to whichever delegate is set when it arrives.
     */
    public void setMemberUserLikeDelegate( IMemberUserLikeDelegate m_pMemberUserLikeDelegate )
    {
        this.m_pMemberUserLikeDelegate = m_pMemberUserLikeDelegate;
    }
    
    /**
     * nType is sent as given. setLoadingState(false) runs before the fields are added.
     */
    public void requestUserLike(String strAppType, String strUserId, String strFromAppType, String strFromAppUid, int nType)
    {
    	setLoadingState(false);
    	
    	addData("app_type", strAppType);
    	addData("user_id", strUserId);
    	addData("from_app_type", strFromAppType);
    	addData("from_user_id", strFromAppUid);
    	addData("type", nType);

        requestConnectStart();
    }
    

    
	@Override
	protected void didFinishResult( String result )
	{
		if( getMemberUserLikeDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				boolean bLike = false;
				// Only type 0 in the reply counts as liked. Any other value, including 1, reports
				// false.
				int nType = data.getInt("type");
				if(nType == 0)
				{
					bLike = true;
				}
				getMemberUserLikeDelegate().didFinishMemberLikeSelectResult(bLike);
			}
			else
			{
				getMemberUserLikeDelegate().didFinishMemberLikeSelectError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserLikeDelegate() != null )
		{
			getMemberUserLikeDelegate().didFinishMemberLikeSelectError(stError.hashCode());
		}
	}



	@Override
	protected String getConnectType()
	{
		return "user_like";
	}





}
