/*
 * Builds localized rich-text messages. Each method loads a string resource, or takes caller text,
 * and swaps the bracket markers [*], [**] and [***] for values that are usually wrapped in <font
 * color> or break tags. It then hands the finished HTML string to the inherited getHtmlText and
 * returns that Spanned. Colors come from CColorEdit.getColor and are reduced to six hex digits,
 * and several messages embed fixed diamond amounts. The methods share no state, so they can be
 * called in any order, and each uses its Context only to read resources.
 */
package com.lanmelin.core.Ulit.Tool;

import android.content.Context;
import android.text.Spanned;

import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Color.CColorEdit;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

//**************************************************************************************************************************
//
//
//  CToolText
//      클래스 설명 : 문자열을 처리하기 위한 관리 클래스
//
//**************************************************************************************************************************

public class CToolText extends CResultText
{
    /**
     * Placeholder markers searched for in templates. None contains another, because "[*]" needs
     * the bracket to close right after one star, so the replacements can run in any order without
     * disturbing each other. String.replace swaps every occurrence, not just the first.
     */
    public static final String KEY_SEARCH_01 = "[*]";
    public static final String KEY_SEARCH_02 = "[**]";
    public static final String KEY_SEARCH_03 = "[***]";

    // **************************************************************************************************************************
    // Public Function
    // **************************************************************************************************************************

    public static Spanned getHtmlReportReviewText(Context pContext)
    {
        // Only [*] is replaced, with the literal "</ br>" markup, and the rest of the template is
        // used unchanged.
        return getHtmlText(pContext.getString(R.string.cm_login_report_review_title_text).replace(KEY_SEARCH_01,"</ br>"));
    }

    public static Spanned getHtmlNickNameChangeText(Context pContext,int nDiamond){
        // Formats the ARGB color as uppercase hex and drops the first two digits, which hold the
        // alpha: opaque 0xFF3366CC gives FF3366CC and then 3366CC. The cut expects eight digits,
        // which %X yields only when alpha is 0x10 or more. With nDiamond 50 the markup reads <font
        // color="#3366CC">50 followed by the qt_diamond text</font>.
        String  pResultString       = "<font color=\"#"+String.format("%X" , CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2)+"\">"+nDiamond+pContext.getString(R.string.qt_diamond)+"</font>" ;
        return getHtmlText(pContext.getString(R.string.qt_teach_nick_name_change_title).replace(KEY_SEARCH_01,pResultString));
    }

    /**
     * Unlike the others, the template comes from the caller. Only [**] markers are filled, with
     * pPoint in HELP_POINT_COLOR, and any [*] or [***] stays as written.
     */
    public static Spanned getHtmlHelpLastText(Context pContext, String pText, String pPoint){
        String  pResultString       = "<font color=\"#"+String.format("%X" , CColorEdit.getColor(pContext,R.color.HELP_POINT_COLOR)).substring(2)+"\">"+pPoint+"</font>" ;
        return getHtmlText(pText.replace(KEY_SEARCH_02,pResultString));
    }

