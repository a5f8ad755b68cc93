/*
 * Inflates the empty, loading and no-network status layouts with no parent, so each call returns a
 * new detached view whose root layout params apply only once it is added to a parent.
 */
package com.nordenex.base.view;

import android.view.LayoutInflater;
import android.view.View;

import com.nordenex.base.R;

/**
 * The default status views of BaseFragment2.
 */
public final class LayoutViews {

    private LayoutViews() {
    }

    public static View emptyView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_base_empty, null);
    }

    public static View loadingView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_base_loading, null);
    }

    public static View invalidNetworkView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_base_invalid_network, null);
    }
}
