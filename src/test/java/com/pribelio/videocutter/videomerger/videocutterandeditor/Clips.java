package com.pribelio.videocutter.videomerger.videocutterandeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/** The test clips (a.mp4: 4 s, b.mp4: 2 s, both with a sync sample each second) put where the app reads them. */
final class Clips {

  /** The app's folder on external storage, which is mounted from here on. */
  static File appFolder() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Each test has its own external storage, while FileProvider keeps the roots of the first.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    return new File(Environment.getExternalStorageDirectory(),
        RuntimeEnvironment.getApplication().getString(R.string.app_name));
  }

  static File copy(String clip, File folder) throws Exception {
    folder.mkdirs();
    File file = new File(folder, clip);
    try (InputStream in = Clips.class.getResourceAsStream("/" + clip)) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return file;
  }

  /** Adds the clip to the device's videos and returns its content Uri. */
  static Uri insertVideo(String clip, long dateTaken) throws Exception {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Video.Media.DISPLAY_NAME, clip);
    values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
    values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
    Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    try (InputStream in = Clips.class.getResourceAsStream("/" + clip);
        OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
      in.transferTo(out);
    }
    return uri;
  }

  /** Starts the progress screen with the given intent and waits until it has saved or failed. */
  static VideoTrimProgressActivity save(Intent intent) throws Exception {
    VideoTrimProgressActivity screen =
        Robolectric.buildActivity(VideoTrimProgressActivity.class, intent).setup().get();
    for (int i = 0; i < 200 && screen.tvVideoPath.getText().length() == 0; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return screen;
  }

  /** The duration in seconds of the longest track of an MP4 file. */
  static double duration(File file) throws Exception {
    double seconds = 0;
    for (Track track : MovieCreator.build(file.getPath()).getTracks()) {
      seconds = Math.max(seconds, (double) track.getDuration() / track.getTrackMetaData().getTimescale());
    }
    return seconds;
  }
}
