package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment.CameraFragment;
import com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment.GalleryFragment;
import com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment.VideoListFragment;

/**
 * Offers three sources of a clip as tabs: the device's videos, the gallery or camera, and the
 * saved videos. The open tab is the disabled one.
 */
public class VideoListActivity extends AppCompatActivity {
  /** True when the merger's add tile opened this screen, so a pick joins the merge queue. */
  public static boolean fromMerge;

  private static final Class<?>[] PAGES =
      {VideoListFragment.class, GalleryFragment.class, CameraFragment.class};

  Button[] tabs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_list);
    fromMerge = getIntent().getBooleanExtra("fromMerge", false);

    tabs = new Button[]{findViewById(R.id.tabVideos), findViewById(R.id.tabGallery),
        findViewById(R.id.tabSaved)};
    for (int i = 0; i < tabs.length; i++) {
      final int page = i;
      tabs[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showPage(page);
        }
      });
    }
    if (savedInstanceState == null) {
      showPage(0);
    }
  }

  private void showPage(int page) {
    for (int i = 0; i < tabs.length; i++) {
      tabs[i].setEnabled(i != page);
    }
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, PAGES[page].asSubclass(Fragment.class), null).commit();
  }
}
