/*
 * Runs the withdrawal flow in order: the user toggles the agreement button, presses confirm, then
 * accepts a choice popup, and only then is requestSecession called. On success, the static
 * delegate registered by start is notified, a thank-you notice is shown and the activity finishes.
 */
package com.lanmelin.core.Activity.Secession;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;

public class CSecessionActivity extends CCoreSecessionActivity implements IChoicePopupDelegate
{
	private static final int POPUP_CHOICE_SECESSION_TYPE = 1;

	private Button m_pCheckButton;
	private Button m_pConfirmButton;
	/**
	 * Static, so it is shared by all instances and stays set until replaced; start sets it before
	 * launching.
	 */
	private static ISecessionDelegate m_pSecessionDelegate;




	public static void start(Context context, ISecessionDelegate secessionDelegate)
	{
		setSecessionDelegate(secessionDelegate);

		Intent intent = new Intent(context, CSecessionActivity.class);
		// NEW_TASK allows start to be called with a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}




	@Override
	protected String getNavigationTitle()
	{
		return getString(R.string.qt_secession_use);
	}

	@Override
	protected void resultSecession()
	{
		// The delegate is notified before the notice popup appears and the activity finishes.
		if (getSecessionDelegate() != null) getSecessionDelegate().didFinishSecession();

		// The notice is the app name in single quotes, a newline, then the thank-you string.
		CNoticePopup.start(getApplicationContext(), "'" + getAppName() +"'" + "\n" + getString(R.string.qt_teach_thank));
		finish();
	}

	@Override
	protected int getResourceID()
	{
		return R.layout.activity_secession;
	}

	@Override
	protected void create()
	{
		createButton();
	}


	private void createButton()
	{
		m_pCheckButton = findViewById(R.id.secession_check_button);
		m_pConfirmButton = findViewById(R.id.secession_confirm_button);

		m_pCheckButton.setOnClickListener(this);
		m_pConfirmButton.setOnClickListener(this);
	}

	
	private static ISecessionDelegate getSecessionDelegate()
	{
		return m_pSecessionDelegate;
	}
	
	public static void setSecessionDelegate(ISecessionDelegate secessionDelegate)
	{
		m_pSecessionDelegate = secessionDelegate;
	}

	@Override
	public void onClick(View view)
	{
		// Base click handling runs first; each branch returns, so one click triggers one action.
		super.onClick(view);


		//	동의 체크 토글
		if (view.equals(m_pCheckButton))
		{
			m_pCheckButton.setSelected(!m_pCheckButton.isSelected());
		
			return;
		}

		//	탈퇴 확인
		if (view.equals(m_pConfirmButton))
		{
			// Without the agreement toggled, only a notice appears and nothing is sent.
			if (m_pCheckButton.isSelected() == false)
			{
				CNoticePopup.start(getApplicationContext(), getString(R.string.qt_not_delete_agree));
			}

			else
			{
				CChoicePopup.start(getApplicationContext(), POPUP_CHOICE_SECESSION_TYPE, getString(R.string.qt_notice), getString(R.string.qt_progress_secession), getString(R.string.qt_cancel), getString(R.string.qt_secession_use), this);
			}

			return;
		}
	}

	
	//	탈퇴 선택 팝업 콜백
	@Override
	public void didTouchChoiceState(boolean state, int type)
	{
		if (state == true)
		{
			// Only the popup opened with POPUP_CHOICE_SECESSION_TYPE triggers the request; cancel
			// (state false) does nothing.
			if (type == POPUP_CHOICE_SECESSION_TYPE)
			{
				requestSecession();
			}
		}
	}
}
