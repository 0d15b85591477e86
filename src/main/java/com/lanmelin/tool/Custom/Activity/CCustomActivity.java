/*
 * Serves as an abstract base for plain activities. onCreate applies window flags, inflates the
 * layout given by getResourceID, fills the navigation title and wires the back image view, then
 * hands off to create for subclass setup. Subclasses change behavior by overriding hooks such as
 * getAnimationType, getNavigationTitle and isDoubleBackKey, and the chosen transition is applied
 * in both onStart and finish. The toast helpers and onBackPressed share one Toast instance, and
 * onBackPressed uses the stored time of the last warning press to decide between warning and
 * finishing.
 */
package com.lanmelin.tool.Custom.Activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.tool.R;
import com.lanmelin.tool.Ulit.Color.CColorEdit;

public abstract class CCustomActivity extends Activity implements View.OnClickListener
{
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always falls outside the window.
     */
    private long        m_lBackKeyPressedTime;
    /**
     * Created lazily by showToastMessage and reused afterwards, so a new message replaces the
     * shown text instead of queueing another toast.
     */
    private Toast       m_pToast;
    /**
     * Window in milliseconds within which a second back press finishes the activity when
     * isDoubleBackKey returns true.
     */
    private final long BACK_KEY_DELAY_TIME = 2000;

    /**
     * 액티비티 생성 라이프 사이클 시작 부분 담당.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // init runs before setContentView, so window flags are set before the layout is attached.
        init();

        // A zero ID means the subclass has no layout. The title and back button lookups then find
        // nothing and are skipped by their null checks.
        if (getResourceID() != 0)
        {
            setContentView(getResourceID());
        }

        this.setNavigationTitle(getNavigationTitle());

        if (getBackImageView() != null)
        {
            // The activity itself is the listener; onClick tells the back button apart by
            // comparing against a fresh lookup of the same ID.
            getBackImageView().setOnClickListener(this);
        }

        //나머지 생성 관련.
        create();
    }

    /**
     * Called last in onCreate, after the layout, title and back button are in place, so subclass
     * code can look up views right away.
     */
    protected abstract void create();

    /**
     * 초기 셋팅을 한다.
     */
    protected void init()
    {
        requestStateBarColor();
        requestStateBarClear();
        requestFullScreenOFF();
    }

    /**
     * 애니메이션 타입.
     * 기본 애니메이션은 없다. 새로 애니메이션 설정.
     *
     * @return
     */
    protected E_ANIMATION_TYPE getAnimationType() {
        // NONE matches no case in onStart or finish, so no transition is overridden and the system
        // default is used.
        return E_ANIMATION_TYPE.NONE;
    }

    /**
     * 네이게이션 백버튼 이미지 뷰.
     * null 체크는 하지 않음.
     *
     * @return
     */
    protected ImageView getBackImageView()
    {
        return findViewById(R.id.navigation_back_button);
    }

    /**
     * 네이게이션 타이틀 텍스트 뷰.
     * null 체크는 하지 않음.
     *
     * @return
     */
    protected TextView getTitleTextView()
    {
        return findViewById(R.id.navigation_title_text_view);
    }

    /**
     * 현재 설정되어 있는 앱 타입 반환 메소드.
     *
     * @return
     */
    protected String getAppType()
    {
        return getString(R.string.app_type);
    }

    /**
     * 현재 설정되어 있는 앱 이름 반환 메소드.
     *
     * @return
     */
    protected String getAppName()
    {
        return getString(R.string.app_name);
    }

    /**
     * 네이게이션 타이틀.
     * 디폴트 값은 ""
     *
     * @return
     */
    protected String getNavigationTitle()
    {
        return "";
    }

    /**
     * 네이게이션 타이틀 셋팅.
     *
     * @param strTitle 타이틀.
     */
    protected void setNavigationTitle(String strTitle)
    {
        // Returns early when the layout has no title view, so a subclass without a navigation bar
        // can still call this.
        if (getTitleTextView() == null)
        {
            return;
        }

        getTitleTextView().setText(strTitle);
    }

