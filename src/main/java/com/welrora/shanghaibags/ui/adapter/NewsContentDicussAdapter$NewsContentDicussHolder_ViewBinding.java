package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.welrora.shanghaibags.R;

/**
 * Binds the comment row's views for butterknife 8.8.1, as NewsContentDicussHolder$$ViewBinder does for the older one.
 */
public class NewsContentDicussAdapter$NewsContentDicussHolder_ViewBinding implements Unbinder {
  private NewsContentDicussAdapter.NewsContentDicussHolder target;

  @UiThread
  public NewsContentDicussAdapter$NewsContentDicussHolder_ViewBinding(NewsContentDicussAdapter.NewsContentDicussHolder target, View source) {
    this.target = target;

    target.imgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'imgAvator'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.textLikeNum = Utils.findRequiredViewAsType(source, R.id.text_like_num, "field 'textLikeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentDicussAdapter.NewsContentDicussHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvator = null;
    target.textName = null;
    target.textTime = null;
    target.textContent = null;
    target.imgLike = null;
    target.textLikeNum = null;
  }
}
