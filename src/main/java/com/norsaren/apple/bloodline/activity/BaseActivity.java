/*
 * Base class for the app's activities that sets up shared window behaviour in onCreate. If the
 * activity is being recreated from saved state, all tracked activities are finished and the splash
 * screen restarts the task. It then tints the status bar, registers the activity with
 * ActivityManager and attaches a swipe-back helper that vibrates when a swipe passes its
 * threshold. The same helper serves getSwipeBackLayout, findViewById fallbacks and onPostCreate,
 * so it must exist before them. Touch dispatch hides the soft keyboard when a tap lands outside
 * the focused EditText.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.SplashActivity;
import com.norsaren.apple.bloodline.shared.Genealogy.utlis.ThemeHelper;
import com.norsaren.apple.bloodline.shared.SwipeBack.SwipeBackActivityBase;
import com.norsaren.apple.bloodline.shared.SwipeBack.SwipeBackActivityHelper;
import com.norsaren.apple.bloodline.shared.SwipeBack.SwipeBackLayout;
import com.norsaren.apple.bloodline.shared.SwipeBack.Utils;
import com.norsaren.apple.bloodline.utils.ActivityManager;
import com.norsaren.apple.bloodline.utils.StatusBar;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {

    /**
     * Vibration length in milliseconds for the swipe-threshold feedback.
     */
    private static final int VIBRATE_DURATION = 20;
    /**
     * Static and overwritten each time dalog runs, so it holds the inflater of whichever activity
     * called it last.
     */
    public static LayoutInflater inflater;
    private SwipeBackActivityHelper mHelper;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * A fresh instance always has this null, so onCreate creates it. onDestroy then removes the
     * same referent it registered.
     */
    private WeakReference<Activity> weakReference = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A non-null saved state means the system rebuilt this activity. Every tracked
            // activity is finished and the splash screen starts in a cleared task, but this
            // onCreate still runs to its end.
            ActivityManager.getInstance().finishActivitys();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        //设置顶部状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBar.setStatusBarColor(this, getResources().getColor(R.color.F8F8F8));
            StatusBar.setAndroidNativeLightStatusBar(this, true);
        }
        if (weakReference == null) {
            weakReference = new WeakReference<Activity>(BaseActivity.this);
        }
        ActivityManager.getInstance().addActivity(weakReference.get());
        //当前activity 支持侧滑返回
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        //设置侧滑效果
        mSwipeBackLayout = getSwipeBackLayout();

        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int i, float v) {
            }

            @Override
            public void onEdgeTouch(int i) {
            }

            // Only crossing the swipe threshold gives feedback; the other callbacks are empty.
            @Override
            public void onScrollOverThreshold() {
                vibrate(VIBRATE_DURATION);
            }
        });

        ThemeHelper.apply(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(weakReference.get());
    }

    /**
     * Builds and shows an untitled dialog with a transparent background and a 0.5 dim. Its window
     * is sized to the activity's visible display frame, measured before the dialog opens.
     */
    public Dialog dalog() {

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        inflater = LayoutInflater.from(this);
        Dialog dialogs = new Dialog(this);
        dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogs.show();
        dialogs.getWindow().setDimAmount(0.5f);
        getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogs.getWindow().getAttributes();
        lp.width = outRect.width();
        lp.height = outRect.height();
        // The size is applied after show, when the dialog window's attributes are in use.
        dialogs.getWindow().setAttributes(lp);
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return dialogs;
    }

    /**
     * When false, touch-down events skip the keyboard check and go through the plain window
     * dispatch path.
     */
    private boolean bool = true;

    public void setbool(boolean p) {
        bool = p;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //公共actionbar 输入框软键盘显示控制关闭
        if (ev.getAction() == MotionEvent.ACTION_DOWN && bool) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                //点击输入框外部时 隐藏输入键盘.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The focused view's window token is used, because hideSoftInputFromWindow
                    // needs a token from the window that owns the input.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other events take the same route as Activity's default dispatch: window first, then
        // onTouchEvent if nothing consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen bounds. For example, a field at (100,200) sized 300x80 spans x 100–400 and y
     * 200–280, so a tap at (50,250) returns true. The comparisons are strict, so a tap exactly on
     * an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};//获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //事件 X Y 坐标值
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null or non-EditText focus never triggers hiding.
        return false;
    }

    private void vibrate(long duration) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern {0, duration} starts at once, vibrates for `duration` ms, and the -1 means
        // no repeat.
        vibrator.vibrate(new long[]{0, duration}, -1);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // mHelper is null until onCreate creates it, so early lookups skip the fallback. Later
        // misses are resolved through the swipe-back helper.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is converted before the swipe-back layout scrolls the activity away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
