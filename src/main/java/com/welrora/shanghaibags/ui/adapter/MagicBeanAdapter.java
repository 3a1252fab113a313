/*
 * Lists IntegralBean entries, one row per entry, showing its action, limit and gold values. Only
 * the first row shows the title block, so every entry sits under a single header. A row with
 * exactly one gold value shows it as plain text. Any other count hands the gold list to a nested
 * RecyclerView, driven by MagicInternalAdapter with a NoScrollLinearLayoutManager.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.MagicBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.util.ListUtil;

import java.util.List;

public class MagicBeanAdapter extends BaseAdapter {
    private final static String TAG = "MagicBeanAdapter";

    private Context context;
    private List<MagicBean.IntegralBean> magicBeanList;

    public MagicBeanAdapter(Context context, List<MagicBean.IntegralBean> magicBeanList) {
        this.context = context;
        this.magicBeanList = magicBeanList;
    }

    @Override
    protected int getCount() {
        // The row count is zero whenever ListUtil.isEmpty reports the list as empty. Otherwise it
        // is the list size.
        if (ListUtil.isEmpty(magicBeanList)) {
            return 0;
        }
        return magicBeanList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_magic_bean, parent, false);
        return new MagicBeanViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        MagicBean.IntegralBean integralBean = magicBeanList.get(position);
        // Row 0 carries the header and every other row hides it. Both branches are needed because
        // holders are recycled across positions.
        if (position == 0) {
            ((MagicBeanViewHolder) holder).rlTitle.setVisibility(View.VISIBLE);
        } else {
            ((MagicBeanViewHolder) holder).rlTitle.setVisibility(View.GONE);
        }
        ((MagicBeanViewHolder) holder).textAction.setText(integralBean.getAction());
        ((MagicBeanViewHolder) holder).textLimit.setText(integralBean.getLimit());
        List<MagicBean.IntegralBean.Gold> goldList = integralBean.getGold();

        // Exactly one gold value is shown inline. Zero values, or two or more, go to the nested
        // list; for example, two values become two rows of MagicInternalAdapter.
        if (goldList.size() == 1) {
            ((MagicBeanViewHolder) holder).textGold.setVisibility(View.VISIBLE);
            ((MagicBeanViewHolder) holder).recyclerGold.setVisibility(View.GONE);
            ((MagicBeanViewHolder) holder).textGold.setText(goldList.get(0).getValue());
        } else {
            ((MagicBeanViewHolder) holder).textGold.setVisibility(View.GONE);
            ((MagicBeanViewHolder) holder).recyclerGold.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are created on every bind. They replace
            // whatever the recycled holder's nested list showed before.
            NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
            ((MagicBeanViewHolder) holder).recyclerGold.setLayoutManager(manager);
            // integralBean.getGold() is the same list already held in goldList.
            MagicInternalAdapter magicInternalAdapter = new MagicInternalAdapter(context, integralBean.getGold());
            ((MagicBeanViewHolder) holder).recyclerGold.setAdapter(magicInternalAdapter);
        }
    }

    static class MagicBeanViewHolder extends BaseHolder {
        @BindView(R.id.rl_title)
        LinearLayout rlTitle;
        @BindView(R.id.text_action)
        TextView textAction;
        @BindView(R.id.text_gold)
        TextView textGold;
        @BindView(R.id.recycler_gold)
        RecyclerView recyclerGold;
        @BindView(R.id.text_limit)
        TextView textLimit;

        /**
         * ButterKnife.bind fills these fields through
         * MagicBeanAdapter$MagicBeanViewHolder_ViewBinding.
         */
        MagicBeanViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
