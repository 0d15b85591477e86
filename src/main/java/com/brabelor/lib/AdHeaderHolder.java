/*
 * Holds the list's header row: the constructor sets a serif typeface on its two text views once,
 * and bindHeader shows the formatted save point total followed by the point name, with the total's
 * digits colored.
 */
package com.brabelor.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;

public class AdHeaderHolder extends RecyclerView.ViewHolder {

    /**
     * Character offset where the colored span starts in the formatted title.
     */
    private static final int START_POINT = 3;

    private Context mContext;
    private TextView mTvTotalPoint;

    public AdHeaderHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mTvTotalPoint = itemView.findViewById(R.id.total_point);
        mTvTotalPoint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        TextView adsync = itemView.findViewById(R.id.header_adsync);
        adsync.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
    }

    public void bindHeader(String savePoint, String pointName) {
        String result = mContext.getString(R.string.title_total_point, savePoint) + pointName;
        SpannableString ss = new SpannableString(result);
        // The span covers savePoint.length() characters from offset 3, so it lines up with the
        // number only when title_total_point places savePoint there; if the result is shorter than
        // that end, setSpan throws.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ca0d16")), START_POINT, START_POINT + savePoint.length(), 0);
        mTvTotalPoint.setText(ss);
    }

}
