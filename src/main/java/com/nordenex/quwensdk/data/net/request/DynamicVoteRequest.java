package com.nordenex.quwensdk.data.net.request;

/**
 * The agree/disagree vote posted for a post.
 */
public class DynamicVoteRequest {

    /**
     * These field names are the JSON keys Gson writes, so renaming them changes the request.
     */
    private String dynamic_id;
    private int vote_type;

    public void setDynamicId(String dynamicId) {
        this.dynamic_id = dynamicId;
    }

    public void setVoteType(int voteType) {
        this.vote_type = voteType;
    }
}
