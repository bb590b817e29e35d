/*
 * Builds the saved MP4 on a background thread, then offers it for playing and sharing. save
 * chooses the work from the method extra. MERGER reads every path in MyApp's merge queue and
 * appends all video tracks into one track and all audio tracks into another. Any other method has
 * cut crop each track of the EXTRA_PATH clip between startMs and endMs. Progress and the result
 * reach the views only through runOnUiThread, and tvVideoPath gets text on success and on failure
 * alike.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The progress screen of every method: "MERGER" joins the merge queue in order, "CUTTER" keeps a
 * part of one clip. Either is written off the main thread into
 * <external storage>/<app_name>/<fileName>.mp4, and the saved video can then be played or shared.
 */
public class VideoTrimProgressActivity extends AppCompatActivity {

  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.ivHome)
  ImageView ivHome;
  @BindView(R.id.rlVideoView)
  RelativeLayout rlVideoView;
  @BindView(R.id.ivShare)
  ImageView ivShare;
  @BindView(R.id.tvProgress)
  TextView tvProgress;
  @BindView(R.id.tvVideoPath)
  TextView tvVideoPath;

  String outputPath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_trim_progress);
    // Must follow setContentView, since the bound views are looked up in the layout it inflates.
    ButterKnife.bind(this);

    File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
    folder.mkdirs();
    outputPath = new File(folder, getIntent().getStringExtra("fileName") + ".mp4").getPath();

    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    ivHome.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the task means Back from the launcher does not return to this screen or earlier
        // ones.
        startActivity(new Intent(VideoTrimProgressActivity.this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      }
    });

    tvProgress.setText("0%");
    new Thread(new Runnable() {
      @Override
      public void run() {
        save(getIntent());
      }
    }).start();
  }

  private void save(Intent intent) {
    try {
      Movie result = new Movie();
      if ("MERGER".equals(intent.getStringExtra("method"))) {
        List<String> clips = MyApp.getInstance().mergeVideo;
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        for (int i = 0; i < clips.size(); i++) {
          for (Track track : readMovie(this, clips.get(i)).getTracks()) {
            // Tracks whose handler is neither vide nor soun are left out.
            if (track.getHandler().equals("vide")) {
              videoTracks.add(track);
            } else if (track.getHandler().equals("soun")) {
              audioTracks.add(track);
            }
          }
          // There is one step per clip plus one for writing, so three clips show 25%, 50% and 75%
          // before the 100% after the write.
          showProgress(i + 1, clips.size() + 1);
        }
        // AppendTrack plays its tracks back to back in queue order; audio is added only when some
        // clip has it.
        result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
        if (!audioTracks.isEmpty()) {
          result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
        }
      } else {
        Movie source = readMovie(this, intent.getStringExtra("EXTRA_PATH"));
        // Reading is the first of two steps, so 50% shows before cutting and writing.
        showProgress(1, 2);
        cut(source, result, intent.getLongExtra("startMs", 0), intent.getLongExtra("endMs", 0));
      }
      // try-with-resources closes the stream even when building or writing throws, and the catch
      // below then reports the error.
      try (FileOutputStream out = new FileOutputStream(outputPath)) {
        new DefaultMp4Builder().build(result).writeContainer(out.getChannel());
      }
      showProgress(1, 1);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showSaved();
        }
      });
    } catch (final Exception e) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          tvVideoPath.setText("Video could not be saved: " + e.getMessage());
        }
      });
    }
  }

  /** Reads a clip given as a file path or, from the gallery, as a content Uri string. */
  static Movie readMovie(Context context, String clip) throws IOException {
    // Content Uri strings have no file path, so the descriptor from the content resolver is
    // wrapped as the data source.
    if (clip.startsWith("content:")) {
      FileInputStream in = new FileInputStream(context.getContentResolver()
          .openFileDescriptor(Uri.parse(clip), "r").getFileDescriptor());
      return MovieCreator.build(new FileDataSourceImpl(in.getChannel()));
    }
    return MovieCreator.build(clip);
  }

  /**
   * Keeps each track from startMs to endMs. The start moves back to the video's sync sample at or
   * before it, so that the first frame can be decoded.
   */
  private static void cut(Movie source, Movie result, long startMs, long endMs) {
    for (Track track : source.getTracks()) {
      long[] syncSamples = track.getSyncSamples();
      // Tracks without a sync sample table leave startMs unchanged. Each track that has one moves
      // it, and later tracks start from the moved value.
      if (syncSamples != null && syncSamples.length > 0) {
        int first = sampleAt(track, startMs);
        long sync = syncSamples[0];
        for (long sample : syncSamples) {
          // Sync sample numbers count from 1 while sampleAt counts from 0, hence first + 1. The
          // last sync sample not after it wins.
          if (sample <= first + 1) {
            sync = sample;
          }
        }
        long[] durations = track.getSampleDurations();
        long time = 0;
        // Sums the durations of the samples before the sync sample. With 100-unit samples at
        // timescale 1000 and a sync sample every 10, startMs 1500 gives first 15, sync 11 and time
        // 1000, so startMs becomes 1000.
        for (int i = 0; i < sync - 1; i++) {
          time += durations[i];
        }
        startMs = time * 1000 / track.getTrackMetaData().getTimescale();
      }
    }
    for (Track track : source.getTracks()) {
      // Every track is cropped with the same moved start and the same end, each converted to that
      // track's own sample index.
      result.addTrack(new CroppedTrack(track, sampleAt(track, startMs), sampleAt(track, endMs)));
    }
  }

  /** The index of the first sample of the track that starts at or after ms, or the sample count. */
  private static int sampleAt(Track track, long ms) {
    long[] durations = track.getSampleDurations();
    // Converts ms to the track's timescale: 1500 ms at 90000 gives 135000. Samples are added until
    // the total reaches it, so a time inside a sample yields the next one. A time of 0 gives 0,
    // and a time past the end gives the sample count.
    long limit = ms * track.getTrackMetaData().getTimescale() / 1000;
    long time = 0;
    int i = 0;
    while (i < durations.length && time < limit) {
      time += durations[i++];
    }
    return i;
  }

  private void showProgress(final int done, final int steps) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Integer percent, rounded down: 1 of 3 shows 33%.
        tvProgress.setText(100 * done / steps + "%");
      }
    });
  }

  private void showSaved() {
    tvVideoPath.setText(outputPath);

    rlVideoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(VideoTrimProgressActivity.this, VideoPlayActivity.class);
        intent.putExtra("videopath", outputPath);
        intent.putExtra("isPlayVideo", false);
        startActivity(intent);
      }
    });

    ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The Uri comes from the FileProvider whose authority is the package name plus .provider.
        Uri fileUri = FileProvider.getUriForFile(VideoTrimProgressActivity.this,
            getPackageName() + ".provider", new File(outputPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(share, "Share Video With"));
      }
    });
  }
}
