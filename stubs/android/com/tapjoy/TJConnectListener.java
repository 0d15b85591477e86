// Stand-in for the Tapjoy connect listener (com.tapjoy.TJConnectListener).
package com.tapjoy;

public interface TJConnectListener
{
    void onConnectSuccess();

    void onConnectFailure();
}
