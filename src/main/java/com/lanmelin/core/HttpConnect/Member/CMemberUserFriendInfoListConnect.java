package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserFriendInfoListConnect extends CCoreMemberConnectManager 
{

	private IMemberUserFriendInfoListDelegate                       m_pMemberUserFriendInfoListDelegate;


	public static CMemberUserFriendInfoListConnect create( Context context, IMemberUserFriendInfoListDelegate delegate )
	{
	    CMemberUserFriendInfoListConnect object = new CMemberUserFriendInfoListConnect();
	    object.setContext(context);
	    object.setMemberUserFriendInfoListDelegate(delegate);
	    return object;
	}

	private IMemberUserFriendInfoListDelegate getMemberUserFriendInfoListDelegate()
	{
        return m_pMemberUserFriendInfoListDelegate;
    }


    private void setMemberUserFriendInfoListDelegate( IMemberUserFriendInfoListDelegate m_pMemberUserFriendInfoListDelegate )
    {
        this.m_pMemberUserFriendInfoListDelegate = m_pMemberUserFriendInfoListDelegate;
    }
    
    /**
     * Paged, location-based friend list. Coordinates become text through String.valueOf, e.g.
     * 37.5f gives "37.5". A float keeps about seven significant digits, so finer coordinate
     * decimals are lost before sending.
     */
    public void requestFriendInfoList(String strAppType, String strUserId, String strGender, float fLatitude, float fLongitude, int nPage, int nPageLimit)
    {
    	setLoadingState(false);
    	addData("app_type", strAppType);
    	addData("user_id", strUserId);
    	addData("gender", strGender);
    	addData("latitude", String.valueOf(fLatitude));
    	addData("longitude", String.valueOf(fLongitude));
    	// page and page_limit go out as decimal strings, e.g. 3 and 20 give "3" and "20".
    	addData("page", String.valueOf(nPage));
    	addData("page_limit", String.valueOf(nPageLimit));

        requestConnectStart();
    }
    

    
	@Override
	protected void didFinishResult( String result )
	{
		if( getMemberUserFriendInfoListDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				// INFO arrives as a list of string maps, one map per friend.
				getMemberUserFriendInfoListDelegate().didFinishMemberFriendInfoListResult(data.getResultMapStringList("INFO"));
			}
			else
			{
				getMemberUserFriendInfoListDelegate().didFinishMemberFriendInfoListError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserFriendInfoListDelegate() != null )
		{
			getMemberUserFriendInfoListDelegate().didFinishMemberFriendInfoListError(stError.hashCode());
		}
	}

	@Override
	protected String getConnectType()
	{
		return "user_friend_info_list";
	}



}
