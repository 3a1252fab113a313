/*
 * Shows a list of joined members as avatar rows in a RecyclerView. The constructor keeps the
 * context and the list, and the count, holder-creation and binding hooks declared by BaseAdapter
 * all read that list. Each bind loads the member's picture into the row's rounded image view.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.ActivityDetailBean;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;

import java.util.List;

public class ActivityDetailAdapter extends BaseAdapter {

    private final static String TAG="ActivityDetailAdapter";

    private Context context;
    private List<ActivityDetailBean.JoinMemberBean> avatarList;

    public ActivityDetailAdapter(Context context, List<ActivityDetailBean.JoinMemberBean> avatarList) {
        this.context=context;
        this.avatarList=avatarList;
    }

    @Override
    protected int getCount() {
        // A null list counts as empty, so no rows are created or bound.
        if (avatarList==null) return 0;
        return avatarList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView=LayoutInflater.from(context).inflate(R.layout.item_joinner,parent,false);
        return new AvatarViewHolder(itemView);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ActivityDetailBean.JoinMemberBean bean=avatarList.get(position);
        // The cast holds because onCreateView only ever returns AvatarViewHolder. The bean's
        // picture string is passed to loadAvator as is.
        ImageUtil.loadAvator(context,((AvatarViewHolder) holder).imgJoinAvatar,bean.getUserPic());
    }

    class AvatarViewHolder extends BaseHolder{

        @BindView(R.id.img_join_avatar)
        RoundedImageView imgJoinAvatar;

        AvatarViewHolder(View itemView) {
            super(itemView);
            // Fills imgJoinAvatar through the matching binding class; the field stays null until
            // this call.
            ButterKnife.bind(this,itemView);
        }
    }
}
