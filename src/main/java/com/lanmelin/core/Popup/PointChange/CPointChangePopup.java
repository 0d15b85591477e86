/*
 * Asks the user to confirm a point change, showing the point and diamond amounts passed in at
 * launch, and reports cancel or confirm to a delegate. All three values travel in the launching
 * intent. The mode is never displayed and comes back only through the confirm callback. The
 * delegate is static and is replaced by each start call.
 */
package com.lanmelin.core.Popup.PointChange;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CPointChangePopup extends CCustomPopup
{
    private static final String KEY_POINT = "POINT";
    private static final String KEY_DIAMOND = "DIAMOND";
    private static final String KEY_MODE = "MODE";

    private static IPointChangePopupDelegate m_pPointChangePopupDelegate = null;

    private TextView m_pPointTextView = null;
    private TextView m_pDiamondTextView = null;

    private static IPointChangePopupDelegate getPointChangePopupDelegate()
    {
        return m_pPointChangePopupDelegate;
    }

    private static void setPointChangePopupDelegate(IPointChangePopupDelegate p)
    {
        m_pPointChangePopupDelegate = p;
    }

    /**
     * Example: start(ctx, 100, 5, 2, d) shows 100 and 5, and a confirm tap calls
     * d.didTouchPointChangeConfirm(2).
     */
    public static void start(Context context, int nPoint, int nDiamond, int nMode, IPointChangePopupDelegate p)
    {
        setPointChangePopupDelegate(p);

        Intent intent = new Intent(context, CPointChangePopup.class);

        intent.putExtra(KEY_POINT, nPoint);
        intent.putExtra(KEY_DIAMOND, nDiamond);
        intent.putExtra(KEY_MODE, nMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_point_change;
    }

    @Override
    protected void create()
    {
        createTextView();
        createButton();
    }

    private void createTextView()
    {
        m_pPointTextView = (TextView)findViewById(R.id.popup_point_change_point_text_view);
        m_pDiamondTextView = (TextView)findViewById(R.id.popup_point_change_diamond_text_view);

        // Values are shown as plain integers with no formatting, and a missing extra shows as 0.
        m_pPointTextView.setText(String.valueOf(getPoint()));
        m_pDiamondTextView.setText(String.valueOf(getDiamond()));
    }

    private void createButton()
    {
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.popup_point_change_cancel_button).setOnClickListener(this);
        findViewById(R.id.popup_point_change_confirm_button).setOnClickListener(this);
    }

    private int getPoint()
    {
        return getIntent().getIntExtra(KEY_POINT, 0);
    }

    private int getDiamond()
    {
        return getIntent().getIntExtra(KEY_DIAMOND, 0);
    }

    private int getMode()
    {
        return getIntent().getIntExtra(KEY_MODE, 0);
    }

    @Override
    public void onClick(View v)
    {
        // The base handler runs first, before the delegate is told and the popup closes.
        super.onClick(v);

        if (getPointChangePopupDelegate() != null)
        {
            if (v.getId() == R.id.popup_point_change_cancel_button)
            {
                getPointChangePopupDelegate().didTouchPointChangeCancel();
            }
            else if (v.getId() == R.id.popup_point_change_confirm_button)
            {
                getPointChangePopupDelegate().didTouchPointChangeConfirm(getMode());
            }
        }

        // Runs for every click routed here, so the popup closes even when no delegate is set or
        // the id matches neither button.
        finish();
    }

    public interface IPointChangePopupDelegate
    {
        void didTouchPointChangeCancel();
        void didTouchPointChangeConfirm(int nMode);
    }
}
