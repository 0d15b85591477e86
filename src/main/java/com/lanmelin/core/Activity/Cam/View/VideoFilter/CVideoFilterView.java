/*
 * Shows an explanation text, a choice button and an on/off switch for the video filter. The switch
 * state is loaded from and saved to CSettingFileStory. The button and switching on both report to
 * an optional IVideoFilterViewDelegate through didTouchVideoFilterOpen.
 */
package com.lanmelin.core.Activity.Cam.View.VideoFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.kyleduo.switchbutton.SwitchButton;

public class CVideoFilterView extends CCustomView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** 설명 Button */
    private Button                      m_pChoiceButton;
    /** 설명 TextView */
    private TextView                    m_pChoiceTextView;
    /** 화상 On/Off 버튼 */
    private SwitchButton                m_pVideoOpenButton;

    /**
     * Optional listener; every call site checks it for null first, so leaving it unset just drops
     * the events.
     */
    private IVideoFilterViewDelegate    m_pVideoFilterViewDelegate;

    public CVideoFilterView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_video_filter;
    }

    @Override
    protected void create() {
        createButton();
        reloadChoiceText();
    }

    private void createButton() {
        // getVideoOpenButton restores the saved state before the listener is attached here, so
        // that restore does not trigger onCheckedChanged or the delegate.
        getChoiceButton().setOnClickListener(this);
        getVideoOpenButton().setOnCheckedChangeListener(this);
    }

    /**
     * 선택 텍스트 재로딩
     */
    private void reloadChoiceText() {
        String pChoiceText = getString(R.string.cm_cam_choice_event);
        // Each "[*]" marker in the resource string becomes a line break.
        pChoiceText = pChoiceText.replace("[*]", "\n");
        getChoiceTextView().setText(pChoiceText);
    }

    /**
     * 선택 설명 TextView 반환
     * @return 선택 설명 TextView
     */
    private TextView getChoiceTextView() {
        if(m_pChoiceTextView == null) m_pChoiceTextView = (TextView) findViewById(R.id.video_chat_choice_text_view);
        return m_pChoiceTextView;
    }

    /**
     * 선택 설명 Button 반환
     * @return 선택 버튼
     */
    private Button getChoiceButton() {
        if(m_pChoiceButton == null) m_pChoiceButton = findViewById(R.id.video_chat_choice_button);
        return m_pChoiceButton;
    }

    /**
     * 화상채팅 SwitchButton 반환
     * @return 화상채팅 SwitchButton
     */
    private SwitchButton getVideoOpenButton() {
        if(m_pVideoOpenButton == null) {
            m_pVideoOpenButton = findViewById(R.id.video_chat_choice_video_open_button);

            // 설정하기에 셋팅된 버튼 On/Off
            m_pVideoOpenButton.setCheckedImmediately(CSettingFileStory.create().isVideoFilterEvent());
        }
        return m_pVideoOpenButton;
    }

    private IVideoFilterViewDelegate getVideoFilterViewDelegate() {
        return m_pVideoFilterViewDelegate;
    }

    public void setVideoFilterViewDelegate(IVideoFilterViewDelegate pVideoFilterViewDelegate) {
        m_pVideoFilterViewDelegate = pVideoFilterViewDelegate;
    }

    @Override
    public void onClick(View pCheckView) {
        // 선택
        if(pCheckView.equals(getChoiceButton())) {
            // Tapping the choice button fires the same delegate call as switching the filter on.
            if(getVideoFilterViewDelegate() != null) getVideoFilterViewDelegate().didTouchVideoFilterOpen();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton pCheckView, boolean bChecked) {
        // 상대방 화상채팅 On/Off
        if(pCheckView.equals(getVideoOpenButton())) {
            // Every toggle is persisted; only turning on also notifies the delegate, while turning
            // off just saves.
            CSettingFileStory.create().setVideoFilterEvent(bChecked);

            // 버튼을 켰을 때
            if(bChecked) if(getVideoFilterViewDelegate() != null) getVideoFilterViewDelegate().didTouchVideoFilterOpen();
        }
    }
}
