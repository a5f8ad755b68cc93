/*
 * Feeds a list of fragments to a pager, with optional tab titles. When fixedCount is positive,
 * getCount reports it and getItem wraps positions modulo the list size. For example, with
 * fixedCount 100 and 3 fragments, position 7 gives fragment 1. Otherwise positions index the list
 * directly.
 */
package com.example.zzb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter{

	private List<Fragment> fragments;

	/**
	 * 循环模式
	 */
	private boolean cyclic;

	/**
	 * 固定数量
	 */
	private int fixedCount;

	private String[] titles;
	
	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		this(fm, fragments);
		this.titles = titles;
	}
	
	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
		//循环模式
		this(fm, fragments, true);
	}

	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, boolean cyclic) {
		super(fm);
		this.fragments = fragments;
		this.cyclic = cyclic;
	}

	/**
	 * Titles also wrap: with 2 titles, position 3 gives titles[1]. With no titles, every page gets
	 * an empty string.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		//重写此方法，实现Tab标题
		return titles == null ? "" : titles[position % titles.length];
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(fixedCount > 0 ? position % fragments.size() : position);
	}

	@Override
	public int getCount() {
		return fixedCount > 0 ? fixedCount : fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
