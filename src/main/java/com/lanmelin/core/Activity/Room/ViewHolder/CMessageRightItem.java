/*
 * Displays an outgoing chat message: optional text, optional image, time and a loading indicator,
 * with no avatar or nickname. The private getters look views up lazily and cache them. create()
 * registers the holder as click listener for the image, and onClick forwards image taps to the
 * delegate with the adapter position. The adapter fills the row through the setters, and
 * setLoadingState toggles the spinner.
 */
package com.lanmelin.core.Activity.Room.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.github.ybq.android.spinkit.SpinKitView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CMessageRightItem extends CCustomViewHolder implements View.OnClickListener
{
    /**
     * May be null; taps on the image are then ignored.
     */
    private IMessageItemDelegate m_pMessageItemDelegate;
    private static final int RESOURCE_ID = R.layout.cell_message_right;

    private RoundedImageView m_pContentImageView;
    private SpinKitView m_pLoadingView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;



    public CMessageRightItem(Context context, int resourceID)
    {
        super(context, resourceID);
    }

    public static CMessageRightItem create(Context context, IMessageItemDelegate messageItemDelegate)
    {
        CMessageRightItem item = new CMessageRightItem(context, RESOURCE_ID);
        item.setMessageItemDelegate(messageItemDelegate);

        return item;
    }


    @Override
    protected void create()
    {
        // Calling the getter here triggers the lazy lookup, so the same cached view is the one
        // later compared in onClick.
        getContentImageView().setOnClickListener(this);
    }



    private RoundedImageView getContentImageView()
    {
        if (m_pContentImageView == null)
        {
            m_pContentImageView = findViewById(R.id.cell_right_content_image_view);
        }

        return m_pContentImageView;
    }

    private SpinKitView getLoadingView()
    {
        if (m_pLoadingView == null)
        {
            m_pLoadingView = findViewById(R.id.cell_right_content_loading_view);
        }

        return m_pLoadingView;
    }

    private TextView getMessageTextView()
    {
        if (m_pMessageTextView == null)
        {
            m_pMessageTextView = findViewById(R.id.cell_right_content_text_view);
        }

        return m_pMessageTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null)
        {
            m_pDateTextView = findViewById(R.id.cell_right_content_date_text_view);
        }

        return m_pDateTextView;
    }


    private IMessageItemDelegate getMessageItemDelegate()
    {
        return m_pMessageItemDelegate;
    }

    private void setMessageItemDelegate(IMessageItemDelegate messageItemDelegate)
    {
        m_pMessageItemDelegate = messageItemDelegate;
    }


    public void setContentImageURL(String contentImageURL)
    {
        boolean value = CResultText.checkBlank(contentImageURL);
        int visibility = value ? View.GONE : View.VISIBLE;
        getContentImageView().setVisibility(visibility);

        // The file_url string resource is prefixed to the relative path before Glide loads it;
        // visibility was already set from whether the path is blank.
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + contentImageURL)
                .into(getContentImageView());
    }

    public void setLoadingState(boolean state)
    {
        // true shows the spinner; false removes it from the layout with GONE.
        getLoadingView().setVisibility(state ? View.VISIBLE : View.GONE);
    }

    public void setMessageText(String message)
    {
        getMessageTextView().setText(message);
        // Blank text hides the text view, so an image-only message shows no empty text.
        getMessageTextView().setVisibility(CResultText.checkBlank(message) ? View.GONE : View.VISIBLE);
    }

    public void setDateText(String time)
    {
        // Formats the time with CResultDate.getTime, as incoming messages do.
        getDateTextView().setText(CResultDate.getTime(time));
    }


    @Override
    public void onClick(View v)
    {
        if (getMessageItemDelegate() == null)   return;


        // Only the image is clickable in this cell; didTouchMessageProfileImage is never called
        // from here.
        if (v.equals(getContentImageView()))
        {
            getMessageItemDelegate().didTouchMessageContentImage(getAdapterPosition());
        }
    }
}
