/*
 * Gets the written comment's comment_id and family_id, or an error code.
 */
package com.lanmelin.core.HttpConnect.Comment;

public interface ICommentWriteDelegate {

	void didFinishCommentWriteResult(String comment_id, String family_id);
	void didFinishCommentWriteError(int error_code);
}
