/*
 * Holder for one multi-option vote: its option list, the ids picked and its counters; everything
 * but the title has a setter, so a vote can be shown without a new object.
 */
package com.nordenex.quwensdk.data.remote.bean;

import java.util.List;

/**
 * A multi-vote: its options and counts, and the options chosen here.
 */
public class VoteInfo {

    private String title;
    private List<VoteOption> options;
    /**
     * Ids are Strings here while VoteOption.getId returns an Integer, so any comparison between
     * them has to convert one side.
     */
    private List<String> selected_ids;
    private int vote_status;
    private boolean voted;
    /**
     * voter_count and total_count are separate fields; nothing here ties one to the other, so each
     * must be set on its own.
     */
    private int voter_count;
    private int total_count;

    public String getTitle() {
        return title;
    }

    public List<VoteOption> getOptions() {
        return options;
    }

    public void setOptions(List<VoteOption> options) {
        this.options = options;
    }

    public List<String> getSelectedIds() {
        return selected_ids;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selected_ids = selectedIds;
    }

    public int getVoteStatus() {
        return vote_status;
    }

    public void setVoteStatus(int voteStatus) {
        this.vote_status = voteStatus;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public int getVoterCount() {
        return voter_count;
    }

    public void setVoterCount(int voterCount) {
        this.voter_count = voterCount;
    }

    public int getTotalCount() {
        return total_count;
    }

    public void setTotalCount(int totalCount) {
        this.total_count = totalCount;
    }
}
