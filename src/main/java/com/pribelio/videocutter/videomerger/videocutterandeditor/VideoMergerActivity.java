/*
 * Shows the clips queued for merging in a three-column grid, lets the user remove clips or pick
 * another, and starts a merge under a chosen file name. The queue lives in
 * MyApp.getInstance().mergeVideo and outlives this screen. Each launch copies the queue into
 * mergeVideoList and appends an "empty" marker, which MoviesAdapter draws as the add button.
 * Tapping the marker opens VideoListActivity and finishes this screen. Removing a clip edits the
 * shared queue, then rebuilds the list and the adapter from it. A merge needs at least two queued
 * clips and a non-empty name, and is handed to VideoTrimProgressActivity.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoMergerActivity extends AppCompatActivity {

  @BindView(R.id.rvMergeVideo)
  RecyclerView rvMergeVideo;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.tvMerger)
  TextView tvMerger;

  MoviesAdapter mAdapter;
  String srcFile;
  /**
   * Display copy of the shared queue plus the trailing marker. The adapter holds this same list
   * object, so clearing and refilling it changes what the adapter reads.
   */
  ArrayList<String> mergeVideoList = new ArrayList<String>();
  /**
   * Kept as a field so the cancel listener, which is created before the dialog exists, can dismiss
   * the dialog that was built last.
   */
  AlertDialog alertDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_merger);
    ButterKnife.bind(this);

    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    if (getIntent().getExtras() != null) {
      srcFile = getIntent().getExtras().getString("EXTRA_PATH");
    }


    LinearLayout banner = findViewById(R.id.fbBanner);
    FbGeneral.getInstance().loadFbbannerWithLoader(this, banner);


    // Each visit appends the incoming path to the app-wide queue, so clips build up across trips
    // to the picker rather than being reset here. A recreation with the same intent adds nothing.
    if (savedInstanceState == null) MyApp.getInstance().mergeVideo.add(srcFile);

    // Example: a queue of [a, b] shows a and b, with the add cell in the third column.
    mergeVideoList.addAll(MyApp.getInstance().mergeVideo);
    // trailing placeholder item shows the add button
    mergeVideoList.add("empty");

    mAdapter = new MoviesAdapter(mergeVideoList);
    RecyclerView.LayoutManager rvLayoutManager = new GridLayoutManager(getApplicationContext(),
        3);
    rvMergeVideo.setLayoutManager(rvLayoutManager);
    rvMergeVideo.setAdapter(mAdapter);


    tvMerger.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {


        // Counts the shared queue rather than mergeVideoList, so the marker is not counted. One
        // clip plus the add cell fails this check.
        if (MyApp.getInstance().mergeVideo.size() < 2) {
          Toast.makeText(VideoMergerActivity.this, "Atleast 2 Video Required.",
              Toast.LENGTH_SHORT).show();
        } else {

          // The default name is Merge_ followed by the current epoch milliseconds, so each tap
          // proposes a fresh name.
          String newName = "Merge_" + new Date().getTime();


          AlertDialog.Builder builder = new AlertDialog.Builder(VideoMergerActivity.this);
          final LayoutInflater inflater = (LayoutInflater) VideoMergerActivity.this
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          View dialogView = inflater.inflate(R.layout.dialog_changename, null);


          EditText txt = dialogView.findViewById(R.id.txt);
          TextView tvPath = dialogView.findViewById(R.id.tvPath);
          tvPath.setText("/" + getString(R.string.app_name) + "/");
          txt.setText(newName);
          RelativeLayout no = dialogView.findViewById(R.id.no);
          RelativeLayout yes = dialogView.findViewById(R.id.yes);

          yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only a zero-length name is refused; a name made of spaces passes.
              if (txt.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(VideoMergerActivity.this, "File name not empty valid.",
                    Toast.LENGTH_SHORT).show();
              } else {
                // The merge screen starts only from the callback passed to FbGeneral, so when it
                // opens depends on that call.
                FbGeneral.getInstance()
                    .displayFBInterstitial(VideoMergerActivity.this, new FbGeneral.FbCallback() {
                      @Override
                      public void callbackCall() {
                        Intent intent = new Intent(VideoMergerActivity.this,
                            VideoTrimProgressActivity.class);
                        // Only the mode and the name travel in the intent; no clip paths are put
                        // into it.
                        intent.putExtra("method", "MERGER");

                        intent.putExtra("fileName", txt.getText().toString());
                        startActivity(intent);
                      }
                    });
              }

            }
          });

          no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              alertDialog.dismiss();


            }
          });

          builder.setView(dialogView);
          // Built after both listeners are attached; cancel reads the field at click time, when it
          // is already set.
          alertDialog = builder.create();
          alertDialog.setCanceledOnTouchOutside(false);
          // If setting the background throws, show is skipped and the dialog never appears; the
          // trace is only printed.
          try {
            alertDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
          } catch (Exception e) {
            e.printStackTrace();
          }


        }
      }
    });

  }

  /**
   * Binds each path to a thumbnail cell and the "empty" marker to the add button. It reads the
   * list it is given rather than copying it.
   */
  public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    private List<String> moviesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

      public ImageView ivImage;
      public ImageView ivPlay;
      public ImageView ivPlus;
      public ImageView ivClose;
      CardView card;

      public MyViewHolder(View view) {
        super(view);
        ivImage = view.findViewById(R.id.ivImage);
        ivPlay = view.findViewById(R.id.ivPlay);
        ivPlus = view.findViewById(R.id.ivPlus);
        ivClose = view.findViewById(R.id.ivClose);
        card = view.findViewById(R.id.card);

      }
    }


    public MoviesAdapter(List<String> moviesList) {
      this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.merge_video_item, parent, false);

      return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

      // Marker rows hide the card and show the plus icon. Clip rows do the reverse and load a
      // thumbnail from the path with Glide.
      if (moviesList.get(position).equalsIgnoreCase("empty")) {
        holder.card.setVisibility(View.GONE);
        holder.ivPlus.setVisibility(View.VISIBLE);
      } else {
        holder.card.setVisibility(View.VISIBLE);
        holder.ivPlus.setVisibility(View.GONE);
        Glide.with(VideoMergerActivity.this).load(moviesList.get(position)).into(holder.ivImage);
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clip cells ignore taps; only the marker opens the picker. Finishing here means the
          // next launch is a fresh instance, which appends its path to the queue.
          if (moviesList.get(position).equalsIgnoreCase("empty")) {
            Intent intent = new Intent(VideoMergerActivity.this, VideoListActivity.class);
            intent.putExtra("fromMerge", true);
            startActivity(intent);
            finish();
          }
        }
      });

      holder.ivClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // position was captured at bind time and indexes the shared queue, which lines up with
          // mergeVideoList for every clip cell because the marker is last. Example: with a queue
          // of [a, b, c], closing b removes index 1, leaving [a, c] and a list of a, c, empty.
          mergeVideoList.clear();
          MyApp.getInstance().mergeVideo.remove(position);
          mergeVideoList.addAll(MyApp.getInstance().mergeVideo);
          mergeVideoList.add("empty");
          // A new adapter is set instead of notifying the old one, so every cell rebinds with its
          // current position.
          mAdapter = new MoviesAdapter(mergeVideoList);
          rvMergeVideo.setAdapter(mAdapter);
        }
      });

    }

    @Override
    public int getItemCount() {
      return moviesList.size();
    }
  }


}
