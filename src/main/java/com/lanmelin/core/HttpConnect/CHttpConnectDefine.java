/*
 * Collects the fixed strings and integers that an HTTP client layer shares when it builds requests
 * and reads responses: JSON field names, request mode values, server path segments, file folder
 * prefixes, push event names, error codes, point amounts and purchase or earn codes. The class
 * holds no state and no methods. Every member is a public static final constant read directly by
 * name, so both sides of a request depend only on matching spelling. Because the String and int
 * members are compile-time constants, Java copies their values into each class that reads them, so
 * a changed value only takes effect in classes that are recompiled.
 */
package com.lanmelin.core.HttpConnect;

/**
 * Only static members are declared, so callers read the constants through the class name; the
 * implicit public constructor would make an instance that holds nothing.
 */
public class CHttpConnectDefine {
    //Define
    public static final String VALUE_RESULT                         = "RESULT";
    /**
     * Holds the same text as KEY_CODE, and VALUE_RESULT on the line above matches KEY_RESULT, so
     * either name of a pair reads the same response field; string comparison is case-sensitive, so
     * "CODE" will not match a lower-case "code".
     */
    public static final String VALUE_RESULT_CODE                    = "CODE";
    /**
     * This is the four-letter word null, not a Java null reference; it only matches a field whose
     * text is literally that word when compared with equals, and a missing field or a real null
     * reference needs its own check.
     */
    public static final String VALUE_NULL                           = "null";

    /**
     * The KEY_ constants name fields in requests and responses; most are lower-case with
     * underscores, but some are upper-case, and since JSON field names are case-sensitive each
     * must keep its exact case.
     */
    public static final String KEY_TYPE                                 = "type";
    public static final String KEY_ROOM_ID                              = "room_id";
    /**
     * COUNT is upper-case among lower-case neighbours, so lower-casing it would make it name a
     * different field.
     */
    public static final String KEY_COUNT                                = "COUNT";
    public static final String KEY_TITLE                                = "title";
    public static final String KEY_TITLE_COMMENT                        = "title_comment";
    public static final String KEY_INTRODUCE                            = "introduce";
    public static final String KEY_MAX_AGE                              = "max_age";
    public static final String KEY_MIN_AGE                              = "min_age";
    public static final String KEY_MAX_CONNECT_TIME                     = "max_connect_time";
    public static final String KEY_MIN_CONNECT_TIME                     = "min_connect_time";
    public static final String KEY_MESSAGE                              = "message";
    /**
     * Carries the same text as KEY_MESSAGE, so a map or JSON object written under one of these
     * names and read under the other touches the same entry, and putting both into one object
     * leaves only the value put last.
     */
    public static final String KEY_SUB_MESSAGE                          = "message";
    public static final String KEY_MESSAGE_DATE                         = "message_date";
    public static final String KEY_UPDATE_DATE                          = "update_date";
    public static final String KEY_MESSAGE_COUNT                        = "message_count";
    public static final String KEY_STORE_DATE                           = "store_date";
    public static final String KEY_JOIN_INFO_STATE                      = "join_info_state";
    public static final String KEY_INQUIRY_REPLY_DATE                   = "reply_date";

    /**
     * Repeats the text of VALUE_RESULT, and KEY_CODE below repeats VALUE_RESULT_CODE; changing one
     * of a pair without the other would make code that uses different names read different fields.
     */
    public static final String KEY_RESULT                               = "RESULT";
    public static final String KEY_CODE                                 = "CODE";
    public static final String KEY_NAME                                 = "name";
    /**
     * INFO and HISTORY are upper-case and differ from the lower-case VALUE_INFO ("info") further
     * down, so they cannot be swapped for one another.
     */
    public static final String KEY_INFO                                 = "INFO";
    public static final String KEY_HISTORY                              = "HISTORY";
    public static final String KEY_ALL_LIST                             = "all_list";
    public static final String KEY_USER_ID                              = "user_id";
    public static final String KEY_USER_NICK                            = "nick_name";
    public static final String KEY_USE_STATE                            = "use_state";
    public static final String KEY_HOLD_POINT                           = "hold_point";
    public static final String KEY_EXIT_STATE                           = "exit_state";
    public static final String KEY_MODE                                 = "mode";



