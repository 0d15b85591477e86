/*
 * Checked exception with no added fields or logic; each constructor passes the given message,
 * cause or both on to Exception unchanged.
 */
package com.brabelor.http.execption;

public class RequestException extends Exception {

    private static final long serialVersionUID = -6566944619156007657L;

    public RequestException() {

        super();
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
