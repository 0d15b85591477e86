/*
 * Callbacks delivering an integer appraisal rating, or an int error value on failure.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserAuditRatingDelegate {
    public void didFinishMemberUserAuditRatingResult(int aAppraisalRating);
    public void didFinishMemberUserAuditRatingError(int aErrorType);


}
