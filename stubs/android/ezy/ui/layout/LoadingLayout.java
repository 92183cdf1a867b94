/*
 * A small stand-in for the LoadingLayout library (ezy.ui.layout), written for this project:
 * only the members the app calls.
 */
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of four states: the content (its single child from XML), loading, empty or error.
 * The error view's image has the id error_image, so callers can set a retry click on it.
 */
public class LoadingLayout extends FrameLayout {

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new ProgressBar(context);

        TextView emptyText = new TextView(context);
        emptyText.setText("暂无数据");
        mEmptyView = emptyText;

        LinearLayout error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView errorImage = new ImageView(context);
        errorImage.setId(R.id.error_image);
        errorImage.setImageResource(android.R.drawable.ic_menu_rotate);
        error.addView(errorImage);
        TextView errorText = new TextView(context);
        errorText.setText("加载失败，点击图片重试");
        error.addView(errorText);
        mErrorView = error;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //XML里唯一的子View就是内容
        mContentView = getChildAt(0);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showContent();
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mContentView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    /**
     * 只显示指定的View，其余隐藏
     */
    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }
}
