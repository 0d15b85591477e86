package kr.mibemex.offerwall_sdk.screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;

/** A toolbar screen holding the one fragment its subclass creates. */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected abstract Fragment createFragment(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kr_mibemex_offerwall_sdk_activity_ads);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(PrefsHelper.getInt(this, "kr.mibemex.offerwall_sdk.style.tool_bar_text"));
        toolbar.setBackgroundColor(PrefsHelper.getInt(this, "kr.mibemex.offerwall_sdk.style.tool_bar_bg"));
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, createFragment(savedInstanceState))
                    .commit();
        }
    }
}
