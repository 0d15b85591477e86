/*
 * Shared base for member requests: it sends each one to the Member path, tagged with the
 * subclass's connect type.
 */
package com.lanmelin.core.HttpConnect.Member;

import com.lanmelin.tool.HttpConnect.CHttpConnectManager;

abstract public class CCoreMemberConnectManager extends CHttpConnectManager {

    @Override
    protected String getPathURL() {
        return "Member";
    }

    abstract protected String getConnectType();

    @Override
    public void requestConnectStart() {
        // This runs before the parent sends, so every member request carries connect_type.
        addData("connect_type", getConnectType());
        super.requestConnectStart();
    }
}
