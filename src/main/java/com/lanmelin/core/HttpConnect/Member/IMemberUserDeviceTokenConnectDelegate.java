/*
 * Declares no callbacks, so implementing it adds no methods to a class.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserDeviceTokenConnectDelegate {
}
