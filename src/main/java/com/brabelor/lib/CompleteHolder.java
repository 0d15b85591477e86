/*
 * RecyclerView row for a completed ad. The constructor finds the thumbnail, title and point views,
 * gives them and the enquiry label a serif typeface, and makes the row clickable. bindCompleted
 * fills the views and stores the detail URL and ad number. A click passes both values to the
 * listener's startDetailWeb, so setListener and bindCompleted must run before the first click.
 */
package com.brabelor.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.brabelor.http.api.CompleteItem;
import com.brabelor.http.util.GrayscaleTransformation;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class CompleteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvPoint;

    private Context mContext;
    private ImageView mIvThumb;
    private String mDetUrl;
    private int mAdNo;

    private HolderInterface mListener;

    public CompleteHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;

        mIvThumb = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        mTvTitle = (TextView) itemView.findViewById(R.id.ad_title);
        mTvPoint = (TextView) itemView.findViewById(R.id.ad_point);

        mTvTitle.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        mTvPoint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

        ((TextView) itemView.findViewById(R.id.enquiry)).setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

        itemView.setOnClickListener(this);
    }

    public void bindCompleted(CompleteItem completeItem, String pointUnit) {
        Picasso picasso = Picasso.with(mContext);
        // The thumbnail goes through GrayscaleTransformation, so completed ads are drawn in grey.
        picasso.load(completeItem.getThumbImg()).transform(new GrayscaleTransformation(picasso)).into(mIvThumb);
        mTvTitle.setText(completeItem.getAdSubject());

        // DecimalFormat groups thousands with commas; for example, 12500 with unit P gives "12,500
        // P".
        String pointStr = new DecimalFormat("#,###,###").format(Integer.valueOf(completeItem.getFrontPoint()))+ " " + pointUnit;
        mTvPoint.setText(pointStr);

        // Kept for onClick, which passes them to the listener.
        mDetUrl = completeItem.getDetUrl();
        mAdNo = completeItem.getAdNo();
    }

    public void setListener(HolderInterface holderInterface) {
        mListener = holderInterface;
    }

    @Override
    public void onClick(View view) {
        mListener.startDetailWeb(mDetUrl, mAdNo);
    }
}
