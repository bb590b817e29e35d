/*
 * Lists every video in the device's external MediaStore video table as a two-column grid, newest
 * by date taken first, and sends a tapped video to the cutter, the merger or the player.
 * onCreateView only sets up the grid. fn_video runs on each onResume: it queries the table, builds
 * Model_Video entries and sets a new Adapter_VideoFolder on the grid. Each cell shows the file
 * name cut from the path, a size from formatSize and a Glide image. Taps pass through FbGeneral's
 * interstitial first, and its callback routes by the static VideoListActivity.fromMerge flag and
 * MyApp's METHOD value.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videocutter.videomerger.videocutterandeditor.FbGeneral;
import com.pribelio.videocutter.videomerger.videocutterandeditor.Model_Video;
import com.pribelio.videocutter.videomerger.videocutterandeditor.MyApp;
import com.pribelio.videocutter.videomerger.videocutterandeditor.R;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoCutterActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoListActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoMergerActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {
    /**
     * Replaced by a new adapter on every fn_video call.
     */
    Adapter_VideoFolder obj_adapter;
    private static final int VIDEO_TRIM = 101;

    /**
     * Replaced by a new list on every reload, so an older adapter keeps the list it was built
     * with.
     */
    ArrayList<Model_Video> al_video = new ArrayList<>();

    RecyclerView rvVideoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        rvVideoList = view.findViewById(R.id.rvVideoList);
        // The adapter is attached later in fn_video, so the grid stays empty until the first
        // onResume.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvVideoList.setLayoutManager(gridLayoutManager);
        return view;
    }

    @Override
    public void onResume() {
        // Reloading on every resume lets videos added while the fragment was paused show up when
        // it returns.
        fn_video();
        super.onResume();
    }

    public void fn_video() {
        al_video = new ArrayList<>();
        al_video.clear();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // VideoColumns.DATA and Thumbnails.DATA both name the "_data" column, so the path and the
        // thumb read below come from the same column.
        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Thumbnails.DATA};
        // A null selection returns every row, and DATE_TAKEN DESC puts the newest videos first.
        Cursor cursor_all_videos = getActivity().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // result.
        int column_index_data_all_videos = cursor_all_videos.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
        int column_index_folder_all_videos = cursor_all_videos.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int column_index_video_id = cursor_all_videos.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int column_index_video_thumbnail = cursor_all_videos.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);

        // The cursor starts before the first row, so an empty result skips the loop and leaves an
        // empty grid.
        while (cursor_all_videos.moveToNext()) {
            String str_path = cursor_all_videos.getString(column_index_data_all_videos);
            Model_Video model_video = new Model_Video();
            // Every entry starts unselected.
            model_video.setBoolean_selected(false);
            model_video.setStr_path(str_path);

            String str_video_thumb = cursor_all_videos.getString(column_index_video_thumbnail);

            model_video.setStr_thumb(str_video_thumb);


            al_video.add(model_video);
        }
        // The cursor can be closed here because each entry keeps only copied strings.
        cursor_all_videos.close();
        // A fresh adapter over the rebuilt list is set on every reload.
        obj_adapter = new Adapter_VideoFolder(al_video, getActivity());
        rvVideoList.setAdapter(obj_adapter);
    }

    // Divides by 1024 at most twice and groups the digits with commas
    public static String formatSize(long size) {
        String suffix = " Bytes";
        // For example, 2048 bytes divides once to 2 and prints "2 KB"; 3,145,728 bytes divides to
        // 3072 and then to 3, printing "3 MB".
        if (size >= 1024) {
            size /= 1024;
            if (size >= 1024) {
                size /= 1024;
                suffix = " MB";
            } else {
                suffix = " KB";
            }
        }
        StringBuilder stringBuilder = new StringBuilder(Long.toString(size));
        // Uses the same grouping as CameraFragment.formatSize: 1000 prints "1,000 Bytes", and
        // 5,368,709,120 bytes prints "5,120 MB".
        for (int i = stringBuilder.length() - 3; i > 0; i -= 3) stringBuilder.insert(i, ',');
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Binds Model_Video entries to grid cells. It keeps the list and the Context it was built
     * with, and Glide loads through that Context.
     */
    public class Adapter_VideoFolder extends RecyclerView.Adapter<Adapter_VideoFolder.MyViewHolder> {

        private List<Model_Video> moviesList;
        Context context;

        /**
         * Holds the four child views of one adapter_videos_list cell for reuse while binding.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvData, tvSize;
            ImageView ivImage, ivPlay;

            public MyViewHolder(View view) {
                super(view);
                tvData = view.findViewById(R.id.tvData);
                tvSize = view.findViewById(R.id.tvSize);
                ivImage = view.findViewById(R.id.ivImage);
                ivPlay = view.findViewById(R.id.ivPlay);

            }

        }


        public Adapter_VideoFolder(List<Model_Video> moviesList, Context mcontext) {
            this.moviesList = moviesList;
            this.context = mcontext;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_videos_list, parent, false);


            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            final Model_Video movie = moviesList.get(position);

            // lastIndexOf returns -1 when there is no slash, and adding 1 then keeps the whole
            // string; "/a/b.mp4" gives "b.mp4".
            String fileName = movie.getStr_path().substring(movie.getStr_path().lastIndexOf("/") + 1);

            holder.tvData.setText(fileName);
            // length() returns 0 for a file that no longer exists, so such a row shows "0 Bytes".
            holder.tvSize.setText(formatSize(new File(movie.getStr_path()).length()));
            // Every bind writes the full path to the debug log under the tag "Formnate".
            Log.d("Formnate",movie.getStr_path());


            // The thumb string holds the same value as str_path, because of the shared column in
            // the query.
            Glide.with(context)
                    .load(movie.getStr_thumb())
                    .into(holder.ivImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FbGeneral.getInstance().displayFBInterstitial(getActivity(), new FbGeneral.FbCallback() {
                        @Override
                        public void callbackCall() {
                            // In merge mode, the flag is cleared, the host activity closes and the
                            // merger opens with this path.
                            if (VideoListActivity.fromMerge) {
                                VideoListActivity.fromMerge = false;
                                VideoListFragment.this.getActivity().finish();
                                Intent intent = new Intent(VideoListFragment.this.getActivity(), VideoMergerActivity.class);
                                intent.putExtra("EXTRA_PATH", movie.getStr_path());
                                startActivity(intent);
                            } else {
                                // Otherwise "CUTTER" opens the cutter; any other METHOD value
                                // clears MyApp's mergeVideo list before opening the merger.
                                if (MyApp.getInstance().METHOD == "CUTTER") {

                                    Intent intent = new Intent(VideoListFragment.this.getActivity(), VideoCutterActivity.class);
                                    intent.putExtra("EXTRA_PATH", movie.getStr_path());
                                    startActivity(intent);
                                } else {
                                    MyApp.getInstance().mergeVideo.clear();

                                    Intent intent = new Intent(VideoListFragment.this.getActivity(), VideoMergerActivity.class);
                                    intent.putExtra("EXTRA_PATH", movie.getStr_path());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            });

            // The play icon opens VideoPlayActivity with "videopath" and isPlayVideo set to true,
            // after the interstitial.
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FbGeneral.getInstance().displayFBInterstitial(getActivity(), new FbGeneral.FbCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("videopath", movie.getStr_path());
                            intent.putExtra("isPlayVideo", true);
                            startActivity(intent);
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }


    }

}
