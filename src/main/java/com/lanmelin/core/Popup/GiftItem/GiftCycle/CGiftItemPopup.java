/*
 * A popup activity that shows one gift item's image from a map passed to start and closes when its
 * cancel view is clicked. create finds the image view and then has Glide load the map's
 * use_coupon_img URL into it.
 */
package com.lanmelin.core.Popup.GiftItem.GiftCycle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import java.util.HashMap;
import java.util.Map;

public class CGiftItemPopup extends CCustomPopup implements View.OnClickListener {

    private static final String KEY_GIFT_INFO  = "GIFT_INFO";

    private ImageView m_pGiftItemImageView;

    public static void start(Context pContext, Map<String, String> pGiftInfo) {
        Intent intent   = new Intent(pContext, CGiftItemPopup.class);
        // The map must be a HashMap for this cast; getGiftInfo reads it back as a serializable
        // extra under the same key.
        intent.putExtra(KEY_GIFT_INFO, (HashMap<String, String>)pGiftInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_gift_item;
    }

    @Override
    protected void create() {
        createImageView();
        createButton();
    }

    private void createImageView() {
        m_pGiftItemImageView    = (ImageView)findViewById(R.id.popup_gift_item_image_view);

        setGiftItemImageURL(getGiftInfo().get("use_coupon_img"));
    }

    private void createButton() {
        findViewById(R.id.popup_gift_item_cancel_button).setOnClickListener(this);
    }

    private Map<String, String> getGiftInfo() {
        //noinspection unchecked
        return (Map<String, String>)getIntent().getSerializableExtra(KEY_GIFT_INFO);
    }

    private void setGiftItemImageURL(final String strURL) {
        // Loads the URL as given, with no file_url prefix, unlike the gift cycle popup's profile
        // image.
        Glide.with(getApplicationContext()).load(strURL).into(m_pGiftItemImageView);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view has this listener, so a click here just closes the popup.
        finish();
    }
}
