/*
 * Drives the merge screens under Robolectric and checks the intents, toasts and views they
 * produce. Each test opens VideoMergerActivity with a clip path, and the path is added to the
 * app-wide MyApp.getInstance().mergeVideo list, which the merger, the add flow and the progress
 * screen all read. The first test covers the queue grid, the add tile and removal. The second
 * follows the name dialog into VideoTrimProgressActivity and then its play, share and home
 * buttons. The third sends a path that does not exist.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The merge queue, the name dialog and the progress screen that joins the clips. */
@RunWith(RobolectricTestRunner.class)
public class VideoMergerTest {
  File a;
  File b;

  @Before
  public void clips() throws Exception {
    Clips.appFolder();
    a = Clips.copy("a.mp4", new File(Environment.getExternalStorageDirectory(), "DCIM"));
    b = Clips.copy("b.mp4", new File(Environment.getExternalStorageDirectory(), "DCIM"));
  }

  /**
   * Runs the activity through setup (create, start, resume) with the clip under "EXTRA_PATH". Two
   * calls make two separate activities, and their paths build up in the shared list.
   */
  private static ActivityController<VideoMergerActivity> pick(File clip) {
    return Robolectric.buildActivity(VideoMergerActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), VideoMergerActivity.class)
            .putExtra("EXTRA_PATH", clip.getPath())).setup();
  }

  /**
   * Robolectric does not lay views out by itself. The RecyclerView is measured and laid out at a
   * fixed 1000x2000 first, because otherwise findViewHolderForAdapterPosition returns null and
   * .itemView throws.
   */
  private static View row(RecyclerView rv, int position) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1000, 2000);
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void picksJoinTheQueueTheAddTileBringsMoreAndCloseRemoves() {
    pick(a);
    // A rotation keeps the queue as it is.
    VideoMergerActivity merger = pick(b).recreate().get();
    assertEquals(Arrays.asList(a.getPath(), b.getPath()), MyApp.getInstance().mergeVideo);
    // With two clips the adapter has one extra position: index 2 is the add tile, which shows only
    // ivPlus and hides the card.
    View addTile = row(merger.rvMergeVideo, 2);
    assertEquals(View.VISIBLE, addTile.findViewById(R.id.ivPlus).getVisibility());
    assertEquals(View.GONE, addTile.findViewById(R.id.card).getVisibility());

    addTile.performClick();
    Intent add = shadowOf(merger).getNextStartedActivity();
    assertEquals(VideoListActivity.class.getName(), add.getComponent().getClassName());
    assertTrue(add.getBooleanExtra("fromMerge", false));
    // Going to pick more clips closes the merger, so the shared list is the only thing that keeps
    // the queue.
    assertTrue(merger.isFinishing());

    row(merger.rvMergeVideo, 0).findViewById(R.id.ivClose).performClick();
    assertEquals(Arrays.asList(b.getPath()), MyApp.getInstance().mergeVideo);
    // One clip plus the add tile gives the count of 2.
    assertEquals(2, merger.rvMergeVideo.getAdapter().getItemCount());
    // With a single clip left the merge is refused.
    merger.tvMerger.performClick();
    assertEquals("Atleast 2 Video Required.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void saveJoinsTheQueueInOrderIntoTheAppFolder() throws Exception {
    pick(a);
    VideoMergerActivity merger = pick(b).get();
    merger.tvMerger.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    EditText name = dialog.findViewById(R.id.txt);
    // The dialog pre-fills a name that starts with "Merge_". An empty name is rejected by a toast,
    // and "joined" is accepted and starts the progress screen.
    assertTrue(name.getText().toString().startsWith("Merge_"));
    name.setText("");
    dialog.findViewById(R.id.yes).performClick();
    assertEquals("File name not empty valid.", ShadowToast.getTextOfLatestToast());
    name.setText("joined");
    dialog.findViewById(R.id.yes).performClick();

    VideoTrimProgressActivity screen = Clips.save(shadowOf(merger).getNextStartedActivity());
    File joined = new File(Clips.appFolder(), "joined.mp4");
    assertEquals(joined.getPath(), screen.tvVideoPath.getText().toString());
    assertEquals("100%", screen.tvProgress.getText().toString());
    assertEquals(6.0, Clips.duration(joined), 0.05);
    // The grid lists exactly one file. The source clips were copied to DCIM, so the joined output
    // is the only file in the app folder.
    assertEquals(1, ((RecyclerView) Robolectric.setupActivity(MyCreationActivity.class)
        .findViewById(R.id.gridview)).getAdapter().getItemCount());

    screen.rlVideoView.performClick();
    Intent play = shadowOf(screen).getNextStartedActivity();
    assertEquals(joined.getPath(), play.getStringExtra("videopath"));
    // A false isPlayVideo makes the player's back button open MyCreationActivity (see
    // VideoPlayTest).
    assertFalse(play.getBooleanExtra("isPlayVideo", true));
    screen.ivShare.performClick();
    // Sharing starts a chooser, and the real ACTION_SEND intent is carried inside EXTRA_INTENT.
    // The "content" scheme shows the file is passed through a provider, not as a file path.
    Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    screen.ivHome.performClick();
    Intent home = shadowOf(screen).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // CLEAR_TASK makes home replace the whole back stack.
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }

  @Test
  public void clipsThatCannotBeJoinedShowAMessage() throws Exception {
    // Appending ".missing" names a file that does not exist. The progress screen is then started
    // directly with method "MERGER", without going through the merger screen.
    MyApp.getInstance().mergeVideo.addAll(Arrays.asList(a.getPath(), a.getPath() + ".missing"));
    VideoTrimProgressActivity screen = Clips.save(new Intent(RuntimeEnvironment.getApplication(),
        VideoTrimProgressActivity.class).putExtra("method", "MERGER").putExtra("fileName", "broken"));
    assertTrue(screen.tvVideoPath.getText().toString().startsWith("Video could not be saved"));
  }
}
