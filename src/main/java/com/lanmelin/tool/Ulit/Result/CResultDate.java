package com.lanmelin.tool.Ulit.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the server keeps them: "yyyy-MM-dd HH:mm:ss" (a birth date: "yyyy-MM-dd"). */
public class CResultDate
{
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String format(String strPattern, Date pDate)
    {
        return new SimpleDateFormat(strPattern, Locale.getDefault()).format(pDate);
    }

    private static Date getDate(String strDate)
    {
        if (strDate == null)
        {
            return new Date();
        }

        try
        {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(strDate);
        }
        catch (ParseException e)
        {
            try
            {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(strDate);
            }
            catch (ParseException e1)
            {
                return new Date();
            }
        }
    }

    private static int getYear(String strDate)
    {
        try
        {
            return Integer.parseInt(strDate.substring(0, 4));
        }
        catch (Exception e)
        {
            return Calendar.getInstance().get(Calendar.YEAR);
        }
    }

    public static String getNowDate()
    {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date());
    }

    // Today: the time; this year: month and day; else the whole date.
    public static String getEveryDateChange(String strDate)
    {
        Date pDate = getDate(strDate);
        if (format("yyyyMMdd", pDate).equals(format("yyyyMMdd", new Date())))
        {
            return format("HH:mm", pDate);
        }
        if (format("yyyy", pDate).equals(format("yyyy", new Date())))
        {
            return format("MM.dd", pDate);
        }
        return format("yyyy.MM.dd", pDate);
    }

    // How long ago: "now", "5m", "3h", "2d", then the date.
    public static String getConnectTime(String strDate)
    {
        long lMinute = (System.currentTimeMillis() - getDate(strDate).getTime()) / 60000;
        if (lMinute < 1)
        {
            return "now";
        }
        if (lMinute < 60)
        {
            return lMinute + "m";
        }
        if (lMinute < 60 * 24)
        {
            return (lMinute / 60) + "h";
        }
        if (lMinute < 60 * 24 * 30)
        {
            return (lMinute / (60 * 24)) + "d";
        }
        return format("yyyy.MM.dd", getDate(strDate));
    }

    public static String getChattingDate(String strDate)
    {
        return format("yyyy.MM.dd (E)", getDate(strDate));
    }

    public static String getTime(String strDate)
    {
        return format("HH:mm", getDate(strDate));
    }

    public static String getAuditDate(String strDate)
    {
        return format("yyyy.MM.dd HH:mm", getDate(strDate));
    }

    // Calendar days from the first date to the second.
    public static long getDayInterval(String strFromDate, String strToDate)
    {
        long lFrom = getDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(getDate(strFromDate))).getTime();
        long lTo = getDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(getDate(strToDate))).getTime();
        return Math.round((lTo - lFrom) / (24.0 * 60 * 60 * 1000));
    }

    // Age in years from a birth date "yyyy-..", counted by the year.
    public static String getUserAge(String strBirthDate)
    {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - getYear(strBirthDate));
    }

    public static String getAge(String strBirthDate)
    {
        return getUserAge(strBirthDate);
    }
}