    public static Spanned getHtmlSearchCountry(Context pContext, String pCountry){
        String      pMessageString  = pContext.getString(R.string.qt_html_search_country);
        // The price is fixed at 20 here rather than passed in. [*] gets the colored "20" plus unit
        // and [**] the colored country, both in MAIN_COLOR.
        String      pDiamondText    = String.valueOf(20) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultCountry  = "<font color=\"#"+pColorText+"\">" + pCountry + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond).replace(KEY_SEARCH_02,pResultCountry);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlNickNameChange(Context pContext){
        String      pMessageString  = pContext.getString(R.string.qt_html_nick_name_change);
        // Fixed amount of 300 for the nickname change; only [*] is filled.
        String      pDiamondText    = String.valueOf(300) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlJoinView(Context pContext){
        String      pMessageString  = pContext.getString(R.string.qt_html_profile_join_data);
        // Fixed amount of 30 for viewing join data; only [*] is filled.
        String      pDiamondText    = String.valueOf(30) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlLikeView(Context pContext){
        String      pMessageString  = pContext.getString(R.string.qt_html_profile_like_data);
        // Fixed amount of 15 for viewing like data; only [*] is filled.
        String      pDiamondText    = String.valueOf(15) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlCreateChat(Context pContext){
        String      pMessageString  = pContext.getString(R.string.qt_html_chat_create);
        // Fixed amount of 300 for creating a chat; only [*] is filled.
        String      pDiamondText    = String.valueOf(300) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlFriendChat(Context pContext){
        String      pMessageString  = pContext.getString(R.string.qt_html_add_follow);
        // Fixed amount of 30 for the follow message; only [*] is filled.
        String      pDiamondText    = String.valueOf(30) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond);
        return getHtmlText(pResultString);
    }

    /**
     * [*] becomes the colored cam chat label rather than an amount. [**] becomes the colored
     * nickname followed by the uncolored age in parentheses, for example nick(27) when
     * CResultDate.getAge returns 27.
     */
    public static Spanned getHtmlFreeCall(Context pContext,String pSendNick, String pSendBirthdate){
        String      pMessageString  = pContext.getString(R.string.qt_html_cam_free_call);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pNick           = pSendNick;
        String      pAge            = CResultDate.getAge(pSendBirthdate);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pContext.getString(R.string.qt_cam_chat) + "</font>";
        String      pResultUser     = "<font color=\"#"+pColorText+"\">" + pNick + "</font>(" + pAge + ")";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond).replace(KEY_SEARCH_02,pResultUser);
        return getHtmlText(pResultString);
    }

    /**
     * Shares its template with getHtmlGiftReceive. It fills [*] with the gift amount in diamonds
     * and [**] with nick(age), as getHtmlFreeCall does.
     */
    public static Spanned getHtmlGiftCall(Context pContext,String pSendNick, String pSendBirthdate,int nGiftDiamond){
        String      pMessageString  = pContext.getString(R.string.cm_popup_cam_diamond_receive_message_text);
        String      pDiamondText    = String.valueOf(nGiftDiamond) + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pNick           = pSendNick;
        String      pAge            = CResultDate.getAge(pSendBirthdate);
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultUser     = "<font color=\"#"+pColorText+"\">" + pNick + "</font>(" + pAge + ")";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond).replace(KEY_SEARCH_02,pResultUser);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlGiftReceive(Context pContext,String pSendNick,int nGetValue){
        String      pMessageString  = pContext.getString(R.string.cm_popup_cam_diamond_receive_message_text);
        // Same template as getHtmlGiftCall, but the amount carries the cm_gold unit instead of
        // diamonds, and the nickname is followed by a line break instead of an age.
        String      pDiamondText    = nGetValue + pContext.getString(R.string.cm_gold);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pNick           = pSendNick;
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultUser     = "<font color=\"#"+pColorText+"\">" + pNick + "</font><br />";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond).replace(KEY_SEARCH_02,pResultUser);
        return getHtmlText(pResultString);
    }

    /**
     * Only [**] is filled, with a line break placed before the colored nickname; any [*] in the
     * template is left as written.
     */
    public static Spanned getHtmlGiftSenderReceive(Context pContext,String pSendNick){
        String      pMessageString  = pContext.getString(R.string.cm_popup_cam_diamond_sender_message_text);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pNick           = pSendNick;
        String      pResultUser     = "<br />"+"<font color=\"#"+pColorText+"\">" + pNick + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_02,pResultUser);
        return getHtmlText(pResultString);
    }

    /**
     * Fills [*] with the colored amount and [**] with the colored nickname, with no age, from the
     * qt_html_diamond_gift_receive template.
     */
    public static Spanned getHtmlGiftSender(Context pContext,String pSendNick,int nGiftDiamond){
        String      pMessageString  = pContext.getString(R.string.qt_html_diamond_gift_receive);
        String      pDiamondText    = nGiftDiamond + pContext.getString(R.string.qt_diamond);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pNick           = pSendNick;
        String      pResultDiamond  = "<font color=\"#"+pColorText+"\">" + pDiamondText + "</font>";
        String      pResultUser     = "<font color=\"#"+pColorText+"\">" + pNick + "</font>";
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pResultDiamond).replace(KEY_SEARCH_02,pResultUser);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlGiftEvent(Context pContext,String pSendNick,int nEventDiamond){
        String      pMessageString  = pContext.getString(R.string.cm_cam_gift_event_text);
        String      pDiamondText    = nEventDiamond + pContext.getString(R.string.qt_diamond);
        String      pNick           = pSendNick;
        // No color markup here: the amount and nickname go in as plain text, so they carry only
        // whatever styling the template itself has.
        String      pResultString   = pMessageString.replace(KEY_SEARCH_01,pDiamondText).replace(KEY_SEARCH_02,pNick);
        return getHtmlText(pResultString);
    }

