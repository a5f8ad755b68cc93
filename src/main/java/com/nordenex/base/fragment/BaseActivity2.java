/*
 * Hosts fragments in one container view, wraps an optional toolbar and routes back presses and
 * activity results to those fragments. replaceFragment swaps fragments into the container and puts
 * each swap on the back stack. onBackPressed first offers the press to the visible top
 * BaseFragment2, then pops that stack, exits on a timed double press or finishes. The toolbar
 * setters and getters only act once initToolbar has built mToolbar; before that they log an error
 * and do nothing or return null.
 */
package com.nordenex.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.nordenex.base.R;
import com.nordenex.base.listener.FragmentInteractionListener;
import com.nordenex.base.listener.ToolbarAction;
import com.nordenex.base.widget.ToolbarView;

import java.util.List;

/**
 * Base Activity
 */
public abstract class BaseActivity2 extends FragmentActivity implements FragmentInteractionListener, ToolbarAction {

    /**
     * 2秒
     */
    private static final int TIME_DOUBLE_BACK_TO_EXIT = 2 * 1000;

    /**
     * Log tag shared by the toolbar guards and by replaceFragment.
     */
    private static final String TAG = BaseActivity2.class.getSimpleName();

    //Fragment指针
    private Fragment mFragment;

    //双击返回键退出程序逻辑相关变量
    private long mLastBackTime = 0;

    //Fragment容器id
    private int mContainerViewId = 0;

    //Toolbar
    private ToolbarView mToolbar = null;

