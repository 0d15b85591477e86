/*
 * Supplies the fragment_video_chat_search layout as a fragment that adds no setup logic in init.
 */
package com.lanmelin.core.Activity.Cam.Fragment;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

public class CCamSearchFragment extends CCustomFragment {
    @Override
    protected int getResourceID() {
        return R.layout.fragment_video_chat_search;
    }

    @Override
    protected void init() {

    }
}
