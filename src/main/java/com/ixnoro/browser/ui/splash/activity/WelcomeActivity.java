/*
 * Guide screen that pages through a fixed set of images. initView inflates one page per entry in
 * guideImages and puts the pages into a ViewPager through GuidePagerAdapter. It then attaches a
 * CirclePageIndicator whose page listener shows the start button only on the final page. Tapping
 * that button stores first-launch as false, opens MainActivity and finishes this activity.
 */
package com.ixnoro.browser.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccclubs.lib.base.ErrorHandler;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcActivity;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.splash.contract.WelcomeContract;
import com.ixnoro.browser.ui.splash.presenter.WelcomePresenter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseZcActivity<WelcomePresenter> implements WelcomeContract {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.btn_welcome)
    Button mBtnWelcome;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    /**
     * The array order is the page order, and its length decides which index counts as the last
     * page for the start button.
     */
    private int[] guideImages = new int[]{
            R.drawable.first_1,
            R.drawable.first_2,
            R.drawable.first_3,
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, WelcomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        initPages();
    }

    private void initPages() {
        List<View> list = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View page;
        ImageView image;
        for (int i = 0; i < guideImages.length; i++) {
            // Inflating with no parent leaves the page unattached; GuidePagerAdapter adds it to
            // the pager itself in instantiateItem.
            page = inflater.inflate(R.layout.view_guide_page, null, false);
            image = page.findViewById(R.id.iv_guide);
            image.setImageResource(guideImages[i]);
            list.add(page);
        }

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(list);
        mViewpager.setAdapter(pagerAdapter);
        // The indicator is attached only after the pager has its adapter, because setViewPager
        // reads the page count from it.
        initIndicator();
    }

    private void initIndicator() {
        mIndicator.setStrokeColor(getResColor(R.color.circle_page_indicator_stroke_color));
        mIndicator.setViewPager(mViewpager);
        // The page listener goes on the indicator, not the pager, because the indicator registers
        // itself as the pager's listener and forwards the events on.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The start button is shown only on the last guide page
                if (position == guideImages.length - 1) {
                    showViews(mBtnWelcome);
                } else {
                    hideViews(mBtnWelcome);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_welcome})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_welcome:
                completeGuide();
                break;
            default:
                break;
        }
    }

    private void completeGuide() {
        // The first-launch flag is stored before MainActivity opens and this screen finishes.
        AdvertSharedPref.setFirstLaunch(false);
        MainActivity.start(this);
        finish();
    }

    @Override
    public void showErrorMessage(int code, String message) {
        ErrorHandler.handle(this, code, message);
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void clearCache() {
        App.clearCache();
    }

    @Override
    public void showTip(String title, String message) {

    }

    /**
     * Pager adapter over views inflated in advance. Each view is its own page key, so
     * isViewFromObject compares by identity. Views stay in the list after destroyItem and are
     * added again when the pager comes back to that position.
     */
    private static class GuidePagerAdapter extends PagerAdapter {

        private final List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            // Each position reuses one view object, so destroyItem must remove it first; adding a
            // view that still has a parent throws IllegalStateException.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
