/*
 * Connects the six views of one article cell to the fields of a
 * JournalistDetailAdapter.JournalistHolder. unbind nulls those fields and the stored holder, so a
 * second unbind call throws.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class JournalistDetailAdapter$JournalistHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and checked there to reject a second call.
   */
  private JournalistDetailAdapter.JournalistHolder target;

  @UiThread
  public JournalistDetailAdapter$JournalistHolder_ViewBinding(
      JournalistDetailAdapter.JournalistHolder target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, if the id is missing from the cell view or the
    // view has a different class.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.imgArticle = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'imgArticle'", ImageView.class);
    // viewSplit is looked up as a plain View with no type check, matching its View-typed holder
    // field.
    target.viewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'viewSplit'");
    target.textArticleTitle = Utils.findRequiredViewAsType(source, R.id.text_article_title, "field 'textArticleTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.rlArticle = Utils.findRequiredViewAsType(source, R.id.rl_article, "field 'rlArticle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the check and the clearing use the same holder.
    JournalistDetailAdapter.JournalistHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.imgArticle = null;
    target.viewSplit = null;
    target.textArticleTitle = null;
    target.textTime = null;
    target.rlArticle = null;
  }
}
