/*
 * Binds six views of VideoTrimProgressActivity into its fields and clears them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor looks the views up in the activity
 * window's decor view; the two-argument constructor searches under any root it is given. unbind
 * nulls the fields and the stored target, so a second call finds no target and throws.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoTrimProgressActivity_ViewBinding implements Unbinder {
    private VideoTrimProgressActivity target;

    public VideoTrimProgressActivity_ViewBinding(VideoTrimProgressActivity videoTrimProgressActivity) {
        // The decor view is the window's root, so every id in the activity's layout can be reached
        // from it.
        this(videoTrimProgressActivity, videoTrimProgressActivity.getWindow().getDecorView());
    }

    public VideoTrimProgressActivity_ViewBinding(VideoTrimProgressActivity videoTrimProgressActivity, View view) {
        this.target = videoTrimProgressActivity;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that message.
        videoTrimProgressActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        videoTrimProgressActivity.ivHome = Utils.findRequiredViewAsType(view, R.id.ivHome, "field 'ivHome'", ImageView.class);
        videoTrimProgressActivity.rlVideoView = Utils.findRequiredViewAsType(view, R.id.rlVideoView, "field 'rlVideoView'", RelativeLayout.class);
        videoTrimProgressActivity.ivShare = Utils.findRequiredViewAsType(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
        videoTrimProgressActivity.tvProgress = Utils.findRequiredViewAsType(view, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        videoTrimProgressActivity.tvVideoPath = Utils.findRequiredViewAsType(view, R.id.tvVideoPath, "field 'tvVideoPath'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoTrimProgressActivity videoTrimProgressActivity = this.target;
        if (videoTrimProgressActivity != null) {
            this.target = null;
            videoTrimProgressActivity.ivBack = null;
            videoTrimProgressActivity.ivHome = null;
            videoTrimProgressActivity.rlVideoView = null;
            videoTrimProgressActivity.ivShare = null;
            videoTrimProgressActivity.tvProgress = null;
            videoTrimProgressActivity.tvVideoPath = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
