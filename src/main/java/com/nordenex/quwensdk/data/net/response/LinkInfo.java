package com.nordenex.quwensdk.data.net.response;

import com.nordenex.quwensdk.model.net.response.DynamicDetailLinkItemEntity;

/**
 * A link in a feed item; the same link as a post's.
 */
public class LinkInfo extends DynamicDetailLinkItemEntity {
}
