/*
 * Fills the six view fields of a comment-row holder from its item view when bind is called.
 * Binding looks up each required id and assigns it to the target with the expected type. The
 * avatar is bound as a CircleImageView, and unbind nulls every field and forgets the target so the
 * row views can be released.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.shanghaibags.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsContentDicussAdapter$NewsContentDicussHolder$$ViewBinder<T extends NewsContentDicussAdapter.NewsContentDicussHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends NewsContentDicussAdapter.NewsContentDicussHolder> implements Unbinder {
    protected T target;

    /**
     * Lookups throw if any id is missing or of the wrong type, so item_newscontent_dicuss must
     * define all six ids.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.imgAvator = finder.findRequiredViewAsType(source, R.id.img_avator, "field 'imgAvator'", CircleImageView.class);
      target.textName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
      target.textTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
      target.textContent = finder.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
      target.imgLike = finder.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
      target.textLikeNum = finder.findRequiredViewAsType(source, R.id.text_like_num, "field 'textLikeNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only one unbind is allowed, because the first one nulls target and any later call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imgAvator = null;
      target.textName = null;
      target.textTime = null;
      target.textContent = null;
      target.imgLike = null;
      target.textLikeNum = null;
      this.target = null;
    }
  }
}
