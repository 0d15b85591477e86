/*
 * Shows one page of the opening help sequence. The factory stores three independent indexes, and
 * init uses them to pick the image, the title and the body text from the arrays below. Because the
 * indexes are separate, one page can pair, for example, image 2 with title 4. Views are looked up
 * first and then filled, and the body's "[**]" markers become HTML line breaks before CToolText
 * renders it.
 */
package com.lanmelin.core.Activity.Help.Fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;

public class CHelpStartFragment extends CCustomFragment {
    private int m_nIndex;
    private int m_nTitleIndex;
    private int m_nSubIndex;

    /**
     * This array is indexed by m_nIndex, so that index must be 0 to 2; any other value throws
     * ArrayIndexOutOfBoundsException in init.
     */
    private int[] HELP_IMAGE_RESOURCE_ID = new int[] {
            R.drawable.image_intro_01,
            R.drawable.image_intro_02,
            R.drawable.image_intro_03
    };

    /**
     * This array is indexed by m_nTitleIndex, whose valid range is 0 to 4.
     */
    private int[] HELP_TITLE_RESOURCE_ID = new int[] {
            R.string.cm_help_page_01_title_text,
            R.string.cm_help_page_02_title_text,
            R.string.cm_help_page_03_title_text,
            R.string.cm_help_page_04_title_text,
            R.string.cm_help_page_05_title_text
    };

    /**
     * This array is indexed by m_nSubIndex, whose valid range is 0 to 4 and which is independent
     * of the title index.
     */
    private int[] HELP_CONTENT_RESOURCE_ID = new int[] {
            R.string.cm_help_page_01_content_text,
            R.string.cm_help_page_02_content_text,
            R.string.cm_help_page_03_content_text,
            R.string.cm_help_page_04_content_text,
            R.string.cm_help_page_05_content_text
    };

    private TextView m_pTitleTextView;
    private TextView m_pContentTextView;
    private ImageView m_pHelpImageView;

    /**
     * The indexes are set only here, before the fragment is shown, and nothing checks them until
     * init reads the arrays.
     */
    public static CHelpStartFragment create(int a_nIndex, int a_nTitleIndex, int a_nSubIndex) {
        CHelpStartFragment a_pHelpFragment = new CHelpStartFragment();
        a_pHelpFragment.setIndex(a_nIndex);
        a_pHelpFragment.setTitleIndex(a_nTitleIndex);
        a_pHelpFragment.setSubIndex(a_nSubIndex);
        return a_pHelpFragment;
    }

    @Override
    protected int getResourceID() {
        return R.layout.fragment_help;
    }

    @Override
    protected void init() {
        // These lookups must come first, because the lines below write to the fields they fill.
        createImageView();
        createTextView();
        m_pHelpImageView.setImageBitmap(CImageBitmapResize.getBitmapResize(getContext(), 500, HELP_IMAGE_RESOURCE_ID[getIndex()]));
        String a_pTitleText = getString(HELP_TITLE_RESOURCE_ID[getTitleIndex()]);
        String a_pContentText = getString(HELP_CONTENT_RESOURCE_ID[getSubIndex()]).replace("[**]", "<br />");
        m_pTitleTextView.setText(a_pTitleText);
        m_pContentTextView.setText(CToolText.getHtmlText(a_pContentText));
    }

    private void createImageView() {
        m_pHelpImageView = (ImageView)findViewById(R.id.fragment_help_info_image_view);
    }

    private void createTextView() {
        m_pTitleTextView = (TextView)findViewById(R.id.fragment_help_title_text_view);
        m_pContentTextView = (TextView)findViewById(R.id.fragment_help_content_text_view);
    }

    private int getIndex() {
        return m_nIndex;
    }

    private int getTitleIndex() {
        return m_nTitleIndex;
    }

    private int getSubIndex() {
        return m_nSubIndex;
    }

    private void setIndex(int a_nIndex) {
        this.m_nIndex = a_nIndex;
    }

    private void setTitleIndex(int a_nIndex) {
        this.m_nTitleIndex = a_nIndex;
    }

    private void setSubIndex(int a_nIndex) {
        this.m_nSubIndex = a_nIndex;
    }
}