    /**
     * Token and identity field names follow; only the field names are fixed here, and the token
     * values themselves come from whatever code builds the request at runtime.
     */
    public static final String KEY_TOKEN                                = "token";
    public static final String KEY_WEB_RTC_TOKEN                        = "cam_token";
    public static final String KEY_TEMP_ID                              = "temp_id";
    public static final String KEY_TEMP_APP_TYPE                        = "temp_app_type";
    public static final String KEY_APP_TYPE                             = "app_type";
    public static final String KEY_LOGIN_ID                             = "login_id";
    public static final String KEY_LOGIN_TOKEN                          = "login_token";
    public static final String KEY_REFLASH_TOKEN                        = "reflash_token";
    public static final String KEY_USER_DEVICE_TOKEN                    = "user_device_token";
    /**
     * KEY_USER_DEVICE_TOKEN and KEY_DEVICE_TOKEN, like the two device type names below, are
     * different strings and so address different fields.
     */
    public static final String KEY_DEVICE_TOKEN                         = "device_token";
    public static final String KEY_USER_DEVICE_TYPE                     = "user_device_type";
    public static final String KEY_DEVICE_TYPE                          = "device_type";
    public static final String KEY_DEVICE_NAME                          = "device_name";
    public static final String KEY_LOGIN_TYPE                           = "login_type";
    public static final String KEY_FROM_USER_ID                         = "from_user_id";
    public static final String KEY_FROM_LOGIN_ID                        = "from_login_id";
    public static final String KEY_FROM_LOGIN_TYPE                      = "from_login_type";
    public static final String KEY_FROM_APP_TYPE                        = "from_app_type";
    /**
     * Each image kind has an ORIGINAL constant whose text ends in _o and a THUMBNAIL constant
     * ending in _t; the plain pair is upload_o and upload_t, and the comment, inquiry, message and
     * story pairs add their kind as a prefix, for example comment_upload_o.
     */
    public static final String KEY_IMAGE_UPDATE_ORIGINAL                = "upload_o";
    public static final String KEY_IMAGE_UPDATE_THUMBNAIL               = "upload_t";
    public static final String KEY_IMAGE_COMMENT_ORIGINAL               = "comment_upload_o";
    public static final String KEY_IMAGE_COMMENT_THUMBNAIL              = "comment_upload_t";
    public static final String KEY_IMAGE_INQUIRY_ORIGINAL               = "inquiry_upload_o";
    public static final String KEY_IMAGE_INQUIRY_THUMBNAIL              = "inquiry_upload_t";
    public static final String KEY_IMAGE_MESSAGE_ORIGINAL               = "message_upload_o";
    public static final String KEY_IMAGE_MESSAGE_THUMBNAIL              = "message_upload_t";
    public static final String KEY_IMAGE_STORY_ORIGINAL                 = "story_upload_o";
    public static final String KEY_IMAGE_STORY_THUMBNAIL                = "story_upload_t";
    public static final String KEY_USER_GENDER                          = "gender";
    public static final String KEY_USER_AGE                             = "age";
    public static final String KEY_CONNECT_TYPE                         = "connect_type";
    public static final String KEY_AREA                                 = "area";
    public static final String KEY_POINT                                = "point";
    public static final String KEY_REPORT_USER_ID                       = "report_user_id";
    public static final String KEY_REPORT_APP_TYPE                      = "report_app_type";
    public static final String KEY_INDEX                                = "index";
    public static final String KEY_MIN_DISTANCE                         = "min_distance";
    public static final String KEY_MAX_DISTANCE                         = "max_distance";
    public static final String KEY_BLOCK                                = "block";
    public static final String KEY_BLOCK_INDEX                          = "block_index";
    public static final String KEY_BLOCK_DATE                           = "block_date";
    public static final String KEY_BLOCK_STATE                          = "block_state";
    public static final String KEY_LATITUDE                             = "latitude";
    public static final String KEY_LONGITUDE                            = "longitude";
    public static final String KEY_ORDER_ID                             = "order_id";
    public static final String KEY_STORE_ID                             = "store_id";
    public static final String KEY_STORE_GOLD                           = "store_price";
    public static final String KEY_STORE_TITLE                          = "store_use_title";
    public static final String KEY_MARKET_URL                           = "market_url";
    public static final String KEY_MY_DIAMOND                           = "my_diamond";
    public static final String KEY_RECEIVE_ID                           = "receive_id";
    public static final String KEY_STORY_ID                             = "story_id";
    public static final String KEY_STORY_LINE_ID                        = "story_line_id";

