package com.nordenex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.jalvaza.android.utils.NetworkHelper;
import com.nordenex.base.R;
import com.nordenex.base.http.HttpClient;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.base.listener.FragmentInteractionListener;
import com.nordenex.base.listener.ToolbarAction;
import com.nordenex.base.view.LayoutViews;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragment2 extends Fragment {

    private static final String TAG = BaseFragment2.class.getSimpleName();

    protected ToolbarAction mToolbarAction;

    protected FragmentInteractionListener mInteractionListener;

    private RelativeLayout mViewMain;
    private View mViewContent, mViewLoading, mViewEmpty, mViewInvalidNetwork;

    private RelativeLayout.LayoutParams mParamsAddView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * callback Back pressed if extends BaseFragment2
     *
     * @return backPressConsume
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * onCreateContentView
     *
     * @param inflater           inflater
     * @param container          container of target Fragment
     * @param savedInstanceState savedInstanceState
     * @return return the layout for the Fragment show
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * onViewCreated
     *
     * @param view               contentView
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void onContentViewCreated(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载容器View
        mViewMain = (RelativeLayout) inflater.inflate(R.layout.fragment_base_app, null);
        //获取contentView
        mViewContent = onCreateContentView(inflater, container, savedInstanceState);
        if (Helper.isNotNull(mViewContent)) {
            // The content is added first, so the loading, empty and network views added later by
            // setStatus draw above it.
            mViewMain.addView(mViewContent, -1, mParamsAddView);
        }
        // The overlay views are reset because a new mViewMain is inflated each time. The old
        // overlays belong to the discarded view tree, and setStatus will create them again on
        // demand.
        mViewLoading = null;
        mViewEmpty = null;
        mViewInvalidNetwork = null;
        return mViewMain;
    }

    /**
     * onCreateEmptyView，one might override or use the default empty view.
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return the view display while setStatus status=10005
     * @see #setStatus(int)
     */
    protected View onCreateEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutViews.emptyView(inflater);
    }

    /**
     * onCreateLoadingView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return the view display while setStatus status=10001
     * @see #setStatus(int)
     */
    protected View onCreateLoadingView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutViews.loadingView(inflater);
    }


    /**
     * onCreateInvalidNetworkView view
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the savedInstanceState
     * @return invalid network view
     */
    protected View onCreateInvalidNetworkView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutViews.invalidNetworkView(inflater);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //给予ContentView回调，用于fragment绑定view
        if (Helper.isNotNull(mViewContent)) {
            onContentViewCreated(mViewContent, savedInstanceState);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement both interfaces. Otherwise attaching throws, with
            // the activity named in the message.
            mInteractionListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        /**
         * 使toolbar能与fragment进行交互
         */
        try {
            mToolbarAction = (ToolbarAction) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnToolbarAction");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The references are cleared so a detached fragment no longer holds the activity.
        mInteractionListener = null;
        mToolbarAction = null;
    }

    /**
     * find the view by id
     *
     * @param root  the root of view
     * @param resId the id of target view
     * @param <T>   the class of target view
     * @return the view finded by id
     */
    protected <T extends View> T findView(View root, int resId) {
        return (T) root.findViewById(resId);
    }

    /**
     * @return the host activity, as the context of this fragment
     */
    public Context getContext() {
        return getActivity();
    }

    /**
     * getFragmentInteractionAction
     *
     * @return the FragmentInteractionListener implemented by target activity
     */
    protected FragmentInteractionListener getFragmentInteractionAction() {
        return mInteractionListener;
    }

    /**
     * getToolbarAction
     *
     * @return the ToolbarAction implemented by target activity
     * @see ToolbarAction
     */
    protected ToolbarAction getToolbarAction() {
        return mToolbarAction;
    }

    /**
     * get
     *
     * @return mViewMain
     */
    public RelativeLayout getViewMain() {
        return mViewMain;
    }

    /**
     * setStatus
     *
     * @param status the status to update the layout of fragment:
     *               10001 loading, 10004 invalid network, 10005 empty, 10006 content.
     * @see #onCreateEmptyView
     * @see #onCreateInvalidNetworkView
     * @see #onCreateLoadingView
     */
    protected void setStatus(int status) {
        // Before attach or after detach this does nothing, since no inflater context exists.
        if (Helper.isNull(getActivity())) {
            return;
        }
        // Each overlay is created lazily on the first request and is then only shown or hidden.
        // Codes 10001, 10004, 10005 and 10006 are handled; any other code hides all overlays and
        // makes the content INVISIBLE.
        if (10001 == status) {
            if (Helper.isNull(mViewLoading)) {
                mViewLoading = onCreateLoadingView(LayoutInflater.from(getActivity()), null, null);
                if (Helper.isNotNull(mViewLoading)) {
                    mViewMain.addView(mViewLoading, -1, mParamsAddView);
                }
            }
            if (Helper.isNotNull(mViewLoading)) {
                mViewLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (Helper.isNotNull(mViewLoading)) {
                mViewLoading.setVisibility(View.GONE);
            }
        }
        if (10006 == status) {
            if (Helper.isNotNull(mViewContent)) {
                mViewContent.setVisibility(View.VISIBLE);
            }
        } else {
            // Loading leaves the content at its current visibility, so the content can remain
            // visible underneath. INVISIBLE rather than GONE keeps its layout size.
            if (Helper.isNotNull(mViewContent) && 10001 != status) {
                mViewContent.setVisibility(View.INVISIBLE);
            }
        }
        if (10005 == status) {
            if (Helper.isNull(mViewEmpty)) {
                mViewEmpty = onCreateEmptyView(LayoutInflater.from(getActivity()), null, null);
                if (Helper.isNotNull(mViewEmpty)) {
                    mViewMain.addView(mViewEmpty, -1, mParamsAddView);
                }
            }
            if (Helper.isNotNull(mViewEmpty)) {
                mViewEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (Helper.isNotNull(mViewEmpty)) {
                mViewEmpty.setVisibility(View.GONE);
            }
        }
        if (10004 == status) {
            if (Helper.isNull(mViewInvalidNetwork)) {
                mViewInvalidNetwork = onCreateInvalidNetworkView(LayoutInflater.from(getActivity()), null, null);
                if (Helper.isNotNull(mViewInvalidNetwork)) {
                    mViewMain.addView(mViewInvalidNetwork, -1, mParamsAddView);
                }
            }
            if (Helper.isNotNull(mViewInvalidNetwork)) {
                mViewInvalidNetwork.setVisibility(View.VISIBLE);
            }
        } else {
            if (Helper.isNotNull(mViewInvalidNetwork)) {
                mViewInvalidNetwork.setVisibility(View.GONE);
            }
        }
    }

    /**
     * set Click Listener for the LoadingView;
     *
     * @param listener listener
     * @see #setStatus(int)
     */
    protected void setLoadingViewOnClickListener(View.OnClickListener listener) {
        // This has effect only after setStatus(10001) has created the loading view at least once.
        if (Helper.isNotNull(mViewLoading)) {
            mViewLoading.setOnClickListener(listener);
        }
    }

    /**
     * 获取界面，无进度条
     *
     * @param url      url
     * @param param    param
     * @param callback callback
     * @see #setStatus(int)
     */
    protected void getForResult(String url, String param, ResponseCallback callback) {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            HttpClient.get(url, param, callback);
        } else {
            ActivityHelper.showToast("网络不给力，请检查网络！");
        }
    }

    /**
     * 获取界面，无进度条
     *
     * @param url      url
     * @param param    param
     * @param callback callback
     * @see #setStatus(int)
     */
    protected void getForResult(String url, JSONObject param, ResponseCallback callback) {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            HttpClient.get(url, param, callback);
        } else {
            ActivityHelper.showToast("网络不给力，请检查网络！");
        }
    }

    /**
     * 上传文件，无进度条
     *
     * @param url      url
     * @param param    param
     * @param files    files
     * @param callback callback
     */
    protected void uploadForResult(String url, String param, Map<String, File> files, ResponseCallback callback) {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            // A null callback means the request is never sent; it is only logged.
            if (Helper.isNull(callback)) {
                Log.e(TAG, "callback is NULL");
            } else {
                HttpClient.upload(url, param, files, callback);
            }
        } else {
            ActivityHelper.showToast(R.string.no_network_please_check);
        }
    }

    /**
     * 提交信息并显示进度
     *
     * @param showLoading 是否弹出进度条
     * @param url         url
     * @param param       param
     * @param callback    callback
     * @see #setStatus(int)
     */
    protected void postForResult(final boolean showLoading, String url, String param, ResponseCallback callback) {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            if (Helper.isNull(callback)) {
                Log.e(TAG, "callback is NULL");
            } else {
                if (showLoading) {
                    setStatus(10001);
                }
                // This replaces any listener already set on the callback. onFinish returns false
                // in every case.
                callback.setCallbackListener(new ResponseCallback.CallbackListener() {
                    @Override
                    public boolean onFinish() {
                        if (showLoading) {
                            // 10006 hides the loading, empty and network views and shows the content.
                            setStatus(10006);
                        }
                        return false;
                    }
                });
                HttpClient.post(url, param, callback);
            }
        } else {
            ActivityHelper.showToast(R.string.no_network_please_check);
        }
    }

    /**
     * 提交信息，无进度条
     *
     * @param url      url
     * @param param    param
     * @param callback callback
     * @see #setStatus(int)
     */
    protected void postForResult(String url, String param, ResponseCallback callback) {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            HttpClient.post(url, param, callback);
        } else {
            ActivityHelper.showToast(R.string.no_network_please_check);
        }
    }

    /**
     * 提交信息，无进度条
     *
     * @param url      url
     * @param param    param
     * @param callback callback
     * @see #setStatus(int)
     */
    protected void postForResult(String url, JSONObject param, ResponseCallback callback) {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            HttpClient.post(url, param, callback);
        } else {
            ActivityHelper.showToast(R.string.no_network_please_check);
        }
    }

    /**
     * 启动一个新的Activity，并将Activity中传递的参数带入
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request goes through the activity, so the activity, not this fragment, receives the
        // result. BaseActivity2 then forwards it to every fragment.
        FragmentActivity parent = getActivity();
        if (Helper.isNotNull(parent)) {
            parent.startActivityForResult(intent, requestCode);
        } else {
            // When detached, the launch is dropped and only logged.
            Log.e(TAG, "Fragment not attached to Activity");
        }
    }

}
