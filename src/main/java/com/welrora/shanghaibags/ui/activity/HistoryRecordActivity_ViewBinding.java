/*
 * Attaches fifteen HistoryRecordActivity fields to their layout ids and clears them in unbind. The
 * first constructor looks the views up under the window's decor view; the second accepts any root
 * view. Fourteen lookups check both that the view exists and its type. nightView uses the untyped
 * lookup, so any view type is accepted for it. A missing id or a type mismatch throws with the
 * field's name in the message, so the screen fails when it binds rather than later.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class HistoryRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private HistoryRecordActivity target;

  @UiThread
  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
    // Uses the window's decor view as the root, so the ids must be present somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target, View source) {
    this.target = target;

    // Each typed lookup checks that the view exists and that it is an instance of the given class.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgPreMonth = Utils.findRequiredViewAsType(source, R.id.img_pre_month, "field 'imgPreMonth'", ImageView.class);
    target.textPreMonth = Utils.findRequiredViewAsType(source, R.id.text_pre_month, "field 'textPreMonth'", TextView.class);
    target.llPreMonth = Utils.findRequiredViewAsType(source, R.id.ll_pre_month, "field 'llPreMonth'", LinearLayout.class);
    target.textCurMonth = Utils.findRequiredViewAsType(source, R.id.text_cur_month, "field 'textCurMonth'", TextView.class);
    target.textNextMonth = Utils.findRequiredViewAsType(source, R.id.text_next_month, "field 'textNextMonth'", TextView.class);
    target.imgNextMonth = Utils.findRequiredViewAsType(source, R.id.img_next_month, "field 'imgNextMonth'", ImageView.class);
    target.llNextMonth = Utils.findRequiredViewAsType(source, R.id.ll_next_month, "field 'llNextMonth'", LinearLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noFootLayout = Utils.findRequiredViewAsType(source, R.id.no_foot_layout, "field 'noFootLayout'", LinearLayout.class);
    target.imgExplaned = Utils.findRequiredViewAsType(source, R.id.iv_explaned, "field 'imgExplaned'", ImageView.class);
    // The untyped lookup only checks that the view exists, so the field accepts any view type.
    target.nightView = Utils.findRequiredView(source, R.id.night_view, "field 'nightView'");
    target.textClearHistory = Utils.findRequiredViewAsType(source, R.id.text_clear_history, "field 'textClearHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the loop of assignments below then clears the
    // activity's fields.
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.imgPreMonth = null;
    target.textPreMonth = null;
    target.llPreMonth = null;
    target.textCurMonth = null;
    target.textNextMonth = null;
    target.imgNextMonth = null;
    target.llNextMonth = null;
    target.gridview = null;
    target.recyclerView = null;
    target.noFootLayout = null;
    target.imgExplaned = null;
    target.nightView = null;
    target.textClearHistory = null;
  }
}
