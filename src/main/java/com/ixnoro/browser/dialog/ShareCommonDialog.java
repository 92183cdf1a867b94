/*
 * A DialogFragment anchored to the bottom of the screen that either shares a title, content and
 * link to a WeChat friend or to Moments, or opens the link in a browser. newInstance packs the
 * three strings into the fragment arguments, and onCreate reads them back into fields.
 * onCreateView inflates the layout and wires the three buttons to onClick, and onStart sizes and
 * positions the window. Every click handled by onClick ends in dismiss(), whether the share went
 * out, WeChat was missing or the link was empty.
 */
package com.ixnoro.browser.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ccclubs.lib.util.ToastUtil;
import com.ixnoro.browser.R;
import com.ixnoro.browser.util.WechatShareUtil;
import com.ixnoro.browser.webjs.bean.NavigateToBrowser;

import java.util.List;

/**
 * ShareCommonDialog
 * 微信分享对话框
 */
public class ShareCommonDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ShareCommonDialog";
    private TextView wechatButton;
    private TextView momentButton;
    private TextView browserButton;
    private String shareTitle;
    private String shareContent;
    private String shareLink;

    /**
     * Stores the strings under the keys title, content and link, which onCreate reads with the
     * same keys, so both places must change together. Unlike constructor fields, arguments survive
     * re-creation of the fragment.
     */
    public static ShareCommonDialog newInstance(String title, String content, String link) {
        ShareCommonDialog f = new ShareCommonDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("link", link);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the three fields stay null. A null or empty link then makes the
        // browser button open nothing.
        if (bundle != null) {
            shareTitle = bundle.getString("title");
            shareContent = bundle.getString("content");
            shareLink = bundle.getString("link");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no Dialog exists, the fragment is switched out of dialog mode so it can be hosted
        // as an ordinary fragment.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, and the
        // support DialogFragment sets it only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        bindViews(view);
        setClickListeners();
        initData();
        return view;
    }

    private void bindViews(View view) {
        wechatButton = view.findViewById(R.id.share_wechat);
        momentButton = view.findViewById(R.id.share_moment);
        browserButton = view.findViewById(R.id.share_browser);
    }

    private void setClickListeners() {
        wechatButton.setOnClickListener(this);
        momentButton.setOnClickListener(this);
        browserButton.setOnClickListener(this);
    }

    /**
     * Runs from onStart, once the dialog window exists. It sets the animation style, pins the
     * window to the bottom and gives it a transparent background. It then stretches the window to
     * the full display width with a height that wraps the content, so on a display 1080 pixels
     * wide the window becomes 1080 pixels wide.
     */
    private void setWindowLayout() {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;    // 添加动画
        getDialog().getWindow().setGravity(Gravity.BOTTOM); // 弹出框位置
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   // 透明背景
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog first. The window settings are then applied again on
        // every start.
        setWindowLayout();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Because the commit uses commitAllowingStateLoss, showing the dialog after the host has
        // saved its state does not throw, but the added fragment can be lost if that state is
        // later restored.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // 分享类型：1 为微信好友，0 为朋友圈
        int type = 1;
        // The browser button needs neither WeChat nor the thumbnail, so it returns early. The
        // dialog closes even when the link is empty and nothing opens.
        if (v.getId() == R.id.share_browser) {
            if (!TextUtils.isEmpty(shareLink)) {
                // The constructor gets an empty string, and the link is supplied through setLink
                // before executeDo runs the action with the host activity.
                NavigateToBrowser toBrowser = new NavigateToBrowser("");
                toBrowser.setLink(shareLink);
                toBrowser.executeDo(getActivity());
            }
            dismiss();
            return;
        } else if (v.getId() == R.id.share_wechat) {
            // Each share button first checks that WeChat is installed. When it is absent, the
            // button shows a toast and closes the dialog without reaching the share call.
            if (!isWechatInstalled(getActivity())) {
                ToastUtil.show("您的手机未安装微信应用~");
                dismiss();
                return;
            }
            type = 1;
        } else if (v.getId() == R.id.share_moment) {
            if (!isWechatInstalled(getActivity())) {
                ToastUtil.show("您的手机未安装微信应用~");
                dismiss();
                return;
            }
            type = 0;
        }

        // The thumbnail is decoded from the app icon on every share click. It is passed with the
        // link, title, description and type (1 for a friend, 0 for Moments) to the singleton
        // WeChat helper, together with that helper's own API object.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        WechatShareUtil.getInstance().shareWebpage(
                shareLink,
                thumb,
                shareTitle,
                shareContent,
                type,
                WechatShareUtil.getInstance().getApi());
        dismiss();
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWechatInstalled(Context context) {
        String tencentWXStr = "com.tencent.mm"; // 微信包名
        return isAppInstalled(context, tencentWXStr);
    }

    /**
     * 判断某App是否安装
     */
    public static boolean isAppInstalled(Context context, String packageApp) {
        // A null or empty package name counts as not installed, and the package manager is not
        // queried.
        if (TextUtils.isEmpty(packageApp)) {
            return false;
        }
        // Lists every installed package with no extra flags and compares the names one by one. The
        // first exact match returns true, and a null list counts as not installed.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (TextUtils.equals(packageApp, pn))
                    return true;
            }
        }
        return false;
    }
}
