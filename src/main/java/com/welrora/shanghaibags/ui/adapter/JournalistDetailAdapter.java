/*
 * Fills the article grid inside one journalist row. Each cell shows an article's image, title and
 * relative time. The constructor computes the cell heights once from the screen width.
 * onCreateView applies them to each new cell, so onBindView only sets content and the divider.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.JournalistBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.List;

public class JournalistDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list is kept by reference. JournalistAdapter hands in each journalist's article
     * list.
     */
    private List<JournalistBean.Article> articleList;

    /**
     * Pixel heights for the article image and for the article block beside it.
     */
    private int imgHeight, rlHeight;

    public JournalistDetailAdapter(Context context, List<JournalistBean.Article> articleList) {
        this.context = context;
        this.articleList = articleList;
        // 9/32 of the screen width equals 9/16 of half the width, which suits a two-column grid.
        // On a 1080 px screen, 1080 * 9 / 32 = 303 after integer division.
        imgHeight = ScreenUtil.width(context).px * 9 / 32;
        // 303 * 7 / 9 = 235 after integer division. This block is always 7/9 of the image height.
        rlHeight = imgHeight * 7 / 9;
    }

    @Override
    protected int getCount() {
        // A null list gives zero cells.
        if (articleList == null) return 0;
        return articleList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_journalist_detail, parent, false);

        ImageView imgArticle = (ImageView) view.findViewById(R.id.img_article);

        // The cast requires img_article to sit directly in a RelativeLayout, or it throws
        // ClassCastException. Sizing happens here rather than in bind because the heights do not
        // depend on position.
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) imgArticle.getLayoutParams();
        imgLayoutParams.height = imgHeight;
        imgArticle.setLayoutParams(imgLayoutParams);

        RelativeLayout rlArticle = (RelativeLayout) view.findViewById(R.id.rl_article);

        // The same RelativeLayout requirement applies to rl_article.
        RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) rlArticle.getLayoutParams();
        rlLayoutParams.height = rlHeight;
        rlArticle.setLayoutParams(rlLayoutParams);

        return new JournalistHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {

        // position comes from the range getCount reported.
        JournalistBean.Article article = articleList.get(position);

        ImageUtil.load(context, ((JournalistHolder)holder).imgArticle, article.getImage());
        ((JournalistHolder)holder).textArticleTitle.setText(article.getTitle());
        ((JournalistHolder)holder).textTime.setText(TimeUtil.getDescriptionTime(article.getTimestamp()));

        // Even positions (0, 2, 4, …) show the divider and odd ones hide it. Both cases are set
        // because holders are reused across positions.
        if (position % 2 == 0) {
            ((JournalistHolder)holder).viewSplit.setVisibility(View.VISIBLE);
        } else {
            ((JournalistHolder)holder).viewSplit.setVisibility(View.GONE);
        }

    }

    /**
     * ButterKnife.bind fills these fields through
     * JournalistDetailAdapter$JournalistHolder_ViewBinding.
     */
    static class JournalistHolder extends BaseHolder {
        @BindView(R.id.img_article)         ImageView           imgArticle;
        @BindView(R.id.view_split)          View                viewSplit;
        @BindView(R.id.rl_root)             RelativeLayout      rlRoot;
        @BindView(R.id.text_article_title)  TextView            textArticleTitle;
        @BindView(R.id.text_time)           TextView            textTime;
        @BindView(R.id.rl_article)          RelativeLayout      rlArticle;

        JournalistHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
