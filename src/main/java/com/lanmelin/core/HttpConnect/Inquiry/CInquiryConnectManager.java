/*
 * Shared base for inquiry requests: it sends each one to the Inquiry path, tagged with the
 * subclass's connect type.
 */
package com.lanmelin.core.HttpConnect.Inquiry;

import com.lanmelin.tool.HttpConnect.CHttpConnectManager;

abstract public class CInquiryConnectManager extends CHttpConnectManager {

	@Override
	protected String getPathURL() {
		return "Inquiry";
	}

	abstract protected String getConnectType();

    @Override
    public void requestConnectStart() {
        // Subclasses queue their own fields first and then call this, so the tag goes out with
        // every inquiry request.
        addData("connect_type", getConnectType());
        super.requestConnectStart();
    }
}
