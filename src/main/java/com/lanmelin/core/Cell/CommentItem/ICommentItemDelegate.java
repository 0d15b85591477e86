package com.lanmelin.core.Cell.CommentItem;

/**
 * Positions may be RecyclerView.NO_POSITION (-1). pTitleTest is true from CCommentItem and false
 * from CCommentReplyItem.
 */
public interface ICommentItemDelegate
{
    // 프로필 사진을 눌렀을 때
    void didTouchProfileImageView(int pPositionTemp);

    // 댓글을 눌렀을 때
    void didTouchCommentReply(int pPositionTemp);

    // 답글을 수정해야 될 때
    void didTouchCommentEdit(int pPositionTemp, boolean pTitleTest);

    // 댓글 이미지 파일을 눌렀을 때
    void didTouchCommentImageView(int pPositionTemp);
}
