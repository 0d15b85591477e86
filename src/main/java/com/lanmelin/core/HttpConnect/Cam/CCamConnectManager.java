/*
 * Base class for the Cam requests. Every subclass reports "Cam" as its path and supplies its own
 * connect type. requestConnectStart adds that type under "connect_type", after the subclass's own
 * fields, and then hands control to the parent's requestConnectStart.
 */
package com.lanmelin.core.HttpConnect.Cam;

import com.lanmelin.tool.HttpConnect.CHttpConnectManager;

public abstract class CCamConnectManager extends CHttpConnectManager {

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////////


    protected static final String KEY_INCREASE = "increase";
    protected static final String KEY_DEDUCTED = "deducted";



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////


    @Override
    protected String getPathURL() {
        return "Cam";
    }

    protected abstract String getConnectType();

    @Override
    public void requestConnectStart() {
        // This runs inside requestConnectStart, so each subclass request method only fills its own
        // fields and calls it last.
        addData("connect_type",  getConnectType());
        super.requestConnectStart();
    }




}
