/*
 * Wraps one list of comments, using NewsContentBean.CommentsBean, the same element type as a news
 * item's comments.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class MoreDicuss {

    private List<NewsContentBean.CommentsBean> list;

    public List<NewsContentBean.CommentsBean> getList() {
        return list;
    }

    public void setList(List<NewsContentBean.CommentsBean> list) {
        this.list = list;
    }
}
