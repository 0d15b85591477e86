/*
 * Base for the liked-users screen that sends one page request to the member like-list service,
 * with this fragment as the result delegate. Subclasses supply the page size and the clearing step
 * that runs before a fresh load.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like;

import com.lanmelin.core.HttpConnect.Member.CMemberUserLikeListConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserLikeListDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

abstract public class CCoreUserLikeListFragment extends CCustomFragment implements IMemberUserLikeListDelegate {

    // ----------------------------------------------------------------------------------------------------------- Request Function
    protected void requestLikeInfoList(int limitIndex, boolean bClear) {
        // Clearing runs before the request is sent, so the old rows are gone before the new page
        // arrives.
        if (bClear) {
            requestClear();
        }
        CMemberUserLikeListConnect
            .create(getContext(), this)
                .requestUserLikeList(
                    getAppType(), CMemberFileStory.create().getMemberKey(), limitIndex, getPageLimit()
        );
    }

    abstract protected int getPageLimit();

    abstract protected void requestClear();

}