    public static final String KEY_COMMENT_ID                           = "comment_id";
    public static final String KEY_CONTENT                              = "content";

    public static final String KEY_DIAMOND                              = "diamond";
    public static final String KEY_PAY                                  = "pay";
    public static final String KEY_PAY_TYPE                             = "pay_type";
    public static final String KEY_PHONE_NUMBER                         = "phone_number";
    public static final String KEY_PERSONAL_NUMBER                      = "personal_number";
    public static final String KEY_BANK_NAME                            = "bank_name";
    public static final String KEY_BANK_USER_NAME                       = "bank_username";
    public static final String KEY_BANK_ACCOUNT                         = "bank_account";
    public static final String KEY_RECOMMENDER                          = "recommender";
    public static final String KEY_GET_TYPE                             = "get_type";
    public static final String KEY_CAM_ID                               = "cam_id";
    public static final String KEY_CAM_RECORD_ID                        = "cam_record_id";
    public static final String KEY_CONNECT_TIME                         = "connect_time";
    public static final String KEY_START_DATE                           = "start_date";
    public static final String KEY_END_DATE                             = "end_date";


    public static final String KEY_WITHDRAWAL_TYPE                      = "withdrawal_type";
    public static final String KEY_GROUP                                = "group";

    public static final String KEY_RECEIPT                              = "receipt";
    public static final String KEY_COMMENT_COUNT                        = "comment_count";
    public static final String KEY_COMMENT_REPLY_COUNT                  = "reply_count";
    public static final String KEY_COMMENT_TYPE                         = "comment_type";

    public static final String KEY_CONTENT_COUNT                        = "content_count";

    public static final String KEY_LIKE_COUNT                           = "like_count";
    public static final String KEY_JOIN_COUNT                           = "join_count";

    public static final String KEY_LIKE_STATE                           = "like_state";
    public static final String KEY_FRIEND_STATE                         = "friend_state";

    public static final String KEY_STORY_LIKE_INFO_STATE                = "story_like_info_state";

    /**
     * These list names reverse the pattern above and put the size letter first, t_ and o_, so they
     * cannot be built by appending _o or _t to a prefix.
     */
    public static final String KEY_IMAGE_PHOTO_THUMBNAIL_LIST           = "t_photo_list";
    public static final String KEY_IMAGE_PHOTO_ORIGINAL_LIST            = "o_photo_list";

    public static final String KEY_REVIEW                               = "review";

    /**
     * Upper-case, unlike KEY_JOIN_INFO_STATE and the other lower-case state names, and it must
     * stay so to match the field it names.
     */
    public static final String KEY_JOIN_STATE                           = "JOIN_STATE";

    public static final String KEY_QB_USER_ID                           = "qb_user_id";

    // APP Update
    public static final String KEY_VERSION                              = "version";
    /**
     * KEY_VERSION and KEY_VERSION_NUMBER are separate fields, and KEY_VERSION_INDEX further down
     * uses yet another, upper-case name.
     */
    public static final String KEY_VERSION_NUMBER                       = "version_number";

    public static final String KEY_FAMILY_ID                            = "family_id";

    public static final String KEY_NUMBER                                = "number";
    public static final String KEY_DATE                                  = "date";
    public static final String KEY_SIGNATURE                             = "signature";
    public static final String KEY_PAGE                                  = "page";
    public static final String KEY_PAGE_LIMIT                            = "page_limit";
    /**
     * Has the same text as VALUE_USER_JOIN, so the word user_join serves both as a field name and
     * as a value.
     */
    public static final String KEY_USER_JOIN                             = "user_join";


    public static final String KEY_CHATTING_TYPE                         = "chatting_type";

    /**
     * KEY_TITLE_TYPE is upper-case TYPE while KEY_TYPE is lower-case type; the two differ only in
     * case and so name different JSON fields.
     */
    public static final String KEY_TITLE_TYPE                           = "TYPE";
    public static final String KEY_TITLE_NICK                           = "title_nick";
    public static final String KEY_COUNTRY                              = "country";
    public static final String KEY_SEARCH_COUNTRY                       = "search_country";
    public static final String KEY_COUNTRY_LANGUAGE                     = "language";
    public static final String KEY_LIKE_INFO_STATE                      = "like_info_state";
    /**
     * KEY_VERSION_INDEX ("INDEX") and KEY_INDEX ("index") likewise differ only in case.
     */
    public static final String KEY_VERSION_INDEX                        = "INDEX";
    public static final String KEY_PINNED_STATE                         = "PINNED";