    /**
     * 풀 스크린을 제어한다.
     */
    protected void requestFullScreenON()
    {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void requestFullScreenOFF()
    {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 항상 화면을 켜놓을수 있또록 한다.
     */
    protected void requestScreenON()
    {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void requestScreenOFF()
    {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 스테이터스 색상 변경.
     */
    protected void requestStateBarColor()
    {
        // ColorBar 기능을 넣으려면 이부분을 수정해주세요.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // From Lollipop on, the window draws its own system bar backgrounds, which
                // setStatusBarColor needs. The translucent status flag is cleared so the color
                // shows.
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.getWindow().setStatusBarColor(CColorEdit.getColor(getApplicationContext(), R.color.MAIN_COLOR));
            }
            else
            {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 스테이터스 클리어.
     */
    protected void requestStateBarClear()
    {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 글자 띄어주기. 토스트.
     *
     * @param ResId
     */
    public void showToastMessage(String ResId)
    {
        showToastMessage(this, ResId);
    }

    public void showToastMessage(Activity activity, String ResId)
    {
        // The activity argument only matters on first creation; later calls reuse the first toast
        // and only change its text.
        if (m_pToast == null)
        {
            m_pToast = Toast.makeText(activity, ResId, Toast.LENGTH_SHORT);
        }
        else
        {
            m_pToast.setText(ResId);
        }
        m_pToast.show();
    }

    public void showToastCancel()
    {
        if (m_pToast != null)
        {
            m_pToast.cancel();
        }
    }

    /**
     * 알파 애니메이션.
     */
    private void showAnimationAlpha() {
        // Sets enter and exit animation resources for the transition that is about to run, so it
        // only has effect right after a start or finish.
        overridePendingTransition(R.anim.popup_alpha_input, R.anim.popup_alpha_output);
    }

    /**
     * 스케일 애니메이션.
     */
    private void showAnimationScale() {
        overridePendingTransition(R.anim.popup_scale_input, R.anim.popup_scale_output);
    }

    /**
     * 맨위 애니메이션.
     */
    private void showAnimationTop() {
        overridePendingTransition(R.anim.popup_top_input, R.anim.popup_alpha_output);
    }

    /**
     * 맨 아래 애니메이션.
     */
    private void showAnimationBottom() {
        overridePendingTransition(R.anim.popup_bottom_input, R.anim.popup_bottom_output);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Applies the chosen transition as the activity becomes visible; NONE falls through
        // without a call.
        switch (getAnimationType())
        {
            case ALPHA:
                showAnimationAlpha();
                break;

            case SCALE:
                showAnimationScale();
                break;

            case TOP_BOTTOM:
                showAnimationTop();
                break;

            case BOTTOM_TOP:
                showAnimationBottom();
                break;
        }
    }

    @Override
    public void finish()
    {
        // The override comes right after super.finish so it applies to the closing transition.
        super.finish();

        switch (getAnimationType())
        {
            case ALPHA:
                showAnimationAlpha();
                break;

            case SCALE:
                showAnimationScale();
                break;

            case TOP_BOTTOM:
                showAnimationTop();
                break;

            case BOTTOM_TOP:
                showAnimationBottom();
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 레이아웃 파일 ID반환.
     * 없을경우 없다고 명시해주세요.
     *
     * @return
     */
    protected abstract int getResourceID();

    @Override
    public void onBackPressed()
    {
        // Example with isDoubleBackKey true: a press at 10000 ms exceeds 0 + 2000, so the time is
        // stored and the exit toast shown. A press at 11500 is not above 12000, so the activity
        // finishes. A press at 12500 would show the toast again. With the default false, every
        // press finishes.
        if (System.currentTimeMillis() > m_lBackKeyPressedTime + BACK_KEY_DELAY_TIME && isDoubleBackKey())
        {
            m_lBackKeyPressedTime = System.currentTimeMillis();
            showToastMessage(getString(R.string.teach_app_exit));
        }
        else
        {
            // Hides the exit hint so it does not linger after the activity closes.
            showToastCancel();

            finish();
        }
    }

    /**
     * 더블 백키 미작동으로 설정.
     *
     * @return
     */
    protected boolean isDoubleBackKey() {
        // Returning true turns on the two-press exit in onBackPressed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // android.R.id.home is the action bar up button, which here closes the activity like the
        // back button.
        if (itemId == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v)
    {
        // 백키가 누를경우.
        if (v == getBackImageView())
        {
            // Reached only when the clicked view is the same object as the back button found by
            // ID; other views routed to this listener do nothing here.
            finish();
        }
    }

    /**
     * Transition styles returned by getAnimationType; in this class TOP_BOTTOM pairs the top enter
     * animation with the alpha exit animation.
     */
    public enum E_ANIMATION_TYPE {
        NONE,
        ALPHA,
        TOP_BOTTOM,
        BOTTOM_TOP,
        SCALE
    }
}
