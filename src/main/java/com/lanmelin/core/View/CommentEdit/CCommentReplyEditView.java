/*
 * Reply comment bar that keeps all the input and send behavior of CCoreCommentEditView and differs
 * from it only in its layout. The (Context, AttributeSet) constructor is the one Android calls
 * when the view is inflated from XML.
 */
package com.lanmelin.core.View.CommentEdit;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmelin.core.R;

//**************************************************************************************************************************
//
// CCommentReplyEditView
// 댓글 전송시 처리용
//
//**************************************************************************************************************************

public class CCommentReplyEditView extends CCoreCommentEditView
{
    // **************************************************************************************************************************
    // Public Constructor
    // **************************************************************************************************************************

    public CCommentReplyEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // **************************************************************************************************************************
    // Override Function
    // **************************************************************************************************************************

    @Override
    protected int getResourceID()
    {
        // Supplies view_comment_reply_bar as this bar's layout through the getResourceID override.
        return R.layout.view_comment_reply_bar;
    }
}