    public static final String KEY_SEARCH_GENDER                        = "search_gender";
    public static final String KEY_SEARCH_GROUP                         = "search_group";
    /**
     * SEARCH_GENDER is an upper-case field, distinct from the lower-case search_gender two lines
     * up.
     */
    public static final String KEY_SEARCH_GENDER_STATE                  = "SEARCH_GENDER";

    public static final String KEY_DEAL_DIAMOND                         = "deal_diamond";
    public static final String KEY_DEAL_TIMER                           = "deal_timer";
    public static final String KEY_DEVICE_ID                            = "device_id";
    public static final String KEY_DISTANCE                             = "distance";


    //Result codes
    public static final int USER_NOT_INFO_DATA_CODE                     = -3001;
    /**
     * All four result codes are negative and distinct, so a single switch with one case per code
     * compiles and each value selects exactly one case; a new code needs a number not already in
     * this group.
     */
    public static final int DEVICE_ID_NULL_ERROR_CODE                   = -2001;
    public static final int NET_WORK_ERROR_CODE                         = -9999;
    public static final int KAKAO_LOGIN_ERROR_CODE                      = -99;

    //SubHost
    public static final String TERMS_URL                              = "Terms";
    /**
     * Server path segments; all but the two story entries are single capitalised words, while
     * STORY_URL and STORY_LINE_URL carry a folder and a .php file, so a base ending in a slash
     * plus STORY_URL gives base + story/story.php.
     */
    public static final String VERSION_URL                            = "Version";
    public static final String CAM_URL                                = "Cam";
    public static final String COMMENT_URL                            = "Comment";
    public static final String IN_APP_URL                             = "Inapp";
    public static final String MEMBER_URL                             = "Member";
    public static final String MESSAGE_URL                            = "Message";
    public static final String SECESSION_URL                          = "Secession";
    public static final String NOTIFICATION_URL                       = "Notification";
    public static final String INQUIRY_URL                            = "Inquiry";
    public static final String STORY_URL                              = "story/story.php";
    public static final String STORY_LINE_URL                         = "storyLine/storyLine.php";

    //COMMENT
    public static final String FILE_COMMENT_TYPE = "comment/";
    /**
     * Each folder prefix ends in a slash so it can be concatenated straight onto a file name:
     * FILE_STORY_TYPE + "a.jpg" gives "story/a.jpg", and adding another slash when joining would
     * produce a double slash.
     */
    public static final String FILE_STORY_TYPE = "story/";
    public static final String FILE_MESSAGE_TYPE = "message/";
    public static final String FILE_USER_TYPE = "user/";

    public static final String PUSH_EVENT                                   = "event";
    /**
     * Push event names are plain lower-case words and match only when compared with the same case.
     */
    public static final String PUSH_COMMENT_EVENT                           = "comment";
    public static final String PUSH_COMMENT_REPLY_EVENT                     = "reply";
    public static final String PUSH_NOTICE                                  = "notice";
    //VALUE_COMMENT
    public static final String VALUE_ROOM_LIST        = "room_list";
    /**
     * VALUE_ constants are field values rather than field names; the room actions here are
     * lower-case with underscores and share the room_ prefix.
     */
    public static final String VALUE_ROOM_CREATE      = "room_create";
    public static final String VALUE_ROOM_INFO        = "room_info";
    public static final String VALUE_ROOM_EXIT        = "room_exit";
    /**
     * Private and Group are capitalised, unlike the room actions above, and must keep that case
     * when compared.
     */
    public static final String VALUE_ROOM_PRIVATE     = "Private";
    public static final String VALUE_ROOM_GROUP       = "Group";


