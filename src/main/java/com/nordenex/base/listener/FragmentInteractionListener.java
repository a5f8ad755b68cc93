package com.nordenex.base.listener;

/**
 * Implemented by the activity that hosts BaseFragment2 fragments.
 */
public interface FragmentInteractionListener {
}
