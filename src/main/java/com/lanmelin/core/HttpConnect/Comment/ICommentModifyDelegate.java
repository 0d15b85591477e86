/*
 * CCommentModifyConnect reports success here, or failure as an error code.
 */
package com.lanmelin.core.HttpConnect.Comment;

public interface ICommentModifyDelegate {
	
	void didFinishCommentModifyResult();
	void didFinishCommentModifyError(int error_code);
}
