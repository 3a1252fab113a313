/*
 * Binds NickNameActivity's annotated views and click handlers when bind is called. Binding looks
 * up each required view by id in the source, assigns the typed fields on the target, and attaches
 * debounced click listeners that call setNickName and goBack. It keeps the two clickable views so
 * unbind can detach their listeners and clear every field again.
 */
package com.welrora.shanghaibags.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.shanghaibags.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends NickNameActivity> implements Unbinder {
    protected T target;

    private View btnCommitView;

    private View imgBackView;

    /**
     * Each findRequired call fails if the id is missing from the inflated layout, so the layout
     * must contain all four ids.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.editNickname = finder.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
      // The commit button is both stored in a field and wired to a click, so it is fetched once
      // and then cast, rather than looked up twice.
      view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'setNickName'");
      target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
      btnCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.setNickName();
        }
      });
      // The back image has no field on the target, so it is held only here so that its listener
      // can be removed later.
      view = finder.findRequiredView(source, R.id.img_back, "method 'goBack'");
      imgBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each Binding can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.scrollView = null;
      target.editNickname = null;
      target.btnCommit = null;
      // The listeners are detached before the view references are dropped, so the views no longer
      // hold handlers that call into the finished activity.
      btnCommitView.setOnClickListener(null);
      btnCommitView = null;
      imgBackView.setOnClickListener(null);
      imgBackView = null;
      this.target = null;
    }
  }
}
