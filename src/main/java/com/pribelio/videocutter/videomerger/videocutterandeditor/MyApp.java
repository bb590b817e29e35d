package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.app.Application;

import java.util.ArrayList;

/**
 * Holds what the screens share: the chosen method, "CUTTER" or "MERGER", and the merge queue of
 * clip paths.
 */
public class MyApp extends Application {
  private static MyApp instance;

  public String METHOD;
  public ArrayList<String> mergeVideo = new ArrayList<String>();

  public static MyApp getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
