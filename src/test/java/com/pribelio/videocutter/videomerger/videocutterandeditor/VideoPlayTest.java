/*
 * Opens VideoPlayActivity under Robolectric with a path and an isPlayVideo flag. It checks that
 * the path reaches the video view and that the completion callback restarts playback. It also
 * checks that each share button sends ACTION_SEND through a chooser with a provider URI, and where
 * back leads for each flag value.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** Playing a video in a loop, sharing it and leaving the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

  private static VideoPlayActivity play(File video, boolean isPlayVideo) {
    return Robolectric.buildActivity(VideoPlayActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
            .putExtra("videopath", video.getPath()).putExtra("isPlayVideo", isPlayVideo)).setup().get();
  }

  @Test
  public void playsInALoopAndSharesTheFileThroughTheProvider() throws Exception {
    File video = Clips.copy("a.mp4", Clips.appFolder());
    VideoPlayActivity player = play(video, true);
    ShadowVideoView view = shadowOf(player.video_view);
    assertEquals(video.getPath(), view.getVideoPath());
    // Playback is paused and the completion listener is then fired by hand. Passing null is fine
    // because the ExoMedia VideoView wrapper ignores the MediaPlayer argument. isPlaying being
    // true afterwards shows that the player loops.
    player.video_view.pause();
    view.getOnCompletionListener().onCompletion(null);
    assertTrue(player.video_view.isPlaying());

    int[] buttons = {R.id.ivFb, R.id.ivWhatsapp, R.id.ivInsta, R.id.ivShare};
    String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", null};
    for (int i = 0; i < buttons.length; i++) {
      player.findViewById(buttons[i]).performClick();
      Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals(packages[i], send.getPackage());
      assertEquals(packages[i] == null ? "video/*" : "*/*", send.getType());
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The authority is the app's package name plus ".provider".
      assertEquals(player.getPackageName() + ".provider", stream.getAuthority());
    }

    // With isPlayVideo true, back only finishes the activity and starts nothing.
    player.ivBack.performClick();
    assertTrue(player.isFinishing());
    assertNull(shadowOf(player).getNextStartedActivity());
  }

  @Test
  public void backAfterSaveLeavesMyCreationAsTheOnlyScreen() throws Exception {
    VideoPlayActivity player = play(Clips.copy("a.mp4", Clips.appFolder()), false);
    // With isPlayVideo false, back opens MyCreationActivity and also finishes the player.
    player.ivBack.performClick();
    assertEquals(MyCreationActivity.class.getName(),
        shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    assertTrue(player.isFinishing());
  }
}
