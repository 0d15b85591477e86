/*
 * Notifies whoever launched CHelpActivity once its finish button is tapped.
 */
package com.lanmelin.core.Activity.Help;

public interface IHelpActivityDelegate {
    void didFinishHelpEvent();
}
