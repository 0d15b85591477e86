/*
 * Comment bar that inherits all input and send behavior from CCoreCommentEditView and only chooses
 * its own layout. The (Context, AttributeSet) constructor is the one Android calls when inflating
 * the view from XML.
 */
package com.lanmelin.core.View.CommentEdit;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmelin.core.R;

//**************************************************************************************************************************
//
// CCommentStoryEditView
// 커뮤니티 댓글 전송시 처리용
//
//**************************************************************************************************************************

public class CCommentStoryEditView extends CCoreCommentEditView
{
    // **************************************************************************************************************************
    // Public Constructor
    // **************************************************************************************************************************

    public CCommentStoryEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // **************************************************************************************************************************
    // Override Function
    // **************************************************************************************************************************

    @Override
    protected int getResourceID()
    {
        // Returns view_comment_bar, the same plain bar layout id, through the getResourceID
        // override.
        return R.layout.view_comment_bar;
    }
}
