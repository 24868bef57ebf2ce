/*
 * Checks under Robolectric that the share screen decodes the file its "imageToShare-uri" extra
 * names: it writes a blank 30 by 20 PNG into a temporary folder, starts Effect with that file's
 * URI, and reads back the bitmap shown in shared_image.
 */
package com.dalladex.photoblur3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheSavedPicture() throws Exception {
        File saved = folder.newFile("Focus Blur_1.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("imageToShare-uri", Uri.fromFile(saved).toString());
        Effect effect = Robolectric.buildActivity(Effect.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) effect.findViewById(R.id.shared_image)).getDrawable()).getBitmap();
        // Only the size is compared, since the blank pixels are all alike; 30 by 20 shows the
        // written file itself was decoded.
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }
}
