/*
 * Empty callback interface for history inserts, so implementers need no methods.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamHistoryInsertConnectDelegate {
}
