// Stand-in for a Tapjoy action request (com.tapjoy.TJActionRequest); the stand-in never makes one.
package com.tapjoy;

public interface TJActionRequest
{
}
