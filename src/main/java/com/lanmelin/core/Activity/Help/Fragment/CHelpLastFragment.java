/*
 * Fills the closing help page. The title text already set in the layout is reread, each "[**]"
 * marker is turned into an HTML line break, and the result is shown as HTML. The two event lines
 * come from string resources and are rendered through CToolText.getHtmlHelpLastText.
 */
package com.lanmelin.core.Activity.Help.Fragment;

import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

public class CHelpLastFragment extends CCustomFragment {
    public static CHelpLastFragment create() {
        CHelpLastFragment a_pLastFragment = new CHelpLastFragment();
        return a_pLastFragment;
    }

    @Override
    protected int getResourceID() {
        return R.layout.fragment_help_end;
    }

    @Override
    protected void init() {
        createTextView();
    }

    private void createTextView() {
        TextView a_pHelpTitle = (TextView)findViewById(R.id.fragment_help_end_title_text_view);
        TextView a_pHelpEvent01 = (TextView)findViewById(R.id.fragment_help_end_event_01_text_view);
        TextView a_pHelpEvent02 = (TextView)findViewById(R.id.fragment_help_end_event_02_text_view);

        // The title comes from the layout's own text rather than a string resource, so any "[**]"
        // marker has to be present in the layout's text.
        String a_pTitleText = a_pHelpTitle.getText().toString().replace("[**]", "<br />");
        String a_pEvent01Text = getString(R.string.cm_help_last_event_01_text);
        String a_pEvent02Text = getString(R.string.cm_help_last_event_02_text);
        a_pHelpTitle.setText(CToolText.getHtmlText(a_pTitleText));
        a_pHelpEvent01.setText(CToolText.getHtmlHelpLastText(getContext(), a_pEvent01Text, "300"));
        a_pHelpEvent02.setText(CToolText.getHtmlHelpLastText(getContext(), a_pEvent02Text, "300"));
    }


}
