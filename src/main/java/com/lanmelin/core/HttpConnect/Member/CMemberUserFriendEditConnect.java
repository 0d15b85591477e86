/*
 * Sends a friend-state request for a user against a user of another app type and hands the parsed
 * reply to a delegate. create sets the context and delegate, requestUserFriend queues the four
 * parameters and starts the request, and the overridden callbacks turn the reply or transport
 * error into delegate calls.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserFriendEditConnect extends CCoreMemberConnectManager
{

	private IMemberUserFriendEditDelegate 							m_pMemberUserFriendEditDelegate;


	public static CMemberUserFriendEditConnect create( Context context, IMemberUserFriendEditDelegate delegate )
	{
	    CMemberUserFriendEditConnect object = new CMemberUserFriendEditConnect();
	    object.setContext(context);
	    object.setMemberUserFriendEditDelegate(delegate);
	    return object;
	}

	private IMemberUserFriendEditDelegate getMemberUserFriendEditDelegate()
	{
        return m_pMemberUserFriendEditDelegate;
    }


    private void setMemberUserFriendEditDelegate( IMemberUserFriendEditDelegate m_pMemberUserFriendEditDelegate )
    {
        this.m_pMemberUserFriendEditDelegate = m_pMemberUserFriendEditDelegate;
    }
    
    
    public void requestUserFriend(String strAppType, String strUserId, String strFromAppType, String strFromAppUid)
    {
    	// The from-app uid is sent under the key from_user_id.
    	addData("app_type", strAppType);
    	addData("user_id", strUserId);
    	addData("from_app_type", strFromAppType);
    	addData("from_user_id", strFromAppUid);

    	// Starts only after all four values are added, so they go out with the request.
    	requestConnectStart();
    }
    

	@Override
	protected void didFinishResult( String result )
	{
		// With no delegate the reply is dropped without being parsed.
		if( getMemberUserFriendEditDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			// A true RESULT reports friend_state; otherwise the server's CODE goes to the error
			// callback.
			if( bResult == true )
			{
				boolean bFriend = data.isBoolean("friend_state");
				getMemberUserFriendEditDelegate().didFinishMemberFriendResult(bFriend);
			}
			else
			{
				getMemberUserFriendEditDelegate().didFinishMemberFriendError(data.getInt("CODE"));
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserFriendEditDelegate() != null )
		{
			// Transport errors use the same error callback as server codes, passing the enum
			// constant's hashCode.
			getMemberUserFriendEditDelegate().didFinishMemberFriendError(stError.hashCode());
		}
	}

	@Override
	protected String getConnectType()
	{
		return "user_friend";
	}



}
