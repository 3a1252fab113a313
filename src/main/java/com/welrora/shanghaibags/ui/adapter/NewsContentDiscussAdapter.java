/*
 * Shows news comments in a RecyclerView, each row with an avatar, name, relative time, text, a
 * like icon with its count, and a nested list of replies. Like flags and like counts come from two
 * lists passed in beside the comments and are read at the same position as the comment, so all
 * three lists must stay aligned and be at least as long as the comment list. Taps on the like icon
 * go to an optional OnLikeListener with the row position. The adapter itself never changes the
 * like lists, so the caller must update them and refresh the row.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.model.ReCommentBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.List;

public class NewsContentDiscussAdapter extends BaseAdapter {
    private Context context;
    private List<NewsContentBean.CommentsBean> dataDiscusses;
    private OnLikeListener onLikeListener;

    /**
     * Per-position like flag: true shows the red icon and false the gray one. A null entry at a
     * bound position would fail when unboxed in the if test.
     */
    private List<Boolean> isLike;
    /**
     * Per-position like count, shown as text through String.valueOf.
     */
    private List<Integer> likeNum;

    public  NewsContentDiscussAdapter(List<NewsContentBean.CommentsBean> dataDiscusses, List<Boolean> isLike, List<Integer> likeNum) {
        this.dataDiscusses = dataDiscusses;
        this.isLike = isLike;
        this.likeNum = likeNum;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    protected int getCount() {
        // A null comment list counts as empty, so the adapter reports zero rows.
        return dataDiscusses == null ? 0 : dataDiscusses.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a view is created. It is reused in
        // onBindView for avatar loading and for the reply adapter, so binding relies on
        // onCreateView having run at least once.
        this.context = parent.getContext();
        return new NewsContentDiscussHolder(LayoutInflater.from(context).inflate(R.layout.item_newscontent_dicuss, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, final int position) {
        NewsContentBean.CommentsBean bean = dataDiscusses.get(position);
        ImageUtil.loadAvator(context, ((NewsContentDiscussHolder) holder).imgAvator, bean.getAvatar());
        ((NewsContentDiscussHolder) holder).textName.setText(bean.getUsername());
        ((NewsContentDiscussHolder) holder).textTime.setText(TimeUtil.getDescriptionTime(Long.valueOf(bean.getTimestamp())));
        ((NewsContentDiscussHolder) holder).textContent.setText(bean.getComment());
        ((NewsContentDiscussHolder) holder).textLikeNum.setText(String.valueOf(likeNum.get(position)));
        if (isLike.get(position)) {
            ((NewsContentDiscussHolder) holder).imgLike.setImageResource(R.drawable.ic_like_red);
        } else {
            ((NewsContentDiscussHolder) holder).imgLike.setImageResource(R.drawable.ic_like_gray);
        }

        // The listener is read at bind time, so rows bound before setOnLikeListener get no click
        // handler. The position passed on is the bind-time value.
        if (onLikeListener != null) {
            ((NewsContentDiscussHolder) holder).imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeListener.onLike(v, position);
                }
            });
        }

        // fill in review
        List<ReCommentBean> reComments = bean.getReComments();
        // Rows with no replies hide the nested list and drop its adapter, so a recycled holder
        // does not keep showing the replies of the row it was last bound to.
        if (ListUtil.isEmpty(reComments)) {
            ((NewsContentDiscussHolder) holder).recyclerReComment.setVisibility(View.GONE);
            ((NewsContentDiscussHolder) holder).recyclerReComment.setAdapter(null);
        } else {
            ((NewsContentDiscussHolder) holder).recyclerReComment.setVisibility(View.VISIBLE);
            // Each bind builds a fresh vertical layout manager and a fresh ReCommentAdapter for
            // the reply list instead of reusing the holder's previous ones.
            NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
            noScrollLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((NewsContentDiscussHolder) holder).recyclerReComment.setLayoutManager(noScrollLinearLayoutManager);
            ReCommentAdapter reCommentAdapter = new ReCommentAdapter(context, reComments);
            ((NewsContentDiscussHolder) holder).recyclerReComment.setAdapter(reCommentAdapter);
        }
    }

    public interface OnLikeListener{
        public void onLike(View view, int position);
    }

    /**
     * Holder for one comment row. ButterKnife.bind fills the fields in the constructor, and the
     * fields are package-visible so the binding class in the same package can assign them.
     */
    public class NewsContentDiscussHolder  extends BaseHolder {
        @BindView(R.id.img_avator)
        RoundedImageView imgAvator;

        @BindView(R.id.text_name)
        TextView textName;

        @BindView(R.id.text_time)
        TextView textTime;

        @BindView(R.id.text_content)
        TextView textContent;

        @BindView(R.id.img_like)
        ImageView imgLike;

        @BindView(R.id.text_like_num)
        TextView textLikeNum;

        @BindView(R.id.recycler_re_comment)
        RecyclerView recyclerReComment;

        public  NewsContentDiscussHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
