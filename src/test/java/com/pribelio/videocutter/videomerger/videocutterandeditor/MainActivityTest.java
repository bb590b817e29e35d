/*
 * Starts MainActivity through a launcher intent and presses its three buttons in turn, checking
 * the method each sets in MyApp and the screen each starts.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher, as Android would, and takes each of its three choices. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void choicesSetTheMethodAndOpenTheirScreens() {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

    activity.findViewById(R.id.btnCutter).performClick();
    // assertSame holds because equal string literals are the same interned object.
    assertSame("CUTTER", MyApp.getInstance().METHOD);
    // getNextStartedActivity pops started intents in order, so each check sees only the latest
    // click's intent.
    assertEquals(VideoListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    activity.findViewById(R.id.btnMerger).performClick();
    assertSame("MERGER", MyApp.getInstance().METHOD);
    assertEquals(VideoListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // The creations button leaves METHOD as it was, so only the started screen is checked.
    activity.findViewById(R.id.btnCreation).performClick();
    assertEquals(MyCreationActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