    /**
     * Comment actions share the comment_ prefix, which keeps them distinct from the bare list and
     * info values below.
     */
    public static final String VALUE_COMMENT_LIST           = "comment_list";
    public static final String VALUE_COMMENT_MODIFY         = "comment_modify";
    public static final String VALUE_COMMENT_INFO           = "comment_info";
    public static final String VALUE_COMMENT_WRITE          = "comment_write";
    public static final String VALUE_COMMENT_DELETE         = "comment_delete";
    public static final String VALUE_COMMENT_REPLY_WRITE    = "comment_reply_write";
    public static final String VALUE_COMMENT_USER_LIST      = "comment_user_list";
    public static final String VALUE_COMMENT_GAME_LIST      = "comment_game_list";
    public static final String VALUE_COMMENT_GAME_CREATE    = "comment_game_create";


    /**
     * VALUE_INQUIRY_LIST further down has the same text, list, so a check against one of these
     * names also matches the other.
     */
    public static final String VALUE_LIST             = "list";
    public static final String VALUE_INFO             = "info";
    public static final String VALUE_USER_LIST        = "user_list";
    public static final String VALUE_PROFILE_COMMENT  = "Profile";
    public static final String VALUE_STORY_COMMENT    = "Story";
    //VALUE_CAM
    public static final String VALUE_CAM_JOIN           = "cam_join";
    public static final String VALUE_CAM_EXIT           = "cam_exit";
    public static final String VALUE_CAM_POINT          = "cam_point";
    public static final String VALUE_CAM_RECORD_LIST    = "cam_record_list";
    public static final String VALUE_CAM_RECORD_DELETE  = "cam_record_delete";

    /**
     * History insert and delete are separate values from the record list and delete above, so
     * cam_record_delete and cam_history_delete are not interchangeable.
     */
    public static final String VALUE_CAM_HISTORY_INSERT  = "cam_history_insert";
    public static final String VALUE_CAM_HISTORY_DELETE  = "cam_history_delete";

    public static final String VALUE_CAM_USER_DIAMOND  = "cam_search_gender";

        /*******************************************************/
    //VALUE_IN_APP
    public static final String VALUE_IN_APP_POINT_CHANGE        = "in_app_user_point_change";
    /**
     * In-app values here all start with in_app_, as do in_app_compare, in_app_decrease and
     * in_app_increase declared later, so only a full equals comparison tells them apart.
     */
    public static final String VALUE_IN_APP_USER_BUY_ITEM       = "in_app_user_buy_item";
    public static final String VALUE_IN_APP_TO_DAY              = "in_app_to_day_connect";
    public static final String VALUE_IN_APP_WITHDRAW            = "in_app_user_withdraw";
    public static final String VALUE_IN_APP_INFO                = "in_app_point_info_list";
    /*************************************************************/

    public static final String VALUE_CAM_GIFT_RECEIVE               = "cam_gift_receive";
    /**
     * The gift values share the cam_gift_ prefix; VALUE_CAM_JOIN_BONUS and VALUE_CAM_GENDER_EVENT
     * hold texts that differ from their names, so the strings must be taken from these constants
     * rather than rebuilt from the names.
     */
    public static final String VALUE_CAM_GIFT_SENDER                = "cam_gift_sender";
    public static final String VALUE_CAM_GIFT_DEAL                  = "cam_gift_deal";
    public static final String VALUE_CAM_GIFT_CANCEL                = "cam_gift_cancel";
    public static final String VALUE_CAM_GIFT_POINT                 = "cam_gift_point";
    public static final String VALUE_CAM_JOIN_BONUS                 = "cam_slide_diamond";
    public static final String VALUE_CAM_GENDER_EVENT               = "cam_gender_diamond";

    public static final String VALUE_USER_AUDIT_RESULT              = "user_audit_result";
    /**
     * The audit pair differs only in the last word, result versus info.
     */
    public static final String VALUE_USER_AUDIT_INFO              = "user_audit_info";

    //VALUE_USER
    public static final String VALUE_USER_CREATE    = "create";
    /**
     * VALUE_USER_CREATE above is the bare word create, while the user values from here on mostly
     * carry a user_ prefix and the photo actions use photo_ instead.
     */
    public static final String VALUE_USER_INFO      = "user_info";
    public static final String VALUE_USER_SUB_INFO  = "user_sub_info";
    public static final String VALUE_USER_PROFILE   = "user_profile";
    public static final String VALUE_USER_ADD_PHOTO         = "photo_add";
    public static final String VALUE_USER_MODIFY_PHOTO      = "photo_modify";
    public static final String VALUE_USER_CHANGE_PHOTO      = "photo_change";
    public static final String VALUE_USER_DELETE_PHOTO      = "photo_delete";
    public static final String VALUE_USER_TITLE_PHOTO       = "photo_title";
    /**
     * Has the same text as KEY_REVIEW, review, so the word serves as both a field name and a
     * value.
     */
    public static final String VALUE_USER_REVIEW            = "review";
    public static final String VALUE_NICK_NAME_CHANGE       = "change_nick";
    public static final String VALUE_NICK_NAME_CHECK        = "search_nick";

