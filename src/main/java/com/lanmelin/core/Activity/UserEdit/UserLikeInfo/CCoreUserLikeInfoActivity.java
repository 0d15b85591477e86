/*
 * Base screen for paging one user's like-info list: subclasses provide the user ID, page size and
 * clearing, and results come back through the IMemberUserLikeListDelegate callbacks that this
 * class leaves to them.
 */
package com.lanmelin.core.Activity.UserEdit.UserLikeInfo;

import com.lanmelin.core.HttpConnect.Member.CMemberUserLikeInfoListConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserLikeListDelegate;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

public abstract class CCoreUserLikeInfoActivity extends CCustomAppCompatActivity implements IMemberUserLikeListDelegate {
    /***********************************************/
    // Get
    /***********************************************/
    protected abstract String getUserID();

    /***********************************************/
    // Request
    /***********************************************/
    protected abstract void requestClear();

    protected void requestLikeInfoList(int pagePosition, boolean bRefresh) {
        // Refresh clears before the request, so the returned page fills an empty list rather than
        // being appended.
        if (bRefresh) {
            requestClear();
        }

        // Each call makes its own connection with this activity as the delegate; app type, user
        // ID, page position and limit go with the request.
        CMemberUserLikeInfoListConnect pConnect = CMemberUserLikeInfoListConnect.create(getApplicationContext(), this);
        pConnect.requestUserLikeInfoList(getAppType(), getUserID(),pagePosition, getPageLimit());
    }

    /***********************************************/
    // Protocol
    /***********************************************/
    protected abstract int getPageLimit();
}
