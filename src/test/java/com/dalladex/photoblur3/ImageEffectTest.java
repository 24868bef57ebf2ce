/*
 * Exercises the ImageEffect editor under Robolectric through its views and fields, such as tem,
 * the photo scaled to a square. Before each test openPhoto writes an 80 by 60 checkered PNG, opens
 * the editor on it and drains the main looper. touch() and stroke() dispatch MotionEvents to the
 * DrawingView, and tests compare pixels of shown() with tem or with startBlur(), the blur the
 * editor starts with.
 */
package com.dalladex.photoblur3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.commit451.nativestackblur.NativeStackBlur;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageEffectTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageEffect activity;
    private DrawingView dv;
    private int side;

    @Before
    public void openPhoto() throws Exception {
        // Background work then runs at once on the caller and its result is posted to the main
        // looper, so idle() is what finishes loading and saving.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The interstitials are static and outlast each test, so they are cleared here; the first
        // test checks that the editor fills them again.
        MyApplicationClass.interstitialAd_admob = null;
        MyApplicationClass.interstitialAd_facebook = null;
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                // Five-pixel checks of two colour ramps, so neighbouring pixels differ and each
                // effect changes them: pixel (0,0) is rgb(0,200,0), pixel (5,0) is rgb(250,5,30).
                photo.setPixel(x, y, (x / 5 + y / 5) % 2 == 0 ? Color.rgb(x * 3, 200, y * 4) : Color.rgb(250, x, 30));
            }
        }
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image", Uri.fromFile(file).toString());
        activity = Robolectric.buildActivity(ImageEffect.class, intent).setup().get();
        idle();
        dv = activity.findViewById(R.id.drawing);
        side = activity.getResources().getDisplayMetrics().widthPixels;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps Done and waits out the 1500 ms before the picture is saved. */
    private void saveWithDone() {
        click(R.id.done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private Bitmap shown() {
        // It resets the zoom before drawing the view into a new bitmap, so captures are in picture
        // coordinates and drop any earlier pan or pinch.
        return dv.changeScalefactorTranslate();
    }

    private Bitmap startBlur() {
        return NativeStackBlur.process(activity.tem, 15);
    }

    private void touch(int action, float[]... fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0];
            coords[i].y = fingers[i][1];
        }
        long now = SystemClock.uptimeMillis();
        dv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    private void stroke(float fromX, float fromY, float toX, float toY) {
        // DrawingView paints a dot on down and a segment per move: for (40,100) to (280,100),
        // segments to (160,100) and then (280,100). Under the zoom tool the same events pan
        // instead.
        touch(MotionEvent.ACTION_DOWN, new float[]{fromX, fromY});
        touch(MotionEvent.ACTION_MOVE, new float[]{(fromX + toX) / 2, (fromY + toY) / 2});
        touch(MotionEvent.ACTION_MOVE, new float[]{toX, toY});
        touch(MotionEvent.ACTION_UP, new float[]{toX, toY});
    }

    private static int highlight(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void opensThePhotoSquareUnderTheStartingBlurWithoutShowingAds() {
        assertEquals(side, activity.tem.getWidth());
        assertEquals(side, activity.tem.getHeight());
        assertEquals(side, dv.getWidth());
        assertTrue(shown().sameAs(startBlur()));
        assertEquals(View.VISIBLE, activity.filterscroll.getVisibility());
        assertEquals(Color.parseColor("#ff1060"), highlight(activity.img1));
        assertNotNull(MyApplicationClass.interstitialAd_admob);
        assertNotNull(MyApplicationClass.interstitialAd_facebook);
        assertFalse(activity.isAdShown);
    }

    @Test
    public void eachFilterShowsItsEffectAndItsSliderChangesIt() {
        int[] thumbnails = {R.id.grunge1, R.id.grunge2, R.id.grunge3, R.id.grunge4,
                R.id.grunge5, R.id.grunge6, R.id.grunge7, R.id.grunge8};
        for (int i = 0; i < thumbnails.length; i++) {
            // Overlay is clicked only while the strip is hidden, as a click while it shows hides
            // it.
            if (activity.filterscroll.getVisibility() != View.VISIBLE) {
                click(R.id.Overlay);
            }
            click(thumbnails[i]);
            Bitmap first = shown();
            assertFalse("filter " + (i + 1), first.sameAs(activity.tem));
            SeekBar slider = i == 2 ? activity.Blur1 : activity.Blur;
            assertEquals(View.VISIBLE, slider.getVisibility());
            slider.setProgress(30);
            idle();
            assertFalse("slider of filter " + (i + 1), shown().sameAs(first));
            slider.setProgress(0);
            idle();
        }
    }

    @Test
    public void aFileThatIsNoImageClosesTheEditorWithAMessage() throws Exception {
        File file = folder.newFile("notes.jpg");
        Files.write(file.toPath(), "no picture".getBytes());
        ImageEffect editor = Robolectric.buildActivity(ImageEffect.class,
                new Intent().putExtra("image", Uri.fromFile(file).toString())).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("This image cannot be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStrokeShowsThePhotoAndStaysWhenTheFilterChanges() {
        Bitmap blurred = startBlur();
        // The line runs along y = 100 with the starting brush: (160,100) on it shows tem, while
        // (160,250), 150 pixels away, keeps the blur; the third check makes sure tem and the blur
        // differ there, so the first proves a cut.
        stroke(40, 100, 280, 100);
        Bitmap after = shown();
        assertEquals(activity.tem.getPixel(160, 100), after.getPixel(160, 100));
        assertEquals(blurred.getPixel(160, 250), after.getPixel(160, 250));
        assertNotEquals(blurred.getPixel(160, 100), after.getPixel(160, 100));

        // The cut survives a new filter because DrawingView keeps strokes in their own bitmap and
        // cuts them out of each effect it is given.
        click(R.id.grunge2);
        assertEquals(activity.tem.getPixel(160, 100), shown().getPixel(160, 100));
    }

    @Test
    public void theBrushToolTogglesItsSliderWhichSetsTheStrokeWidth() {
        click(R.id.Brush);
        assertEquals(View.VISIBLE, activity.BrushSeekBar.getVisibility());
        assertEquals(View.VISIBLE, activity.brusizetext.getVisibility());
        // Progress 4 narrows the brush so that (160,110), 10 pixels off the line, stays blurred
        // while the line itself shows the photo.
        activity.BrushSeekBar.setProgress(4);
        stroke(40, 100, 280, 100);
        Bitmap after = shown();
        assertEquals(activity.tem.getPixel(160, 100), after.getPixel(160, 100));
        assertEquals(startBlur().getPixel(160, 110), after.getPixel(160, 110));

        click(R.id.Brush);
        assertEquals(View.INVISIBLE, activity.BrushSeekBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.brusizetext.getVisibility());
    }

    @Test
    public void eraseShowsThePlainPhotoAndHighlightsTheFirstThumbnail() {
        // A filter is chosen first, so Effect, the erase tool, must undo it: the screen then
        // equals tem exactly.
        click(R.id.grunge2);
        click(R.id.Effect);
        assertTrue(shown().sameAs(activity.tem));
        assertEquals(View.INVISIBLE, activity.Blur.getVisibility());
        assertEquals(Color.parseColor("#ff1060"), highlight(activity.img1));
        assertEquals(Color.TRANSPARENT, highlight(activity.img2));
    }

    @Test
    public void invertShowsTheColourInvertedPhoto() {
        click(R.id.invert);
        assertEquals("Touch and Draw invert Image", ShadowToast.getTextOfLatestToast());
        Bitmap after = shown();
        // With no stroke drawn, each sample must be tem's pixel with red, green and blue each
        // taken from 255 and alpha kept; rgb(0,200,0) would become rgb(255,55,255).
        for (int[] p : new int[][]{{3, 3}, {100, 40}, {200, 290}}) {
            int c = activity.tem.getPixel(p[0], p[1]);
            assertEquals(Color.argb(Color.alpha(c), 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)),
                    after.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void zoomDragPansWithoutPaintingAndAStrokeAfterLandsUnderTheFinger() {
        Bitmap blurred = startBlur();
        click(R.id.zoom);
        // A one-finger drag under zoom only pans: down records (100,100), each move translates by
        // (25,15), and up adds nothing, so the picture shifts by (50,30).
        stroke(100, 100, 150, 130);
        // The screenshot keeps the pan, so screen point (200,200) shows picture point (150,170).
        assertEquals(blurred.getPixel(150, 170), activity.getScreenShot().getPixel(200, 200));

        // The tap now paints, mapped back through the kept pan to picture point (150,170).
        click(R.id.Brush);
        touch(MotionEvent.ACTION_DOWN, new float[]{200, 200});
        touch(MotionEvent.ACTION_UP, new float[]{200, 200});
        // shown() resets the zoom, so these are picture coordinates: the dot lies at (150,170),
        // and neither (100,100) nor (200,200) was painted.
        Bitmap after = shown();
        assertEquals(activity.tem.getPixel(150, 170), after.getPixel(150, 170));
        assertEquals(blurred.getPixel(100, 100), after.getPixel(100, 100));
        assertEquals(blurred.getPixel(200, 200), after.getPixel(200, 200));
    }

    @Test
    public void aPinchZoomsAroundTheFingers() {
        click(R.id.zoom);
        touch(MotionEvent.ACTION_DOWN, new float[]{100, 160});
        // The second finger's down sets the centre to (160,160) and the span to 120 without moving
        // anything.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                new float[]{100, 160}, new float[]{220, 160});
        // The fingers spread evenly: the centre stays at (160,160) and the span goes from 120 to
        // 360, a 3x scale with no pan.
        touch(MotionEvent.ACTION_MOVE, new float[]{-20, 160}, new float[]{340, 160});
        // Picture pixel (170,150) has its centre at (170.5,150.5), which maps to 160 + 3·10.5 =
        // 191.5 and 160 − 3·9.5 = 131.5, inside screen pixel (191,131).
        assertEquals(startBlur().getPixel(170, 150), activity.getScreenShot().getPixel(191, 131));
    }

    @Test
    public void theOverlayToolTogglesTheFiltersAndHidesTheSliders() {
        click(R.id.grunge1);
        assertEquals(View.VISIBLE, activity.Blur.getVisibility());
        click(R.id.Overlay);
        assertEquals(View.VISIBLE, activity.filterscroll.getVisibility());
        assertEquals(View.INVISIBLE, activity.Blur.getVisibility());
        click(R.id.Overlay);
        assertEquals(View.INVISIBLE, activity.filterscroll.getVisibility());
    }

    @Test
    public void doneSavesThePictureAndOpensTheShareScreen() throws Exception {
        // One PNG must appear in Focus Blur on external storage, equal to the unzoomed screen,
        // with its path inserted as the MediaStore DATA column and its URI passed to Effect with
        // request code 2.
        stroke(40, 100, 280, 100);
        saveWithDone();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Focus Blur").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertTrue(picture.sameAs(shown()));

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(saved[0].getAbsolutePath(),
                inserts.get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));

        org.robolectric.shadows.ShadowActivity.IntentForResult share =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, share.requestCode);
        assertEquals(Effect.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved[0]).toString(), share.intent.getStringExtra("imageToShare-uri"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneNeverReplacesAnEarlierPictureAndSharesNothingWhenTheWriteFails() throws Exception {
        // With Focus Blur_0.png to Focus Blur_999.png taken, a save must pick a new name: the
        // count becomes 1001 and sharing still starts.
        File dir = new File(Environment.getExternalStorageDirectory(), "Focus Blur");
        dir.mkdirs();
        for (int n = 0; n < 1000; n++) {
            new File(dir, "Focus Blur_" + n + ".png").createNewFile();
        }
        saveWithDone();
        assertEquals(1001, dir.list().length);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        // A plain file then takes the folder's name, so the write fails: an error toast, no second
        // MediaStore insert, and no share started.
        activity.deleteRecursive(dir);
        assertTrue(dir.createNewFile());
        saveWithDone();
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        // The first save's share request was already taken by the read above, so null means the
        // failed save started nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingAsksFirstAndOnlyYesCloses() {
        // The back button shows the dialog only after 500 ms of looper time, and No keeps the
        // editor; the Back key then shows it with no clock advance, and Yes finishes.
        click(R.id.back);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit", shadowOf(dialog).getTitle());
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publicHelpers() throws Exception {
        // Scaling keeps the aspect ratio within the bound: 400 by 300 into 108 by 108 gives 108 by
        // 300·108/400 = 81, and a 108 square stays 108.
        Bitmap resized = activity.resizeImageToNewSize(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 108, 108);
        assertEquals(108, resized.getWidth());
        assertEquals(81, resized.getHeight());
        assertEquals(108, activity.resizeImageToNewSize(Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888), 108, 108).getHeight());

        assertTrue(activity.getScreenShot().sameAs(shown()));

        File dir = folder.newFolder("old");
        new File(dir, "inner").mkdir();
        new File(dir, "inner/a.png").createNewFile();
        activity.deleteRecursive(dir);
        assertFalse(dir.exists());

        assertFalse(activity.isApplicationSentToBackground(activity));
    }
}
