/*
 * Takes a comment from the user and posts it as JSON to the server's addcomment endpoint, along
 * with the resource, the sender and any reply target. The first constructor is for a comment on a
 * resource and takes the author's id. The second is for a reply and takes a hint and the
 * replied-to user's id. onCreate binds the views. onClick checks the text, builds the body,
 * disables the button and sends it. On success the dialog closes and the listener is told; on
 * failure the button is enabled again.
 */
package com.jalvaza.store.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.model.Comment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a comment on a resource, or a reply to another user's comment, and posts it to the store
 * server.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    /** Told once the server kept the comment. */
    public interface CommentSubmitListener {
        void onSubmit(String message);
    }

    private CommentSubmitListener listener;
    private int resourceId;
    private int type;
    private int authorUserId;
    private String hint;
    private int replyUserId;
    private boolean autoClose = true;
    private EditText input;
    private Button sendButton;

    public CommentDialog(Context context, CommentSubmitListener listener, int resourceId, int type, int theme, int authorUserId) {
        super(context, theme);
        this.listener = listener;
        this.resourceId = resourceId;
        this.type = type;
        this.authorUserId = authorUserId;
    }

    public CommentDialog(Context context, CommentSubmitListener listener, int resourceId, int type, int theme, String hint, int replyUserId) {
        // Replies carry author id 0; it is the non-zero replyUserId that marks the body as a
        // reply.
        this(context, listener, resourceId, type, theme, 0);
        this.hint = hint;
        this.replyUserId = replyUserId;
    }

    /**
     * @param autoClose true closes the dialog as soon as the comment is sent; false keeps it, and
     *                  the text, until the server has kept the comment
     */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        input = (EditText) findViewById(R.id.et_comment);
        sendButton = (Button) findViewById(R.id.btn_send_comment);
        if (hint != null) {
            input.setHint(hint);
        }
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so text made only of spaces counts as empty and is refused before
        // anything is sent.
        final String message = input.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), R.string.comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("resourceId", resourceId);
            body.put("type", type);
            body.put("content", message);
            // With no signed-in user, the comment is sent as user 0 with an empty name.
            body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
            body.put("user_name", AppSession.userInfo == null ? "" : AppSession.userInfo.name);
            body.put("author_id", authorUserId);
            // comment_type is 0 for a comment on the resource and 1 for a reply; it depends only
            // on whether replyUserId is non-zero.
            body.put("comment_type", replyUserId == 0 ? 0 : 1);
            body.put("reply_user_id", replyUserId);
        } catch (JSONException e) {
            return;
        }
        // The button is disabled before the request so that a second tap cannot post the same
        // comment again. Only the error path enables it.
        sendButton.setEnabled(false);
        if (autoClose) {
            dismiss();
        }
        WallpaperApi.request(WallpaperApi.queue(getContext()), UrlBuilder.buildDefault("addcomment"), body, Comment.class, new Response.Listener<Comment>() {

            @Override
            public void onResponse(Comment comment) {
                Toast.makeText(getContext(), R.string.comment_success, Toast.LENGTH_SHORT).show();
                // When autoClose is false, this is where the dialog closes. The listener gets the
                // trimmed text exactly as it was sent.
                dismiss();
                listener.onSubmit(message);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), R.string.comment_failed, Toast.LENGTH_SHORT).show();
                // If the dialog is still open, the text is still in the field, so the user can tap
                // send again.
                sendButton.setEnabled(true);
            }
        });
    }

}
