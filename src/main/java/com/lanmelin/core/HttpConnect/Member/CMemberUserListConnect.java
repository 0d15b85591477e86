package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserListConnect extends CCoreMemberConnectManager
{

	private IMemberUserListDelegate 									m_pMemberUserListDelegate;

	public static CMemberUserListConnect create( Context context, IMemberUserListDelegate delegate )
	{
	    CMemberUserListConnect object = new CMemberUserListConnect();
	    object.setContext(context);
	    object.setMemberUserListDelegate(delegate);
	    return object;
	}

	private IMemberUserListDelegate getMemberUserListDelegate()
	{
        return m_pMemberUserListDelegate;
    }


    private void setMemberUserListDelegate( IMemberUserListDelegate m_pMemberUserListDelegate )
    {
        this.m_pMemberUserListDelegate = m_pMemberUserListDelegate;
    }
    
    /**
     * Each range filter is sent only as a pair. If either bound is null, both are left out, e.g.
     * min age "20" with max age null sends no age filter at all.
     */
    public void requestUserList(String strAppType, String strMinDistance, String strMaxDistance, String strMinAge, String strMaxAge, 
    		String strMinConnectDate, String strMaxConnectDate, String strGender, float fLatitude, float fLongitude, int nPage, int nPageLimit)
    {
    	addData("app_type", strAppType);
    	
    	if(strMinDistance != null 
    			&& strMaxDistance != null)
    	{
    		addData("min_distance", strMinDistance);
    		addData("max_distance", strMaxDistance);
    	}
    	
    	if(strMinAge != null 
    			&& strMaxAge != null)
    	{
    		addData("min_age", strMinAge);
    		addData("max_age", strMaxAge);
    	}

    	// The connect-date bounds go out under the keys min_connect_time and max_connect_time.
    	if(strMinConnectDate != null 
    			&& strMaxConnectDate != null)
    	{
    		addData("min_connect_time", strMinConnectDate);
    		addData("max_connect_time", strMaxConnectDate);
    	}

    	// gender, coordinates and paging are always sent, gender even when it is null.
    	addData("gender", strGender);
    	addData("latitude", fLatitude);
    	addData("longitude", fLongitude);
    	addData("page", nPage);
    	addData("page_limit", nPageLimit);
    	
        requestConnectStart();
    }
    

    
	@Override
	protected void didFinishResult( String result )
	{
		if( getMemberUserListDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				// INFO holds one string map per user. RESULT false yields error code 0.
				getMemberUserListDelegate().didFinishMemberListResult(data.getResultMapStringList("INFO"));
			}
			else
			{
				getMemberUserListDelegate().didFinishMemberListError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserListDelegate() != null )
		{
			getMemberUserListDelegate().didFinishMemberListError(stError.hashCode());
		}
	}

	@Override
	protected String getConnectType()
	{
		return "user_list";
	}



}
