/*
 * Footer row whose click opens the URL given to setListener through the listener's startDetailWeb,
 * passing 0 as the ad number. setListener must run before the first click.
 */
package com.brabelor.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private HolderInterface mListener;
    private String mCsUrl;

    public FooterHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    public void setListener(HolderInterface holderInterface, String csUrl) {
        mListener = holderInterface;
        mCsUrl = csUrl;
    }

    @Override
    public void onClick(View v) {
        mListener.startDetailWeb(mCsUrl, 0);
    }
}
