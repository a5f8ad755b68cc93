package com.jalvaza.store.context.fragment;

/** The themes that the user made; a tap opens the theme's detail. */
public class MyThemeFragment extends CollectedThemeFragment {

	@Override
	protected String listAction() {
		return "mythemes";
	}

}
