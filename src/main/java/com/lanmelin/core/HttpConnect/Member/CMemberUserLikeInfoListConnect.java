package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * Paged list under "user_like_info_list". It shares IMemberUserLikeListDelegate and its callbacks
 * with CMemberUserLikeListConnect, so a delegate serving both cannot tell from the call which
 * request answered.
 */
public class CMemberUserLikeInfoListConnect extends CCoreMemberConnectManager 
{

	private IMemberUserLikeListDelegate 								m_pMemberUserLikeListDelegate;


	public static CMemberUserLikeInfoListConnect create( Context context, IMemberUserLikeListDelegate delegate )
	{
	    CMemberUserLikeInfoListConnect object = new CMemberUserLikeInfoListConnect();
	    object.setContext(context);
	    object.setMemberUserLikeListDelegate(delegate);
	    return object;
	}

	private IMemberUserLikeListDelegate getMemberUserLikeListDelegate()
	{
        return m_pMemberUserLikeListDelegate;
    }


    private void setMemberUserLikeListDelegate( IMemberUserLikeListDelegate m_pMemberUserLikeListDelegate )
    {
        this.m_pMemberUserLikeListDelegate = m_pMemberUserLikeListDelegate;
    }
    
    public void requestUserLikeInfoList(String strAppType, String strUserId, int nPage, int nPageLimit)
    {
    	addData("app_type", strAppType);
    	addData("user_id", strUserId);
    	addData("page", nPage);
    	addData("page_limit", nPageLimit);
    	
        requestConnectStart();
    }
    
    
	@Override
	protected void didFinishResult( String result )
	{
		if( getMemberUserLikeListDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				getMemberUserLikeListDelegate().didFinishMemberLikeInfoListResult(data.getResultMapStringList("INFO"));
			}
			else
			{
				// Failures use didFinishMemberListInfoListError. It gets 0 for RESULT false and
				// the error enum's hashCode for transport errors.
				getMemberUserLikeListDelegate().didFinishMemberListInfoListError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserLikeListDelegate() != null )
		{
			getMemberUserLikeListDelegate().didFinishMemberListInfoListError(stError.hashCode());
		}
	}


	@Override
	protected String getConnectType()
	{
		return "user_like_info_list";
	}



}
