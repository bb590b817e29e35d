/*
 * Opens VideoListActivity on each tab and checks the lists' order, their labels and what a tap
 * starts. The device tab lists MediaStore videos and the saved tab lists files in the app folder
 * on external storage. The gallery and camera buttons start a picker, and the test feeds its
 * result back. METHOD and the merge queue in MyApp are set before the list opens.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The three sources of a clip in VideoListActivity and where a pick leads. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

  private static VideoListActivity open(boolean fromMerge, int tab) {
    VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
            .putExtra("fromMerge", fromMerge)).setup().get();
    activity.findViewById(tab).performClick();
    // Runs what the tab click posted to the main looper, such as the fragment transaction.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** The first row of a list, laid out. */
  private static View firstRow(Activity activity, int list) {
    RecyclerView rv = activity.findViewById(list);
    // Without a measure and layout pass the RecyclerView has no view holders, and
    // findViewHolderForAdapterPosition would return null.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1000, 2000);
    return rv.findViewHolderForAdapterPosition(0).itemView;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static String started(Activity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void deviceVideosNewestTakenFirstOpenTheCutterOrThePlayer() throws Exception {
    Clips.appFolder();
    // b is taken later than a, so newest-first order puts b in the first row.
    Clips.insertVideo("b.mp4", 2000);
    Clips.insertVideo("a.mp4", 1000);
    MyApp.getInstance().METHOD = "CUTTER";
    VideoListActivity activity = open(false, R.id.tabVideos);

    View row = firstRow(activity, R.id.rvVideoList);
    assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvVideoList)).getAdapter().getItemCount());
    String b = text(row, R.id.tvData);
    assertTrue(b.startsWith("b"));
    // The label shows the size of b.mp4 in KB.
    assertEquals("29 KB", text(row, R.id.tvSize));
    row.performClick();
    Intent cutter = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoCutterActivity.class.getName(), cutter.getComponent().getClassName());
    // The cutter gets the video's file path under Movies/, not its content Uri.
    assertTrue(cutter.getStringExtra("EXTRA_PATH").endsWith("/Movies/" + b));
    row.findViewById(R.id.ivPlay).performClick();
    Intent player = shadowOf(activity).getNextStartedActivity();
    assertEquals(cutter.getStringExtra("EXTRA_PATH"), player.getStringExtra("videopath"));
    // The play button opens the player with isPlayVideo true, unlike the progress screen's saved
    // view.
    assertTrue(player.getBooleanExtra("isPlayVideo", false));
  }

  @Test
  public void savedVideosNewestFirstStartOrJoinTheMerge() throws Exception {
    // With storage unmounted, and then mounted but without the app folder, My Creation shows its
    // no-data text.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
    assertEquals(View.VISIBLE,
        Robolectric.setupActivity(MyCreationActivity.class).findViewById(R.id.txtnodatafound).getVisibility());
    File folder = Clips.appFolder();
    assertEquals(View.VISIBLE,
        Robolectric.setupActivity(MyCreationActivity.class).findViewById(R.id.txtnodatafound).getVisibility());
    // Modification times make a.mp4 the newer file, so it fills the first cell.
    Clips.copy("a.mp4", folder).setLastModified(2000000);
    File older = Clips.copy("b.mp4", folder);
    older.setLastModified(1000000);
    MyApp.getInstance().METHOD = "MERGER";
    // The queue holds an older path before the pick, to see what a fresh pick does to it.
    MyApp.getInstance().mergeVideo.add(older.getPath());

    VideoListActivity activity = open(false, R.id.tabSaved);
    assertEquals("a.mp4", text(firstRow(activity, R.id.gridview), R.id.tvData));
    firstRow(activity, R.id.gridview).performClick();
    assertEquals(VideoMergerActivity.class.getName(), started(activity));
    // A pick made outside the merger's add tile starts the merger and leaves the queue empty.
    assertEquals(Collections.emptyList(), MyApp.getInstance().mergeVideo);

    // From the merger's add tile, the queue stays and the pick goes back to the merger.
    MyApp.getInstance().mergeVideo.add(older.getPath());
    activity = open(true, R.id.tabSaved);
    firstRow(activity, R.id.gridview).performClick();
    assertEquals(VideoMergerActivity.class.getName(), started(activity));
    // From the add tile the list finishes itself and resets fromMerge. The queue keeps only the
    // earlier path.
    assertTrue(activity.isFinishing());
    assertFalse(VideoListActivity.fromMerge);
    assertEquals(Arrays.asList(older.getPath()), MyApp.getInstance().mergeVideo);
  }

  private static Intent pick(VideoListActivity activity, int source, int result, Intent data) {
    activity.findViewById(source).performClick();
    ShadowActivity shadow = shadowOf(activity);
    // Takes the picker request the button started, then answers it as the picker would.
    Intent request = shadow.getNextStartedActivity();
    shadow.receiveResult(request, result, data);
    return request;
  }

  @Test
  public void galleryOrCameraResultOpensTheCutterWithItsUri() {
    MyApp.getInstance().METHOD = "CUTTER";
    VideoListActivity activity = open(false, R.id.tabGallery);
    Uri video = Uri.parse("content://media/external/video/media/7");

    // A cancelled pick and an OK result without data both start nothing; the second also shows a
    // toast.
    pick(activity, R.id.ivGalley, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(activity).getNextStartedActivity());
    pick(activity, R.id.ivGalley, Activity.RESULT_OK, new Intent());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals("Cannot retrieve selected video", ShadowToast.getTextOfLatestToast());

    // The camera button asks for a video capture, and the returned Uri goes to the cutter as its
    // string.
    assertEquals(MediaStore.ACTION_VIDEO_CAPTURE,
        pick(activity, R.id.ivCamera, Activity.RESULT_OK, new Intent().setData(video)).getAction());
    Intent cutter = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoCutterActivity.class.getName(), cutter.getComponent().getClassName());
    assertEquals(video.toString(), cutter.getStringExtra("EXTRA_PATH"));
  }
}
