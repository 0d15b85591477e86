package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserFriendAllListConnect extends CCoreMemberConnectManager 
{

	private IMemberUserFriendAllListDelegate 							m_pMemberUserFriendAllListDelegate;


	public static CMemberUserFriendAllListConnect create( Context context, IMemberUserFriendAllListDelegate delegate )
	{
		CMemberUserFriendAllListConnect object = new CMemberUserFriendAllListConnect();
	    object.setContext(context);
	    object.setMemberUserFriendAllListDelegate(delegate);
	    return object;
	}

	private IMemberUserFriendAllListDelegate getMemberUserFriendAllListDelegate()
	{
        return m_pMemberUserFriendAllListDelegate;
    }


    private void setMemberUserFriendAllListDelegate( IMemberUserFriendAllListDelegate m_pMemberUserFriendAllListDelegate )
    {
        this.m_pMemberUserFriendAllListDelegate = m_pMemberUserFriendAllListDelegate;
    }
    
    /**
     * Requests every friend of one user, and sends no paging fields, unlike the info list request.
     * setLoadingState(false) runs before any field is added.
     */
    public void requestUserFriendList(String strAppType, String strUserId)
    {
    	setLoadingState(false);
    	
    	addData("app_type", strAppType);
    	addData("user_id", strUserId);

        requestConnectStart();
    }
    

    
	@Override
	protected void didFinishResult( String result )
	{
		if( getMemberUserFriendAllListDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				// INFO is read as a list of plain strings, one per friend entry, not as maps.
				getMemberUserFriendAllListDelegate().didFinishMemberFriendListResult(data.getResultStringList("INFO"));
			}
			else
			{
				getMemberUserFriendAllListDelegate().didFinishMemberFriendListError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserFriendAllListDelegate() != null )
		{
			// Transport errors share the list error callback. The delegate sees 0 for a RESULT
			// false reply and the enum hashCode otherwise.
			getMemberUserFriendAllListDelegate().didFinishMemberFriendListError(stError.hashCode());
		}
	}

	@Override
	protected String getConnectType()
	{
		return "user_friend_list";
	}



}
