/*
 * Shows service groups, each outer row holding a group title plus a nested 4-column grid filled by
 * a new ServiceSonAdapter over that group's entries. Clicking a grid entry opens the welfare list
 * when its path is exactly "welfare". Any other path opens the web activity with that path and the
 * entry's title. The context captured on the first onCreateView is used by the holders' grid setup
 * and by the click handler.
 */
package com.welrora.shanghaibags.newly.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.newly.model.ServiceBean;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.ui.activity.WelfareListActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    /**
     * Makes the context and font capture happen only on the first holder creation.
     */
    private boolean isFirst = true;
    private Context context;
    private Typeface typeface;
    private List<ServiceBean.DataBeanX> dataBeanList;

    public ServiceAdapter(List<ServiceBean.DataBeanX> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        if (isFirst) {
            isFirst = false;
            context = parent.getContext();
            typeface = Typeface.createFromAsset(context.getAssets(), "HYZhongSongJ.ttf");
        }
        return new CommonHolder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        CommonHolder commonHolder = (CommonHolder) holder;
        final ServiceBean.DataBeanX dataBean = dataBeanList.get(position);
        commonHolder.tv_name.setTypeface(typeface);
        commonHolder.tv_name.setText(dataBean.getTitle());
        // A new inner adapter and listener are built on every bind. A recycled row therefore shows
        // and handles only the group now at this position.
        ServiceSonAdapter fragmentAdapter = new ServiceSonAdapter(dataBean.getData());
        commonHolder.recyclerView.setAdapter(fragmentAdapter);
        // The final dataBean is captured, so a click resolves against the group bound here. The
        // callback's position parameter indexes that group's nested entry list, not the outer
        // list.
        fragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The match is exact and case-sensitive, so any other path, including a
                // differently cased "welfare", goes to the web activity.
                if(dataBean.getData().get(position).getPath().equals("welfare")){
                    WelfareListActivity.launch(context);
                }else{
                    WebActivity.launch(context,dataBean.getData().get(position).getPath(),dataBean.getData().get(position).getTitle());
                }

            }
        });

    }

    @Override
    protected int getCount() {
        // A null list yields zero groups.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    private class CommonHolder extends BaseHolder {
        private TextView tv_name;
        private RecyclerView recyclerView;

        CommonHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            recyclerView = view.findViewById(R.id.recycler_view);
            // The grid layout manager is set once per holder with four columns. This works because
            // onCreateView sets context before constructing the holder.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }

}
