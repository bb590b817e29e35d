/*
 * Plays one saved video in a loop and offers to share it through four buttons. Each button first
 * calls FbGeneral.displayFBInterstitial and builds the share intent in its callback. The path and
 * the isPlayVideo flag come from the launching intent, and the path is reloaded into the player on
 * each completion and each resume. isPlayVideo decides what back does: return normally, or close
 * the task's activities and open MyCreationActivity.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity {

  @BindView(R.id.video_view)
  VideoView video_view;
  @BindView(R.id.ivWhatsapp)
  ImageView ivWhatsapp;
  @BindView(R.id.ivFb)
  ImageView ivFb;
  @BindView(R.id.ivInsta)
  ImageView ivInsta;
  @BindView(R.id.ivShare)
  ImageView ivShare;
  @BindView(R.id.ivBack)
  ImageView ivBack;

  String path;
  /**
   * Stays false unless the launcher passes true, so by default back leads to MyCreationActivity.
   */
  boolean isPlayVideo = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_play);
    ButterKnife.bind(this);

    if (getIntent().getExtras() != null) {
      path = getIntent().getExtras().getString("videopath");
      isPlayVideo = getIntent().getExtras().getBoolean("isPlayVideo", false);
    }

    LinearLayout banner = findViewById(R.id.fbBanner);
    FbGeneral.getInstance().loadFbbannerWithLoader(this, banner);

    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    video_view.setVideoPath(path);
    video_view.start();

    // loop playback
    video_view.setOnCompletionListener(new OnCompletionListener() {
      @Override
      public void onCompletion() {
        // Setting the path again before start replays the video from the beginning, so playback
        // repeats without end.
        video_view.setVideoPath(path);
        video_view.start();
      }
    });


    ivFb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          FbGeneral.getInstance()
              .displayFBInterstitial(VideoPlayActivity.this, new FbGeneral.FbCallback() {
                @Override
                public void callbackCall() {
                  // The authority is the package name plus ".provider". getUriForFile succeeds
                  // only for a provider with that authority whose configured paths cover this
                  // file, and returns a content URI.
                  Uri fileUri = FileProvider
                      .getUriForFile(VideoPlayActivity.this,
                          getPackageName() + ".provider",
                          new File(path));
                  Intent share = new Intent(Intent.ACTION_SEND);
                  // Any MIME type is accepted, and setPackage limits the chooser to that single
                  // app.
                  share.setType("*/*");
                  share.setPackage("com.facebook.katana");
                  share.putExtra(Intent.EXTRA_STREAM, fileUri);
                  startActivity(Intent.createChooser(share, "Share Photo With"));
                }
              });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    ivWhatsapp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Same flow as the button above, except for the target package set below.
          FbGeneral.getInstance()
              .displayFBInterstitial(VideoPlayActivity.this, new FbGeneral.FbCallback() {
                @Override
                public void callbackCall() {

                  Uri fileUri = FileProvider
                      .getUriForFile(VideoPlayActivity.this,
                          getPackageName() + ".provider",
                          new File(path));
                  Intent share = new Intent(Intent.ACTION_SEND);
                  share.setType("*/*");
                  share.setPackage("com.whatsapp");
                  share.putExtra(Intent.EXTRA_STREAM, fileUri);
                  startActivity(Intent.createChooser(share, "Share Photo With"));
                }
              });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    ivInsta.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Same flow again, with its own fixed target package.
          FbGeneral.getInstance()
              .displayFBInterstitial(VideoPlayActivity.this, new FbGeneral.FbCallback() {
                @Override
                public void callbackCall() {

                  Uri fileUri = FileProvider
                      .getUriForFile(VideoPlayActivity.this,
                          getPackageName() + ".provider",
                          new File(path));
                  Intent share = new Intent(Intent.ACTION_SEND);
                  share.setType("*/*");
                  share.setPackage("com.instagram.android");
                  share.putExtra(Intent.EXTRA_STREAM, fileUri);
                  startActivity(Intent.createChooser(share, "Share Photo With"));
                }
              });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          FbGeneral.getInstance()
              .displayFBInterstitial(VideoPlayActivity.this, new FbGeneral.FbCallback() {
                @Override
                public void callbackCall() {
                  Uri fileUri = FileProvider
                      .getUriForFile(VideoPlayActivity.this,
                          getPackageName() + ".provider",
                          new File(path));
                  Intent share = new Intent(Intent.ACTION_SEND);
                  // No package is set, so any app that takes video types is offered.
                  share.setType("video/*");
                  share.putExtra(Intent.EXTRA_STREAM, fileUri);
                  startActivity(Intent.createChooser(share, "Share Photo With"));
                }
              });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

  }

  @Override
  protected void onResume() {
    // Reloads the path on every resume, including the first one right after onCreate; start is not
    // called here.
    video_view.setVideoPath(path);

    super.onResume();
  }

  @Override
  public void onBackPressed() {
    // Launched as a plain preview: clear the flag and go back to the previous screen.
    if (isPlayVideo) {
      isPlayVideo = false;
      super.onBackPressed();
    } else {
      // finishAffinity finishes this activity and those below it in the task with the same
      // affinity. MyCreationActivity is then started in their place.
      finishAffinity();
      startActivity(new Intent(this, MyCreationActivity.class));
      finish();

      super.onBackPressed();
    }

  }
}
