package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * The launcher: opens the video list for the cutter or the merger, or the saved creations.
 */
public class MainActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // The lists read the device's videos and the saved videos are written to external storage.
    if (savedInstanceState == null) {
      ActivityCompat.requestPermissions(this, new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_MEDIA_VIDEO}, 1);
    }

    findViewById(R.id.btnCutter).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyApp.getInstance().METHOD = "CUTTER";
        startActivity(new Intent(MainActivity.this, VideoListActivity.class));
      }
    });

    findViewById(R.id.btnMerger).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyApp.getInstance().METHOD = "MERGER";
        startActivity(new Intent(MainActivity.this, VideoListActivity.class));
      }
    });

    findViewById(R.id.btnCreation).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
      }
    });
  }
}
