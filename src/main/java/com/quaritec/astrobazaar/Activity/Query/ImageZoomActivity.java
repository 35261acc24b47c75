package com.quaritec.astrobazaar.Activity.Query;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaritec.astrobazaar.R;
import com.squareup.picasso.Picasso;

/**
 * Shows, full screen, the image whose URL comes in the extra "imageUrl" (QueryListAdapter).
 */
public class ImageZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        ImageView ivImage = findViewById(R.id.ImageZoom_ivImage);
        Picasso.get().load(getIntent().getStringExtra("imageUrl")).into(ivImage);
    }
}
