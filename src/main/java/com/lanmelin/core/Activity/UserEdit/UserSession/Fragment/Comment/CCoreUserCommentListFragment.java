/*
 * Issues paged requests for the stored member's comment list. Subclasses supply the page size,
 * empty their list on a fresh load and receive results through the ICommentUserListDelegate
 * callbacks.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment;

import com.lanmelin.core.HttpConnect.Comment.CCommentUserListConnect;
import com.lanmelin.core.HttpConnect.Comment.ICommentUserListDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

public abstract class CCoreUserCommentListFragment extends CCustomFragment implements ICommentUserListDelegate {

    /**
     * With isInit true, requestClear runs before the request, so a page-0 load replaces the rows
     * instead of appending to them.
     */
    protected void requestCommentList(final int nPage, final boolean isInit) {
        if (isInit) { requestClear(); }
        CCommentUserListConnect.create(getContext(), this).requestUserCommentList(getAppType(), CMemberFileStory.create().getMemberKey(), nPage, getPageLimit());
    }

    protected abstract int getPageLimit();
    protected abstract void requestClear();
}
