package com.nordenex.quwensdk.data.net.request;

/**
 * The options chosen in a post's multi-vote, joined with ",".
 */
public class VoteListRequest {

    private String dynamic_id;
    private String option_ids;

    public void setDynamicId(String dynamicId) {
        this.dynamic_id = dynamicId;
    }

    /**
     * Joined with "," by the caller, e.g. "3,7".
     */
    public void setOptionIds(String optionIds) {
        this.option_ids = optionIds;
    }
}
