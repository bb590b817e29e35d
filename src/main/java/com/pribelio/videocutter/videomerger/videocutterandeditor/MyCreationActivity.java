/*
 * Shows the app's saved videos by filling the whole content area with CameraFragment, the same
 * fragment VideoListActivity shows as its saved tab.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment.CameraFragment;

/** My Creation: lists the videos that the app has saved. */
public class MyCreationActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Skipped after recreation, when the fragment manager restores the fragment itself.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, CameraFragment.class, null).commit();
    }
  }
}
