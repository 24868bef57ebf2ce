/*
 * Reads the URI string from the "imageToShare-uri" extra, opens it through the content resolver
 * and shows the decoded bitmap in shared_image; the try-with-resources closes the stream whether
 * decoding succeeds or not.
 */
package com.dalladex.photoblur3;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The share screen: shows the picture that ImageEffect saved, whose URI comes as a string under
 * "imageToShare-uri".
 */
public class Effect extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        ImageView image = (ImageView) findViewById(R.id.shared_image);
        Uri saved = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        try (InputStream stream = getContentResolver().openInputStream(saved)) {
            image.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            // A failed open or close only prints the trace, so the screen stays up without a
            // picture.
            e.printStackTrace();
        }
    }
}
