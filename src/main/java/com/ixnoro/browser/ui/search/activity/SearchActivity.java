/*
 * Lets the user search by typing a keyword or by tapping a hot-search tag. Submitting from the
 * keyboard checks the text, hides the keyboard and opens the stored search URL with the keyword as
 * a query. A tag opens its own link. The presenter fills the tag list through showHotSearch. A
 * touch that starts outside the focused input hides the keyboard.
 */
package com.ixnoro.browser.ui.search.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ccclubs.lib.base.ErrorHandler;
import com.ccclubs.lib.util.ListUtils;
import com.ccclubs.lib.util.StringUtil;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;
import com.ixnoro.browser.base.BaseZcActivity;
import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.bean.SearchHotBean;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.search.contract.SearchContract;
import com.ixnoro.browser.ui.search.presenter.SearchPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseZcActivity<SearchPresenter> implements SearchContract.SearchView {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_input_clear)
    ImageView mIvInputClear;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;

    /**
     * The tag adapter is built on this same list instance, so showHotSearch adds to it in place
     * and then only needs to notify.
     */
    private List<SearchHotBean> hotList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Only the keyboard's search action submits. Other actions return false so that the
        // default editor handling continues.
        mEtInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
                return true;
            }
            return false;
        });
        mFlowLayout.setAdapter(new TagAdapter<SearchHotBean>(hotList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHotBean o) {
                // Each tag inflates its own text view showing the item's name.
                TextView view = (TextView) LayoutInflater.from(App.getContext()).inflate(R.layout.view_searchhot_text, mFlowLayout, false);
                view.setText(o.getName());
                return view;
            }
        });
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // position indexes hotList directly, because the adapter was built on that list.
            // Returning true marks the tap as handled, even when the tag has no link.
            SearchHotBean bean = hotList.get(position);
            if(!TextUtils.isEmpty(bean.getLink())){
                //打开
                SimpleWebActivity.start(this,bean.getName(),bean.getLink());
            }
            return true;
        });
        // Hot tags are requested once, when the view is set up.
        presenter.getHotSearch();
    }

    private void submitSearch(){
        String input = mEtInput.getText().toString();
        // Empty input, and input that StringUtil.isBlank rejects, stop here with a toast, so no
        // search page opens.
        if (TextUtils.isEmpty(input) || StringUtil.isBlank(input)) {
            showToast("输入的内容不能为空");
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the web page opens.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        openSearchUrl(input);
    }

    private void openSearchUrl(String keyword){
        // Nothing opens when no search URL is stored. Otherwise the keyword is URI-encoded into a
        // text parameter. For example, base u and keyword "a b" give u?text=a%20b.
        String searchUrl = AdvertSharedPref.getSearchUrl();
        if(!TextUtils.isEmpty(searchUrl)){
            SimpleWebActivity.start(this,"",searchUrl + "?text=" + Uri.encode(keyword));
        }
    }

    // 触摸点是否落在输入框之外
    public boolean isOutsideEditText(View view, MotionEvent motionEvent){
        // The bounds are taken in window coordinates and compared strictly, so a touch exactly on
        // an edge counts as outside. A null view or a non-EditText view returns false, which keeps
        // the keyboard open.
        if(view != null && (view instanceof EditText)){
            int[] leftTop = {0,0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];

            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent.getY() < bottom);
        }
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On ACTION_DOWN, if the touch starts outside the focused EditText, the keyboard is hidden
        // and the input loses focus. The event then goes through normal dispatch either way.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v,motionEvent)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    mEtInput.clearFocus();
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        // Other actions go to the window first. Only when the window does not consume them does
        // the activity's own onTouchEvent get them.
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        // 必须调用，不然就拦截了
        return onTouchEvent(motionEvent);
    }

    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textInputChanged(CharSequence editable) {
        // The clear icon is visible only while the field holds text.
        if (mEtInput.length() > 0) {
            mIvInputClear.setVisibility(View.VISIBLE);
        } else {
            mIvInputClear.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_input_clear, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_input_clear:
                // Emptying the text fires textInputChanged through the bound watcher, which hides
                // the clear icon again.
                mEtInput.setText("");
                break;
            case R.id.tv_cancel:
                this.finish();
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        App.showLoadingDialog(this, message);
    }

    @Override
    public void hideLoading() {
        App.dismissLoadingDialog();
    }

    @Override
    public void showError(String message, String detail) {
        showToast(message);
    }

    @Override
    public void showHotSearch(List<SearchHotBean> datas) {
        // An empty result adds nothing, but the tag view is still told to refresh.
        if(!ListUtils.isEmpty(datas)){
            hotList.addAll(datas);
        }
        mFlowLayout.getAdapter().notifyDataChanged();
    }

    @Override
    public void onErrorCode(int code, String message) {
        // Error codes go to the shared handler, with this activity as the context.
        ErrorHandler.handle(this, code, message);
    }
}
