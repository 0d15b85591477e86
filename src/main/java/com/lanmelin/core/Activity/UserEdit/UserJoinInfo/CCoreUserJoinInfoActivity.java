/*
 * Base screen for paging one user's join-info list from the server: subclasses supply the user ID,
 * page size and how to clear, and results come back through the IMemberUserJoinListDelegate
 * callbacks that this class leaves to them.
 */
package com.lanmelin.core.Activity.UserEdit.UserJoinInfo;

import com.lanmelin.core.HttpConnect.Member.CMemberUserJoinListConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserJoinListDelegate;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

public abstract class CCoreUserJoinInfoActivity extends CCustomAppCompatActivity implements IMemberUserJoinListDelegate {
    /***********************************************/
    // Get
    /***********************************************/
    protected abstract String getUserID();

    /***********************************************/
    // Request
    /***********************************************/
    protected abstract void requestClear();

    protected void requestJoinInfoList(int pagePosition, boolean bRefresh) {
        // Clearing first on refresh means the page that arrives in the callback fills an empty
        // list instead of being appended after old rows.
        if (bRefresh) {
            requestClear();
        }

        // A new connection is made per request, with this activity as its result delegate.
        CMemberUserJoinListConnect pConnect = CMemberUserJoinListConnect.create(getApplicationContext(), this);
        pConnect.requestUserJoinInfoList(getAppType(), getUserID(),pagePosition, getPageLimit());
    }

    /***********************************************/
    // Protocol
    /***********************************************/
    protected abstract int getPageLimit();
}
