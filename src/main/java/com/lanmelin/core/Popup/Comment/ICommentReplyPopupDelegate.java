package com.lanmelin.core.Popup.Comment;

import java.util.HashMap;

/**
 * Callback for a reply write; nReplyType tells the caller which reply finished.
 */
public interface ICommentReplyPopupDelegate
{
    /// 답글 작성이 실패했다.
    void didFinishCommentReplyWriteError(int nReplyType);
    /// 답글 작성이 완료되어 결과를 받았다.
    void didFinishCommentReplyWriteResult(int nReplyType, HashMap<String, String> pResult);
}
