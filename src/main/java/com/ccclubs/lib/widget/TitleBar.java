/*
 * Horizontal white bar that builds its own children: back text, close text, the title and a 48dp
 * square right icon. By default back calls the hosting activity's onBackPressed, close is gone and
 * the icon is invisible; setters change visibility, text and click handlers.
 */
package com.ccclubs.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the base screens: a back button on the left, the title, a close button after navigating and an
 * optional icon on the right. It builds its own children.
 */
public class TitleBar extends LinearLayout {

    private final TextView leftButton;
    private final TextView closeButton;
    private final TextView titleView;
    private final ImageView rightIcon;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The order of these calls fixes the left-to-right layout; the title's weight of 1 makes
        // it fill whatever width the other items leave.
        leftButton = addText("返回", 0);
        closeButton = addText("关闭", 0);
        titleView = addText("", 1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightIcon = new ImageView(context);
        addView(rightIcon, new LayoutParams(dp(48), dp(48)));
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the icon's 48dp slot, so the title does not move when
        // an icon is shown later.
        rightIcon.setVisibility(INVISIBLE);
        setLeftButton(true, v -> {
            // Only an Activity context can take the back press; in any other context the tap does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setSingleLine(true);
        // A weighted view gets zero width so that the weight alone sizes it; the others wrap their
        // text.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives 32, which the
        // cast keeps.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isAvailable() {
        return getVisibility() == VISIBLE;
    }

    public void setLeftButton(boolean show, OnClickListener listener) {
        // INVISIBLE keeps the title from shifting left; setTitle(boolean, String) uses GONE and
        // does shift it.
        leftButton.setVisibility(show ? VISIBLE : INVISIBLE);
        leftButton.setOnClickListener(listener);
    }

    /**
     * An empty text keeps the default word.
     */
    public void setLeftButton(boolean show, OnClickListener listener, String text) {
        setLeftButton(show, listener);
        if (!TextUtils.isEmpty(text)) {
            leftButton.setText(text);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(boolean showLeft, String title) {
        leftButton.setVisibility(showLeft ? VISIBLE : GONE);
        setTitle(title);
    }

    public void setRightIcon(int drawableRes, OnClickListener listener) {
        rightIcon.setImageResource(drawableRes);
        rightIcon.setOnClickListener(listener);
        rightIcon.setVisibility(VISIBLE);
    }

    public void showClose(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        closeButton.setVisibility(VISIBLE);
    }

    public void hideClose() {
        closeButton.setVisibility(GONE);
    }
}
