package com.lanmelin.core.Activity.Cam.Core;

import android.graphics.Bitmap;

import com.lanmelin.core.HttpConnect.Cam.CCamExitConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamGenderEventConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamGiftDealConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamGiftPointConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamHistoryInsertConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamJoinBonusConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamJoinConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamUserDiamondConnect;
import com.lanmelin.core.HttpConnect.Cam.ICamGenderEventConnectDelegate;
import com.lanmelin.core.HttpConnect.Cam.ICamGiftDealConnectDelegate;
import com.lanmelin.core.HttpConnect.Cam.ICamGiftPointConnectDelegate;
import com.lanmelin.core.HttpConnect.Cam.ICamHistoryInsertConnectDelegate;
import com.lanmelin.core.HttpConnect.Cam.ICamJoinBonusConnectDelegate;
import com.lanmelin.core.HttpConnect.Cam.ICamJoinConnectDelegate;
import com.lanmelin.core.HttpConnect.Cam.ICamUserDiamondConnectDelegate;
import com.lanmelin.core.HttpConnect.InApp.CInAppUserBuyItemConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppUserBuyItemDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberAttackingConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserFriendEditConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserProfileConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserReportConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberWebRTCTokenConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberAttackingDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserFriendEditDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserProfileDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserReportDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberWebRTCTokenConnectDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.util.Map;

