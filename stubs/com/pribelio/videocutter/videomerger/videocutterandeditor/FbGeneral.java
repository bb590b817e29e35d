package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: the banner stays empty and the
 * interstitial shows nothing and goes on at once to its callback.
 */
public class FbGeneral {
  private static final FbGeneral instance = new FbGeneral();

  public interface FbCallback {
    void callbackCall();
  }

  public static FbGeneral getInstance() {
    return instance;
  }

  public void loadFbbannerWithLoader(Activity activity, LinearLayout banner) {
  }

  public void displayFBInterstitial(Activity activity, FbCallback callback) {
    callback.callbackCall();
  }
}
