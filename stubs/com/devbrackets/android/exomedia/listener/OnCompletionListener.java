package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia's completion listener, called when a video ends. */
public interface OnCompletionListener {
  void onCompletion();
}
