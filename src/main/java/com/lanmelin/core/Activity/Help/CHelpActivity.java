/*
 * Shows a one-way help walkthrough in a ViewPager. There is one page per entry of help_title_text,
 * each paired with the same index of help_sub_text, plus a closing page. The finish button is
 * shown only when the last page is selected. Pressing it notifies the delegate handed to start and
 * closes the screen, while back presses are ignored.
 */
package com.lanmelin.core.Activity.Help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.Help.Fragment.CHelpLastFragment;
import com.lanmelin.core.Activity.Help.Fragment.CHelpStartFragment;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * @Description : 도움말 화면 Activity
 */
public class CHelpActivity extends CCustomAppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static so start can hand it over before the activity exists; the new instance reads it in
     * onClick, and it keeps its value until the next start call.
     */
    private static IHelpActivityDelegate m_pHelpActivityDelegate;

    private RelativeLayout m_pDotLayout;
    private ImageView m_pLeftImageView;
    private ImageView m_pRightImageView;
    private ViewPager m_pHelpViewPager;
    private Button m_pHelpFinishButton;

    private CFragmentPagerAdapter m_pFragmentPagerAdapter;

    private List<String> m_pHelpTitleList;
    private List<String> m_pHelpSubList;

    public static void start(Context context, IHelpActivityDelegate pHelpActivityDelegate) {
        setHelpActivityDelegate(pHelpActivityDelegate);

        Intent pIntent = new Intent(context, CHelpActivity.class);

        // Starting an activity from a context that is not an Activity requires a new task, so this
        // flag lets any context launch the screen.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(pIntent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_help;
    }

    @Override
    protected void create() {
        createLayout();
        createImageView();
        createViewPager();
        createButton();
    }

    private void createLayout() {

    }

    private void createImageView() {

    }

    private void createViewPager() {
        m_pHelpViewPager = (ViewPager) findViewById(R.id.help_view_pager);

        // Each title entry needs a sub entry at the same index, and both are parsed with
        // Integer.valueOf. A non-numeric entry throws NumberFormatException, and a shorter sub
        // array throws IndexOutOfBoundsException.
        for (int nIndex = 0; nIndex < getHelpTitleList().size(); nIndex++) {
            getFragmentPagerAdapter().addItem(CHelpStartFragment.create(
                    nIndex,
                    Integer.valueOf(getHelpTitleList().get(nIndex)),
                    Integer.valueOf(getHelpSubList().get(nIndex))));
        }

        // Added after the loop so it is always the last page, which onPageSelected treats as the
        // page that shows the finish button.
        getFragmentPagerAdapter().addItem(CHelpLastFragment.create());

        // Keeps every page alive; with 3 titles there are 4 pages, so the limit is 4.
        m_pHelpViewPager.setOffscreenPageLimit(getFragmentPagerAdapter().getCount());
        m_pHelpViewPager.setAdapter(getFragmentPagerAdapter());
        m_pHelpViewPager.addOnPageChangeListener(this);
    }

    private void createButton() {
        m_pHelpFinishButton = (Button) findViewById(R.id.help_finish_button);
        // The label is the app name, a space, then the start text from resources.
        m_pHelpFinishButton.setText(getAppName() + " " + getString(R.string.cm_help_page_start_text));
        // This works because the base activity implements View.OnClickListener; clicks come back
        // to the onClick override below.
        m_pHelpFinishButton.setOnClickListener(this);
    }

    private List<String> getHelpTitleList() {
        if (m_pHelpTitleList == null) {
            // Read from resources once and cached; Arrays.asList gives a fixed-size list backed by
            // the array.
            m_pHelpTitleList = Arrays.asList(getResources().getStringArray(R.array.help_title_text));
        }

        return this.m_pHelpTitleList;
    }

    private List<String> getHelpSubList() {
        if (m_pHelpSubList == null) {
            m_pHelpSubList = Arrays.asList(getResources().getStringArray(R.array.help_sub_text));
        }

        return this.m_pHelpSubList;
    }

    private CFragmentPagerAdapter getFragmentPagerAdapter() {
        if (m_pFragmentPagerAdapter == null) {
            // Created lazily so createViewPager adds pages to, and sets on the pager, the same
            // instance.
            m_pFragmentPagerAdapter = new CFragmentPagerAdapter(getSupportFragmentManager());
        }

        return this.m_pFragmentPagerAdapter;
    }

    private static IHelpActivityDelegate getHelpActivityDelegate() {
        return m_pHelpActivityDelegate;
    }

    private static void setHelpActivityDelegate(IHelpActivityDelegate pHelpActivityDelegate) {
        m_pHelpActivityDelegate = pHelpActivityDelegate;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the help screen.
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle its own clicks first.
        super.onClick(v);

        if (v.equals(m_pHelpFinishButton)) {
            // The delegate may be null, e.g. when start was given null; the screen then just
            // closes.
            if (getHelpActivityDelegate() != null) {
                getHelpActivityDelegate().didFinishHelpEvent();
            }

            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Visible only on the last page: with 4 pages, position 3 shows the button and positions 0
        // to 2 hide it.
        m_pHelpFinishButton.setVisibility(
                (getFragmentPagerAdapter().getCount() - 1 == position)
                        ? View.VISIBLE
                        : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
