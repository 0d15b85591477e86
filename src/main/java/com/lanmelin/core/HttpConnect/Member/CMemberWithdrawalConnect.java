/*
 * Sends a member withdrawal request as form fields under the connection type "user_withdrawal" and
 * reports the outcome to a delegate. A caller builds it with create, which stores the context and
 * delegate, then calls requestInAppWithdraw to queue the fields and start the request. The two
 * overrides turn a parsed response or a transport error into the delegate's withdraw success or
 * error callbacks.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberWithdrawalConnect extends CCoreMemberConnectManager {

    /**
     * Receiver of the outcome callbacks; when it is null, responses are dropped without being
     * parsed.
     */
    private IMemberWithdrawalConnectDelegate m_pMemberWithdrawalConnectDelegate;

    /**
     * Sets the context and delegate before any request; the delegate setter is private, so this is
     * the only place it is assigned.
     */
    public static CMemberWithdrawalConnect create(Context context, IMemberWithdrawalConnectDelegate pMemberWithdrawalConnectDelegate) {

        CMemberWithdrawalConnect pMemberWithdrawalConnect = new CMemberWithdrawalConnect();
        pMemberWithdrawalConnect.setContext(context);
        pMemberWithdrawalConnect.setMemberWithdrawalConnectDelegate(pMemberWithdrawalConnectDelegate);

        return pMemberWithdrawalConnect;
    }

    private IMemberWithdrawalConnectDelegate getMemberWithdrawalConnectDelegate() { return this.m_pMemberWithdrawalConnectDelegate; }
    private void setMemberWithdrawalConnectDelegate(IMemberWithdrawalConnectDelegate pMemberWithdrawalConnectDelegate) { this.m_pMemberWithdrawalConnectDelegate = pMemberWithdrawalConnectDelegate; }

    /**
     * Maps each argument onto a fixed form key in parameter order, so aNum goes out as
     * bank_account and m_pDiamond as diamond, and starts the request only after all eleven fields
     * are added.
     */
    public void requestInAppWithdraw(String aAppType, String aUserID, String aWithdrawType, String aIntoBankName,
                                   String aNum, String aOneWordAbout, String aPresentationSite, String aAboutMe, String aSpecialty, int m_pDiamond, float aSubCategory) {

        addData("app_type", aAppType);
        addData("user_id", aUserID);
        addData("withdrawal_type", aWithdrawType);
        addData("bank_name", aIntoBankName);
        addData("bank_account", aNum);
        addData("bank_username", aOneWordAbout);
        addData("personal_number", aPresentationSite);
        addData("phone_number", aAboutMe);
        addData("pay_type", aSpecialty);
        addData("diamond", m_pDiamond);
        addData("pay", aSubCategory);

        requestConnectStart();
    }




    @Override
    protected void didFinishResult(String aStrResult) {
        if (this.getMemberWithdrawalConnectDelegate() != null) {
            CJSONData pResult = CJSONData.create(aStrResult);

            // A true RESULT flag passes the response's diamond integer to the success callback;
            // otherwise the CODE integer goes to the error callback.
            if (pResult.isBoolean("RESULT") == true) {

                this.getMemberWithdrawalConnectDelegate().didFinishWithdrawResult(pResult.getInt("diamond"));
            }
            else {
                this.getMemberWithdrawalConnectDelegate().didFinishWithdrawError(pResult.getInt("CODE"));
            }
        }
    }

    /**
     * Transport failures reach the same error callback as server rejections.
     */
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE aErrorType) {
        if (this.getMemberWithdrawalConnectDelegate() != null) {
            this.getMemberWithdrawalConnectDelegate().didFinishWithdrawError(aErrorType.hashCode());
        }
    }

    @Override
    protected String getConnectType() { return "user_withdrawal"; }



}
