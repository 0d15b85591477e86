package com.lanmelin.core.Ulit.FileStory;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.FileStory.CFileStory;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The signed-in member: identity, profile, wallet, location, friends and blocks. */
public class CMemberFileStory extends CFileStory
{
    private static CMemberFileStory m_pMemberFileStory;

    public static void init(Context pContext)
    {
        setContext(pContext);
    }

    public static CMemberFileStory create()
    {
        if (m_pMemberFileStory == null)
        {
            m_pMemberFileStory = new CMemberFileStory();
        }
        return m_pMemberFileStory;
    }

    @Override
    protected String getFileName()
    {
        return "member";
    }

    // identity / login
    public String getMemberKey() { return getString("user_id"); }
    public void setMemberKey(String strValue) { setString("user_id", strValue); }
    public String getLoginType() { return getString("login_type"); }
    public void setLoginType(String strValue) { setString("login_type", strValue); }
    public boolean isLoginState() { return isBoolean("login_state"); }
    public void setLoginState(boolean bValue) { setBoolean("login_state", bValue); }
    public String getDeviceToken() { return getString("device_token"); }
    public void setDeviceToken(String strValue) { setString("device_token", strValue); }
    public String getWebRtcToken() { return getString("cam_token"); }
    public void setWebRtcToken(String strValue) { setString("cam_token", strValue); }

    // profile
    public String getUserNickName() { return getString("nick_name"); }
    public void setUserNickName(String strValue) { setString("nick_name", strValue); }
    public String getUserGender() { return getString("gender"); }
    public void setUserGender(String strValue) { setString("gender", strValue); }
    public String getUserGenderImageType() { return getString("default_image"); }
    public void setUserGenderImageType(String strValue) { setString("default_image", strValue); }
    public String getUserAge() { return getString("age"); }
    public void setUserAge(String strValue) { setString("age", strValue); }
    public String getCountryCode() { return getString("country"); }
    public void setCountryCode(String strValue) { setString("country", strValue); }
    public String getUserMessage() { return getString("message"); }
    public void setUserMessage(String strValue) { setString("message", strValue); }
    public String getOriginalImageUrl() { return getString("upload_o"); }
    public void setOriginalImageUrl(String strValue) { setString("upload_o", strValue); }
    public String getThumbnailImageUrl() { return getString("upload_t"); }
    public void setThumbnailImageUrl(String strValue) { setString("upload_t", strValue); }

    public boolean isTitlePhotoHave()
    {
        return !CResultText.checkBlank(getThumbnailImageUrl());
    }

    public boolean isNickNameChange(String strNickName)
    {
        return !getUserNickName().equals(strNickName);
    }

    public Map<String, String> getMyProfileInfo()
    {
        HashMap<String, String> pInfo = new HashMap<String, String>();
        pInfo.put("user_id", getMemberKey());
        pInfo.put("app_type", getContext().getString(R.string.app_type));
        pInfo.put("nick_name", getUserNickName());
        pInfo.put("gender", getUserGender());
        pInfo.put("default_image", getUserGenderImageType());
        pInfo.put("age", getUserAge());
        pInfo.put("country", getCountryCode());
        pInfo.put("message", getUserMessage());
        pInfo.put("upload_o", getOriginalImageUrl());
        pInfo.put("upload_t", getThumbnailImageUrl());
        return pInfo;
    }

    // default profile pictures by gender ("0" man, "1" woman)
    public Drawable getUserGenderDefaultSmallImageResource()
    {
        return getUserGenderDefaultSmallImageResource(getUserGender(), getUserGenderImageType());
    }

    public Drawable getUserGenderDefaultSmallImageResource(String strGender, String strDefaultImage)
    {
        return getUserGenderDefaultLargeImageResource(strGender, strDefaultImage);
    }

    public Drawable getUserGenderDefaultLargeImageResource()
    {
        return getUserGenderDefaultLargeImageResource(getUserGender(), getUserGenderImageType());
    }

    public Drawable getUserGenderDefaultLargeImageResource(String strGender, String strDefaultImage)
    {
        int nResourceID = "0".equals(strGender) ? R.drawable.image_main_male
                : "1".equals(strGender) ? R.drawable.image_main_female : R.drawable.image_main_gender;
        return ContextCompat.getDrawable(getContext(), nResourceID);
    }

    // wallet
    public int getUserPoint() { return getInt("point"); }
    public void setUserPoint(int nValue) { setInt("point", nValue); }
    public void setUserPoint(int nValue, boolean bAdd) { setUserPoint(bAdd ? getUserPoint() + nValue : nValue); }
    public int getUserDiamond() { return getInt("diamond"); }
    public void setUserDiamond(int nValue) { setInt("diamond", nValue); }
    public void setUserDiamond(int nValue, boolean bAdd) { setUserDiamond(bAdd ? getUserDiamond() + nValue : nValue); }
    public int getUserLikeCount() { return getInt("like_count"); }
    public void setUserLikeCount(int nValue) { setInt("like_count", nValue); }
    public void setUserLikeCount(int nValue, boolean bAdd) { setUserLikeCount(bAdd ? getUserLikeCount() + nValue : nValue); }
    public int getDealDiamond() { return getInt("deal_diamond"); }
    public void setDealDiamond(int nValue) { setInt("deal_diamond", nValue); }
    public int getDealTime() { return getInt("deal_timer"); }
    public void setDealTime(int nValue) { setInt("deal_timer", nValue); }

    // location
    public float getLatitude() { return getFloat("latitude"); }
    public void setLatitude(float fValue) { setFloat("latitude", fValue); }
    public float getLongitude() { return getFloat("longitude"); }
    public void setLongitude(float fValue) { setFloat("longitude", fValue); }

    // friends and blocks, kept as comma separated user ids
    private List<String> getIDList(String strKey)
    {
        String strList = getString(strKey);
        return CResultText.checkBlank(strList) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(strList.split(",")));
    }

    private void setIDList(String strKey, List<String> pList)
    {
        setString(strKey, String.join(",", pList));
    }

    private void addID(String strKey, String strUserID)
    {
        List<String> pList = getIDList(strKey);
        if (!pList.contains(strUserID))
        {
            pList.add(strUserID);
            setIDList(strKey, pList);
        }
    }

    private void removeID(String strKey, String strUserID)
    {
        List<String> pList = getIDList(strKey);
        pList.remove(strUserID);
        setIDList(strKey, pList);
    }

    public void addBlockID(String strUserID) { addID("block_list", strUserID); }
    public void removeBlockID(String strUserID) { removeID("block_list", strUserID); }
    public boolean getBlockState(String strUserID) { return getIDList("block_list").contains(strUserID); }
    public void addFriendID(String strUserID) { addID("friend_list", strUserID); }
    public void removeFriendID(String strUserID) { removeID("friend_list", strUserID); }
    public boolean getFriendState(String strUserID) { return getIDList("friend_list").contains(strUserID); }
    public boolean isFriendState(String strUserID) { return getFriendState(strUserID); }

    // log out: everything but this device's push token
    public void removeUserInfo()
    {
        String strDeviceToken = getDeviceToken();
        removeAll();
        setDeviceToken(strDeviceToken);
    }
}