    /**
     * Only the left image button is handled, and it goes through onBackPressed so a toolbar tap
     * runs the same fragment-first chain as the hardware back key.
     */
    private View.OnClickListener mToolBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.imb_toolbar_left == v.getId()) {
                onBackPressed();
            }
        }

    };

    /**
     * 返回Fragment容器的id
     */
    protected abstract int setContainerViewId();

    /**
     * 初始化toolbar，如需订制toolbar，重载该方法
     */
    protected void initToolbar(View toolbar) {
        // A subclass must call this with its toolbar view; until then mToolbar stays null and
        // every toolbar method below just logs.
        mToolbar = new ToolbarView();
        mToolbar.init(toolbar);
        // The default left-button listener is set here; setToolbarLeftImbOnClickListener can
        // replace it later.
        mToolbar.setLeftImbOnClickListener(mToolBarListener);
    }

    /**
     * 跳转至另一个Activity
     *
     * @param cls Activity类
     */
    protected void switchToActivity(Class<?> cls, Intent intent) {
        // Keeps the current activity alive by passing finished as false.
        switchToActivity(cls, intent, false);
    }

    /**
     * Fragment 回退
     */
    public void fragmentBackPressed() {
        onBackPressed();
    }

    /**
     * Fragment 回退
     *
     * @param floatFragment 为true时直接回退Fragment栈，栈中仅剩一个时结束Activity
     */
    public void fragmentBackPressed(boolean floatFragment) {
        // The true branch skips both the fragment's own onBackPressed and the subclass hooks.
        if (floatFragment) {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            // At a count of 1 only the first fragment is left, and popping it would empty the
            // container, so the activity finishes instead.
            if (backStackEntryCount == 1) {
                finish();
            } else {
                // FragmentActivity's own back handling pops the back stack directly.
                super.onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * 切换至另一个Activity
     *
     * @param cls      new Activity class
     * @param intent   intent
     * @param finished 当前Activity是否结束
     */
    public void switchToActivity(Class<?> cls, Intent intent, boolean finished) {
        // A null intent becomes an empty Intent, so callers may pass null when they carry no
        // extras.
        if (Helper.isNull(intent)) {
            intent = new Intent();
        }
        ActivityHelper.switchTo(this, cls, intent, finished);
    }

    /**
     * setTitle(int textId)
     */
    @Override
    public void setTitle(int textId) {
        // Same guard as in every toolbar method: without initToolbar the call is logged and
        // ignored, not an exception.
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setTitle(textId);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    /**
     * setTitle(String text)
     */
    @Override
    public void setTitle(String text) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setTitle(text);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public TextView getToolbarTitle() {
        if (Helper.isNotNull(mToolbar)) {
            return mToolbar.getTitleView();
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
        // Reached only when the toolbar was never set up, so callers must handle null.
        return null;
    }

    public void setToolbarLeftImbRes(int resId) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftImbRes(resId);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarLeftImbOnClickListener(View.OnClickListener listener) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftImbOnClickListener(listener);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    @Override
    public void setToolbarLeftImbVisibily(int visibility) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftImbVisibility(visibility);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }


    public void setToolbarLeftTxvOnClickListener(View.OnClickListener listener) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftTxvOnClickListener(listener);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarLeftTxvVisibily(int visibility) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftTxvVisibility(visibility);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarLeftTxvText(String text) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftTxvText(text);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarLeftTxvText(int textId) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setLeftTxvText(textId);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    @Override
    public void setToolbarRightImbRes(int resId) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightImbRes(resId);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    @Override
    public void setToolbarRightImbOnClickListener(View.OnClickListener listener) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightImbOnClickListener(listener);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    @Override
    public void setToolbarRightImbVisibily(int visibility) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightImbVisibility(visibility);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }


    public void setToolbarRightTxvOnClickListener(View.OnClickListener listener) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightTxvOnClickListener(listener);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarRightTxvVisibily(int visibility) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightTxvVisibility(visibility);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarRightTxvText(String text) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightTxvText(text);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public void setToolbarRightTxvText(int textId) {
        if (Helper.isNotNull(mToolbar)) {
            mToolbar.setRightTxvText(textId);
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
    }

    public View getToolbarView() {
        if (Helper.isNotNull(mToolbar)) {
            return mToolbar.getRootView();
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
        return null;
    }

    public ImageButton getToolbarLeftImb() {
        if (Helper.isNotNull(mToolbar)) {
            return mToolbar.getLeftImb();
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
        return null;
    }

    public ImageButton getToolbarRightImb() {
        if (Helper.isNotNull(mToolbar)) {
            return mToolbar.getRightImb();
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
        return null;
    }

    public TextView getToolbarLeftTxv() {
        if (Helper.isNotNull(mToolbar)) {
            return mToolbar.getLeftTxv();
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
        return null;
    }

    public TextView getToolbarRightTxv() {
        if (Helper.isNotNull(mToolbar)) {
            return mToolbar.getRightTxv();
        } else {
            Log.e(TAG, "toolbar 未初始化");
        }
        return null;
    }

    /**
     * Unlike the getters above, this returns the raw field and logs nothing when it is null.
     */
    public ToolbarView getToolBarView() {
        return mToolbar;
    }

    /**
     * override super.onBackPressed()
     */
    @Override
    public void onBackPressed() {

        //获取栈顶fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        //逐层处理fragment的回退事件
        if (Helper.isNotNull(fragments) && !fragments.isEmpty()) {
            // The newest fragment is taken as the top one.
            Fragment topFragment = fragments.get(fragments.size() - 1);
            // getFragments may hold null slots, so the entry is checked before use.
            if (Helper.isNotNull(topFragment)) {
                // Glide adds its own request-manager fragment to the activity, and it can sit last
                // in the list; the one before it is then used. With a single fragment the Glide
                // one is kept, and the later instanceof check stops there.
                if (topFragment.getClass().toString().equals(SupportRequestManagerFragment.class.toString()) && fragments.size() > 1) {
                    topFragment = fragments.get(fragments.size() - 2);
                }
                // Only a visible BaseFragment2 is asked, so hidden fragments and other Fragment
                // types never get the press.
                if (Helper.isNotNull(topFragment) && topFragment.isVisible() && topFragment instanceof BaseFragment2) {
                    if (((BaseFragment2) topFragment).onBackPressed()) {
                        // A true result means the fragment consumed the press, and the activity
                        // does nothing more.
                        return;
                    }
                }
            }
        }


        // More than one entry is needed to pop, because replaceFragment puts even the first
        // fragment on the back stack; popping at 1 would leave the container empty. doInFinishing
        // returning true skips popping and falls through to exit or finish.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && !this.doInFinishing()) {
            //finish Fragment
            super.onBackPressed();
        } else if (this.isLastActivity()) {
            //放置后台
            if (isGoBackground()) {
                // Keeps the activity and sends the whole task to the background instead of
                // exiting.
                moveTaskToBack(true);
            } else if (System.currentTimeMillis() - mLastBackTime > TIME_DOUBLE_BACK_TO_EXIT) {
                // mLastBackTime starts at 0, so the first press always lands here. A press at
                // 10000 ms stores 10000; a second at 11500 gives 1500, not over 2000, so the app
                // exits; one at 12500 gives 2500 and shows the toast again.
                ActivityHelper.showToast(R.string.double_back_to_exit);
                mLastBackTime = System.currentTimeMillis();
            } else {
                //退出程序
                doExitAppProcess();
            }
        } else {
            //finish Activity
            finish();
        }
    }

    /**
     * dispatch the Activity onActivityResult to Fragments
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first, so FragmentActivity's own result handling happens before this
        // manual pass.
        super.onActivityResult(requestCode, resultCode, data);

        // Set up a list of attached fragments
        @SuppressWarnings("RestrictedApi") List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Each top-level fragment is handed to handleResult, which also walks its children.
        if (Helper.isNotNull(fragments)) {
            for (Fragment fragment : fragments) {
                if (Helper.isNotNull(fragment)) {
                    handleResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 处理子Fragment 的onActivityResult ，用于ChildFragment的回调
     *
     * @param fragment
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Keeps only the low 16 bits of the request code, so 0x10005 arrives as 5. The call is
        // made before recursing, so a parent sees the result before its children.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        // Recursion follows every child fragment manager, so nested fragments at any depth get the
        // result.
        List<Fragment> childrenFragments = fragment.getChildFragmentManager().getFragments();
        if (childrenFragments != null) {
            for (Fragment childFragment : childrenFragments) {
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 设置Fragment
     *
     * @param frgTag Fragment 名称
     * @param bundle 所需设置的参数
     */
    public void replaceFragment(String frgTag, Bundle bundle) {

        //尝试获取containerViewid
        if (mContainerViewId == 0) {
            // The container id is looked up once and cached; a zero or negative value aborts every
            // call until the subclass returns a positive id.
            mContainerViewId = setContainerViewId();
            if (mContainerViewId <= 0) {
                Log.e(TAG, "未设置Fragment容器，无法填充Fragment");
                return;
            }
        }

        //优先使用已存在的同tag Fragment，否则新建
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(frgTag);
        // An existing fragment with the same tag is reused, and the bundle is applied only when a
        // new instance is created.
        if (Helper.isNull(fragment)) {
            try {
                Log.d(TAG, "new Fragment:" + frgTag);
                // frgTag is used as a class name here and as the transaction tag below; a bad name
                // is caught and leaves fragment null.
                fragment = Fragment.instantiate(this, frgTag, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "frgName错误，找不到该fragment");
            }
        }


        // On a failed lookup nothing is committed, but mFragment is still overwritten with null
        // below.
        if (Helper.isNotNull(fragment)) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(mContainerViewId, fragment, frgTag);
            //addToBackStack
            trans.addToBackStack(null);
            trans.commit();
        }

        //重新赋值
        mFragment = fragment;
    }

    /**
     * 退出程序
     */
    protected void doExitAppProcess() {
    }

    /**
     * 为true时返回键不再回退Fragment栈
     */
    protected boolean doInFinishing() {
        // Default false, so back presses pop the fragment stack while it holds more than one
        // entry.
        return false;
    }

    /**
     * use when {@link #isLastActivity}
     *
     * @return 是否放置后台
     */
    protected boolean isGoBackground() {
        // Consulted only once isLastActivity is true; true means back presses move the task to the
        // background rather than using the double-press exit.
        return false;
    }

    /**
     * 是否结束的最后一个activity
     *
     * @return 是否结束的最后一个activity
     */
    protected boolean isLastActivity() {
        // With this default false, a back press at one stack entry always finishes the activity,
        // and the double-press exit path is never reached unless a subclass overrides this.
        return false;
    }

    protected void invalidNetworkView() {

    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    protected <T> T findView(View root, int resId) {
        return (T) root.findViewById(resId);
    }

    protected <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

}
