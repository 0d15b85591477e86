/*
 * Hosts the offer list screen. On creation it colors the status bar and toolbar from stored style
 * preferences and titles the toolbar from manifest metadata. It then places one of two list
 * fragments into the main content area, picked by the stored list type and given the message
 * passed in the launching intent. The options menu is tinted with the toolbar text color, and its
 * close item finishes the activity.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.screens.ads.big.BigAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.list.NormalAdListFragment;
import kr.mibemex.offerwall_sdk.util.MenuTinter;
import kr.mibemex.offerwall_sdk.util.MetaData;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;

/**
 * Description: 광고 화면 구현
 */
public class AdActivity extends AppCompatActivity {

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout. It
     * registers the toolbar as the action bar before the title is set through getSupportActionBar
     * below.
     */
    private void setupToolbar() {
        // 툴바 설정
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        int titleColor = PrefsHelper.getInt(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text");
        toolbar.setTitleTextColor(titleColor);

        // toolbar 색
        int backgroundColor = PrefsHelper.getInt(this, "kr.mibemex.offerwall_sdk.style.tool_bar_bg");
        toolbar.setBackgroundColor(backgroundColor);

        String title = MetaData.readMetaData(this, "ive_sdk_offerwall_title");

        // An empty or missing metadata value falls back to the built-in default title.
        if (TextUtils.isEmpty(title)) {
            title = "Acme Rewards";
        }

        // toolbar 타이틀을 변경
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
    }

    private void showFragment(Fragment fragment) {
        // main_content 영역을 프래그먼트로 교체
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in main_content. The transaction is never added to
        // the back stack, so Back leaves the activity instead of popping the list.
        transaction.replace(R.id.main_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kr_mibemex_offerwall_sdk_activity_ads);

        // status bar 설정
        if (Build.VERSION.SDK_INT >= 21) {
            // 안드로이드 롤리팝부터 지원합니다.
            Window window = getWindow();
            int statusColor = PrefsHelper.getInt(this, "kr.mibemex.offerwall_sdk.style.status_bar");
            window.setStatusBarColor(statusColor);
        }

        setupToolbar();

        String message = "";

        // intent 추출 및 값 설정
        Intent intent = getIntent();
        // message stays empty only when there is no intent. If the intent lacks the extra,
        // getStringExtra yields null, and that null is passed on to the fragment factory.
        if (intent != null) {
            message = intent.getStringExtra("bundle_key_message");
        }

        String type = PrefsHelper.getString(this, "pref_key_list_type");
        Fragment fragment;

        // Only the exact string BIG selects the large-image list. A missing or different value
        // falls back to the normal list, and the constant-first equals keeps a null type from
        // throwing.
        if ("BIG".equals(type)) {
            // 큰 이미지 형태의 layout을 사용합니다.
            fragment = BigAdListFragment.startAdJoinService(message);
        } else {
            fragment = NormalAdListFragment.startAdJoinService(message);
        }

        showFragment(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kr_mibemex_offerwall_sdk_menu_main, menu);
        // Icons take the same toolbar text color as the title, so the menu matches the toolbar set
        // in setupToolbar.
        int textColor = PrefsHelper.getInt(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text");
        MenuTinter.tintMenuIcons(menu, textColor);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.kr_mibemex_offerwall_sdk_action_close) {

            finish();

            return true;
        }


        // Any other item, including Home/Up, gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
