/*
 * Binds the views of the broke-news submission screen to the fields of an AddBrokeNewsActivity and
 * connects six clickable views to its handler methods, using ButterKnife's Utils lookups. The
 * constructor finds each view under a root view, casts it to the field's type and stores it on the
 * activity. It also keeps the six clickable views in fields of this object. unbind() reverses that
 * work: it nulls the activity's view fields and detaches the six click listeners. It may be called
 * only once per binding.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
import com.welrora.shanghaibags.ui.widget.TasksCompletedView;

public class AddBrokeNewsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value means the bindings were already cleared.
   */
  private AddBrokeNewsActivity target;

  /**
   * Each of these six View fields keeps a clickable view so that unbind() can remove the listener
   * set on it; the activity's own field for the same view is nulled separately.
   */
  private View rlSelectBrokeTypeView;

  private View llPushImageView;

  private View imgCancelPushVideoView;

  private View textCancelPushVideoView;

  private View textCancelPushImageView;

  private View btnCommitView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this runs, or the required lookups fail.
   */
  @UiThread
  public AddBrokeNewsActivity_ViewBinding(AddBrokeNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBrokeNewsActivity_ViewBinding(final AddBrokeNewsActivity target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler: the view is looked up once,
    // cast into the field, remembered here for unbinding and given a listener.
    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the layout or the view is not of the given class.
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootView, "field 'rlRootView'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_broke_type, "field 'rlSelectBrokeType' and method 'getBrokeTypeList'");
    target.rlSelectBrokeType = Utils.castView(view, R.id.rl_select_broke_type, "field 'rlSelectBrokeType'", RelativeLayout.class);
    rlSelectBrokeTypeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // call getBrokeTypeList twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBrokeTypeList(p0);
      }
    });
    target.textBrokeNewsType = Utils.findRequiredViewAsType(source, R.id.text_brokeynews_type, "field 'textBrokeNewsType'", TextView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
    target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    // viewLine is bound as a plain View, so it needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.textPushImgOrVideo = Utils.findRequiredViewAsType(source, R.id.text_push_image_or_video, "field 'textPushImgOrVideo'", TextView.class);
    target.llSelectImgOrVideo = Utils.findRequiredViewAsType(source, R.id.ll_select_image_or_video, "field 'llSelectImgOrVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_push_image, "field 'llPushImage' and method 'openSelectImage'");
    target.llPushImage = Utils.castView(view, R.id.ll_push_image, "field 'llPushImage'", LinearLayout.class);
    llPushImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectImage(p0);
      }
    });
    target.llPushVideo = Utils.findRequiredViewAsType(source, R.id.ll_push_video, "field 'llPushVideo'", LinearLayout.class);
    target.rlPushVideo = Utils.findRequiredViewAsType(source, R.id.rl_push_video, "field 'rlPushVideo'", RelativeLayout.class);
    target.imgPushVideo = Utils.findRequiredViewAsType(source, R.id.img_push_video, "field 'imgPushVideo'", ImageView.class);
    // imgCancelPushVideo and textCancelPushVideo both route to pushVideoOnClick; the clicked view
    // is passed in, so the handler can tell the two apart.
    view = Utils.findRequiredView(source, R.id.img_cancel_push_video, "field 'imgCancelPushVideo' and method 'pushVideoOnClick'");
    target.imgCancelPushVideo = Utils.castView(view, R.id.img_cancel_push_video, "field 'imgCancelPushVideo'", ImageView.class);
    imgCancelPushVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushVideoOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel_push_video, "field 'textCancelPushVideo' and method 'pushVideoOnClick'");
    target.textCancelPushVideo = Utils.castView(view, R.id.text_cancel_push_video, "field 'textCancelPushVideo'", TextView.class);
    textCancelPushVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushVideoOnClick(p0);
      }
    });
    // tcPushVideo is bound to the video progress id and gets no click handler.
    target.tcPushVideo = Utils.findRequiredViewAsType(source, R.id.tc_push_video_progress, "field 'tcPushVideo'", TasksCompletedView.class);
    view = Utils.findRequiredView(source, R.id.text_push_image_cancel, "field 'textCancelPushImage' and method 'pushImageOnClick'");
    target.textCancelPushImage = Utils.castView(view, R.id.text_push_image_cancel, "field 'textCancelPushImage'", TextView.class);
    textCancelPushImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushImageOnClick(p0);
      }
    });
    target.gridPushImage = Utils.findRequiredViewAsType(source, R.id.grid_push_image, "field 'gridPushImage'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commitBrokeNews'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // Unlike the other handlers, commitBrokeNews takes no argument, so the clicked view is not
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitBrokeNews();
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddBrokeNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail before it touches any field.
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the view tree.
    target.rlRootView = null;
    target.rlTop = null;
    target.textTitle = null;
    target.imgBack = null;
    target.scrollView = null;
    target.rlSelectBrokeType = null;
    target.textBrokeNewsType = null;
    target.textNumber = null;
    target.editInput = null;
    target.llPush = null;
    target.viewLine = null;
    target.textPushImgOrVideo = null;
    target.llSelectImgOrVideo = null;
    target.llPushImage = null;
    target.llPushVideo = null;
    target.rlPushVideo = null;
    target.imgPushVideo = null;
    target.imgCancelPushVideo = null;
    target.textCancelPushVideo = null;
    target.tcPushVideo = null;
    target.textCancelPushImage = null;
    target.gridPushImage = null;
    target.btnCommit = null;

    // The listeners are removed too, because each anonymous listener captured the activity as a
    // final variable; left in place, they would keep it reachable from the views even after the
    // fields above are cleared.
    rlSelectBrokeTypeView.setOnClickListener(null);
    rlSelectBrokeTypeView = null;
    llPushImageView.setOnClickListener(null);
    llPushImageView = null;
    imgCancelPushVideoView.setOnClickListener(null);
    imgCancelPushVideoView = null;
    textCancelPushVideoView.setOnClickListener(null);
    textCancelPushVideoView = null;
    textCancelPushImageView.setOnClickListener(null);
    textCancelPushImageView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
