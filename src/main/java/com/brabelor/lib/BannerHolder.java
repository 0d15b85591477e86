/*
 * RecyclerView row for a banner. bindBanner loads the normal and "on" images with Picasso, hides
 * the "on" image, and stores the item and its ad URL. A click on the row then shows the "on" image
 * and opens the URL with an ACTION_VIEW intent, except for ad type 38. bindBanner must run before
 * the first click, because onClick reads the fields it sets.
 */
package com.brabelor.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.brabelor.http.api.BannerItem;
import com.squareup.picasso.Picasso;

public class BannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context mContext;
    private ImageView mOnImage;
    private BannerItem mBannerItem;
    private String mUrl;
    private final int AD_TYPE_VUNGLE = 38;

    public BannerHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;
        itemView.setOnClickListener(this);
    }

    public void bindBanner(BannerItem bannerItem) {
        Picasso.with(mContext).load(bannerItem.getThumbImg()).into((ImageView) itemView.findViewById(R.id.img_banner));

        mOnImage = (ImageView) itemView.findViewById(R.id.img_banner_on);
        Picasso.with(mContext).load(bannerItem.getThumbImgOn()).into(mOnImage);
        // The "on" image is hidden at each bind, so a recycled holder that was clicked before
        // starts hidden again.
        mOnImage.setVisibility(View.GONE);

        mUrl = bannerItem.getAdUrl();
        mBannerItem = bannerItem;
    }

    @Override
    public void onClick(View view) {
        mOnImage.setVisibility(View.VISIBLE);

        // Ad type 38 only shows the "on" image and starts no intent.
        if (mBannerItem.getAdType() != AD_TYPE_VUNGLE) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            mContext.startActivity(intent);
        }
    }
}
