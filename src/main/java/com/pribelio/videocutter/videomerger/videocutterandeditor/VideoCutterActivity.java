/*
 * Lets the user keep one part of a clip. The clip plays while two seek bars, both ranging over the
 * clip's length in milliseconds, pick the start and the end, and one shared listener keeps both
 * time labels in step. The length is read with the same readMovie the progress screen uses. A cut
 * is refused unless the end lies after the start. Otherwise a name dialog leads, through the
 * interstitial callback, to VideoTrimProgressActivity with the method, name, source and both times
 * as extras.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.googlecode.mp4parser.authoring.Track;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

/**
 * Plays one clip and lets the user choose the start and the end of the part to keep, then asks for
 * an output name before opening the progress screen.
 */
public class VideoCutterActivity extends AppCompatActivity {

  String srcFile;
  SeekBar sbStart;
  SeekBar sbEnd;
  TextView tvStart;
  TextView tvEnd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_cutter);
    // This is a file path or, from the gallery or camera, a content Uri string, which readMovie
    // opens through the content resolver.
    srcFile = getIntent().getStringExtra("EXTRA_PATH");
    sbStart = findViewById(R.id.sbStart);
    sbEnd = findViewById(R.id.sbEnd);
    tvStart = findViewById(R.id.tvStart);
    tvEnd = findViewById(R.id.tvEnd);

    findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    VideoView videoView = findViewById(R.id.video_view);
    videoView.setVideoPath(srcFile);
    videoView.start();

    // The duration is read from the clip itself, the longest of its tracks.
    long duration = 0;
    try {
      for (Track track : VideoTrimProgressActivity.readMovie(this, srcFile).getTracks()) {
        // This gives integer milliseconds from the track's own units: 360000 at a timescale of
        // 90000 gives 4000. If reading fails, duration stays 0, both bars get a maximum of 0, and
        // every cut is refused because the end is not after the start.
        duration = Math.max(duration,
            track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
      }
    } catch (IOException e) {
      Toast.makeText(this, "Cannot read this video.", Toast.LENGTH_SHORT).show();
    }

    // Both bars are read whichever one moved, so one listener serves both and each label always
    // matches its bar.
    SeekBar.OnSeekBarChangeListener showTimes = new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvStart.setText("Start " + formatTime(sbStart.getProgress()));
        tvEnd.setText("End " + formatTime(sbEnd.getProgress()));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    };
    sbStart.setOnSeekBarChangeListener(showTimes);
    sbEnd.setOnSeekBarChangeListener(showTimes);
    sbStart.setMax((int) duration);
    sbEnd.setMax((int) duration);
    // The end starts at the clip's end, so untouched bars select the whole clip.
    sbEnd.setProgress((int) duration);
    // Called by hand so both labels are filled at start, whatever the listener already did for the
    // setProgress above.
    showTimes.onProgressChanged(sbEnd, sbEnd.getProgress(), false);

    findViewById(R.id.btnCut).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (sbEnd.getProgress() <= sbStart.getProgress()) {
          Toast.makeText(VideoCutterActivity.this, "End must be after start.",
              Toast.LENGTH_SHORT).show();
        } else {
          askName();
        }
      }
    });
  }

  /**
   * Minutes, then seconds with one decimal padded to four characters: 61500 gives 1:01.5 and 1000
   * gives 0:01.0.
   */
  static String formatTime(int ms) {
    return String.format(Locale.US, "%d:%04.1f", ms / 60000, ms % 60000 / 1000.0);
  }

  /** Asks for the output name with the merger's dialog and rules. */
  private void askName() {
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_changename, null);
    final EditText txt = dialogView.findViewById(R.id.txt);
    TextView tvPath = dialogView.findViewById(R.id.tvPath);
    // Shows the folder the progress screen saves into, under external storage.
    tvPath.setText("/" + getString(R.string.app_name) + "/");
    // The default name changes with each millisecond, so cuts made at different moments get
    // different names.
    txt.setText("Cut_" + new Date().getTime());
    final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();

    dialogView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (txt.getText().toString().equalsIgnoreCase("")) {
          Toast.makeText(VideoCutterActivity.this, "File name not empty valid.",
              Toast.LENGTH_SHORT).show();
        } else {
          // The progress screen opens only from the callback given to displayFBInterstitial.
          FbGeneral.getInstance()
              .displayFBInterstitial(VideoCutterActivity.this, new FbGeneral.FbCallback() {
                @Override
                public void callbackCall() {
                  Intent intent = new Intent(VideoCutterActivity.this,
                      VideoTrimProgressActivity.class);
                  intent.putExtra("method", "CUTTER");
                  intent.putExtra("fileName", txt.getText().toString());
                  intent.putExtra("EXTRA_PATH", srcFile);
                  // Put as long because the progress screen reads them with getLongExtra, which
                  // returns its default 0 for an int extra.
                  intent.putExtra("startMs", (long) sbStart.getProgress());
                  intent.putExtra("endMs", (long) sbEnd.getProgress());
                  startActivity(intent);
                }
              });
        }
      }
    });

    dialogView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        alertDialog.dismiss();
      }
    });

    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    alertDialog.show();
  }
}
