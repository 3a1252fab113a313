/*
 * Renders each gold entry of one IntegralBean as a single styled line in textKey, built from its
 * keyword and value. An empty keyword shows the value as plain text. An empty value shows the
 * keyword at the size ScreenUtil.spTopx gives for 12. When both are present, the keyword uses that
 * size and the value uses the size for 14 in a fixed color. MagicBeanAdapter creates this adapter
 * for its nested list.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.MagicBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.util.List;

public class MagicInternalAdapter extends BaseAdapter {

    private Context context;
    private List<MagicBean.IntegralBean.Gold> goldList;

    public MagicInternalAdapter(Context context, List<MagicBean.IntegralBean.Gold> goldList) {
        this.context = context;
        this.goldList = goldList;
    }

    @Override
    protected int getCount() {
        // A null list yields zero rows, so nothing is bound.
        if (goldList == null) {
            return 0;
        }
        return goldList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_magic_bean_internal, parent, false);
        return new MagicInternalViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        MagicBean.IntegralBean.Gold gold = goldList.get(position);
        String key = gold.getKeyword();
        String value = gold.getValue();
        // TextUtils.isEmpty treats null as empty too, so a null keyword also takes this branch and
        // the value is shown unstyled.
        if (TextUtils.isEmpty(key)) {
            ((MagicInternalViewHolder) holder).textKey.setText(gold.getValue());
        } else if (TextUtils.isEmpty(value)) {
            SpannableString keySp = new SpannableString(key);
            // The span covers the whole keyword, from 0 to key.length().
            keySp.setSpan(new AbsoluteSizeSpan(ScreenUtil.spTopx(context, 12)), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((MagicInternalViewHolder) holder).textKey.setText(keySp);
        } else {
            // Example: key "Sign" and value "+5" give "Sign+5". The size-12 span covers 0 to 4,
            // and the size-14 and color spans cover 4 to 6.
            SpannableString stringSpan = new SpannableString(key + value);
            stringSpan.setSpan(new AbsoluteSizeSpan(ScreenUtil.spTopx(context, 12)), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(new AbsoluteSizeSpan(ScreenUtil.spTopx(context, 14)), key.length(), key.length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color applies to the value part only, so the keyword keeps the TextView's own
            // color.
            stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fbb973")), key.length(), key.length() + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((MagicInternalViewHolder) holder).textKey.setText(stringSpan);
        }
    }

    static class MagicInternalViewHolder extends BaseHolder {
        @BindView(R.id.text_key)
        TextView textKey;
        @BindView(R.id.text_value)
        TextView textValue;

        MagicInternalViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills textKey and textValue through
            // MagicInternalAdapter$MagicInternalViewHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
