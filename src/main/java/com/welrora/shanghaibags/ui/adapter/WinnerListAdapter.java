/*
 * Lists WelfareWinner entries in a RecyclerView through the project's BaseAdapter hooks, with each
 * row showing the winner's avatar, name and phone number. onCreateView only inflates
 * item_winner_list and wraps it in a WinnerListHolder. onBindView fills that holder for the item
 * at the given position. The constructor's context is used both for inflating and for image
 * loading.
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
import com.welrora.shanghaibags.model.WelfareWinner;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.PatternUtil;

import java.util.List;

public class WinnerListAdapter extends BaseAdapter {
    private List<WelfareWinner> winnerList;
    private Context context;

    public WinnerListAdapter(Context context, List<WelfareWinner> winnerList) {
        this.context = context;
        this.winnerList = winnerList;
    }

    @Override
    protected int getCount() {
        // A null list gives zero rows rather than an exception.
        if (winnerList == null) {
            return 0;
        }
        return winnerList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_winner_list, parent, false);
        return new WinnerListHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        WelfareWinner welfareWinner = winnerList.get(position);
        // The avatar is loaded into the RoundedImageView through ImageUtil.loadAvator. The stored
        // phone value is not set on the view directly; it is first passed through
        // PatternUtil.getSecretPhone, and the result is what the row shows.
        ImageUtil.loadAvator(context, ((WinnerListHolder) holder).imgAvatar, welfareWinner.getUserpic());
        ((WinnerListHolder) holder).textName.setText(welfareWinner.getUserName());
        ((WinnerListHolder) holder).textPhone.setText(PatternUtil.getSecretPhone(welfareWinner.getPhone()));
    }

    class WinnerListHolder extends BaseHolder {
        @BindView(R.id.img_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_phone)
        TextView textPhone;

        WinnerListHolder(View view) {
            super(view);
            // Fills the three @BindView fields from view; they stay null until this call.
            ButterKnife.bind(this, view);
        }
    }
}
