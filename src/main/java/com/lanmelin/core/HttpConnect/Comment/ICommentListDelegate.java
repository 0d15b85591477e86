/*
 * CCommentListConnect passes the INFO row maps here on success, otherwise an error code.
 */
package com.lanmelin.core.HttpConnect.Comment;

import java.util.List;
import java.util.Map;

public interface ICommentListDelegate {

	void didFinishCommentListResult(List<Map<String, String>> pResultList);
	void didFinishCommentListError(int error_code);
}