    /**
     * The review check differs from the plain nickname check only by review_ in the middle of its
     * text.
     */
    public static final String VALUE_NICK_NAME_REVIEW_CHECK = "search_review_nick";

    public static final String VALUE_MESSAGE_CHANGE         = "change_message";
    public static final String VALUE_SIMPLE_CHANGE          = "change_simple";

    public static final String VALUE_ATTACKING              = "user_gender_check";

    public static final String VALUE_AGE_CHANGE             = "change_age";
    public static final String VALUE_GENDER_CHANGE          = "change_gender";

    /**
     * Login and logout are bare words without a prefix, like create.
     */
    public static final String VALUE_USER_LOGIN             = "login";
    public static final String VALUE_USER_LOGOUT            = "logout";

    public static final String VALUE_USER_REPORT            = "user_report";
    public static final String VALUE_USER_BLOCK_LIST        = "user_block_list";
    public static final String VALUE_USER_BLOCK             = "user_block";
    public static final String VALUE_USER_LIKE              = "user_like";
    public static final String VALUE_USER_JOIN_INFO_LIST    = "user_join_info_list";
    public static final String VALUE_USER_LIKE_INFO_LIST    = "user_like_info_list";
    /**
     * Its text extends VALUE_USER_LIKE_INFO_LIST with _self, so a startsWith test on the shorter
     * value would also match this one, while equals keeps them apart.
     */
    public static final String VALUE_USER_LIKE_LIST         = "user_like_info_list_self";
    public static final String VALUE_USER_FRIEND            = "user_friend";
    public static final String VALUE_USER_FRIEND_LIST       = "user_friend_list";
    public static final String VALUE_USER_MY_STORY_LIKE_INFO_LIST      = "user_my_story_like_info_list";
    public static final String VALUE_USER_STORY_LIKE_INFO_LIST          = "user_story_like_info_list";
    public static final String VALUE_USER_WITHDRAWAL        = "user_withdrawal";
    public static final String VALUE_USER_FRIEND_INFO_LIST  = "user_friend_info_list";
    public static final String VALUE_USER_JOIN              = "user_join";
    public static final String VALUE_SECESSION              = "secession";
    public static final String VALUE_USER_CAM_TOKEN         = "user_get_cam_token_reflash";
    public static final String VALUE_QB_USER_ID_UPDATE      = "qb_user_id_update";

    public static final String VALUE_MESSAGE_SENDER         = "message_sender";
    public static final String VALUE_RECOMMENT              = "recomment";
    public static final String VALUE_USER_RANK_INFO         = "user_rank_info";

    public static final String VALUE_GUILD_JOIN_INFO        = "guild_join";
    public static final String VALUE_GUILD_MY_LIST          = "guild_my_list";

    public static final String VALUE_VERSION_INFO             = "version_info";
    public static final String VALUE_TERMS_TEXT               = "text";
    public static final String VALUE_NOTIFICATION_LIST        = "notification_list";
    public static final String VALUE_IN_APP_COMPARE           = "in_app_compare";

    /**
     * Inquiry actions reuse short words: list is the same text as VALUE_LIST, and write and the
     * reply_ values carry no inquiry prefix.
     */
    public static final String VALUE_INQUIRY_LIST             = "list";
    public static final String VALUE_INQUIRY_WRITE            = "write";
    public static final String VALUE_INQUIRY_REPLY_MESSAGE    = "reply_message";
    public static final String VALUE_INQUIRY_REPLY_CONTENT    = "reply_content";
    public static final String VALUE_INQUIRY_REPLY_STATE      = "reply_state";
    public static final String VALUE_FAME                     = "fame";
    /**
     * Decrease and increase are separate values from the in_app_user_ actions above.
     */
    public static final String VALUE_IN_APP_DECREASE          = "in_app_decrease";
    public static final String VALUE_IN_APP_INCREASE          = "in_app_increase";
    public static final String VALUE_USER_NOW_DIAMOND         = "user_get_now_diamond";
    public static final String VALUE_USER_GIFT_LIST           = "user_get_store_list";
    public static final String VALUE_USER_GIFT_ITEM           = "user_get_store_item";

