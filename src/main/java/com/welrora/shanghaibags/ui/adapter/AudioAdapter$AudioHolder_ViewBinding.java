/*
 * Finds the poster image, name and time views in an audio row and stores them in the holder,
 * clearing all three again on unbind.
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

public class AudioAdapter$AudioHolder_ViewBinding implements Unbinder {
  private AudioAdapter.AudioHolder target;

  @UiThread
  public AudioAdapter$AudioHolder_ViewBinding(AudioAdapter.AudioHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view there has another type.
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAdapter.AudioHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPoster = null;
    target.textName = null;
    target.textTime = null;
  }
}
