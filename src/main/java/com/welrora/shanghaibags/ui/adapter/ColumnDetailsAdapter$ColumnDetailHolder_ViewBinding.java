/*
 * Attaches a ColumnDetailHolder to the views of its row. The constructor resolves the poster,
 * title and time views by id into the holder's fields, and unbind sets those fields back to null.
 * It is created by ButterKnife.bind in ColumnDetailHolder's constructor, and unbind can succeed
 * only once per binding.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class ColumnDetailsAdapter$ColumnDetailHolder_ViewBinding implements Unbinder {
  private ColumnDetailsAdapter.ColumnDetailHolder target;

  @UiThread
  public ColumnDetailsAdapter$ColumnDetailHolder_ViewBinding(
      ColumnDetailsAdapter.ColumnDetailHolder target, View source) {
    this.target = target;

    // Throws if img_poster is missing from the row layout or is not an ImageView; the same holds
    // for the two TextView lookups below.
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDetailsAdapter.ColumnDetailHolder target = this.target;
    // target is nulled just below, so this guard rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPoster = null;
    target.textName = null;
    target.textTime = null;
  }
}
