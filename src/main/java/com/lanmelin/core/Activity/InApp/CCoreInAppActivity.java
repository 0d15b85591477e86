/*
 * Base for the in-app screen that binds it to the callback interfaces of both the point fragment
 * and the diamond fragment, and adds no members of its own.
 */
package com.lanmelin.core.Activity.InApp;

import com.lanmelin.core.Activity.InApp.Fragment.CInAppDiamondFragment;
import com.lanmelin.core.Activity.InApp.Fragment.CInAppPointFragment;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

public abstract class CCoreInAppActivity extends CCustomAppCompatActivity implements CInAppPointFragment.IInAppPointFragmentDelegate, CInAppDiamondFragment.IInAppDiamondFragmentDelegate {
}
