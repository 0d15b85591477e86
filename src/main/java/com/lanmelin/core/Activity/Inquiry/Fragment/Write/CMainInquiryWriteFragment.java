/*
 * Form for writing a new inquiry: category, title, content and an optional cropped photo. Clicks
 * open the category popup or the crop screen; their results come back through the delegate methods
 * and fill the form. The send button checks the fields, then asks for confirmation. Once
 * confirmed, the photo is resized into two copies and the request is sent through the base class.
 * On success the form is cleared and the hosting activity is told.
 */
package com.lanmelin.core.Activity.Inquiry.Fragment.Write;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Inquiry.CInquiryMorePopup;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultText;

/*
    - CMainInquiryWriteFragment : 상담 작성 프레그먼트
 */
public class CMainInquiryWriteFragment extends CCoreInquiryWriteFragment implements View.OnClickListener, CInquiryMorePopup.IInquiryMorePopupDelegate, CUCropActivity.IUCropDelegate, IChoicePopupDelegate
{
    /**
     * Index given to the confirmation popup, so didTouchChoiceState only acts when that popup is
     * answered.
     */
    private final int POPUP_CHOICE_SENDER_INQUIRY = 1;
    /**
     * Each of these views gets this fragment as its click listener in createButton().
     */
    private final int[] BUTTON_ID_LIST = new int[]{R.id.inquiry_write_sender_text_view,
                                                   R.id.inquiry_write_edit_image_add_layout,
                                                   R.id.inquiry_write_more_title_layout};

    private EditText m_pTitleEditText;
    private EditText m_pContentEditText;

    private TextView m_pMoreTextView;
    private TextView m_pFileNameTextView;
    private ImageView m_pSenderImageView;
    private ImageView m_pEditImageView;

    /**
     * Becomes true only when a category is picked in didFinishInquiryResult, and false again when
     * the form is cleared; sending is refused while it is false.
     */
    private boolean m_bCategoryState = false;

    @Override
    protected int getResourceID() { return R.layout.fragment_inquiry_write; }

    @Override
    protected void init() { createButton(); }

    // 상담 작성 프레그먼트 : 생성
    public static CMainInquiryWriteFragment create()
    {
        return new CMainInquiryWriteFragment();
    }

    // 버튼 생성
    private void createButton()
    {
        for(int nButtonID : BUTTON_ID_LIST)
        {
            findViewById(nButtonID).setOnClickListener(this);
        }
    }

    // 제목 라벨 객체 반환
    private EditText getTitleEditText()
    {
        if(m_pTitleEditText == null)
        {
            m_pTitleEditText = (EditText) findViewById(R.id.inquiry_write_title_edit_text);
        }

        return m_pTitleEditText;
    }

    // 내용 라벨 객체 반환
    private EditText getContentEditText()
    {
        if(m_pContentEditText == null)
        {
            m_pContentEditText = (EditText) findViewById(R.id.inquiry_write_content_edit_text);
        }

        return m_pContentEditText;
    }

    // 정보 라벨 객체 반환
    private TextView getMoreTextView()
    {
        if(m_pMoreTextView == null)
        {
            m_pMoreTextView = (TextView) findViewById(R.id.inquiry_write_more_text_view);
        }

        return m_pMoreTextView;
    }

    // 파일명 라벨 객체 반환
    private TextView getFileNameTextView()
    {
        if(m_pFileNameTextView == null)
        {
            m_pFileNameTextView = (TextView) findViewById(R.id.inquiry_write_file_name_text_view);
        }

        return m_pFileNameTextView;
    }

    // 보내는 미리보기 사진 객체 반환
    private ImageView getSenderImageView()
    {
        if(m_pSenderImageView == null)
        {
            m_pSenderImageView = (ImageView) findViewById(R.id.inquiry_write_sender_image_view);
        }

        return m_pSenderImageView;
    }

    // 수정 편집 사진 객체 반환
    private ImageView getEditImageView()
    {
        if(m_pEditImageView == null)
        {
            m_pEditImageView = (ImageView) findViewById(R.id.inquiry_write_edit_image_view);
        }

        return m_pEditImageView;
    }

    // 선택한 사진을 반환
    protected Bitmap getInquiryImage()
    {
        // Yields null when no photo has been set, or after requestWriteClear() has set the image
        // to null.
        BitmapDrawable pDrawable = ((BitmapDrawable)getSenderImageView().getDrawable());
        if(pDrawable != null)
        {
            return pDrawable.getBitmap();
        }
        else
        {
            return null;
        }
    }