    public static Spanned getHtmlReportBlock(Context pContext,String pDate){
        String      pMessageString  = pContext.getString(R.string.qt_html_report_block);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        // pDate is inserted exactly as given, in MAIN_COLOR, at each [*].
        String      pResultString   = "<font color=\"#"+pColorText+"\">" + pDate + "</font>";
        return getHtmlText(pMessageString.replace(KEY_SEARCH_01,pResultString));
    }

    public static Spanned getHtmlReport01Message(Context pContext){
        String      pMessageString  = pContext.getString(R.string.cm_report_notice_popup_state_01_message_text);
        String      pColorText      = String.format("%X", CColorEdit.getColor(pContext,R.color.RED_COLOR_03)).substring(2);
        String      pReportText     = pContext.getString(R.string.cm_report_popup_text);
        String      pResultString   = "<font color=\"#"+pColorText+"\">" + pReportText + "</font>";
        // [*] becomes the red report label and [***] a line break.
        return getHtmlText(pMessageString.replace(KEY_SEARCH_01,pResultString).replace(KEY_SEARCH_03,"<br />"));
    }

    /**
     * The result has three parts. First comes the notice template with [***] turned into breaks.
     * Then, on new lines, come the red report message (cm_report_message with [*] set to pMessage)
     * and the black date line (cm_report_date with [*] set to pDate and "(UTC)" appended).
     */
    public static Spanned getHtmlReport02Message(Context pContext,String pMessage,String pDate){
        String      pMessageString  = pContext.getString(R.string.cm_report_notice_popup_state_02_message_text);
        String      pReport         = pContext.getString(R.string.cm_report_message);
        String      pDateTitle      = pContext.getString(R.string.cm_report_date);
        String      pColorRedText   = String.format("%X", CColorEdit.getColor(pContext,R.color.RED_COLOR_03)).substring(2);
        String      pColorBlackText = String.format("%X", CColorEdit.getColor(pContext,R.color.BLACK_COLOR_01)).substring(2);
        String      pResultMessage  = pReport.replace(KEY_SEARCH_01,pMessage);
        String      pResultDate     = pDateTitle.replace(KEY_SEARCH_01,pDate);

        String      pResultMessageString    = "<font color=\"#"+pColorRedText+"\">" + pResultMessage + "</font>";
        String      pResultDateString       = "<font color=\"#"+pColorBlackText+"\">" + pResultDate+"(UTC)</font>";

        // Only [***] is replaced in the notice template itself, so any [*] it holds stays as
        // written.
        String      pResultString = pMessageString.replace(KEY_SEARCH_03,"<br />");
        // Appending after the replace keeps pMessage and pDate out of the [***] substitution, so a
        // marker inside them is never turned into a break.
        pResultString += "<br />"+pResultMessageString;
        pResultString += "<br />"+pResultDateString;

        return getHtmlText(pResultString);
    }

    /**
     * Three terms labels, each in MAIN_COLOR, fill [*], [**] and [***] in that order.
     */
    public static Spanned getHtmlTermsText(Context pContext){
        String      pMessageString      = pContext.getString(R.string.qt_html_terms);
        String      pColorText          = String.format("%X", CColorEdit.getColor(pContext,R.color.MAIN_COLOR)).substring(2);
        String      pButton_01_String   = "<font color=\"#"+pColorText+"\">" + pContext.getString(R.string.qt_terms_use) + "</font>";
        String      pButton_02_String   = "<font color=\"#"+pColorText+"\">" + pContext.getString(R.string.qt_terms_private) + "</font>";
        String      pButton_03_String   = "<font color=\"#"+pColorText+"\">" + pContext.getString(R.string.qt_terms_location) + "</font>";

        String      pResultString = pMessageString.replace(KEY_SEARCH_01,pButton_01_String);
        pResultString = pResultString.replace(KEY_SEARCH_02,pButton_02_String);
        pResultString = pResultString.replace(KEY_SEARCH_03,pButton_03_String);

        // The app name and a space are put in front of the whole result, so the sentence opens
        // with the app name.
        return getHtmlText(pContext.getString(R.string.app_name)+" "+pResultString);
    }
}
