/*
 * Assigns VideoPlayActivity's six view fields by id and nulls them on unbind. The one-argument
 * constructor searches the activity's decor view; the two-argument one searches any given root.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not the expected
    // class, so a layout change fails at bind time rather than at first use.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.ivWhatsapp = Utils.findRequiredViewAsType(source, R.id.ivWhatsapp, "field 'ivWhatsapp'", ImageView.class);
    target.ivFb = Utils.findRequiredViewAsType(source, R.id.ivFb, "field 'ivFb'", ImageView.class);
    target.ivInsta = Utils.findRequiredViewAsType(source, R.id.ivInsta, "field 'ivInsta'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // target is copied to a local so the fields can still be cleared after the reference is
    // dropped. A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_view = null;
    target.ivWhatsapp = null;
    target.ivFb = null;
    target.ivInsta = null;
    target.ivShare = null;
    target.ivBack = null;
  }
}
