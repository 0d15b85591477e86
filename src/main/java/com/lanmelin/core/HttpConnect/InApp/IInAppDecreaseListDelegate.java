/*
 * Receives the decrease-list page rows or an error code, which the shown caller always sets to 0.
 */
package com.lanmelin.core.HttpConnect.InApp;

import java.util.List;
import java.util.Map;

public interface IInAppDecreaseListDelegate
{
    public void didFinishDecreaseListResult(List<Map<String,String >> _list );
    public void didFinishDecreaseListError( int _iErrorCode );
}
