/*
 * Notifies whoever called CSecessionActivity.start that withdrawal succeeded.
 */
package com.lanmelin.core.Activity.Secession;

public interface ISecessionDelegate
{
	void didFinishSecession();
}
