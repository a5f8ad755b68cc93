/*
 * Plain holder for one agree/disagree poll: the title is read-only, while choice, status and both
 * counts have setters so they can be updated in place after a vote.
 */
package com.nordenex.quwensdk.data.remote.bean;

/**
 * An agree/disagree (A/B) vote: its question, counts and the choice made here (1 agree, 2 disagree).
 */
public class OpinionInfo {

    private String title;
    /**
     * Per the class doc, 1 means agree and 2 disagree; no other value, including the default 0, is
     * named here.
     */
    private int choice;
    private int vote_status;
    private int agree_count;
    private int disagree_count;

    public String getTitle() {
        return title;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public int getVoteStatus() {
        return vote_status;
    }

    public void setVoteStatus(int voteStatus) {
        this.vote_status = voteStatus;
    }

    public int getAgreeCount() {
        return agree_count;
    }

    public void setAgreeCount(int agreeCount) {
        this.agree_count = agreeCount;
    }

    public int getDisagreeCount() {
        return disagree_count;
    }

    public void setDisagreeCount(int disagreeCount) {
        this.disagree_count = disagreeCount;
    }
}
