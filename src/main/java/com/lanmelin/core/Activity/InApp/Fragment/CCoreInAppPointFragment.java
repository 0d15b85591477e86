/*
 * Sends a point change request carrying the app type, the member key from the member store and the
 * given amount. The outcome arrives through the IInAppPointChangeDelegate methods that a subclass
 * implements.
 */
package com.lanmelin.core.Activity.InApp.Fragment;

import com.lanmelin.core.HttpConnect.InApp.CInAppPointChangeConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppPointChangeDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

public abstract class CCoreInAppPointFragment extends CCustomFragment implements IInAppPointChangeDelegate {

    protected void requestUserPointChange(int a_nPoint) {
        CInAppPointChangeConnect a_pPointChangeConnect = CInAppPointChangeConnect.create(getContext(), this);
        a_pPointChangeConnect.requestUserPointItem(getAppType(), CMemberFileStory.create().getMemberKey(), a_nPoint);
    }

}
