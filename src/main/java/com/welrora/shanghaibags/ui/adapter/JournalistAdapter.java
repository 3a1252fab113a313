/*
 * Binds a list of JournalistBean entries to rows. Each row shows the journalist's avatar, name and
 * description, an optional follow button, and a two-column grid of that journalist's articles.
 * Each bind builds a fresh JournalistDetailAdapter for the row's nested RecyclerView. Clicks leave
 * through three listener interfaces: follow and avatar clicks pass the row position, and article
 * clicks also pass the article's index within the row. Callers register listeners with the
 * setters. The follow listener is attached only if it is already set when a row is bound.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.JournalistBean;
import com.welrora.shanghaibags.model.Reporter;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.NoScrollGridLayoutManager;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;

import java.util.List;

/**
 * @Status 记者列表适配器
 */
public class JournalistAdapter extends BaseAdapter {

    private static final String TAG = JournalistAdapter.class.getSimpleName();

    private Context context;

    /**
     * The list is kept by reference, so later changes the caller makes to it are what getCount and
     * onBindView read.
     */
    private List<JournalistBean> list;

    /**
     * Follow-button labels, loaded from string resources once in the constructor.
     */
    private String focus, haveFocus;

    // 关注/已关注 背景
    private Drawable focusDrawable, haveFocusDrawable;
    // 关注/已关注 文字颜色
    private int focusColor, haveFocusColor;

    /**
     * Resolves the labels, backgrounds and colors once here, so every bind reuses them instead of
     * going back to resources for each row.
     */
    public JournalistAdapter(Context context, List<JournalistBean> list) {
        this.context = context;
        this.list = list;
        focus = context.getString(R.string.journalist_activity_focus);
        haveFocus = context.getString(R.string.journalist_activity_have_focus);
        focusDrawable = context.getResources().getDrawable(R.drawable.bg_journalist_focus);
        haveFocusDrawable = context.getResources().getDrawable(R.drawable.bg_journalist_have_focus);
        // The not-followed label is drawn black and the followed label red.
        focusColor = Color.parseColor("#000000");
        haveFocusColor = Color.parseColor("#ef1717");
    }

    @Override
    protected int getCount() {
        // A null list gives zero rows instead of throwing.
        if (list == null) return 0;
        return list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {

        // Passing false lets the parent supply layout params without attaching the view. The
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_journalist, parent, false);

        return new JournalistHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, final int position) {

        // Reads the same list that getCount measured, so position is always in range for that
        // list.
        Reporter reporter = list.get(position).getReporter();
        List<JournalistBean.Article> articleList = list.get(position).getList();

        ImageUtil.loadAvator(context, ((JournalistHolder)holder).imgAvatar, reporter.getAvatar());
        ((JournalistHolder)holder).textName.setText(reporter.getName());
        ((JournalistHolder)holder).textDescription.setText(reporter.getDescription());

        // The follow button appears only when getAttention equals CAN_FOCUS (1). Inside that
        // branch, getIsattention equal to HAVE_FOCUS (also 1) picks the followed text, color and
        // background, and any other value picks the plain follow style. Every property is set in
        // both branches because a holder may still carry another row's state.
        if (reporter.getAttention() == CAN_FOCUS) {
            ((JournalistHolder)holder).textFocus.setVisibility(View.VISIBLE);
            ((JournalistHolder)holder).textFocus.setClickable(true);
            if (reporter.getIsattention() == HAVE_FOCUS) {
                ((JournalistHolder)holder).textFocus.setText(haveFocus);
                ((JournalistHolder)holder).textFocus.setTextColor(haveFocusColor);
                ((JournalistHolder)holder).textFocus.setBackgroundDrawable(haveFocusDrawable);
            } else {
                ((JournalistHolder)holder).textFocus.setText(focus);
                ((JournalistHolder)holder).textFocus.setTextColor(focusColor);
                ((JournalistHolder)holder).textFocus.setBackgroundDrawable(focusDrawable);
            }
            // Attaches a click only if a focus listener is set at bind time. The anonymous class
            // captures the position this bind received.
            if (onFocusClickListener != null) {
                ((JournalistHolder)holder).textFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFocusClickListener.onClick(position);
                    }
                });
            }
        } else {
            ((JournalistHolder)holder).textFocus.setClickable(false);
            ((JournalistHolder)holder).textFocus.setVisibility(View.GONE);
        }

        ((JournalistHolder)holder).rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClickListener.onClick(position);
            }
        });

        // When ListUtil.isEmpty reports no articles, the grid is hidden and its adapter dropped,
        // so a reused holder cannot keep showing another journalist's articles.
        if (ListUtil.isEmpty(articleList)) {
            ((JournalistHolder)holder).recyclerView.setVisibility(View.GONE);
            ((JournalistHolder)holder).recyclerView.setAdapter(null);
            return;
        }

        ((JournalistHolder)holder).recyclerView.setVisibility(View.VISIBLE);

        // A new inner adapter is built on every bind. An article click reports the outer row and
        // the inner index, so the second article in row 3 arrives as (3, 1).
        JournalistDetailAdapter adapter = new JournalistDetailAdapter(context, articleList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positonDetail) {
                onArticleClickListener.onClick(position, positonDetail);
            }
        });

        // Two columns, which JournalistDetailAdapter's cell-height formula is sized for.
        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 2);
        ((JournalistHolder)holder).recyclerView.setLayoutManager(layoutManager);
        ((JournalistHolder)holder).recyclerView.setAdapter(adapter);


    }

    /**
     * These fields are filled by ButterKnife.bind in the constructor through
     * JournalistAdapter$JournalistHolder_ViewBinding.
     */
    static class JournalistHolder extends BaseHolder {
        @BindView(R.id.img_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_description)
        TextView textDescription;
        @BindView(R.id.text_focus)
        TextView textFocus;
        @BindView(R.id.rl_top)
        RelativeLayout  rlTop;
        @BindView(R.id.recycler_view)
        RecyclerView    recyclerView;

        JournalistHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set through the setters below and read when rows are bound or clicked.
     */
    private OnFocusClickListener    onFocusClickListener;
    private OnAvatarClickListener   onAvatarClickListener;
    private OnArticleClickListener  onArticleClickListener;

    public void setOnFocusClickListener(OnFocusClickListener onFocusClickListener) {
        this.onFocusClickListener = onFocusClickListener;
    }

    public void setOnArticleClickListener(OnArticleClickListener onArticleClickListener) {
        this.onArticleClickListener = onArticleClickListener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onHeadClickListener) {
        this.onAvatarClickListener = onHeadClickListener;
    }

    public interface OnFocusClickListener {
        void onClick(int position);
    }

    public interface OnAvatarClickListener {
        void onClick(int position);
    }

    public interface OnArticleClickListener {
        void onClick(int position, int positionDetail);
    }

    /**
     * Both constants are 1, but they are compared with different reporter fields: HAVE_FOCUS with
     * getIsattention and CAN_FOCUS with getAttention.
     */
    private static final int HAVE_FOCUS = 1;    //  已关注
    private static final int CAN_FOCUS  = 1;    //  可关注
}
