/*
 * Lists the replies under one BrokeNewsComment in a RecyclerView. Every row repeats the comment's
 * author as commenter, next to the replier's name and the reply text. The replier's name is
 * colored by whether the reply is marked as admin. The base adapter drives getCount, onCreateView
 * and onBindView, and rows are bound through ButterKnife.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.BrokeNewsComment;
import com.welrora.shanghaibags.model.ReCommentBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.util.List;

public class BrokeNewsReCommentAdapter extends BaseAdapter {

    private static final String TAG = "BrokeNewsReCommentAdapter";

    private List<ReCommentBean> reCommentList;
    private Context context;
    private String commenter;

    /**
     * brokeNewsComment must be non-null. Its reply list is kept by reference, and a null list
     * yields zero rows.
     */
    public BrokeNewsReCommentAdapter(Context context, BrokeNewsComment brokeNewsComment) {
        this.context = context;

        commenter = brokeNewsComment.getUsername();
        reCommentList = brokeNewsComment.getReComments();
    }

    @Override
    protected int getCount() {
        if (reCommentList == null) {
            return 0;
        } else {
            return reCommentList.size();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_broke_news_re_comment, parent, false);

        return new ReCommentViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ReCommentBean reCommentBean = reCommentList.get(position);
        // "1".equals(...) is null-safe, so a missing isadmin gets the common color. Both branches
        // set a color so a reused row never keeps the previous reply's color.
        if ("1".equals(reCommentBean.getIsadmin())) {
            ((ReCommentViewHolder) holder).textReplier.setTextColor(context.getResources().getColor(R.color.comment_md));
        } else {
            ((ReCommentViewHolder) holder).textReplier.setTextColor(context.getResources().getColor(R.color.comment_common));
        }

        ((ReCommentViewHolder) holder).textReplier.setText(reCommentBean.getReUserName());
        ((ReCommentViewHolder) holder).textCommenter.setText(commenter);
        ((ReCommentViewHolder) holder).textContent.setText(reCommentBean.getReText());
    }

    /**
     * Static, so it holds no adapter reference. Its fields are package-private for the generated
     * binding class.
     */
    static class ReCommentViewHolder extends BaseHolder {

        @BindView(R.id.text_commenter)
        TextView textCommenter;
        @BindView(R.id.text_replier)
        TextView textReplier;
        @BindView(R.id.text_content)
        TextView textContent;

        ReCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
