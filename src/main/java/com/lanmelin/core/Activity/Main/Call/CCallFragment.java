/*
 * Supplies an empty fragment that inflates the call layout through the base class's resource hook;
 * its init does no setup.
 */
package com.lanmelin.core.Activity.Main.Call;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

public class CCallFragment extends CCustomFragment {

    protected int getResourceID() {
        return R.layout.fragment_main_call;
    }


    public static CCallFragment create() {

        return new CCallFragment();
    }

    @Override
    protected void init() {

    }


}
