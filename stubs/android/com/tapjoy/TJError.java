// Stand-in for a Tapjoy error (com.tapjoy.TJError).
package com.tapjoy;

public class TJError
{
    public final String message;

    TJError(String sMessage) { message = sMessage; }
}
