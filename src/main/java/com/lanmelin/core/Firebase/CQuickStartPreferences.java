/*
 * String constants shared by the push service and in-app receivers: local broadcast action names,
 * the push titles CFirebaseMessagingService dispatches on, and intent extra keys. A receiver
 * registers for one REGISTRATION_* action and reads the KEY_PUSH_TYPE and KEY_MESSAGE_DATA extras
 * from the broadcast intent.
 */
package com.lanmelin.core.Firebase;

public class CQuickStartPreferences
{
    /* Local Broadcast Key(Token) */
    public static final String REGISTRATION_MESSAGING              = "REGISTRATION_MESSAGING";
    /**
     * Action broadcast after the service has handled a message, chat exit or cam result itself.
     */
    public static final String REGISTRATION_MESSAGE_RELOAD         = "REGISTRATION_MESSAGE_RELOAD";
    /**
     * Action used by the like, cam and report-notice pushes.
     */
    public static final String REGISTRATION_CAM                    = "REGISTRATION_CAM";

    /* Push Type Key */
    public static final String KEY_PUSH_TYPE                       = "PUSH_TYPE";

    /**
     * Push title values; they must match the incoming title exactly, because the switch compares
     * strings case-sensitively.
     */
    public static final String KEY_PUSH_LIKE_TYPE                  = "LIKE";
    public static final String KEY_PUSH_POINT_TYPE                 = "POINT";

    public static final String KEY_PUSH_MESSAGE_TYPE               = "MESSAGE";
    public static final String KEY_PUSH_MESSAGE_EXIT_TYPE          = "MESSAGE_EXIT";

    public static final String KEY_PUSH_CAM_RECEIVE                = "CAM_RECEIVE";
    public static final String KEY_PUSH_CAM_GIFT_SEND              = "CAM_GIFT_SEND";
    public static final String KEY_PUSH_CAM_SERVICE                = "CAM_SERVICE";
    public static final String KEY_PUSH_CAM_RESULT                 = "CAM_RESULT";
    public static final String KEY_PUSH_CAM_GIFT_CANCEL            = "CAM_GIFT_CANCEL";

    public static final String KEY_PUSH_REPORT_EVENT               = "REPORT_EVENT";

    /* Intent Key */
    public static final String KEY_DEVICE_TOKEN                    = "TOKEN";
    /**
     * Extra holding the parsed message HashMap, put into the intent as a Serializable.
     */
    public static final String KEY_MESSAGE_DATA                    = "MESSAGE_DATA";
}
