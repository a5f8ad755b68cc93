/*
 * One page of meets; has_more is kept as an int flag rather than a boolean, so callers test its
 * value.
 */
package com.nordenex.quwensdk.entity.page;

import com.nordenex.quwensdk.model.meet.MeetInfo;

import java.util.List;

/**
 * A page of the meet list.
 */
public class PageResult {

    private List<MeetInfo> list;
    private int has_more;

    public List<MeetInfo> getList() {
        return list;
    }

    public int getHas_more() {
        return has_more;
    }
}
