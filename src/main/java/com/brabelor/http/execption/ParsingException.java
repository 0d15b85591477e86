/*
 * Checked exception with no state of its own; each of its four constructors hands its message and
 * cause straight to Exception.
 */
package com.brabelor.http.execption;

public class ParsingException extends Exception{

    private static final long serialVersionUID = -3111076013515881449L;

    public ParsingException() {
        super();
    }

    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(Throwable cause) {
        super(cause);
    }
}
