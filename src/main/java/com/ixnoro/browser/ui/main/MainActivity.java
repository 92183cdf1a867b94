/*
 * Hosts four main fragments in a pager driven by a bottom tab bar, and opens advert screens for
 * notices posted on an event bus. The fragments list, TAB_TITLES and TAB_ICONS run in parallel:
 * index i of each describes the same tab, so all three must hold the same number of entries. A tab
 * selection goes through the listener to updateStatusBar and updateTabState, and updateTabState
 * also switches the pager page. currentPosition records the chosen tab and is saved and restored
 * when the activity is recreated.
 */
package com.ixnoro.browser.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ccclubs.lib.annotation.BindEventBus;
import com.ccclubs.lib.event.MessageEvent;
import com.ccclubs.lib.base.BaseFragment;
import com.ccclubs.lib.widget.CustomViewPager;
import com.githang.statusbar.StatusBarCompat;
import com.ixnoro.browser.R;
import com.ixnoro.browser.base.BaseZcActivity;
import com.ixnoro.browser.bean.HomePageBean;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.advert.activity.AdvertActivity;
import com.ixnoro.browser.ui.home.fragment.HomePageFragment;
import com.ixnoro.browser.ui.home.fragment.RecommendAppFragment;
import com.ixnoro.browser.ui.newlives.fragment.NewLivesFragment;
import com.ixnoro.browser.ui.settings.activity.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseZcActivity {

    /**
     * Indexed by tab position, in the same order as the fragments added in setupViewPager.
     */
    private final static int[] TAB_TITLES = new int[]{R.string.main_tab1, R.string.main_tab2,
            R.string.main_tab4, R.string.main_tab5};

    private final static int[] TAB_ICONS = new int[]{R.drawable.icon_home, R.drawable.icon_apps,
            R.drawable.icon_live, R.drawable.icon_more};

    @BindView(R.id.custom_view_pager)
    CustomViewPager mCustomViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Filled once in setupViewPager. Its size sets the tab count, the pager's offscreen limit and
     * the loop bound in updateTabState.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Index of the selected tab; updated on each new tab selection and kept through
     * onSaveInstanceState.
     */
    private int currentPosition = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, so the saved tab is already in place if the base class
        // runs initView from there.
        if (savedInstanceState != null)
            currentPosition = savedInstanceState.getInt("current_position", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setupPages();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {
    }


    private void setupPages() {
        setupViewPager();
        setupTabListener();
        // selectTab triggers the listener only when the selection changes. TabLayout selects the
        // first tab when it is added, so for position 0 select() is only a reselect and
        // onTabSelected does not run. The explicit updateTabState covers that case.
        selectTab(currentPosition);
        updateTabState(currentPosition);
    }

    private void setupViewPager() {
        HomePageFragment homePageFragment = HomePageFragment.newInstance();
        RecommendAppFragment recommendAppFragment = RecommendAppFragment.newInstance();
        NewLivesFragment livesFragment = NewLivesFragment.newInstance();
        SettingsFragment settingsFragment = SettingsFragment.newInstance();
        fragments.add(homePageFragment);
        fragments.add(recommendAppFragment);
        fragments.add(livesFragment);
        fragments.add(settingsFragment);
        MainTabAdapter mainTabAdapter = new MainTabAdapter(getSupportFragmentManager(), fragments);
        mCustomViewPager.setAdapter(mainTabAdapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not rebuild them.
        mCustomViewPager.setOffscreenPageLimit(fragments.size());
        // Tabs are added after the pager is set, and setupTabListener and selectTab rely on them
        // existing.
        addTabs();
    }

    private void setupTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                currentPosition = position;
                // Runs on each new selection, keeping the status bar, tab look and pager page in
                // step.
                updateStatusBar(position);
                updateTabState(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void updateTabState(int position) {
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View tabView = tab.getCustomView();
            tabView.setSelected(i == position);
            ImageView imageView = tabView.findViewById(R.id.tab_icon);
            if (imageView != null) {
                // The selected tab's icon is fully opaque; the others are half transparent (alpha
                // 0.5).
                imageView.setAlpha(i == position ? 1f : 0.5f);
            }
        }

        // Passing false switches pages without the smooth scroll animation.
        mCustomViewPager.setCurrentItem(position, false);
    }

    private void addTabs() {
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            final TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(fragments.get(i).getTag());
            tab.setCustomView(createTabView(i));
            mTabLayout.addTab(tab);
        }
    }

    public View createTabView(int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab, mTabLayout, false);
        ImageView imageView = tabView.findViewById(R.id.tab_icon);
        // position indexes TAB_ICONS and TAB_TITLES, so it must be below their length of 4.
        imageView.setImageResource(TAB_ICONS[position]);
        TextView textView = tabView.findViewById(R.id.tab_txt);
        textView.setText(TAB_TITLES[position]);
        return tabView;
    }

    private void updateStatusBar(int position) {
        // Tab 0 gets a white status bar; every other tab gets the theme colour.
        if (position == 0) {
            StatusBarCompat.setStatusBarColor(this, getResColor(R.color.white));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResColor(R.color.theme_color));
        }
    }

    /**
     * 选中TabLayout
     */
    public void selectTab(int position) {
        // Only positions 0 to 3 select a tab; any other value does nothing.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3: {
                mTabLayout.getTabAt(position).select();
            }
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onCreate.
        outState.putInt("current_position", currentPosition);
    }

    /**
     * 接收广告消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdvert(MessageEvent<HomePageBean.NoticeBean> event) {
        if (event == null) return;
        // Only code 19 is handled; any other code passes through with no action.
        switch (event.getCode()) {
            // 广告事件
            case 19:
                if (event.getData() == null) return;
                HomePageBean.NoticeBean noticeBean = event.getData();
                // Notices with no data or no msgid are dropped, since msgid is the key for the
                // stored shown state.
                if (TextUtils.isEmpty(noticeBean.getMsgid())) return;
                //判断是否显示过
                if (!AdvertSharedPref.hasShown(noticeBean.getMsgid())) {
                    //可以显示时记录并显示广告，否则只记录
                    if (AdvertSharedPref.canShowAdvert()) {
                        //标记到本地持久化
                        AdvertSharedPref.saveShownState(noticeBean.getMsgid(), "1");
                        //显示广告
                        AdvertActivity.start(this, noticeBean);
                    } else {
                        // When an advert may not be shown now, the msgid is saved with "0", so it
                        // still gets a stored state. Only the "1" branch opens AdvertActivity.
                        AdvertSharedPref.saveShownState(noticeBean.getMsgid(), "0");
                    }
                }
                break;
        }
    }
}
