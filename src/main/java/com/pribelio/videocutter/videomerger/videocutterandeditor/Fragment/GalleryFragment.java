/*
 * Gets a video in one of two ways, by recording with the camera or by picking through a system
 * chooser, and forwards the returned Uri to the merger or the cutter. Both launches use the same
 * request code, so onActivityResult handles a recording and a pick in the same way. After a
 * successful result, FbGeneral's interstitial is shown and routing runs in its callback, using the
 * static VideoListActivity.fromMerge flag and MyApp's METHOD value. The Uri goes on as a string
 * rather than a file path, unlike the file paths the list fragments send.
 */
package com.pribelio.videocutter.videomerger.videocutterandeditor.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pribelio.videocutter.videomerger.videocutterandeditor.FbGeneral;
import com.pribelio.videocutter.videomerger.videocutterandeditor.MyApp;
import com.pribelio.videocutter.videomerger.videocutterandeditor.R;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoCutterActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoListActivity;
import com.pribelio.videocutter.videomerger.videocutterandeditor.VideoMergerActivity;

public class GalleryFragment extends Fragment {
    /**
     * Request code shared by both the capture intent and the pick intent.
     */
    private static final int REQUEST_VIDEO_TRIMMER = 1;

    /**
     * Tapping ivGalley opens the chooser and tapping ivCamera starts recording.
     */
    TextView ivGalley, ivCamera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ivGalley = view.findViewById(R.id.ivGalley);
        ivGalley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
            }
        });

        ivCamera = view.findViewById(R.id.ivCamera);
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideoCapture();
            }
        });

        return view;
    }

    private void openVideoCapture() {
        // Any app that handles ACTION_VIDEO_CAPTURE can answer. No output location is given, so
        // that app decides where the clip is stored and returns its Uri.
        Intent obj_intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(obj_intent, REQUEST_VIDEO_TRIMMER);
    }

    private void pickFromGallery() {
        // Create an Intent with action as ACTION_GET_CONTENT
        Intent intent = new Intent();
        intent.setTypeAndNormalize("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Launching the Intent
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_VIDEO_TRIMMER);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture or pick ends here without any message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_VIDEO_TRIMMER) {
            // For both request kinds, the chosen content Uri comes back as the intent's data.
            final Uri selectedVideoUri = data.getData();
            // OK, we got the Uri for the selected video
            if (selectedVideoUri != null) {
                FbGeneral.getInstance().displayFBInterstitial(getActivity(), new FbGeneral.FbCallback() {
                    @Override
                    public void callbackCall() {
                        // In merge mode, the host activity closes and the merger receives the Uri
                        // string as EXTRA_PATH.
                        if (VideoListActivity.fromMerge) {
                            GalleryFragment.this.getActivity().finish();
                            Intent intent = new Intent(GalleryFragment.this.getActivity(), VideoMergerActivity.class);
                            intent.putExtra("EXTRA_PATH", selectedVideoUri.toString());
                            startActivity(intent);
                        } else {
                            // Otherwise the "CUTTER" branch opens the cutter; any other METHOD
                            // value clears MyApp's mergeVideo list before opening the merger.
                            if (MyApp.getInstance().METHOD == "CUTTER") {
                                Intent intent = new Intent(GalleryFragment.this.getActivity(), VideoCutterActivity.class);
                                intent.putExtra("EXTRA_PATH", selectedVideoUri.toString());
                                startActivity(intent);
                            } else {
                                MyApp.getInstance().mergeVideo.clear();

                                Intent intent = new Intent(GalleryFragment.this.getActivity(), VideoMergerActivity.class);
                                intent.putExtra("EXTRA_PATH", selectedVideoUri.toString());
                                startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                // Reached when a successful result carries no Uri.
                Toast.makeText(getActivity(), "Cannot retrieve selected video", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