    // 카테고리 상태 설정
    private void setCategoryState(boolean bState) { m_bCategoryState = bState; }

    // 카테고리 상태 반환
    private boolean isCategoryState() { return m_bCategoryState; }

    // 작성 클리어
    private void requestWriteClear()
    {
        // Resets the category flag, photo, title, content and category label, so a second inquiry
        // has to pick its category again.
        setCategoryState(false);

        getSenderImageView().setImageBitmap(null);
        getTitleEditText().setText("");
        getContentEditText().setText("");

        getMoreTextView().setText(getString(R.string.qt_inquiry_select));
    }

    @Override
    public void onClick(View pView)
    {
        int id = pView.getId();

        // The category popup replies through didFinishInquiryResult, and the crop screen replies
        // through didFinishRequestBitmap.
        if(id == R.id.inquiry_write_more_title_layout)
        {
            CInquiryMorePopup.start(getContext(), this);
        }
        else if(id == R.id.inquiry_write_edit_image_add_layout)
        {
            // 이미지 수정
            CUCropActivity.start(getContext(), this);
        }
        else if(id == R.id.inquiry_write_sender_text_view)
        {
            // 카테고리 체크
            if(!isCategoryState())
            {
                // Checks run in order (category, then title, then content); the first one that
                // fails shows a notice and stops the send.
                CNoticePopup.start(getContext(), getString(R.string.qt_teach_inquiry_choice));
                return;
            }

            // 제목 체크
            if(CResultText.checkBlank(getTitleEditText().getText().toString()))
            {
                CNoticePopup.start(getContext(), getString(R.string.qt_not_title));
                return;
            }

            // 내용 체크
            if(CResultText.checkBlank(getContentEditText().getText().toString()))
            {
                CNoticePopup.start(getContext(), getString(R.string.qt_not_content));
                return;
            }

            // Nothing is sent here; the answer comes back through didTouchChoiceState with
            // POPUP_CHOICE_SENDER_INQUIRY.
            CChoicePopup.start(getContext(), POPUP_CHOICE_SENDER_INQUIRY, getString(R.string.qt_inquiry_confirm), getString(R.string.qt_progress_inquiry_insert), getString(R.string.qt_cancel), getString(R.string.qt_confirm), this);
        }
    }

    @Override
    public void didTouchChoiceState(boolean bFlag, int nIndex)
    {
        if(bFlag && nIndex == POPUP_CHOICE_SENDER_INQUIRY)
        {
            // Two sized copies are made from the same selected image: 300 for the attachment and
            // 60 for the thumbnail.
            Bitmap pResizeBitmap = CImageBitmapResize.getBitmapResize(300, getInquiryImage());
            Bitmap pThumbnailBitmap = CImageBitmapResize.getBitmapResize(60, getInquiryImage());

            // The category label's current text is sent as the inquiry category, so the label must
            // hold the chosen name, not the placeholder.
            requestInquiryWrite(getMoreTextView().getText().toString(), getTitleEditText().getText().toString(), getContentEditText().getText().toString(), pResizeBitmap, pThumbnailBitmap);
        }
    }

    @Override
    public void didFinishInquiryResult(String sBookName, int nCode)
    {
        // The numeric code is ignored; only the chosen name is kept, as the label text.
        setCategoryState(true);
        getMoreTextView().setText(sBookName);
    }

    @Override
    public void didFinishRequestBitmap(Bitmap pBitmap)
    {
        // Shows the cropped bitmap, and marks the edit image as selected to show that a photo is
        // attached.
        getFileNameTextView().setText(getString(R.string.qt_attachments));
        getSenderImageView().setImageBitmap(pBitmap);
        getSenderImageView().setVisibility(View.VISIBLE);
        getEditImageView().setSelected(true);
    }

    @Override
    public void didFinishInquiryWriteResult()
    {
        // Shows a success notice, clears the form, then lets the activity react, for example by
        // switching to or reloading the list.
        CNoticePopup.start(getContext(), getString(R.string.qt_teach_inquiry_register));

        requestWriteClear();
        getInquiryActivity().requestInquiryWrite();
    }

    @Override
    public void didFinishInquiryWriteError(int nError)
    {
        // The error code is not inspected; every failure shows the same network-error toast.
        Toast.makeText(getContext(), getString(R.string.qt_error_network), Toast.LENGTH_SHORT).show();
    }
}
