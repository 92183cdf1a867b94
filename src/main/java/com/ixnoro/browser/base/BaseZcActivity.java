/*
 * Activity base that every screen extends. onCreate registers the screen with AppManager, sets and
 * binds the layout, applies optional title bar and status bar colours, registers with EventBus
 * when annotated, builds the presenter by reflection and then runs the hooks; onDestroy undoes the
 * registrations. Views are therefore bound and the presenter built, but not attached, inside every
 * hook. It also offers toasts, show and hide helpers, a delayed finish and a single-request
 * permission check.
 */
package com.ixnoro.browser.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccclubs.lib.annotation.BindEventBus;
import com.ccclubs.lib.app.AppManager;
import com.ccclubs.lib.base.BasePresenter;
import com.ccclubs.lib.base.PermissionCallback;
import com.ccclubs.lib.widget.TitleBar;
import com.githang.statusbar.StatusBarCompat;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: sets the layout, binds the views, creates the presenter from the generic type, registers
 * {@link BindEventBus} classes and runs the hooks initExtras, initPresenter, initView and initListener in that order.
 */
public abstract class BaseZcActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Request code that ties the permission answer to checkPermissions; answers with other codes
     * are passed over.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected P presenter;
    protected TitleBar titleBar;
    private Unbinder unbinder;
    /**
     * Set by checkPermissions when the system must ask; the callback is cleared once answered, so
     * it runs only once.
     */
    private PermissionCallback permissionCallback;
    private String[] requestedPermissions;

    public abstract int getLayoutId();

    public void initExtras() {
    }

    public void initPresenter() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * A colour resource for the status bar, 0 to leave it as the theme has it.
     */
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * A colour resource for the title bar, 0 to leave it as it is.
     */
    protected int getTitleBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().addActivity(this);
        // The layout must be set before binding and before the title bar lookup, since both search
        // the content view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // A layout with no view of id title_bar leaves titleBar null, so subclasses must check it
        // before use.
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null && getTitleBarColor() != 0) {
            titleBar.setBackgroundColor(getResColor(getTitleBarColor()));
        }
        if (getStatusBarColor() != 0) {
            StatusBarCompat.setStatusBarColor(this, getResColor(getStatusBarColor()));
        }
        // Registers only when annotated, since EventBus throws on register for a class with no
        // subscriber methods.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        // Built before the hooks so that initPresenter can call attachView on it; it stays null
        // when the subclass extends the raw type.
        presenter = createPresenter(getClass());
        initExtras();
        initPresenter();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        unbinder.unbind();
    }

    /**
     * The presenter named by the first type argument of the screen's generic superclass; null for a raw one.
     */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Class<?> screenClass) {
        // Looks only at the direct superclass: a class extending BaseZcActivity<X> gets an X, but
        // a subclass of that class sees a non-generic parent and gets null.
        Type type = screenClass.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // A type argument that is not a plain class, or one without an accessible no-argument
            // constructor, ends in IllegalStateException, which stops onCreate.
            return (T) ((Class<?>) argument).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the presenter " + argument, e);
        }
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showToast(String message) {
        App.showToast(this, message);
    }

    public void showToast(int stringRes) {
        showToast(getString(stringRes));
    }

    public void finishDelayed(long delayMillis) {
        // Posts on the main looper, so finish runs on the UI thread after the delay from any
        // thread; the pending post keeps the activity reachable until it fires.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, delayMillis);
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Granted at once when every permission is held; otherwise the system asks and the result comes back through
     * the callback.
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        if (deniedOf(permissions).isEmpty()) {
            callback.onGranted();
            return;
        }
        // A second call before the answer replaces the first callback, so only the latest caller
        // hears back.
        permissionCallback = callback;
        requestedPermissions = permissions;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    private List<String> deniedOf(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Reads the permissions' state rather than the result arrays, which are empty when the request was interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        // Cleared before calling back, so the callback can start a new check without that check's
        // callback being wiped afterwards.
        permissionCallback = null;
        // Rechecks every permission first asked for, so one that was already held stays out of the
        // denied list.
        List<String> denied = deniedOf(requestedPermissions);
        boolean permanentlyDenied = false;
        for (String permission : denied) {
            // After a refusal the system only stops offering a rationale when it will not ask again.
            permanentlyDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        // Example: camera and location asked for, camera granted and location refused with don't
        // ask again, gives onDenied([location], true).
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied, permanentlyDenied);
        }
    }
}
