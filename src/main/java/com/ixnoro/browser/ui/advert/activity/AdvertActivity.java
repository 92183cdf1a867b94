/*
 * Shows one notice as an overlay screen with a title, HTML content and an action button, sliding
 * in from the bottom and back out the same way. The notice arrives as a parcelable extra through
 * start and is kept across recreation in the saved-instance bundle. The action button opens the
 * notice link in the in-app web page and then closes this screen; the close icon only finishes.
 */
package com.ixnoro.browser.ui.advert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnoro.browser.R;
import com.ixnoro.browser.aspect.anno.NoFastClick;
import com.ixnoro.browser.base.BaseZcActivity;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.HomePageBean;

public class AdvertActivity extends BaseZcActivity {



    @BindView(R.id.tv_title)
    TextView        mTvTitle;
    @BindView(R.id.tv_content)
    TextView        mTvContent;
    @BindView(R.id.btn_operator)
    Button          mBtnOperator;
    @BindView(R.id.close)
    ImageView       mClose;


    /**
     * Can be null when no notice was passed; bindNotice and the button handler check for that.
     */
    private HomePageBean.NoticeBean notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert;
    }

    public static void start(Context context, HomePageBean.NoticeBean noticeBean) {
        Intent intent = new Intent(context, AdvertActivity.class);
        intent.putExtra("noticeBean", noticeBean);
        context.startActivity(intent);

        // overridePendingTransition exists only on Activity, so a non-activity context starts this
        // screen without the slide-in.
        if (context instanceof Activity) {

            ((Activity) context).overridePendingTransition(R.anim.slide_in_to_bottom, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored state wins over the launch intent, so a recreated screen keeps the notice it
        // already had.
        if (savedInstanceState != null) {

            notice = savedInstanceState.getParcelable("noticeBean");
        } else {
            notice = getIntent().getParcelableExtra("noticeBean");
        }


        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        bindNotice();
    }

    public void bindNotice() {
        // With no notice the layout keeps its default texts.
        if (notice == null) {
            return;
        }
        mTvTitle.setText(notice.getTitle());
        // The content is parsed as HTML markup, so tags in it are rendered rather than shown as
        // text.
        mTvContent.setText(Html.fromHtml(notice.getContent()));

        mBtnOperator.setText(notice.getBtn());

    }

    @NoFastClick(ids = {R.id.btn_operator, R.id.close})
    @OnClick({R.id.btn_operator, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operator:
                // Without a link the button does nothing and the screen stays open.
                if (notice != null && !TextUtils.isEmpty(notice.getLink())) {
                    SimpleWebActivity.start(this, "", notice.getLink());
                    // Closes this screen through finishDelayed with 300L after the web page has
                    // been started.
                    finishDelayed(300L);
                }
                break;
            case R.id.close:
                finish();
                break;
            default:
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putParcelable("noticeBean", notice);
    }

    @Override
    public void finish() {
        super.finish();

        // Matches the slide-in from start: the screen below gets no animation while this one
        // slides out to the bottom.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent_60;
    }


}
