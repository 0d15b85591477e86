/*
 * CCommentDeleteConnect calls these once a delete request succeeds or fails.
 */
package com.lanmelin.core.HttpConnect.Comment;

public interface ICommentDeleteDelegate {
	
	void didFinishCommentDeleteResult();
	void didFinishCommentDeleteError(int error_code);
}
