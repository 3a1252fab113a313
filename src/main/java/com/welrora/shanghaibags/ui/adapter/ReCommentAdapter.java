/*
 * Shows the replies to a comment in a RecyclerView, one item_re_comment row per ReCommentBean.
 * Each bind writes the replier's name followed by a reply label, a relative time built from the
 * bean's time string, and the reply text. The holder finds its views through ButterKnife in its
 * constructor. The Context given to the constructor is the one used to inflate rows.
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
import com.welrora.shanghaibags.model.ReCommentBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.List;

public class ReCommentAdapter extends BaseAdapter {
    private static final String TAG = "ReCommentAdapter";

    private Context context;
    private List<ReCommentBean> reCommentList;

    public ReCommentAdapter(Context context, List<ReCommentBean> reCommentList) {
        this.context = context;
        this.reCommentList = reCommentList;
    }

    @Override
    protected int getCount() {
        // A null list is treated as empty.
        if (reCommentList == null) return 0;
        return reCommentList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_re_comment, parent, false);
        return new ReCommentViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ReCommentBean bean = reCommentList.get(position);
        // The name gets " 回复:" appended, e.g. "A" becomes "A 回复:". A null name makes the
        // StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(bean.getReUserName());
        sb.append(" 回复").append(":");
        ReCommentViewHolder reCommentHolder = (ReCommentViewHolder) holder;
        reCommentHolder.textName.setText(sb.toString());
        String reTime = bean.getReTime();
        // reTime must be a numeric string; Long.valueOf throws on null or non-digits.
        reCommentHolder.textTime.setText(TimeUtil.getDescriptionTime(Long.valueOf(reTime)));
        reCommentHolder.textContent.setText(bean.getReText());
    }

    /**
     * Static, so it holds no reference to the adapter. The fields stay package-visible for
     * ButterKnife's generated binding.
     */
    static class ReCommentViewHolder extends BaseHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_content)
        TextView textContent;

        ReCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
