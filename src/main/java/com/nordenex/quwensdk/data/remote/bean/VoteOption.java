/*
 * One option of a vote: id and title are read-only and only count has a setter; getId boxes the
 * int field, so it never returns null.
 */
package com.nordenex.quwensdk.data.remote.bean;

/**
 * One option of a multi-vote.
 */
public class VoteOption {

    private int id;
    private String title;
    private int count;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
