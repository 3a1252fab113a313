/*
 * A RecyclerView adapter that renders a list of comments, each with its avatar, name, formatted
 * time, text, like count and a like icon. The like data lives in two lists kept outside the
 * adapter and read by the same position as the comments. Clicks on the like icon are reported to
 * an optional listener with the row position, and the caller is expected to update those lists and
 * refresh the adapter. The holder binds its views through ButterKnife when it is created.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.NewsContent;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.DateUtils;
import com.welrora.shanghaibags.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewsContentDicussAdapter extends BaseAdapter {

    /**
     * The Context is taken from the parent in onCreateHolder, so it is null until the first holder
     * has been created.
     */
    private Context context;
    private List<NewsContent.Comment> comments;
    /**
     * This list is indexed by the same positions as comments, so it must have at least as many
     * entries as comments does.
     */
    private List<Boolean> likedStates;
    private List<Integer> likeCounts;
    private OnItemLikeClickListener listener;


    /**
     * The lists are stored as given, not copied, so changes the caller makes are seen on the next
     * bind.
     */
    public NewsContentDicussAdapter(List<NewsContent.Comment> comments,
        List<Boolean> likedStates, List<Integer> likeCounts) {
        this.comments = comments;
        this.likedStates = likedStates;
        this.likeCounts = likeCounts;
    }

    @Override protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The context is kept for ImageLoader calls in onBindHolder.
        context = parent.getContext();
        return new NewsContentDicussHolder(
            LayoutInflater.from(context).inflate(R.layout.item_newscontent_dicuss, parent, false));
    }

    public void setOnItemLikeClickListener(OnItemLikeClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemLikeClickListener {
        void onItemLikeClick(View view, int position);
    }

    /**
     * A null comment list counts as empty, so nothing is bound and no list lookups run.
     */
    @Override protected int getDataCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {

        // The time string is parsed with Long.valueOf, so a non-numeric time throws
        // NumberFormatException during bind.
        final NewsContent.Comment comment = comments.get(position);
        ImageLoader.load(context,
            ((NewsContentDicussHolder) holder).imgAvator,
            comment.getAvatar());
        ((NewsContentDicussHolder) holder).textName.setText(comment.getName());
        ((NewsContentDicussHolder) holder).textTime.setText(
            DateUtils.formatTime(Long.valueOf(comment.getTime()).longValue()));
        ((NewsContentDicussHolder) holder).textContent.setText(comment.getContent());
        ((NewsContentDicussHolder) holder).textLikeNum.setText(String.valueOf(likeCounts.get(position)));
        // Unboxing the Boolean throws if the list holds null at this position.
        if (likedStates.get(position)) {
            ((NewsContentDicussHolder) holder).imgLike.setImageResource(R.drawable.ic_like_red);
        } else {
            ((NewsContentDicussHolder) holder).imgLike.setImageResource(R.drawable.ic_like_gray);
        }

        // The listener is attached only if it was set before this row was bound. The captured
        // position is the value at bind time, so it goes stale if items move without a rebind.
        if (listener != null) {
            ((NewsContentDicussHolder) holder).imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemLikeClick(view,position);
                }
            });
        }

    }

    /**
     * An inner, non-static holder that keeps a reference to the adapter. ButterKnife fills its
     * fields in the constructor.
     */
    public class NewsContentDicussHolder extends BaseHolder {

        @BindView(R.id.img_avator)
        CircleImageView imgAvator;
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

        public NewsContentDicussHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
