/*
 * Base activity for editing the signed-in member's profile. It sends photo, age, message and
 * sub-info requests to the server and turns their callbacks into abstract hooks for a subclass.
 * Each request method builds a fresh connect object with the application context and this activity
 * as its delegate. It passes the app type and the member key read from the application-wide member
 * store. Success callbacks pass their data unchanged to the matching result hook. Every error
 * callback except the sub-info one shows the same network toast and drops the error code.
 */
package com.lanmelin.core.Activity.UserEdit.UserModify;

import android.graphics.Bitmap;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Member.CMemberAgeChangeConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberMessageChangeConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserAddPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserDeletePhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserModifyPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserSubInfoConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserTitlePhotoConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberAgeChangeDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberMessageChangeDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserAddPhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserDeletePhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserModifyPhotoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserSubInfoDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserTitlePhotoDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

import java.util.Map;

public abstract class CCoreUserModifyActivity extends CCustomAppCompatActivity
        implements IMemberUserTitlePhotoDelegate, IMemberUserAddPhotoDelegate, IMemberUserModifyPhotoDelegate, IMemberUserDeletePhotoDelegate,
        IMemberAgeChangeDelegate, IMemberMessageChangeDelegate, IMemberUserSubInfoDelegate
{

    private CMemberFileStory m_pMemberFileStory;
    /**
     * Nickname held for subclasses; it changes only through setNickName.
     */
    private String m_pNickName;

    protected String getNickName()
    {
        return this.m_pNickName;
    }

    /**
     * Returns the member store owned by the global application instance, so the member key and
     * image URLs come from that one shared object.
     */
    protected CMemberFileStory getMemberFileStory()
    {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    protected void setNickName(String in_pNickName)
    {
        this.m_pNickName = in_pNickName;
    }

    /**
     * Asks the server to make an already stored photo, named by its two URLs, the title photo;
     * success arrives in didFinishUserTitlePhotoResult with no data.
     */
    protected void requestUserTitlePhoto(
            String in_pOriginalImageURL,
            String in_pThumbnailImageURL
    )
    {
        CMemberUserTitlePhotoConnect.create(getApplicationContext(),this).
                requestUserTitlePhoto(
                        getAppType(),
                        getMemberFileStory().getMemberKey(),
                        in_pOriginalImageURL,
                        in_pThumbnailImageURL
                );
    }

    /**
     * Uploads both bitmaps of a new photo; the answer in didFinishUserAddPhotoResult says whether
     * it became the title and gives the stored URLs.
     */
    protected void requestUserAddPhoto(
            Bitmap in_pOriginalBitmap,
            Bitmap in_pThumbnailBitmap
    )
    {
        CMemberUserAddPhotoConnect.create(getApplicationContext(),this).
                requestUserAddPhoto(
                        getAppType(),
                        getMemberFileStory().getMemberKey(),
                        in_pOriginalBitmap,
                        in_pThumbnailBitmap
                );
    }

    /**
     * The two old URLs name the photo to replace and the two bitmaps are its new content; the new
     * URLs come back in didFinishUserModifyPhotoResult.
     */
    protected void requestUserModifyPhoto(
            String in_pOriginalImageURL,
            String in_pThumbnailImageURL,
            Bitmap in_pOriginalBitmap,
            Bitmap in_pThumbnailBitmap
    )
    {
        CMemberUserModifyPhotoConnect.create(getApplicationContext(),this).
                requestUserModifyPhoto(
                        getAppType(),
                        getMemberFileStory().getMemberKey(),
                        in_pOriginalImageURL,
                        in_pThumbnailImageURL,
                        in_pOriginalBitmap,
                        in_pThumbnailBitmap
                );
    }

    /**
     * Deletes the photo named by both URLs; success arrives in didFinishUserDeletePhotoResult with
     * no data.
     */
    protected void requestUserDeletePhoto(
            String in_pOriginalImageURL,
            String in_pThumbnailImageURL
    )
    {
        CMemberUserDeletePhotoConnect.create(getApplicationContext(),this).
                requestUserDeletePhoto(
                        getAppType(),
                        getMemberFileStory().getMemberKey(),
                        in_pOriginalImageURL,
                        in_pThumbnailImageURL
                );
    }

    /**
     * The age is sent as the string given; success only triggers resultAge.
     */
    protected void requestAgeChange(String in_pAge)
    {
        CMemberAgeChangeConnect.create(getApplicationContext(),this).
                requestAgeChange(
                        getAppType(),
                        getMemberFileStory().getMemberKey(),
                        in_pAge
                );
    }

    /**
     * The message is sent as given; success only triggers resultMessage, so the caller must keep
     * the text itself.
     */
    protected void requestMessageChange(String in_pMessage)
    {
        CMemberMessageChangeConnect.create(getApplicationContext(),this).
                requestMessageChange(
                        getAppType(),
                        getMemberFileStory().getMemberKey(),
                        in_pMessage
                );
    }

    /**
     * Sub-info the subclass already has is used directly and no request is sent. In that case
     * resultUserSubInfo runs synchronously before this method returns; otherwise it runs later
     * from the connect callback.
     */
    protected void requestUserSubInfo()
    {
        if(getUserSubInfo() != null)
        {
            resultUserSubInfo(getUserSubInfo());
        }
        else
        {
            // The app type and member key are passed twice, once for each pair of arguments the
            // connect method takes.
            CMemberUserSubInfoConnect.create(getApplicationContext(),this).requestUserSubInfo(
                    getAppType(),
                    getMemberFileStory().getMemberKey(),
                    getAppType(),
                    getMemberFileStory().getMemberKey()
            );
        }
    }

    /**
     * Forwards the server's title flag and URLs unchanged to the subclass.
     */
    @Override
    public void didFinishUserAddPhotoResult(boolean in_nTitleEnable, String in_pOriginalURL, String in_pThumbnailURL)
    {
        resultAddPhoto(in_nTitleEnable, in_pOriginalURL, in_pThumbnailURL);
    }

    @Override
    public void didFinishUserAddPhotoError(int in_nErrorCode)
    {
        // The error code is not used; the user only sees the generic network message.
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserTitlePhotoResult()
    {
        resultTitlePhoto();
    }

    @Override
    public void didFinishUserTitlePhotoError(int in_nErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserModifyPhotoResult(
            String in_pOriginalURL,
            String in_pThumbnailURL
    )
    {
        resultModifyPhoto(in_pOriginalURL, in_pThumbnailURL);
    }

    @Override
    public void didFinishUserModifyPhotoError(int in_nErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserDeletePhotoResult()
    {
        resultDeletePhoto();
    }

    @Override
    public void didFinishUserDeletePhotoError(int in_nErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserAgeChangeResult()
    {
        resultAge();
    }

    @Override
    public void didFinishUserAgeChangeError(int in_nErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserMessageChangeResult()
    {
        resultMessage();
    }

    @Override
    public void didFinishUserMessageChangeError(int in_nErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishMemberSubInfoResult(Map<String, String> in_pSubInfo)
    {
        resultUserSubInfo(in_pSubInfo);
    }

    /**
     * A failed sub-info request shows nothing and does not call resultUserSubInfo, so the screen
     * keeps whatever it already showed.
     */
    @Override
    public void didFinishMemberSubInfoError(int in_nErrorCode)
    {

    }

    /**
     * Returns sub-info the subclass already holds, or null to make requestUserSubInfo fetch it
     * from the server.
     */
    protected abstract Map<String,String> getUserSubInfo();

    /**
     * Called after a successful upload; the flag tells whether the server made the new photo the
     * title photo.
     */
    protected abstract void resultAddPhoto(boolean in_nTitlePhoto, String in_pOriginalURL, String in_pThumbnailURL);

    protected abstract void resultTitlePhoto();

    /**
     * Receives the URLs that replace the photo named in the modify request.
     */
    protected abstract void resultModifyPhoto(String in_pOriginalURL, String in_pThumbnailURL);

    /**
     * Takes no arguments, so the subclass must remember which photo it asked to delete.
     */
    protected abstract void resultDeletePhoto();

    protected abstract void resultAge();

    protected abstract void resultMessage();

    /**
     * Receives either the locally held map or the server's map; both go through this one path.
     */
    protected abstract void resultUserSubInfo(Map<String,String> in_pSubInfo);

}
