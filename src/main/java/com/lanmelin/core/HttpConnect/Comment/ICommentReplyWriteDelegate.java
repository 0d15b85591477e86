/*
 * Gets the new reply's comment_id, family_id and order_id, or an error code.
 */
package com.lanmelin.core.HttpConnect.Comment;

public interface ICommentReplyWriteDelegate {

	void didFinishCommentReplyWriteResult(String comment_id, String family_id, String order_id);
	void didFinishCommentReplyWriteError(int error_code);
}
