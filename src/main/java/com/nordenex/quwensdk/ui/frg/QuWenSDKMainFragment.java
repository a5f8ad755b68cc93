/*
 * Hosts DiscoverMainFragment in rel_container and hands it the settings gathered through its
 * setters. The start tab index, red-package flag and tab names to drop go into the child's
 * argument bundle, while the launcher style and drop flag are read back by the child through
 * getParentFragment. Because init copies the bundle values when the view is created, those setters
 * must be called before then. It also shows a red-package image that opens RedPackageFragment when
 * tapped.
 */
package com.nordenex.quwensdk.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvaza.android.utils.Helper;
import com.nordenex.base.log.AppLogger;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.ui.base.BaseFragment;
import com.nordenex.quwensdk.utils.ApkUtils;

import java.util.ArrayList;

public class QuWenSDKMainFragment extends BaseFragment {

    private Fragment fragment;
    private boolean isLauncherStyle;
    private boolean isNeedDeleteBeauty;
    private int index;
    private ImageView mImvAdRedPackage;
    private ArrayList<String> mNeedRemoveTabs = new ArrayList<>();// 需要删除的栏目列表
    /**
     * Read only in init, so it has to be set before the view is created.
     */
    private boolean mNeedShowRedPackage = true;
    /**
     * Forwarded as show_redpkg; it defaults to false, which keeps the child's daily red package
     * off unless setShowRedPkg(true) is called.
     */
    private boolean showRedPkg;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qu_wen_sdk_main, null);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {

        init(view);
    }


    private void init(View view) {
        mImvAdRedPackage = findView(view, R.id.imv_ad_red_package);
        // The red package button is hidden when com.nordenex.hepaiandroid is installed or when
        // setNeedShowRedPackage(false) was called; either one is enough.
        if (ApkUtils.isAppInstalled(getContext(), "com.nordenex.hepaiandroid")) {
            mImvAdRedPackage.setVisibility(View.GONE);
        } else {
            mImvAdRedPackage.setVisibility(View.VISIBLE);
        }
        if (!mNeedShowRedPackage) {
            mImvAdRedPackage.setVisibility(View.GONE);
        }
        mImvAdRedPackage.setOnClickListener(mOnClickListener);
        // This bundle reaches only a newly instantiated child; a child found by tag keeps the
        // arguments it was created with.
        Bundle bundle = new Bundle();
        bundle.putInt("main_page_index", index);
        bundle.putBoolean("show_redpkg", showRedPkg);
        bundle.putStringArrayList("NEED_REMOVE_TAB_LIST", mNeedRemoveTabs);

        // A child restored with the saved state (or kept while this view was rebuilt) is shown
        // again; a new one is made and added only when there is none.
        fragment = getChildFragmentManager().findFragmentByTag(DiscoverMainFragment.class.getName());
        if (Helper.isNull(fragment)) {
            fragment = Fragment.instantiate(getContext(), DiscoverMainFragment.class.getName(), bundle);
        }
        if (Helper.isNotNull(fragment)) {
            // A new child is added through replace, tagged with its class name so that
            // findFragmentByTag finds it on the next init; a child that is already added is only
            // shown.
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.rel_container, fragment, DiscoverMainFragment.class.getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
            }

        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.imv_ad_red_package == id) {
                showRedPackageFragment();
                // The image stays hidden after a tap until init runs again.
                mImvAdRedPackage.setVisibility(View.GONE);
            }
        }
    };

    private void showRedPackageFragment() {
        Fragment fragment = Fragment.instantiate(getContext(), RedPackageFragment.class.getName(), null);
        if (Helper.isNotNull(fragment)) {
            ((RedPackageFragment) fragment).show(getChildFragmentManager());
        }
    }


    @Override
    public void onResume() {
        AppLogger.log("on resume --- > " + this);
        super.onResume();

    }

    public boolean isLauncherStyle() {
        return isLauncherStyle;
    }

    public void setLauncherStyle(boolean launcherStyle) {
        isLauncherStyle = launcherStyle;
    }

    /**
     * DiscoverMainFragment reads this on every category load, so a change applies from the next
     * load on.
     */
    public boolean isNeedDeleteBeauty() {
        return isNeedDeleteBeauty;
    }

    public void setNeedDeleteBeauty(boolean needDeleteBeauty) {
        isNeedDeleteBeauty = needDeleteBeauty;
    }

    public void setMainScreenIndex(int index) {
        // Becomes the child's main_page_index argument, so it must be set before the view is
        // created.
        this.index = index;
    }

    /**
     * 设置包名映射
     *
     * @param packageName      source packagename
     * @param targetAppPackage target appPackage name
     */
    public void setMarketMap(String packageName, String targetAppPackage) {
        ShareHelper.getInstance().addMarketPackage(packageName, targetAppPackage);
    }

    /**
     * 添加需要删除的栏目
     *
     * @param tabName tabName
     */
    public void addNeedRemoveTab(String tabName) {
        // Names added here filter tabs only while isNeedDeleteBeauty is true.
        mNeedRemoveTabs.add(tabName);
    }

    public void setNeedShowRedPackage(boolean showRedPackage) {
        mNeedShowRedPackage = showRedPackage;
    }

    public void setShowRedPkg(boolean showRedPkg) {
        this.showRedPkg = showRedPkg;
    }

}
