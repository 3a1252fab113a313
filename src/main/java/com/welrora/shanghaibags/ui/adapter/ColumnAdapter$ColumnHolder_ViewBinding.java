/*
 * Wires a ColumnHolder to the views of its row. The constructor looks up the poster image, name
 * and intro views by id and stores each one in the holder's matching field. unbind later sets
 * those same fields back to null. ButterKnife.bind in ColumnHolder's constructor creates this
 * binding, so item_column must contain all three ids.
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

public class ColumnAdapter$ColumnHolder_ViewBinding implements Unbinder {
  private ColumnAdapter.ColumnHolder target;

  @UiThread
  public ColumnAdapter$ColumnHolder_ViewBinding(ColumnAdapter.ColumnHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the error message names the field.
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAdapter.ColumnHolder target = this.target;
    // target is cleared on the next line, so unbind works only once: a second call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPoster = null;
    target.textName = null;
    target.textIntro = null;
  }
}
