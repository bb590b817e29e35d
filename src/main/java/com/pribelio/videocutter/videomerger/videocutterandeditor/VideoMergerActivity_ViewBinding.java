/*
 * Assigns VideoMergerActivity's three view fields by id and clears them again on unbind.
 * ButterKnife.bind(activity) finds this class by name and calls the one-argument constructor,
 * which searches from the window's decor view.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoMergerActivity_ViewBinding implements Unbinder {
  private VideoMergerActivity target;

  public VideoMergerActivity_ViewBinding(VideoMergerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoMergerActivity_ViewBinding(VideoMergerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type.
    target.rvMergeVideo = Utils.findRequiredViewAsType(source, R.id.rvMergeVideo, "field 'rvMergeVideo'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvMerger = Utils.findRequiredViewAsType(source, R.id.tvMerger, "field 'tvMerger'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoMergerActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMergeVideo = null;
    target.ivBack = null;
    target.tvMerger = null;
  }
}
