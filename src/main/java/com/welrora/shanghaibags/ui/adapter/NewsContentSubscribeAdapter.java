/*
 * Lists news columns in a RecyclerView, each with an icon, a name and a subscribe button whose
 * text, color and background show whether the column is subscribed. The state is read from each
 * ColumnBean on bind. Taps on the button go to an optional OnSubscirbeListener with the row
 * position. The adapter changes nothing itself, so the caller must update the bean and refresh the
 * row for the button to switch state.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class NewsContentSubscribeAdapter extends BaseAdapter {
    private Context context;
    private List<NewsContentBean.ColumnBean> dataSubscribes;
    private OnSubscirbeListener onSubscirbeListener;

    /**
     * ARGB text color for the button while the column is subscribed. The unsubscribed state uses
     * white instead.
     */
    private final int CANCEL_SUBSCRIBE_COLOR = 0xffe34646;

    public NewsContentSubscribeAdapter(List<NewsContentBean.ColumnBean> dataSubscribes) {
        this.dataSubscribes = dataSubscribes;
    }

    public void setOnSubscirbeListener(OnSubscirbeListener onSubscirbeListener) {
        this.onSubscirbeListener = onSubscirbeListener;
    }

    @Override
    protected int getCount() {
        return dataSubscribes == null ? 0 : dataSubscribes.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The context is cached from the parent here and used later in onBindView for image
        // loading and string lookup.
        this.context = parent.getContext();
        return new NewsContentSubscribeHolder(LayoutInflater.from(context).inflate(R.layout.item_newscontent_subsribe, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, final int position) {
        // Only the first row shows the divider view and every other row hides it. The else branch
        // is needed because holders are recycled between positions.
        if (position == 0) {
            ((NewsContentSubscribeHolder) holder).line.setVisibility(View.VISIBLE);
        } else {
            ((NewsContentSubscribeHolder) holder).line.setVisibility(View.GONE);
        }
        NewsContentBean.ColumnBean bean = dataSubscribes.get(position);
        ImageUtil.load(context, ((NewsContentSubscribeHolder) holder).imgColumn, bean.getColumnIcon());
        ((NewsContentSubscribeHolder) holder).textColumn.setText(bean.getColumnName());
        // Both branches set text, color and background, so a recycled holder never keeps the other
        // state's styling.
        if (bean.isSubscribed()) {
            ((NewsContentSubscribeHolder) holder).textSubscribe.setText(context.getResources().getString(R.string.cancel_subscribe));
            ((NewsContentSubscribeHolder) holder).textSubscribe.setTextColor(CANCEL_SUBSCRIBE_COLOR);
            ((NewsContentSubscribeHolder) holder).textSubscribe.setBackgroundResource(R.drawable.bg_subscribe_cancel);
        } else {
            ((NewsContentSubscribeHolder) holder).textSubscribe.setText(context.getResources().getString(R.string.add_subsribe));
            ((NewsContentSubscribeHolder) holder).textSubscribe.setTextColor(Color.WHITE);
            ((NewsContentSubscribeHolder) holder).textSubscribe.setBackgroundResource(R.drawable.bg_subscribe);
        }
        // If no listener is set at bind time, no click handler is attached. The position passed on
        // is the value captured at bind time.
        if (onSubscirbeListener != null) {
            ((NewsContentSubscribeHolder) holder).textSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubscirbeListener.onSubscribe(v, position);
                }
            });
        }
    }

    public interface OnSubscirbeListener {
        void onSubscribe(View view, int position);
    }

    public class NewsContentSubscribeHolder extends BaseHolder {
        @BindView(R.id.img_column)
        ImageView imgColumn;

        @BindView(R.id.text_column)
        TextView textColumn;

        @BindView(R.id.text_subscribe)
        TextView textSubscribe;

        @BindView(R.id.line)
        View line;

        public NewsContentSubscribeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
