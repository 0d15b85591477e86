package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserJoinListConnect extends CCoreMemberConnectManager
{

	private IMemberUserJoinListDelegate 							m_pMemberUserJoinListDelegate;


	public static CMemberUserJoinListConnect create( Context context, IMemberUserJoinListDelegate delegate )
	{
	    CMemberUserJoinListConnect object = new CMemberUserJoinListConnect();
	    object.setContext(context);
	    object.setMemberUserJoinListDelegate(delegate);
	    return object;
	}

	private IMemberUserJoinListDelegate getMemberUserJoinListDelegate()
	{
        return m_pMemberUserJoinListDelegate;
    }


    private void setMemberUserJoinListDelegate( IMemberUserJoinListDelegate m_pMemberUserJoinListDelegate )
    {
        this.m_pMemberUserJoinListDelegate = m_pMemberUserJoinListDelegate;
    }
    
    /**
     * Paged join list for one user. page and page_limit use the int overload of addData here,
     * while the like list converts them with String.valueOf first.
     */
    public void requestUserJoinInfoList(String strAppType, String strUserId, int nPage, int nPageLimit)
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
		if( getMemberUserJoinListDelegate() != null )
		{
			CJSONData data = CJSONData.create(result);
			boolean bResult = data.isBoolean("RESULT");
			if( bResult == true )
			{
				// INFO is handed over as a list of string maps. On RESULT false the error callback
				// gets 0.
				getMemberUserJoinListDelegate().didFinishMemberJoinInfoListResult(data.getResultMapStringList("INFO"));
			}
			else
			{
				getMemberUserJoinListDelegate().didFinishMemberJoinInfoListError(0);
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE stError )
	{
		if( getMemberUserJoinListDelegate() != null )
		{
			// Transport errors pass the error enum's hashCode. That is not its ordinal and is not
			// guaranteed to repeat between runs.
			getMemberUserJoinListDelegate().didFinishMemberJoinInfoListError(stError.hashCode());
		}
	}


	@Override
	protected String getConnectType()
	{
		return "user_join_info_list";
	}



}
