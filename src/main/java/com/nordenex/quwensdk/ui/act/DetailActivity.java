package com.nordenex.quwensdk.ui.act;

/**
 * The host of a post's detail and of the pages it opens (FRG_NAME, FRG_BUNDLE).
 */
public class DetailActivity extends ContentActivity {
}