    //Type
    public static final String VALUE_ANDROID                = "Android";

    //PointValue
    public static final int[] CHANGE_POINT_LIST   = {4000, 9000};
    /**
     * CHANGE_DIAMOND_LIST and CHANGE_POINT_LIST each hold two entries, so code reading them by a
     * shared index needs both to keep the same length and order. Unlike the other members these
     * arrays are not compile-time constants, so callers read their contents from this class at
     * runtime instead of holding copied values.
     */
    public static final int[] CHANGE_DIAMOND_LIST = {5000, 10000};


    /**
     * Point amounts are whole ints in three sizes: 30, 15 and 20 for the daily, friend and search
     * items, 300 and 500 below for name change, chat creation and deal, and 5 for audit.
     */
    public static final int POINT_TODAY = 30;
    public static final int POINT_FRIEND = 30;
    public static final int POINT_JOIN_SEARCH = 30;
    public static final int POINT_LIKE_SEARCH = 15;
    public static final int POINT_COUNTRY_SEARCH_DATA = 20;

    public static final int POINT_NICK_NAME_CHANGE = 300;
    public static final int POINT_CHAT_CREATE = 300;
    public static final int POINT_DEAL = 500;

    /**
     * POINT_AUDIT, at 5, is the smallest amount in this group.
     */
    public static final int POINT_AUDIT = 5;


    //IN-APP RESULT CODE
    public static final int BUY_ITEM_DIAMOND      = 0;
    /**
     * BUY_ITEM codes run 0 to 8, then 10, 11, 12 and 14, leaving 9 and 13 unused; every value in
     * the group is distinct, so a switch with one case per constant compiles, and a new code needs
     * an unused number.
     */
    public static final int BUY_ITEM_POINT        = 1;
    public static final int BUY_ITEM_GIFT_SEND    = 2;
    public static final int BUY_ITEM_CAM_SEARCH   = 3;
    public static final int BUY_ITEM_NICK_NAME    = 4;
    public static final int BUY_ITEM_CHAT_CREATE  = 5;
    public static final int BUY_ITEM_JOIN_PROFILE = 6;
    public static final int BUY_ITEM_LIKE_PROFILE = 7;
    public static final int BUY_ITEM_FRIEND       = 8;
    /**
     * The numbers 10, 11 and 12 here are also used by EARN codes with related names, so a BUY code
     * and an EARN code must not be compared against each other.
     */
    public static final int BUY_ITEM_DIAMOND_DEAL      = 10;
    public static final int BUY_ITEM_SEARCH_GENDER      = 11;
    public static final int BUY_ITEM_GIFT             = 12;
    public static final int BUY_ITEM_GOLD_REFUND      = 14;

    // POINT EARN CODE LIST
    public static final int EARN_DIAMOND      = 0;
    /**
     * EARN codes reuse numbers from the BUY group: EARN_DIAMOND and BUY_ITEM_DIAMOND are both 0,
     * and EARN_REFUND is 13, a number the BUY group leaves unused, so a code only has meaning
     * together with the group it came from.
     */
    public static final int EARN_POINT        = 1;
    public static final int EARN_GIFT_SEND    = 2;
    public static final int EARN_TO_DAY       = 3;
    public static final int EARN_USER_CREATE  = 4;
    public static final int EARN_USER_RECOMMENDER  = 5;
    /**
     * The EARN group skips from 5 to 10, leaving 6 to 9 unused, and its values are distinct among
     * themselves.
     */
    public static final int EARN_DIAMOND_DEAL      = 10;
    public static final int EARN_SEARCH_GENDER     = 11;
    public static final int EARN_FREE              = 12;
    public static final int EARN_REFUND            = 13;
    /**
     * A String value placed among the int earn codes; its text is camelCase, unlike the snake_case
     * values elsewhere, and must be sent exactly as written.
     */
    public static final String VALUE_USER_GIFT_REFUND         = "requestReFundInApp";


    /**
     * Its text, default_image, shares no words with the constant's name, so a search for the
     * server field must use default_image.
     */
    public static final String KEY_USER_GENDER_IMAGE_TYPE     = "default_image";
}
