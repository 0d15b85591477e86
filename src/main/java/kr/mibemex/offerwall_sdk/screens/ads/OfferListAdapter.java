/*
 * Base ListView adapter for offer lists, which appends one footer row showing the company name
 * after the offers. Subclasses choose each row's layout, image URL, title and corner radius
 * through a ViewHolder. Installed offers show a check-install label, and the others show the
 * formatted point value followed by the search keyword. Each kind uses its own tinted background,
 * built once from the first bound button's drawable and then shared by every row.
 * markInstalledItems compares joined ads from AdManager with installed packages to switch matching
 * rows to the installed state.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoading;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdInfo2;
import kr.mibemex.offerwall_sdk.data.AdManager;
import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;
import kr.mibemex.offerwall_sdk.util.ViewUtils;

public abstract class OfferListAdapter extends BaseAdapter{

    /**
     * Two row types let ListView recycle item and footer views separately, so an item row is never
     * handed a footer view to reuse.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AdInfo> items;
    private ImageLoader imageLoader;
    private String searchKeyword;


    /**
     * Subclasses decide the layout and which views act as the image, title and price. The holder
     * is also the image-load callback, so a failed load hides its own row container.
     */
    public abstract class ViewHolder implements ImageLoading.LoadCallback {
        public View rootView;
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;

        protected ViewHolder() {}

        protected abstract int getLayoutId();

        protected abstract View findContainer(View root);

        protected abstract ImageView findImageView(View root);

        protected abstract TextView findTitleView(View root);

        protected abstract TextView findPriceView(View root);

        /**
         * Called only when a row has no recycled view. Inflating with a null parent means the
         * layout params on the row layout's root are not applied.
         */
        public View createView() {
            View view = inflater.inflate(getLayoutId(), null);
            rootView = findContainer(view);
            imageView = findImageView(view);
            titleView = findTitleView(view);
            priceView = findPriceView(view);

            return view;
        }

        public void bind(AdInfo item, int position) {
            titleView.setText(getTitle(item));
            // Visibility is reset here because a recycled view may still be GONE from an earlier
            // row whose image failed. The holder passes itself as the callback to the image load
            // below.
            rootView.setVisibility(View.VISIBLE);
            imageLoader.loadImage(getImageUrl(item), imageView, this);
            priceView.setTag(position);

            if(item.isInstalled()) {
                Drawable background = getButtonBackground(priceView);

                bindButton(priceView,
                    context.getString(R.string.kr_mibemex_offerwall_sdk_check_install),
                    buttonBgColor,
                        background
                );
            } else {
                Drawable background = getPriceBackground(priceView);

                // %,d groups thousands using the default locale, so 12500 points become 12,500,
                // and the search keyword is then appended as is.
                String pointStr = String.format("%,d", item.getPoint()) + searchKeyword;

                bindButton(priceView,
                        pointStr,
                        buttonTextColor,
                        background
                );
            }
        }

        @Override
        public void onImageLoaded(boolean load) {
            // Only a failed load changes anything. A successful load leaves the row as bind set
            // it.
            if(!load) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    abstract protected float getCornerRadius();

    private int buttonTextColor;
    private int buttonBgColor;
    private Drawable buttonBackground;
    private Drawable priceBackground;

    private int strokeWidth;

    public OfferListAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;

        this.items = new ArrayList<AdInfo>();

        this.buttonTextColor = PrefsHelper.getInt(context, "kr.mibemex.offerwall_sdk.style.button_text");
        this.buttonBgColor = PrefsHelper.getInt(context, "kr.mibemex.offerwall_sdk.style.button_bg");

        this.strokeWidth = getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_default_stroke_size);
    }

    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * The drawable is copied through its constant state and mutated, so tinting does not change
     * the shared resource drawable. Fill color, stroke width from the dimension resource, stroke
     * color and the subclass corner radius are then applied to the copy.
     */
    private Drawable tintDrawable(GradientDrawable drawable, int bgColor, int stokeColor) {
        GradientDrawable tinter =
                (GradientDrawable) drawable.getConstantState().newDrawable().mutate();

        tinter.setColor(bgColor);
        tinter.setStroke(strokeWidth, stokeColor);
        tinter.setCornerRadius(getCornerRadius());

        return tinter;
    }

    /**
     * Cached after the first call, so the first installed row's button supplies the base shape for
     * all later installed rows. That background must be a GradientDrawable, or the cast throws.
     */
    private Drawable getButtonBackground(TextView button) {
        if(buttonBackground != null) {
            return buttonBackground;
        }

        GradientDrawable orignal = (GradientDrawable) button.getBackground();

        buttonBackground = tintDrawable(orignal, buttonTextColor, buttonBgColor);

        return buttonBackground;
    }

    /**
     * Cached the same way as getButtonBackground. Fill and stroke both use the button background
     * color, so the border matches the fill.
     */
    private Drawable getPriceBackground(TextView button) {
        if(priceBackground != null) {
            return priceBackground;
        }

        GradientDrawable orignal = (GradientDrawable) button.getBackground();

        priceBackground = tintDrawable(orignal, buttonBgColor, buttonBgColor);

        return priceBackground;

    }

    private void bindButton(TextView button, String text, int textColor, Drawable background) {
        button.setText(text);
        button.setTextColor(textColor);

        ViewUtils.setBackground(button, background);
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    protected abstract ViewHolder createHolder();
    protected abstract String getImageUrl(AdInfo item);
    protected abstract String getTitle(AdInfo item);

    public void setItems(ArrayList<AdInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * An empty id is ignored. Only the first offer with a matching campaign id is removed, and the
     * loop stops there.
     */
    public void removeItem(String campaignId) {
        if(TextUtils.isEmpty(campaignId)) { return;}

        for(int i= 0; i < items.size(); i++) {
            AdInfo info = items.get(i);

            if(campaignId.equals(info.getCampaignId())) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null convertView gets a new holder stored in the view's tag, and a recycled view reuses
     * that tag. This depends on getItemViewType keeping footer views, which carry no holder, out
     * of this path.
     */
    private View getItemView(int position, View view) {
        ViewHolder holder;
        if (view == null) {
            holder = createHolder();
            view = holder.createView();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.bind(items.get(position), position);

        return view;
    }

    public void addItems(ArrayList<AdInfo> items) {
        ArrayList<AdInfo> adds = new ArrayList<AdInfo>();

        // Offers whose campaign id is already in the current list are skipped. The check only
        // looks at the list before this batch is added, so repeated ids within the incoming batch
        // are all kept.
        for(AdInfo item: items) {

            if(!containsItem(item.getCampaignId())) {
                adds.add(item);
            }
        }

        this.items.addAll(adds);
        notifyDataSetChanged();
    }

    private boolean containsItem(String campaignId) {
        for(AdInfo mine: items) {
            if(mine.getCampaignId().equals(campaignId)) {
                return true;
            }
        }

        return false;
    }

    private AdInfo findItem(String campaignId) {
        if(TextUtils.isEmpty(campaignId)) { return null;}

        for(AdInfo mine: items) {
            if(campaignId.equals(mine.getCampaignId())) {
                return mine;
            }
        }

        return null;
    }

    /**
     * A fresh AdManager is created and loaded on every call. An offer is marked installed only if
     * it is among the joined ads and its package is present on the device.
     */
    public void markInstalledItems() {


        AdManager adManager = new AdManager();
        adManager.load(context);

        boolean asItem = false;

        // 설치된 앱의 광고를 설치 완료로 표시
        for (AdInfo2 m : adManager.getJoinedAdInfos()) {
            if (kr.mibemex.offerwall_sdk.util.DeviceUtils.isPackageInstalled(context, m.getPackageName())) {
                AdInfo item = findItem(m.getCampaignId());
                if(item != null) {
                    item.setInstalled(true);
                    asItem = true;
                }
            }
        }

        // The list is redrawn only when at least one shown offer matched an installed joined ad.
        if(asItem) {
            notifyDataSetChanged();
        }
    }

    /**
     * The footer is built once and then reused unchanged, because its label is set only at
     * inflation time.
     */
    private View createFooterView(View view) {
        if(view == null) {
            view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_list_item_inquiry, null);

            TextView companyName = (TextView) view.findViewById(R.id.kr_mibemex_offerwall_sdk_company_name_text_view);
            String s = DeviceInfo.getInstance().getCompanyName() + " 1.1.7";
            if(!TextUtils.isEmpty(s)){
                companyName.setText(s);
            }
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An empty list reports zero rows, so the footer never appears on its own.
     */
    @Override
    public int getCount() {
        // 항목이 있으면 마지막에 footer 한 줄을 더 붙입니다.
        return items.size() > 0 ? items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no backing offer, so it returns null.
        if(position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 offers the count is 4, so position 3 is the footer and positions 0 to 2 are
        // items.
        if(position == getCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_FOOTER:
                view = createFooterView(view);
                break;
            case VIEW_TYPE_ITEM:
                view = getItemView(position, view);
                break;
        }

        return view;
    }
}
