/*
 * A notice popup showing who sent a gift and how many diamonds, built from a nickname and an
 * amount passed to start. It keeps the parent notice popup's setup and then replaces the message
 * with HTML text from CToolText.
 */
package com.lanmelin.core.Popup.GiftDiamond;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolText;

public class CGiftDiamondPopup extends CNoticePopup {

    private static final String KEY_NICK_NAME	= "NICK_NAME";
    private static final String KEY_DIAMOND 	= "DIAMOND";

    public static void start(final Context pContext, String strNickName, int nDiamond) {
        Intent intent	 = new Intent(pContext, CGiftDiamondPopup.class);
        // The title and confirm labels go in as plain string extras next to the nickname and
        // amount.
        intent.putExtra("TITLE", pContext.getString(R.string.qt_notice));
        intent.putExtra("CONFIRM", pContext.getString(R.string.qt_confirm));
        intent.putExtra(KEY_NICK_NAME, strNickName);
        intent.putExtra(KEY_DIAMOND, nDiamond);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_gift_diamond;
    }

    @Override
    protected void create() {
        // The parent setup runs before the message is replaced; the null check skips the
        // replacement when no message view is returned.
        super.create();
        if(getMessageTextView() != null){
            getMessageTextView().setText(CToolText.getHtmlGiftSender(getApplicationContext(), getNickName(), getDiamond()));
        }
    }

    private String getNickName() {
        return getIntent().getStringExtra(KEY_NICK_NAME);
    }

    private int getDiamond() {
        // A missing diamond extra reads as 0.
        return getIntent().getIntExtra(KEY_DIAMOND, 0);
    }
}
