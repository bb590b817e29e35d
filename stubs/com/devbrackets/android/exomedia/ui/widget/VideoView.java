package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

/**
 * Stand-in for ExoMedia's VideoView (its 4.x, which has setVideoPath, is not served): hands
 * setVideoPath, start and the completion listener on to android.widget.VideoView.
 */
public class VideoView extends android.widget.VideoView {
  public VideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnCompletionListener(OnCompletionListener listener) {
    super.setOnCompletionListener(mediaPlayer -> listener.onCompletion());
  }
}
