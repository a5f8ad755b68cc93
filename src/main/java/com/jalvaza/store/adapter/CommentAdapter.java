package com.jalvaza.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a resource, page by page. A tap on a user's name goes to the user listener
 * with the user's id as the view's tag; a tap on the row goes to the reply listener with the
 * comment under the tag R.id.TAG_ID.
 */
public class CommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Comment> comments;
    private View.OnClickListener userClickListener;
    private View.OnClickListener replyClickListener;
    private int total;
    /**
     * Set by the caller; the adapter itself never changes total or page.
     */
    private int page;

    /**
     * @param mode 0 for the comments of a wallpaper
     */
    public CommentAdapter(Context context, ArrayList<Comment> comments, int mode, View.OnClickListener userClickListener, View.OnClickListener replyClickListener) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list rather than a copy, so clear and addComments change that list
        // too.
        this.comments = comments;
        this.userClickListener = userClickListener;
        this.replyClickListener = replyClickListener;
    }

    /** The number of comments on the server. */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** The last page loaded. */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void addComments(List<Comment> list) {
        if (list != null) {
            comments.addAll(list);
        }
        // Notifies even when the list is null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every text, tag, listener and visibility is set again below and
        // nothing carries over from another comment.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_item, parent, false);
        }
        Comment comment = comments.get(position);
        TextView userName = (TextView) convertView.findViewById(R.id.tv_comment_user);
        TextView reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
        userName.setText(comment.getUserName());
        userName.setTag(comment.diy_usid);
        userName.setOnClickListener(userClickListener);
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getMessage());
        // Type 1 is a reply; every other type hides the reply line.
        if (comment.comment_type == 1) {
            reply.setText("回复 " + comment.reply_user_name + "：");
            reply.setVisibility(View.VISIBLE);
        } else {
            reply.setVisibility(View.GONE);
        }
        convertView.setTag(R.id.TAG_ID, comment);
        convertView.setOnClickListener(replyClickListener);
        return convertView;
    }

}
