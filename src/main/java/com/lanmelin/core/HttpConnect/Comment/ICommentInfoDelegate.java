/*
 * Declares no callbacks, and CCommentInfoConenct neither holds nor calls one.
 */
package com.lanmelin.core.HttpConnect.Comment;

public interface ICommentInfoDelegate {
}
