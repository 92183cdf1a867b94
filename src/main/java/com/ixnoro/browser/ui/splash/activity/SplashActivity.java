/*
 * Splash screen that requires storage-write permission before startup can go on. Each onResume
 * with no request outstanding starts a permission check. A grant asks the presenter to
 * checkLaunch, and the presenter can call back goToWelcome or playSplashAnimation. When the fade
 * animation ends, or when skip is tapped, MainActivity opens and this activity finishes. On denial
 * a dialog offers exit, a retry, or, after a permanent denial, the system app-details screen.
 */
package com.ixnoro.browser.ui.splash.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccclubs.lib.base.ErrorHandler;
import com.ccclubs.lib.base.PermissionCallback;
import com.ccclubs.lib.dialog.AlertCommonDialog;
import com.ccclubs.lib.util.AppUtil;
import com.ixnoro.browser.R;
import com.ixnoro.browser.base.BaseZcActivity;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.splash.contract.SplashContract;
import com.ixnoro.browser.ui.splash.presenter.SplashPresenter;

import java.util.List;

public class SplashActivity extends BaseZcActivity<SplashPresenter> implements Animation.AnimationListener, SplashContract.SplashView {

    @BindView(R.id.splash_image)
    ImageView mSplashImage;
    @BindView(R.id.splash_ad)
    ImageView mSplashAd;
    @BindView(R.id.splash_skip)
    TextView mSplashSkip;

    /**
     * Set in onAnimationStart and cleared in onAnimationEnd, so playSplashAnimation does not start
     * a second animation while one is running.
     */
    private boolean animating = false;
    /**
     * Stays true from the moment onResume issues a request until it is cleared, so an onResume
     * caused by the permission prompt closing does not issue a duplicate request.
     */
    private boolean permissionPending;
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            // Clearing the flag before checkLaunch lets a later onResume run a fresh check.
            permissionPending = false;
            presenter.checkLaunch();
        }

        @Override
        public void onDenied(List<String> deniedPermissions, boolean permanentlyDenied) {
            // For an ordinary denial the flag stays true, and the "授权" button calls
            // checkPermissions again directly with the same callback.
            if (!permanentlyDenied) {
                new AlertCommonDialog.Builder(context)
                        .setNegativeText("退出")
                        .setOnNegativeClickListener(() -> finish())
                        .setMessage("为了能正常使用\"" + AppUtil.getAppName(getApplicationContext()) + "\"，请授予所需权限")
                        .setPositiveText("授权")
                        .setOnPositiveClickListener(() -> checkPermissions(permissions, permissionCallback))
                        .show();
            } else {
                new AlertCommonDialog.Builder(context)
                        .setNegativeText("退出")
                        .setOnNegativeClickListener(() -> finish())
                        .setMessage("\"" + AppUtil.getAppName(getApplicationContext()) + "\"缺少必要权限\n请手动授予\"" + AppUtil.getAppName(getApplicationContext()) + "\"访问您的权限")
                        .setPositiveText("授权")
                        .setOnPositiveClickListener(() -> {
                            // After a permanent denial the system no longer prompts, so this opens
                            // the app-details screen for "package:" plus this app's package name.
                            // The flag is cleared so that onResume on return checks again.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                            intent.setData(Uri.parse("package:" + getPackageName()));

                            startActivity(intent);

                            permissionPending = false;
                        })
                        .show();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
    }

    @OnClick({R.id.splash_skip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_skip://跳过
                goToMain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: first onResume with false issues the check and sets true; the prompt closes and
        // onResume sees true and skips; after onGranted sets false, the next onResume checks
        // again.
        if (!permissionPending) {
            checkPermissions(permissions, permissionCallback);
            permissionPending = true;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // goToMain finishes the activity; animating is reset only after navigation has been
        // started.
        goToMain();
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super.onKeyDown, so Activity's default key
        // handling, including back-press tracking, never starts here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return false;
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
    }

    @Override
    public void showTip(String title, String message) {
    }

    @Override
    public void goToWelcome() {
        WelcomeActivity.start(this);
        finish();
    }

    private void goToMain() {
        MainActivity.start(this);
        finish();
    }

    @Override
    public void playSplashAnimation() {
        if (!animating) {
            Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_alpha);
            // With fill enabled and fill-after set, the image keeps the animation's last frame
            // after it ends rather than snapping back.
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            // The activity is its own listener, so the end of this animation leads to goToMain.
            animation.setAnimationListener(this);
            mSplashImage.startAnimation(animation);
        }
    }
}
