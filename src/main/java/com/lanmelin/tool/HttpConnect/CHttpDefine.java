/*
 * Constants for building HTTP requests: flags, sizes, header names, multipart body pieces and
 * request and response keys. The protected ones are per-instance finals for subclasses, while the
 * KEY_ names are public statics that any class can use.
 */
package com.lanmelin.tool.HttpConnect;

public class CHttpDefine
{
    // Flag
    protected final int CONNECT_FINISH = 0;
    protected final int CONNECT_ERROR = 1;

    protected final int READ_TIME_OUT = 10000;
    protected final int CONNECT_TIME_OUT = 13000;
    protected final int BUFFER_SIZE = 8192;
    protected final int LENGTH = -1;

    protected final String CONTENT_TYPE_VALUE = "Content-type";

    // Http Body
    protected final String BODY_MULTIPART = "multipart/form-data;boundary=";

    /**
     * In the multipart format a boundary line is two hyphens, the boundary and a CRLF line end.
     */
    protected final String HYPHENS = "--";
    protected final String LINE_END = "\r\n";

    protected final String BODY_TEXT = "text/html";
    protected final String BODY_APPLICATION_XML = "application/xml";
    protected final String BODY_APPLICATION_JSON = "application/json";

    protected final String DISPOSITION_VALUE = "Content-Disposition: form-data; name=";
    protected final String NAME_VALUE = "name=";
    protected final String QUOTATION_VALUE = "\"";

    protected final String CONTENT_FILE_TYPE = "Content-Type:";
    protected final String FILE_NAME_VALUE = "; filename=";

    protected final String BOUNDARY_VALUE = "3FS4PKI7YH9S";

    /**
     * CHttpConnectManager sends its whole serialized JSON body under this key.
     */
    public static final String KEY_SENDER = "TYPE";
    public static final String KEY_RESULT = "RESULT";
    public static final String KEY_FILE_NAME = "FILE_NAME";
    public static final String KEY_FILE_DATA = "FILE_DATA";
}
