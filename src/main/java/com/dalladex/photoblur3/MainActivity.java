/*
 * Launches the system picker for any image type on creation and passes the picked content URI, as
 * a string under "image", to ImageEffect; after every result, picked or cancelled, the launcher
 * finishes.
 */
package com.dalladex.photoblur3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: asks the system for a photo and opens it in ImageEffect.
 */
public class MainActivity extends Activity {
    static final int PICK_IMAGE = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or a result with no data URI, starts nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, ImageEffect.class);
            intent.putExtra("image", data.getData().toString());
            startActivity(intent);
        }
        finish();
    }
}
