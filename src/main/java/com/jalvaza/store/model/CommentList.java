package com.jalvaza.store.model;

import java.util.List;

/** One page of a resource's comments, with their total and whether the user collected the resource. */
public class CommentList {

	/**
	 * Counts all of the resource's comments, not only this page's.
	 */
	public int total;
	/** 1 when the user collected the resource. */
	public int is_collect;
	public List<Comment> list;

	public int getTotal() {
		return total;
	}

	public List<Comment> getList() {
		return list;
	}

}
