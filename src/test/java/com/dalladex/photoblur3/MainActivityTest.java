/*
 * Drives MainActivity through the intents Robolectric records. The first test reads the picker
 * request sent on creation, answers it with RESULT_OK and a file URI, and checks that ImageEffect
 * is started with that URI as the "image" string. The second answers with RESULT_CANCELED and no
 * data and checks that the launcher finishes without opening the editor.
 */
package com.dalladex.photoblur3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void asksForAnImageAndOpensThePickedOneInTheEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        Uri photo = Uri.parse("file:///sdcard/photo.png");
        // receiveResult hands the answer to onActivityResult as if the picker had returned it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEffect.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.toString(), editor.getStringExtra("image"));
    }

    @Test
    public void finishesWhenThePickIsCancelled() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // The started intent read here is still the picker request, so the cancel opened no
        // editor.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }
}
