/*
 * Static text helpers: colour substitution into HTML markup before parsing it to a Spanned, plain
 * substring replacement, lenient integer parsing, regex checks for email, password and nickname,
 * and blank detection with a fallback value. Both getHtmlTextColor overloads end in getHtmlText,
 * and no state is shared between calls.
 */
package com.lanmelin.tool.Ulit.Result;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.IllegalFormatException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  1. number check
 *  2. html tag insert text
 *  3. change text
 */
public class CResultText {

    //check color string data.
    private static final String KEY_COLOR_CODE                  = "COLOR_CODE";

    public static Spanned getHtmlTextColor( String strValue, int nColor )
    {
        return getHtmlTextColor( strValue, KEY_COLOR_CODE, nColor );
    }

    public static Spanned getHtmlTextColor( String strValue, String strColorKey, int nColor )
    {
        // %X prints the int as uppercase hex and substring(2) drops the first two digits, so
        // opaque 0xFF3366CC becomes "FF3366CC" and then "3366CC", which replaces every occurrence
        // of the key.
        String strFull  = strValue.replace( strColorKey, String.format( "%X", nColor ).substring( 2 ) );
        try {
            // Formatting with no arguments turns escapes such as %% into %; if the text holds a
            // specifier that needs an argument, the exception is swallowed and the substituted
            // text is used unchanged.
            strFull     = String.format( strFull );
        }
        catch ( IllegalFormatException $exception ){}

        return getHtmlText( strFull );
    }

    public static Spanned getHtmlText( String strValue )
    {
        // Android N and later need an explicit mode; older versions only have the one-argument
        // call.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
            return Html.fromHtml(strValue, Html.FROM_HTML_MODE_LEGACY);
        }else{
            return Html.fromHtml( strValue );
        }
    }

    public static String  getChangeText( String strData, String strPrev, String strRear )
    {
        return strData.replace( strPrev, strRear );
    }

    public static int getNumber(String value )
    {
        int nResult = 0;
        try {
            // Null, non-numeric or out-of-int-range input yields 0, so "abc" and "" both return 0.
            nResult = Integer.valueOf( value );
        }
        catch ( NumberFormatException $exception ){}
        catch ( NullPointerException $exception ){}

        return nResult;
    }

    public static boolean checkEmail( String email )
    {
        String  strEmailFormat = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        Pattern pattern        = Pattern.compile( strEmailFormat, Pattern.CASE_INSENSITIVE );
        Matcher matcher        = pattern.matcher( email );
        return matcher.matches();
    }

    public static boolean checkPassword( String password )
    {
        // Accepts 8 to 16 characters with at least one Latin letter plus at least one listed
        // symbol or digit: "abcdefg1" matches, "abcdefgh" does not.
        String str       = "^(?=.*[a-zA-Z]+)(?=.*[!@#$%^*+=-]|.*[0-9]+).{8,16}$";
        Pattern patten   = java.util.regex.Pattern.compile(str);
        Matcher existMtch = patten.matcher(password);
        return existMtch.matches();
    }

    public static boolean checkNickName( String name )
    {
        // Only Latin letters and Hangul syllables are allowed, and the * quantifier lets an empty
        // string match.
        Pattern pattern = Pattern.compile( "^[a-zA-Z가-힣]*$" );
        Matcher isNickNum = pattern.matcher( name );
        return isNickNum.matches();
    }

    public static boolean checkBlank( String $str ){

        if( $str == null ){
            return true;
        }
        // The literal text "null" and whitespace-only strings count as blank, as well as the empty
        // string.
        if( $str.equals("") || $str.equals("null") || $str.matches("\\s+") ){ //white space check
            return true;
        }else{
            return false;
        }
    }

    public static String checkBlankChangeData( String $str, String $strChange ){
        return ( checkBlank( $str ) ? $strChange : $str );
    }
}
