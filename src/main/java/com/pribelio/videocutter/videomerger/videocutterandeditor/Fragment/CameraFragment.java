/*
 * Shows the files in a folder named after the app at the root of external storage as a two-column
 * grid, newest first, and sends a tapped file to the cutter, the merger or the player.
 * onCreateView resolves and creates that folder, then calls RefreshLoad, which fills videoList and
 * sets a new MoviesAdapter on gridview. onCreateView then replaces that adapter with another one
 * over the same list. Each cell shows the file name, its size from formatSize and an image Glide
 * loads from the path. Every tap first goes through FbGeneral's interstitial, and navigation runs
 * in its callback, steered by the static VideoListActivity.fromMerge flag and MyApp's METHOD
 * value.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videocutter.videomerger.videocutterandeditor.FbGeneral;
import com.pribelio.videocutter.videomerger.videocutterandeditor.MyApp;
import com.pribelio.videocutter.videomerger.videocutterandeditor.R;
import com.pribelio.videocutter.videomerger.videocutterandeditor.Video;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoCutterActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoListActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoMergerActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CameraFragment extends Fragment {
    /**
     * Last listing of destination, kept after RefreshLoad; an empty array stands in when the
     * folder cannot be read.
     */
    private File[] Filelist;
    public MoviesAdapter creationAdapter;
    /**
     * The folder RefreshLoad lists. It stays null when external storage is not mounted, and the
     * grid then stays empty.
     */
    File destination;
    RecyclerView gridview;
    /**
     * RefreshLoad makes this text visible when the folder yields no entries.
     */
    public TextView txtnodatafound;

    /**
     * Backing list of the adapter. RefreshLoad swaps in a new list rather than changing this one,
     * so every refresh also needs a new adapter.
     */
    ArrayList<Video> videoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);

        txtnodatafound = view.findViewById(R.id.txtnodatafound);
        gridview = view.findViewById(R.id.gridview);

        // Without mounted external storage, destination is never set, so after the toast the list
        // below comes up empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getContext(), "Error ! No SDCARD Found !", Toast.LENGTH_LONG)
                    .show();
        } else {
            this.destination = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + getString(R.string.app_name));
            // mkdirs creates the folder and any missing parents; an existing folder is left as it
            // is, and the boolean result is not checked.
            this.destination.mkdirs();
        }

        // RefreshLoad uses gridview and txtnodatafound, so it has to run after the lookups above.
        RefreshLoad();

        // RefreshLoad has already set an adapter over videoList; this one wraps the same list, so
        // the cells do not change.
        creationAdapter = new MoviesAdapter(videoList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        gridview.setLayoutManager(mLayoutManager);
        gridview.setAdapter(creationAdapter);
        return view;
    }

    /**
     * Rebuilds videoList from destination and sets a fresh adapter on gridview. Expects
     * gridview to be assigned already; a destination left null lists nothing.
     */
    public void RefreshLoad() {
        // Making a new list instead of clearing the old one means adapters built earlier keep
        // their old contents. The clear on the new, empty list has no effect.
        this.videoList = new ArrayList();
        this.videoList.clear();
        if (this.destination != null && this.destination.isDirectory()) {
            this.Filelist = this.destination.listFiles();
            // listFiles gives null when the folder cannot be read
            if (this.Filelist == null) this.Filelist = new File[0];
            // Newest files first
            Arrays.sort(this.Filelist, new Comparator() {
                public int compare(Object o1, Object o2) {
                    File f1 = (File) o1;
                    File f2 = (File) o2;
                    // Compares the times directly rather than subtracting them, so a large gap
                    // cannot overflow an int. For example, a file modified at 2000 ms returns -1
                    // against one at 1000 ms and sorts ahead of it. Equal times return 0 and keep
                    // their listed order, because the object sort is stable.
                    if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    } else if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // Every entry becomes a Video with its name and absolute path, subfolders included,
            // because no type filter is applied.
            for (File file : this.Filelist) {
                this.videoList.add(new Video(file.getName(), file.getAbsolutePath()));
            }
        }

        // Both branches set a new adapter over the rebuilt list; the empty case also shows the
        // no-data text.
        if (this.videoList.size() <= 0) {
            this.txtnodatafound.setVisibility(View.VISIBLE);
            creationAdapter = new MoviesAdapter(videoList);
            gridview.setAdapter(creationAdapter);
        } else {
            creationAdapter = new MoviesAdapter(videoList);
            gridview.setAdapter(creationAdapter);
        }
    }

    // Divides by 1024 at most twice and groups the digits with commas
    public static String formatSize(long size) {
        String suffix = " Bytes";
        // Negative sizes stay in Bytes. Integer division drops remainders, so 1,048,575 bytes
        // divides once to 1023 and prints "1,023 KB".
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
        // Inserts a comma every three digits from the right. For example, 5,368,709,120 bytes
        // becomes 5120 after two divisions and prints "5,120 MB", and 1000 prints "1,000 Bytes".
        for (int i = stringBuilder.length() - 3; i > 0; i -= 3) stringBuilder.insert(i, ',');
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Binds each Video to a grid cell. It keeps the list it was given, so a list that RefreshLoad
     * replaces later only shows through a new adapter.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        private List<Video> moviesList;

        /**
         * Holds the four child views of one adapter_videos_list cell, so binding does not search
         * the layout again.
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


        public MoviesAdapter(List<Video> moviesList) {
            this.moviesList = moviesList;
        }

        @Override
        public MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_videos_list, parent, false);

            return new MoviesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MoviesAdapter.MyViewHolder holder, int position) {
            final Video movie = moviesList.get(position);
            holder.tvData.setText(movie.getName());
            // File.length() returns 0 for a missing file, so such a row shows "0 Bytes".
            holder.tvSize.setText(formatSize(new File(movie.getPath()).length()));

            // Glide takes the file path as its source and loads into ivImage, tied to the
            // fragment's context.
            Glide.with(getContext())
                    .load(movie.getPath())
                    .into(holder.ivImage);

            // A tap on the cell opens an editor once the interstitial's callback runs.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FbGeneral.getInstance().displayFBInterstitial(getActivity(), new FbGeneral.FbCallback() {
                        @Override
                        public void callbackCall() {
                            // In merge mode, the flag is reset first so that later picks take the
                            // normal route. Then the host activity closes and the merger opens
                            // with this path.
                            if (VideoListActivity.fromMerge) {
                                VideoListActivity.fromMerge = false;
                                CameraFragment.this.getActivity().finish();
                                Intent intent = new Intent(CameraFragment.this.getActivity(), VideoMergerActivity.class);
                                intent.putExtra("EXTRA_PATH", movie.getPath());
                                startActivity(intent);
                            } else {
                                // Outside merge mode, METHOD picks the screen. The "CUTTER" branch
                                // opens the cutter; any other value clears MyApp's shared
                                // mergeVideo list and then opens the merger with this path.
                                if (MyApp.getInstance().METHOD == "CUTTER") {
                                    Intent intent = new Intent(CameraFragment.this.getActivity(), VideoCutterActivity.class);
                                    intent.putExtra("EXTRA_PATH", movie.getPath());
                                    startActivity(intent);
                                } else {
                                    MyApp.getInstance().mergeVideo.clear();

                                    Intent intent = new Intent(CameraFragment.this.getActivity(), VideoMergerActivity.class);
                                    intent.putExtra("EXTRA_PATH", movie.getPath());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            });

            // The play icon opens VideoPlayActivity instead, passing the path under "videopath"
            // and isPlayVideo set to true, again after the interstitial.
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FbGeneral.getInstance().displayFBInterstitial(getActivity(), new FbGeneral.FbCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("videopath", movie.getPath());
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
