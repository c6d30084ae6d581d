/*
 * Wires the preview surface, touch listener, zoom bar and template grid to one CameraManager in
 * onCreate; onResume and onPause then open and release the camera. The shutter goes through
 * takePicture, and CameraManager hands the decoded picture back to onBitmapLoaded, which saves it
 * to the cache and starts CropImageActivity with its Uri.
 */
package com.cyraren.goheadlines;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;

import com.cyraren.goheadlines.data.Constants;
import com.cyraren.goheadlines.picture.BitmapListener;
import com.cyraren.goheadlines.picture.crop.CropImageActivity;
import com.cyraren.goheadlines.util.FileUtils;
import com.cyraren.goheadlines.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Camera screen: preview, headline template over it, tap to focus, zoom, switch camera, shutter.
 */
public class MainActivity extends MonitoredActivity implements BitmapListener {
    /**
     * Made on the UI thread along with the activity; CameraManager posts its FocusRunnable here.
     */
    final Handler handler = new Handler();
    CameraManager cameraManager;
    /**
     * Index into Constants.imageResources; it starts at 0, so template_0 shows first.
     */
    int selectedPosition;
    ImageView imageView;
    View focusView;
    SurfaceView surfaceView;
    GestureDetector gestureDetector;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cameraManager = new CameraManager(this);
        imageView = (ImageView) findViewById(R.id.template);
        imageView.setImageResource(Constants.imageResources[selectedPosition]);
        focusView = findViewById(R.id.focus);
        surfaceView = (SurfaceView) findViewById(R.id.preview);
        // Lets CameraManager hear the surface's lifecycle, which is where the camera is really
        // opened.
        surfaceView.getHolder().addCallback(cameraManager);
        surfaceView.setOnTouchListener(new MainTouchListener(this));
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        ((SeekBar) findViewById(R.id.zoom)).setOnSeekBarChangeListener(new ZoomSeekListener(this));

        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int resource : Constants.imageResources) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", resource);
            items.add(item);
        }
        GridView templates = (GridView) findViewById(R.id.templates);
        // One column per template keeps all of them on a single row.
        templates.setNumColumns(items.size());
        // The "image" key of each map is bound to the R.id.image view of each cell.
        templates.setAdapter(new SimpleAdapter(this, items, R.layout.image_item, new String[]{"image"}, new int[]{R.id.image}));
        templates.setOnItemClickListener(new ImageItemClickListener(this));
    }

    protected void onResume() {
        super.onResume();
        // Does nothing until the surface exists; in that case the camera opens from
        // surfaceCreated.
        cameraManager.open();
    }

    protected void onPause() {
        super.onPause();
        cameraManager.release();
    }

    public void switchCamera(View view) {
        cameraManager.switchCamera();
    }

    public void takePicture(View view) {
        // Closed while a focus or capture runs, and after a picture until the preview restarts.
        if (cameraManager.previewing && !cameraManager.busy) {
            // Only the back camera focuses; the picture is taken once it has.
            if (cameraManager.cameraPosition == 0) {
                cameraManager.requestFocus(true, true);
            } else {
                cameraManager.takePicture();
            }
        }
    }

    public void onBitmapLoaded(Bitmap b) {
        try {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(new FileUtils(this).saveCacheBitmap("picture.jpg", b));
            startActivity(intent);
        } catch (IOException e) {
            // On IOException the error is only logged and the crop screen does not open.
            Logger.error("MainActivity", e);
        }
    }
}
