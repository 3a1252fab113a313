/*
 * Builds each row in code: a vertical LinearLayout holding the inflated item_re_comment layout
 * above a nested RecyclerView for replies, with both kept in a CommentHolder. onBindView fills the
 * three texts. It then gives the nested list a new BrokeNewsReCommentAdapter for the comment, or
 * hides the list when there are no replies. RecyclerView reuses rows, so each bind resets both the
 * reply list's visibility and its adapter.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.BrokeNewsComment;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.List;

/**
 * Lists the comments under a citizen report: the commenter, the relative time and the text, with
 * the replies to each comment below it. A null list shows no rows.
 */
public class BrokeCommentAdapter extends BaseAdapter {

    private Context context;
    private List<BrokeNewsComment> commentList;

    public BrokeCommentAdapter(Context context, List<BrokeNewsComment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    protected int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The row is assembled in code so that the reply list can sit under the comment layout
        // within a single item.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(LayoutInflater.from(context).inflate(R.layout.item_re_comment, row, false));
        RecyclerView replies = new RecyclerView(context);
        // The nested list gets its own layout manager; a RecyclerView without one lays out no
        // children.
        replies.setLayoutManager(new NoScrollLinearLayoutManager(context));
        row.addView(replies, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The holder is given the reply list directly, since the list has no id to be found by.
        return new CommentHolder(row, replies);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        // position is already a data index: BaseAdapter subtracts any header row before calling
        // here.
        BrokeNewsComment comment = commentList.get(position);
        commentHolder.textName.setText(comment.getUsername());
        // The timestamp is in seconds; a comment just sent may have none.
        String timestamp = comment.getTimestamp();
        // Long.valueOf throws NumberFormatException on a non-numeric timestamp. An empty or null
        // one shows as blank text.
        commentHolder.textTime.setText(TextUtils.isEmpty(timestamp) ? "" : TimeUtil.getDescriptionTime(Long.valueOf(timestamp)));
        commentHolder.textContent.setText(comment.getComment());
        // Both branches set visibility and adapter, because a reused holder may still carry the
        // previous comment's replies.
        if (ListUtil.isEmpty(comment.getReComments())) {
            commentHolder.replies.setVisibility(View.GONE);
            commentHolder.replies.setAdapter(null);
        } else {
            commentHolder.replies.setVisibility(View.VISIBLE);
            // A new reply adapter is made on every bind and is given the whole comment, not only
            // its reply list.
            commentHolder.replies.setAdapter(new BrokeNewsReCommentAdapter(context, comment));
        }
    }

    static class CommentHolder extends BaseHolder {
        TextView textName;
        TextView textTime;
        TextView textContent;
        RecyclerView replies;

        CommentHolder(View view, RecyclerView replies) {
            super(view);
            // The ids are found through the row, which reaches into the inflated item_re_comment
            // layout below it.
            textName = view.findViewById(R.id.text_name);
            textTime = view.findViewById(R.id.text_time);
            textContent = view.findViewById(R.id.text_content);
            this.replies = replies;
        }
    }
}
