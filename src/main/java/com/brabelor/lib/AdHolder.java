package com.brabelor.lib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.brabelor.http.api.AdItem;
import com.brabelor.http.util.DialogUtil;
import com.squareup.picasso.Picasso;

public class AdHolder extends RecyclerView.ViewHolder
                        implements View.OnClickListener {

    private Context mContext;
    private ImageView mIvThumb;
    private ImageView mIvIconNew;
    private TextView mTvNotApplied;
    private TextView mTvTitle;
    private TextView mTvAction;
    private TextView mTvPoint;
    private TextView mTvPointName;

    private HolderInterface mListener;
    private AdItem mAdItem;

    public AdHolder(View itemView, Context context) {

        super(itemView);

        mContext = context;
        mIvThumb = itemView.findViewById(R.id.img_thumbnail);
        mIvIconNew = itemView.findViewById(R.id.ic_new);
        mTvNotApplied = itemView.findViewById(R.id.ic_not_applied);
        mTvTitle = itemView.findViewById(R.id.ad_title);
        mTvAction = itemView.findViewById(R.id.ad_action);
        mTvPoint = itemView.findViewById(R.id.ad_point);
        mTvPointName = itemView.findViewById(R.id.ad_point_txt);

        mTvTitle.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        mTvAction.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        mTvPoint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        mTvNotApplied.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        // This finds the same view as mTvPointName, so it sets that view's typeface.
        TextView makeupTextView = itemView.findViewById(R.id.ad_point_txt);
        makeupTextView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

        itemView.setOnClickListener(this);
    }

    public void bindAd(AdItem item, int position, String pointName) {
        mAdItem = item;
        // Picasso loads the thumbnail into mIvThumb without blocking the bind.
        Picasso.with(mContext)
                .load(mAdItem.getThumbImg())
                .into(mIvThumb);

        mTvTitle.setText(mAdItem.getAdSubject());
        mTvAction.setText(mAdItem.getAdAction());

        // setBackground exists from API 16 (JELLY_BEAN); earlier releases need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
           mTvAction.setBackground(getBgDrawable(mAdItem.getColor()));
        } else {
            mTvAction.setBackgroundDrawable(getBgDrawable(mAdItem.getColor()));
        }

        mTvPoint.setText(mAdItem.getFrontPoint());
        // The point color changes only when the ad has a color; otherwise the view keeps whatever
        // color it already has.
        if (mAdItem.getColor() != null) {
            mTvPoint.setTextColor(Color.parseColor(mAdItem.getColor()));
        }
        mTvPointName.setText(pointName);

        switch(mAdItem.getClickCode()) {
            case 0:    // show the new icon only for ads not yet stored in preferences
                // Reads the key_ad_no string, empty when unset, and looks for the ad number as a
                // substring of it.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
                String adNos = pref.getString("key_ad_no", "");
                if (adNos.contains(String.valueOf(mAdItem.getAdNo()))) {
                    mIvIconNew.setVisibility(View.GONE);
                } else mIvIconNew.setVisibility(View.VISIBLE);
                mTvNotApplied.setVisibility(View.GONE);
                break;
            // Click code 10 shows the not-applied label instead of the new icon; any other code
            // hides both.
            case 10:
                mIvIconNew.setVisibility(View.GONE);
                mTvNotApplied.setVisibility(View.VISIBLE);
                break;
            default:
                mIvIconNew.setVisibility(View.GONE);
                mTvNotApplied.setVisibility(View.GONE);
                break;
        }

        // position is the ad's index in mAdList, not the adapter position, so stripes alternate in
        // ad order no matter how many banners sit between rows.
        if (position % 2 == 0) {
            itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
        } else itemView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Builds a rounded rectangle filled with bgColor, or white when it is null; Color.parseColor
     * throws IllegalArgumentException on a malformed string.
     */
    private Drawable getBgDrawable(String bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if(bgColor == null) {
            drawable.setColor(Color.parseColor("#ffffff"));
        } else {
            drawable.setColor(Color.parseColor(bgColor));
        }
        // The eight values are x and y radii for the four corners, so each corner gets a 4-pixel
        // radius.
        drawable.setCornerRadii(new float[]{4,4,4,4,4,4,4,4});
        return drawable;
    }

    public void setListener(HolderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(mAdItem.getClickCode() == 10 && mAdItem.getAdActionType().equals("I")) {
            mListener.setCpi(mAdItem);
        } else {
            checkAgeLimitAndStartDetail(mAdItem);
        }
    }

    private void checkAgeLimitAndStartDetail(final AdItem item) {
        // An age limit above zero asks for confirmation first: OK opens the detail page, and
        // Cancel has no listener, so it only closes the dialog.
        if(item.getAgeLimit() > 0) {
            DialogUtil.getInsance(mContext).showMessageConfirm(item.getAlertMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdHolder.this.mListener.startDetailWeb(item.getDetailUrl(), item.getAdNo());
                }
            }, null);
        } else {
            mListener.startDetailWeb(item.getDetailUrl(), item.getAdNo());
        }
    }
}
