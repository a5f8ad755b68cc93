/*
 * Feeds a ViewPager one fragment per category. setCategories builds the fragment list from the
 * categories, choosing each fragment class by the category's list URL and passing the index and
 * category as arguments. getItem, getCount and getPageTitle then read both lists by the same
 * index, so every method that changes them changes both.
 */
package com.nordenex.quwensdk.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.nordenex.base.log.AppLogger;
import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;
import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.ui.frg.CategoryListFragment;
import com.nordenex.quwensdk.ui.frg.InterestBoutiqueChoiceFragment;
import com.nordenex.quwensdk.ui.frg.OtherCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    private FragmentManager fragmentManager;

    private List<CategoryInfo> categories = new ArrayList<>();

    /**
     * Index-aligned with categories; getCount() uses this list's size, and getPageTitle indexes
     * categories with the same position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int selectedIndex;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when its manager has no fragment already
        // saved for it, so the prebuilt instance is returned rather than a new one.
        return fragments.get(position);
    }

    /**
     * The categories and their fragments are cleared together, so getCount() stays in step.
     */
    public void clearCategories() {
        categories.clear();
        fragments.clear();
        notifyDataSetChanged();
    }

    /**
     * categories must not be null. Both lists are emptied and rebuilt in order, and one
     * notification is sent at the end.
     */
    public void setCategories(List<CategoryInfo> categories, ArrayList<FeedItem> posts) {

        List<Fragment> managedFragments = fragmentManager.getFragments();
        if (managedFragments != null) {
            managedFragments.clear();
        }
        this.categories.clear();
        this.fragments.clear();
        this.categories.addAll(categories);

        for (int i = 0; i < this.categories.size(); i++) {
            String fragmentName = "";

            CategoryInfo category = this.categories.get(i);
            // An empty list URL gives the choice fragment; an exact string match with the
            // meet-list address gives CategoryListFragment; any other URL, even one differing only
            // by a trailing slash, gives OtherCategoryFragment.
            if (TextUtils.isEmpty(category.getListUrl())) {
                fragmentName = InterestBoutiqueChoiceFragment.class.getName();
            } else {
                String list_url = category.getListUrl();
                AppLogger.log("list_url --- > "+category.getListUrl());
                if (list_url.equals("https://sdk.example/meet/list")){//约会
                    fragmentName = CategoryListFragment.class.getName();
                }else {
                    fragmentName = OtherCategoryFragment.class.getName();
                }
            }
            Bundle bundle = new Bundle();
            // The index is stored under two keys, and the source flag is fixed at 1.
            // Fragment.instantiate creates the class by name, so each fragment needs a public
            // no-argument constructor.
            bundle.putInt("INTEREST_BOUTIQUE_CHOICE_ITEM_POSITION", i);
            bundle.putParcelable("INTEREST_BOUTIQUE_CHOICE_CATEGORY_INFO", this.categories.get(i));
            bundle.putInt("INTEREST_BOUTIQUE_CHOICE_FROM", 1);
            bundle.putInt("INTEREST_BOUTIQUE_CHOICE_POSITION", i);

            Fragment fragment = Fragment.instantiate(context, fragmentName, bundle);
            this.fragments.add(fragment);

        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes by the caller alter what getItem and getCount
     * see.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title becomes "", since a tab needs a non-null label.
        return TextUtils.isEmpty(categories.get(position).getTitle()) ? "" : categories.get(position).getTitle();
    }
}