// The cam screen's backend calls (cam token, search, profile, bonuses, deal, gifts, report, follow, exit) and their results.
public class CCoreCamTempConnect extends CCoreCamTemp implements IMemberWebRTCTokenConnectDelegate, ICamJoinConnectDelegate,
        IMemberUserProfileDelegate, ICamUserDiamondConnectDelegate, ICamHistoryInsertConnectDelegate, ICamJoinBonusConnectDelegate,
        ICamGenderEventConnectDelegate, IMemberAttackingDelegate, ICamGiftDealConnectDelegate, ICamGiftPointConnectDelegate,
        IMemberUserReportDelegate, IMemberUserFriendEditDelegate, IInAppUserBuyItemDelegate
{
    private static final int CODE_NOT_DIAMOND = -5;

    private boolean m_bRelease = false;

    private int m_nGiftIndex;

    protected CCoreCamTempConnect(final CCoreCamActivity pCoreCamActivity)
    {
        super(pCoreCamActivity);
    }

    private String getMemberKey()
    {
        return getMemberFileStory().getMemberKey();
    }

    // a result that comes after the screen has closed is dropped
    private boolean isRelease()
    {
        return m_bRelease || getCoreCamActivity().isFinishState();
    }

    private void addDiamond(int nDiamond)
    {
        getCoreCamActivity().getTempView().getCameraMessageEventView().addPointStatus(nDiamond - getMemberFileStory().getUserDiamond(), "DIA");
        getMemberFileStory().setUserDiamond(nDiamond);
        getCoreCamActivity().reloadDiamond();
    }

    public void requestWebRTCToken()
    {
        CMemberWebRTCTokenConnect.create(getContext(), this).requestWebRTCToken(getAppType(), getMemberKey());
    }

    public void requestSearchUser(String pSearchCountryCode, String pSearchGroup, boolean bReflashToken)
    {
        CCamJoinConnect.create(getContext(), this).requestCamJoin(getAppType(), getMemberKey(),
                getMemberFileStory().getUserGender(), getMemberFileStory().getCountryCode(), getResultCountry().getCountryLanguage(),
                getMemberFileStory().getLatitude(), getMemberFileStory().getLongitude(),
                getSettingFileStory().getCamSearchGender(), pSearchCountryCode, pSearchGroup, bReflashToken);
    }

    // pParticipantID is the signalling id "%02d_<user_id>"
    public void requestUserInfoData(String pParticipantID)
    {
        int nIndex = pParticipantID.indexOf('_');
        String pAppType = String.valueOf(Integer.valueOf(pParticipantID.substring(0, nIndex)));

        CMemberUserProfileConnect.create(getContext(), this).requestUserProfile(getAppType(), getMemberKey(), pAppType, pParticipantID.substring(nIndex + 1));
    }

    public void requestUserDiamond()
    {
        CCamUserDiamondConnect.create(getContext(), this).requestCamUserDiamond(getAppType(), getMemberKey());
    }

    public void requestHistoryInsert(String pHistoryData)
    {
        CCamHistoryInsertConnect.create(getContext(), this).requestCamHistoryInsert(pHistoryData);
    }

    public void requestSearchBonusEvent(String pFromUserID)
    {
        CCamJoinBonusConnect.create(getContext(), this).requestCamJoinBonusEvent(getAppType(), getMemberKey(), pFromUserID);
    }

    public void requestGenderEvent(String pFromUserID)
    {
        CCamGenderEventConnect.create(getContext(), this).requestCamGenderEvent(getAppType(), getMemberKey(), pFromUserID);
    }

    public void requestAttacking(Bitmap pBitmap)
    {
        CMemberAttackingConnect.create(getContext(), this).requestMemberAttacking(getAppType(), getMemberKey(), pBitmap);
    }

    public void requestCamDealSender(String pMemberKey, String pFromAppType, String pFromUserID, String pReceiveID, String pType, int nDiamond)
    {
        CCamGiftDealConnect.create(getContext(), this).requestGiftDeal(getAppType(), pMemberKey, pFromAppType, pFromUserID, pReceiveID, pType, nDiamond);
    }

    public void requestCamGiftPointSender(String pFromAppType, String pFromUserID, int nIndex, int nPrice)
    {
        m_nGiftIndex = nIndex;

        CCamGiftPointConnect.create(getContext(), this).requestGiftPointSender(getAppType(), getMemberKey(), pFromAppType, pFromUserID, nIndex, nPrice);
    }

    public void requestUserReport(String pFromAppType, String pFromUserID, String pReportTitle, String pReportIndex, Bitmap pBitmap)
    {
        CMemberUserReportConnect.create(getContext(), this).requestUserReport(getAppType(), getMemberKey(), pFromAppType, pFromUserID,
                pReportIndex, pFromUserID, "CAM", pReportTitle, CImageBitmapResize.getBitmapResize(400, pBitmap));
    }

    public void requestUserFriend(String pAppType, String pUserID)
    {
        CMemberUserFriendEditConnect.create(getContext(), this).requestUserFriend(getAppType(), getMemberKey(), pAppType, pUserID);
    }

    public void requestSearchItem(int nMode)
    {
        CInAppUserBuyItemConnect.create(getContext(), this).requestUserBuyItem(getAppType(), getMemberKey(), nMode);
    }

    public void requestCamExit()
    {
        CCamExitConnect.create(getContext()).requestCamExit(getAppType(), getMemberKey());
    }

    public void release()
    {
        m_bRelease = true;
    }

    @Override
    public void didFinishWebRTCTokenResult(String pToken)
    {
        if(isRelease()) return;

        getMemberFileStory().setWebRtcToken(pToken);
        getCoreCamActivity().getTempVideo().requestWebRTCLogin();
    }

    @Override
    public void didFinishWebRTCTokenError(int nError)
    {
        if(isRelease()) return;

        getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_error_network));
        getCoreCamActivity().requestForceQuit();
    }

    // bSearchGender = SEARCH_GENDER, nDiamond = CODE, pHistory = HISTORY of the cam_join reply
    @Override
    public void didFinishCamConnectResult(boolean bSearchGender, int nDiamond, String pAppType, String pUserID, String pHistory)
    {
        if(isRelease()) return;

        getCoreCamActivity().setSearchGenderEvent(bSearchGender);
        getCoreCamActivity().setHistoryData(pHistory);
        getMemberFileStory().setUserDiamond(nDiamond);
        getCoreCamActivity().reloadDiamond();

        getCoreCamActivity().getTempVideo().requestCamConnect(pAppType, pUserID);
    }

    // nobody to meet yet: wait for an invite, search again later
    @Override
    public void didFinishCamConnectError(int nError)
    {
        if(isRelease()) return;

        getCoreCamActivity().getTempHandler().requestSearchAutoEvent();
    }

    @Override
    public void didFinishMemberUserProfileResult(Map<String, String> pProfile)
    {
        if(isRelease()) return;

        getCoreCamActivity().setUserInfoData(pProfile);
        getCoreCamActivity().reloadProfile();
    }

    @Override
    public void didFinishMemberUserProfileError(int nError)
    {
        CResultLog.Log("TEST", "didFinishMemberUserProfileError : " + nError);
    }

    @Override
    public void didFinishCamUserDiamondResult(int nDiamond)
    {
        if(isRelease()) return;

        getMemberFileStory().setUserDiamond(nDiamond);
        getCoreCamActivity().reloadDiamond();
    }

    @Override
    public void didFinishCamUserDiamondError(int nError)
    {
        CResultLog.Log("TEST", "didFinishCamUserDiamondError : " + nError);
    }

    @Override
    public void didFinishCamJoinBonusEventResult(int nDiamond)
    {
        if(isRelease()) return;

        addDiamond(nDiamond);
    }

    @Override
    public void didFinishCamJoinBonusEventError(int nError)
    {
        CResultLog.Log("TEST", "didFinishCamJoinBonusEventError : " + nError);
    }

    @Override
    public void didFinishCamGenderEventResult(int nPoint)
    {
        if(isRelease()) return;

        getCoreCamActivity().reloadGold(nPoint);
    }

    @Override
    public void didFinishCamGenderEventError(int nError)
    {
        CResultLog.Log("TEST", "didFinishCamGenderEventError : " + nError);
    }

    @Override
    public void didFinishAttackingResult(boolean bSuccess)
    {
        CResultLog.Log("TEST", "didFinishAttackingResult : " + bSuccess);
    }

    // one deal tick paid (deducted) or earned (increase): show it and arm the next tick
    @Override
    public void didFinishGiftDealDiamondResult(String pType, int nDiamond)
    {
        if(isRelease()) return;

        if(pType.equals("deducted"))
        {
            getMemberFileStory().setUserDiamond(nDiamond);
            getCoreCamActivity().reloadDiamond();
        }
        else
        {
            getMemberFileStory().setUserPoint(nDiamond);
            getCoreCamActivity().reloadGold();
        }

        getCoreCamActivity().getTempHandler().releaseDealTimeout();
        getCoreCamActivity().getTempHandler().requestDealPointEvent();
    }

    @Override
    public void didFinishGiftDealNotPointError(String pType, int nDiamond)
    {
        if(isRelease()) return;

        getCoreCamActivity().showBuyDiamondPopup();
        getCoreCamActivity().requestForceQuit();
    }

    @Override
    public void didFinishGiftDealError(String pType, int nError)
    {
        if(isRelease()) return;

        getCoreCamActivity().getTempHandler().requestDealTimeoutEvent();
    }

    @Override
    public void didFinishGiftDiamondSenderResult(int nDiamond)
    {
        if(isRelease()) return;

        getMemberFileStory().setUserDiamond(nDiamond);
        getCoreCamActivity().reloadDiamond();
        getCoreCamActivity().getTempView().requestGiftEventOpen(m_nGiftIndex);
    }

    @Override
    public void didFinishGiftDiamondSenderError(int nError)
    {
        if(isRelease()) return;

        if(nError == CODE_NOT_DIAMOND)
            getCoreCamActivity().showBuyDiamondPopup();
        else
            getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishMemberReportLimitResult()
    {
        if(isRelease()) return;

        getCoreCamActivity().showToastMessage(getContext().getString(R.string.cm_report_popup_to_day_limit));
    }

    @Override
    public void didFinishMemberReportResult()
    {
        if(isRelease()) return;

        getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_teach_report_register));
        getCoreCamActivity().getTempReport().requestFinishReport();
    }

    @Override
    public void didFinishMemberReportError(int nError)
    {
        if(isRelease()) return;

        getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishMemberFriendResult(boolean bFriend)
    {
        if(isRelease()) return;

        String pUserID = getCoreCamActivity().getUserInfoData().get("user_id");

        if(bFriend)
            getMemberFileStory().addFriendID(pUserID);
        else
            getMemberFileStory().removeFriendID(pUserID);

        getCoreCamActivity().reloadProfile();
    }

    @Override
    public void didFinishMemberFriendError(int nError)
    {
        if(isRelease()) return;

        getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_error_network));
    }

    // the follow item is bought: follow the partner
    @Override
    public void didFinishUserBuyItemResult(int nMode, int nDiamond)
    {
        if(isRelease()) return;

        getMemberFileStory().setUserDiamond(nDiamond);
        getCoreCamActivity().reloadDiamond();

        requestUserFriend(getCoreCamActivity().getUserInfoData().get("app_type"), getCoreCamActivity().getUserInfoData().get("user_id"));
    }

    @Override
    public void didFinishUserBuyItemError(int nError)
    {
        if(isRelease()) return;

        getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_error_network));
    }
}
