/*
 * Drives VideoCutterActivity with the 4 s test clip, confirms the name dialog and runs the
 * progress screen to its end. It checks where the part is saved and how long it is.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Cutting a part of a clip, from a file path or from a gallery Uri. */
@RunWith(RobolectricTestRunner.class)
public class VideoCutterTest {

  private static VideoCutterActivity open(String clip, int startMs, int endMs) {
    VideoCutterActivity cutter = Robolectric.buildActivity(VideoCutterActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), VideoCutterActivity.class)
            .putExtra("EXTRA_PATH", clip)).setup().get();
    // The end bar's maximum is the clip's length as read by readMovie: 4000 ms, within 50.
    assertEquals(4000, ((SeekBar) cutter.findViewById(R.id.sbEnd)).getMax(), 50);
    ((SeekBar) cutter.findViewById(R.id.sbStart)).setProgress(startMs);
    ((SeekBar) cutter.findViewById(R.id.sbEnd)).setProgress(endMs);
    cutter.findViewById(R.id.btnCut).performClick();
    return cutter;
  }

  @Test
  public void cutsFromTheSyncSampleAtOrBeforeTheStartToTheEnd() throws Exception {
    // The same clip is cut once by file path and once by the content Uri of a MediaStore copy.
    File clip = Clips.copy("a.mp4", new File(Clips.appFolder().getParentFile(), "DCIM"));
    String uri = Clips.insertVideo("a.mp4", 1).toString();
    // 1.5 s moves back to the sync sample at 1 s, so both parts run from 1 s to 3 s.
    String[][] cuts = {{clip.getPath(), "1000", "Start 0:01.0"}, {uri, "1500", "Start 0:01.5"}};
    for (String[] cut : cuts) {
      VideoCutterActivity cutter = open(cut[0], Integer.parseInt(cut[1]), 3000);
      assertEquals(cut[2], ((TextView) cutter.findViewById(R.id.tvStart)).getText().toString());
      // The dialog's default name is kept.
      ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
      // Clips.save waits until tvVideoPath shows either the saved path or an error.
      VideoTrimProgressActivity screen = Clips.save(shadowOf(cutter).getNextStartedActivity());
      File part = new File(screen.tvVideoPath.getText().toString());
      // The saved folder is the app_name folder under external storage.
      assertEquals(Environment.getExternalStorageDirectory() + "/VideoCutter", part.getParent());
      assertEquals(2.0, Clips.duration(part), 0.05);
    }
  }

  @Test
  public void refusesAnEndThatIsNotAfterTheStart() throws Exception {
    File clip = Clips.copy("a.mp4", Clips.appFolder());
    // 2000 to 2000 is not a forward range, so a toast appears and no name dialog opens.
    open(clip.getPath(), 2000, 2000);
    assertEquals("End must be after start.", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());
  }
}
