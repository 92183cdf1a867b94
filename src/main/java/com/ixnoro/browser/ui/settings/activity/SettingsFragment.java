/*
 * Settings screen that shows the app version, mirrors the stored notification preference in a
 * switch, and handles taps on the cache and history rows. Clicks arrive through the generated
 * binding. A cache tap clears the cache and then shows a toast. A history tap opens the history
 * screen. Toggling the notify switch writes the new value back to the preference. A "bean" string
 * survives recreation by being written in onSaveInstanceState and read back in onCreate, and the
 * presenter calls back into this fragment through the SettingsView methods.
 */
package com.ixnoro.browser.ui.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccclubs.lib.base.ErrorHandler;
import com.ccclubs.lib.util.AppUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.aspect.anno.NoFastClick;
import com.ixnoro.browser.base.BaseZcFragment;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.history.activity.HistoryActivity;
import com.ixnoro.browser.ui.settings.contract.SettingsView;
import com.ixnoro.browser.ui.settings.presenter.SettingsPresenter;

public class SettingsFragment extends BaseZcFragment<SettingsPresenter> implements SettingsView {

    @BindView(R.id.switch_operator)
    SwitchButton mSwitchOperator;
    @BindView(R.id.switch_new_open)
    SwitchButton mSwitchNewOpen;
    @BindView(R.id.switch_disable_addr)
    SwitchButton mSwitchDisableAddr;
    @BindView(R.id.switch_notify)
    SwitchButton mSwitchNotify;
    @BindView(R.id.clean_cache_layout)
    LinearLayout mCleanCacheLayout;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.version_layout)
    LinearLayout mVersionLayout;

    private String bean;


    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is always set, even though it is empty, so that getArguments() in
     * onCreate does not return null for a fragment created here.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A saved state takes priority over the creation arguments, so a recreated fragment gets
        // the value it stored in onSaveInstanceState rather than the one it was created with.
        if (savedInstanceState != null) {
            this.bean = savedInstanceState.getString("bean");
        } else {
            this.bean = this.getArguments().getString("bean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(false, getString(R.string.settings_title));
        mTvVersion.setText(getString(R.string.about_version, AppUtil.getVersionName(getActivity())));

        // The initial state is set before the listener is attached, so this setChecked does not
        // call onNotifyChecked and write the same value back.
        mSwitchNotify.setChecked(AdvertSharedPref.isNotifyEnabled());
        mSwitchNotify.setOnCheckedChangeListener((buttonView, isChecked) -> onNotifyChecked(buttonView, isChecked));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bean", this.bean);
    }

    @Override
    public void showErrorMessage(int code, String message) {
        ErrorHandler.handle(this, code, message);
    }

    @Override
    public void showToast(String message) {
        App.showToast(getActivity(), message);
    }

    @Override
    public void clearCache() {
        App.clearCache();
    }

    /**
     * Only the title reaches the toast; the message argument is not shown.
     */
    @Override
    public void showTip(String title, String message) {
        showToast(title);
    }

    // The click aspect drops a repeated click on the same view within 500 ms
    @NoFastClick(ids = {R.id.clean_cache_layout, R.id.version_layout, R.id.history_layout, R.id.tv_version})
    @OnClick({R.id.clean_cache_layout, R.id.version_layout, R.id.history_layout, R.id.tv_version})
    public void onClick(View v) {
        // Taps on version_layout and tv_version are bound and debounced, but they fall through to
        // the default branch and have no effect.
        switch (v.getId()) {
            case R.id.clean_cache_layout://清除缓存
                // The cache is cleared first; the toast only confirms afterwards, and it is shown
                // whatever App.clearCache did.
                clearCache();
                showToast("清除成功");
                break;
            case R.id.history_layout:
                HistoryActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * The listener lambda in initView passes the switch that changed, and the id check makes sure
     * only switch_notify updates the notification preference.
     */
    public void onNotifyChecked(View v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.switch_notify:
                AdvertSharedPref.setNotifyEnabled(isChecked);
                break;
            default:
                break;
        }
    }
}
