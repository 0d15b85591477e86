/*
 * Error code is 0 when RESULT is false, otherwise the error type's hashCode.
 */
package com.lanmelin.core.HttpConnect.Comment;

import java.util.List;
import java.util.Map;

public interface ICommentUserListDelegate {

	void didFinishCommentUserListResult(List<Map<String, String>> pResultList);
	void didFinishCommentUserListError(int error_code);
}
