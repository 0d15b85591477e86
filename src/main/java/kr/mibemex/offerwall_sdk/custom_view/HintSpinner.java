package kr.mibemex.offerwall_sdk.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/** A spinner that shows its prompt and answers -1 until the user picks an item. */
public class HintSpinner extends AppCompatSpinner {
    private boolean chosen = false;

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        chosen = true;
        super.setSelection(position);
    }

    @Override
    public int getSelectedItemPosition() {
        return chosen ? super.getSelectedItemPosition() : -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View selected = getSelectedView();
        if (!chosen && selected instanceof TextView && getPrompt() != null
                && !TextUtils.equals(((TextView) selected).getText(), getPrompt())) {
            ((TextView) selected).setText(getPrompt());
        }
    }
}
