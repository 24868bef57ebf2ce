/*
 * Lets the user choose a photo effect, preview it over the loaded picture and save the result.
 * onCreate reads the image URI from the "image" intent extra and scales the decoded bitmap to a
 * square as wide as the screen. It keeps that square in tem and gives dv a radius-15 stack blur as
 * the opening effect. Each filter thumbnail in onClick renders one effect from tem and attaches a
 * matching listener to the shared Blur seek bar, or uses Blur1 for motion blur, so every later
 * slider move re-renders from tem and effects never stack. The tool buttons tint the active one,
 * toggle the slider panels and set the static flag, and Done runs saveImage, which writes dv's
 * bitmap to external storage and opens Effect with its URI.
 */
package com.dalladex.photoblur3;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.nativestackblur.NativeStackBlur;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class ImageEffect extends Activity implements View.OnClickListener {
    RelativeLayout Root;
    ImageButton Bsize;
    SeekBar Blur;
    SeekBar Blur1;
    ImageView Top;
    /**
     * Read only by the fifth thumbnail's preview as a diamond size; nothing in this class assigns
     * it, so it stays 0.
     */
    int alphaValue;
    ImageButton back;
    TextView back_text;
    /**
     * Set only by AsyncTaskRunnerBlur to the last stack blur it rendered; being static, the
     * reference outlives this activity instance.
     */
    static Bitmap b1;
    RelativeLayout brushlayout;
    TextView brusizetext;
    Context context;
    float density;
    ImageButton Done;
    TextView done_text;
    DrawingView dv;
    /**
     * Starts true when the class loads, but onCreate sets it false; afterwards only the zoom
     * button sets it true, and every other tool button and filter thumbnail sets it false. Being
     * static and public, one value is shared by all instances.
     */
    public static boolean flag = true;
    HorizontalScrollView filterscroll;
    /**
     * Replaced by a new GPUImage on every Gaussian or box blur render, so it only keeps the most
     * recent one.
     */
    GPUImage imagegpu;
    ImageButton img1;
    ImageButton img2;
    ImageButton img3;
    ImageButton img4;
    ImageButton img5;
    ImageButton img6;
    ImageButton img7;
    ImageButton img8;
    RelativeLayout intensitylayout;
    TextView intensitytext;
    /**
     * Set by showFullscreenAd: true when a loaded ad was found, whether or not it was actually
     * shown.
     */
    boolean isAdShown = false;
    boolean isInvert;
    ImageButton invert;
    InterstitialAd mInterstitialAd;
    public static int mImageHeight;
    public static int mImageWidth;
    DisplayMetrics metrics;
    ProgressDialog progressDialog;
    /**
     * File URI of the last picture saveBitmap wrote, or null after a failed write; saveImage
     * passes it on to Effect.
     */
    Uri savedImageUri;
    /**
     * Written by Blur1's listener just before it starts a motionblur task, and read by that task's
     * UI-thread runnable as the motion blur strength.
     */
    int seekvalue = 0;
    TextView t1;
    TextView t2;
    TextView t3;
    TextView t4;
    TextView t5;
    /**
     * Screen-width square source image set in onCreate. Every effect renders from this bitmap
     * rather than from the previous result, so the same slider value always gives the same picture
     * and effects never pile up.
     */
    public Bitmap tem;
    ImageButton zoom;
    /**
     * Created while the activity is built on the main thread, so the postDelayed runnables for the
     * exit dialog and saveImage run on the UI thread.
     */
    Handler handler = new Handler();
    SeekBar BrushSeekBar;
    /**
     * Decoded picture, replaced in onCreate by its screen-width square scaling; dv's canvas bitmap
     * is set from it.
     */
    Bitmap b;
    Uri selectedImage = null;

    /**
     * Set by each saveBitmap call to the output folder; static, so the last folder used is shared
     * by all instances.
     */
    static File storagePath;

    /**
     * Attached to Blur by the first thumbnail. Each progress change blurs tem using the progress
     * as the stack-blur radius, so progress 8 gives radius 8, and passes the result to dv;
     * starting or stopping a drag does nothing.
     */
    SeekBar.OnSeekBarChangeListener stackBlurListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int a = seekBar.getProgress();
            Bitmap blurred = NativeStackBlur.process(tem,a);
            dv.firstsetupdrawing(blurred);
        }
    };
    /**
     * Attached by the second thumbnail: the progress value is the only parameter given to
     * ImageFilter's PIXELATE filter, and tem is re-rendered on every change.
     */
    SeekBar.OnSeekBarChangeListener pixelateListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int j = seekBar.getProgress();
            Bitmap pixelated = net.alhazmy13.imagefilter.ImageFilter.applyFilter(tem, net.alhazmy13.imagefilter.ImageFilter.Filter.PIXELATE, j);
            dv.firstsetupdrawing(pixelated);

        }
    };
    /**
     * Composes three layers over tem: two diamond grids at resolution 48, the second shifted by
     * 24, and a fixed circle layer. The slider sets both diamond sizes, the second 20 larger, so
     * progress 2 gives sizes 2 and 22.
     */
    SeekBar.OnSeekBarChangeListener diamondPixelateListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int j = seekBar.getProgress();
            Bitmap pixelated = Pixelate.fromBitmap(tem,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                            .setResolution(48.0f)
                            .setSize(j)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                            .setResolution(48.0f)
                            .setOffset(24.0f)
                            .setSize(j + 20)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(8.0f)
                            .setSize(6.0f)
                            .build());
            dv.firstsetupdrawing(pixelated);

        }
    };
    /**
     * Two circle layers at resolution 24, the second with size 9; the slider value becomes the
     * offset of both, so progress 10 reproduces the preview the seventh thumbnail draws.
     */
    SeekBar.OnSeekBarChangeListener circlePixelateListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int j = seekBar.getProgress();
            Bitmap pixelated = Pixelate.fromBitmap(tem,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(24.0f)
                            .setOffset(j)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(24.0f)
                            .setSize(9.0f)
                            .setOffset(j)
                            .build());
            dv.firstsetupdrawing(pixelated);
        }
    };
    /**
     * Four layers: a square grid and a circle grid at resolution 32, then a square grid and a
     * resolution-16 circle grid whose alpha follows the slider. The slider drives the second
     * layer's offset, both alphas and the last layer's size; at progress 10 it equals the eighth
     * thumbnail's preview.
     */
    SeekBar.OnSeekBarChangeListener squarePixelateListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int j = seekBar.getProgress();
            Bitmap pixelated = Pixelate.fromBitmap(tem,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                            .setResolution(32.0f)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(32.0f)
                            .setOffset(j)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                            .setResolution(32.0f)
                            .setOffset(0)
                            .setAlpha(j)
                            .build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                            .setResolution(16.0f)
                            .setSize(j)
                            .setOffset(0)
                            .setAlpha(j)
                            .build());
            dv.firstsetupdrawing(pixelated);

        }
    };
    /**
     * Builds a new GPUImage on each change, gives it tem and runs a Gaussian filter whose blur
     * size is the raw progress; the filtered bitmap is read back and handed to dv, all on the UI
     * thread.
     */
    SeekBar.OnSeekBarChangeListener gaussianBlurListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int j = seekBar.getProgress();
            imagegpu = new GPUImage(context);
            imagegpu.setImage(tem);
            GPUImageGaussianBlurFilter gaussianBlur = new GPUImageGaussianBlurFilter();
            gaussianBlur.setBlurSize(j);
            imagegpu.setFilter(gaussianBlur);
            Bitmap blurred = imagegpu.getBitmapWithFilterApplied();
            dv.firstsetupdrawing(blurred);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    SeekBar.OnSeekBarChangeListener boxBlurListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int j = seekBar.getProgress();
            // Same per-change rendering as gaussianBlurListener, with a box blur instead of a
            // Gaussian one.
            imagegpu = new GPUImage(context);
            imagegpu.setImage(tem);
            GPUImageBoxBlurFilter boxBlur = new GPUImageBoxBlurFilter();
            boxBlur.setBlurSize(j);
            imagegpu.setFilter(boxBlur);
            Bitmap blurred = imagegpu.getBitmapWithFilterApplied();
            dv.firstsetupdrawing(blurred);


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    int D_height;
    int D_width;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);
        // The ad check runs before any view is looked up; it needs only the cached ad objects and
        // this activity as a Context.
        showFullscreenAd();
        // Only a request to the runtime, which may ignore it.
        System.gc();
        context = this;
        img1 = (ImageButton) findViewById(R.id.grunge1);
        img2 = (ImageButton) findViewById(R.id.grunge2);
        img3 = (ImageButton) findViewById(R.id.grunge3);
        img4 = (ImageButton) findViewById(R.id.grunge4);
        img5 = (ImageButton) findViewById(R.id.grunge5);
        img6 = (ImageButton) findViewById(R.id.grunge6);
        img7 = (ImageButton) findViewById(R.id.grunge7);
        img8 = (ImageButton) findViewById(R.id.grunge8);
        t1 = (TextView) findViewById(R.id.txt1);
        t2 = (TextView) findViewById(R.id.txt2);
        t3 = (TextView) findViewById(R.id.txt3);
        t4 = (TextView) findViewById(R.id.txt4);
        t5 = (TextView) findViewById(R.id.txt5);
        Bsize = (ImageButton) findViewById(R.id.Brush);
        Blur = (SeekBar) findViewById(R.id.blurbar);
        Root = (RelativeLayout) findViewById(R.id.root);
        dv = (DrawingView) findViewById(R.id.drawing);
        BrushSeekBar = (SeekBar) findViewById(R.id.motionblur);
        Blur1 = (SeekBar) findViewById(R.id.blurbar1);
        brushlayout = (RelativeLayout) findViewById(R.id.brush_size);
        intensitylayout = (RelativeLayout) findViewById(R.id.setintensity);
        back = (ImageButton) findViewById(R.id.back);
        back_text = (TextView) findViewById(R.id.back_text);
        done_text = (TextView) findViewById(R.id.done_text);
        // The back button is tinted first and the exit dialog opens 500 ms later through handler,
        // so the tint shows before the dialog appears. Picking NO leaves it tinted, because only
        // YES resets the colours.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.setColorFilter(Color.parseColor("#6DE2D4"));
               back_text.setTextColor(Color.parseColor("#6DE2D4"));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showdialogbox();
                    }
                },500);

            }
        });
        Done = (ImageButton) findViewById(R.id.done);
        zoom = (ImageButton) findViewById(R.id.zoom);
        otherBlur = (ImageButton) findViewById(R.id.Overlay);
        EraseBlur = (ImageButton) findViewById(R.id.Effect);
        invert = (ImageButton) findViewById(R.id.invert);
        Top = (ImageView) findViewById(R.id.top);
        filterscroll = (HorizontalScrollView) findViewById(R.id.grunge_Scroll);
        brusizetext = (TextView) findViewById(R.id.setbrush);
        intensitytext = (TextView) findViewById(R.id.setIntensity);
        brusizetext.setVisibility(View.INVISIBLE);
        intensitytext.setVisibility(View.INVISIBLE);
        filterscroll.setVisibility(View.INVISIBLE);
        Blur.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);
        BrushSeekBar.refreshDrawableState();
        Blur.refreshDrawableState();
        // Zoom is the only tool that sets flag true; it hides every slider, label and the
        // thumbnail strip, so no effect controls stay on screen.
        zoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                zoom.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.parseColor("#ffffff"));
                EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
                Bsize.setColorFilter(Color.parseColor("#ffffff"));
                invert.setColorFilter(Color.parseColor("#ffffff"));
                t1.setTextColor(Color.parseColor("#ffffff"));
                t2.setTextColor(Color.parseColor("#ffffff"));
                t3.setTextColor(Color.parseColor("#ffffff"));
                t4.setTextColor(Color.parseColor("#ffffff"));
                t5.setTextColor(Color.parseColor("#6DE2D4"));
                flag = true;
                brusizetext.setVisibility(View.INVISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                intensitytext.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);

            }
        });
        // Each tap flips the brush-size slider and its label between shown and hidden, each on its
        // own; the early return only skips hiding the label just after it was shown. The thumbnail
        // strip is hidden every time.
        Bsize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bsize.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.parseColor("#ffffff"));
                EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
                zoom.setColorFilter(Color.parseColor("#ffffff"));
                invert.setColorFilter(Color.parseColor("#ffffff"));
                t1.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t2.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t5.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t4.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t3.setTextColor(Color.parseColor("#6DE2D4"));
                flag = false;

                ImageEffect.this.filterscroll.setVisibility(View.INVISIBLE);
                if (ImageEffect.this.BrushSeekBar.getVisibility() == View.INVISIBLE) {
                    ImageEffect.this.BrushSeekBar.setVisibility(View.VISIBLE);
                } else {
                    ImageEffect.this.BrushSeekBar.setVisibility(View.INVISIBLE);
                }
                if (ImageEffect.this.brusizetext.getVisibility() == View.INVISIBLE) {
                    ImageEffect.this.brusizetext.setVisibility(View.VISIBLE);
                    return;
                }
                ImageEffect.this.brusizetext.setVisibility(View.INVISIBLE);

            }
        });
        // Overrides the static initial value true, so the screen opens with flag false; because
        // the field is static, this also resets whatever an earlier instance left in it.
        flag = false;
        // Progress goes straight to dv as the stroke size, so progress 30 sets size 30.
        BrushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int j = ImageEffect.this.BrushSeekBar.getProgress();
                dv.Setstrokesize(j);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                saveImage();
            }
        });
        // Gives dv the unaltered tem instead of an effect and marks the first thumbnail as
        // selected without rendering its blur. All sliders, labels and the strip are hidden.
        EraseBlur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EraseBlur.setColorFilter(Color.parseColor("#6DE2D4"));
                ImageEffect.this.otherBlur.setColorFilter(Color.parseColor("#ffffff"));
                ImageEffect.this.zoom.setColorFilter(Color.parseColor("#ffffff"));
                ImageEffect.this.Bsize.setColorFilter(Color.parseColor("#ffffff"));
                ImageEffect.this.invert.setColorFilter(Color.parseColor("#ffffff"));
                ImageEffect.this.t1.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t2.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t3.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t5.setTextColor(Color.parseColor("#ffffff"));
                ImageEffect.this.t4.setTextColor(Color.parseColor("#6DE2D4"));
                ImageEffect.flag = false;
                dv.firstsetupdrawing(tem);

                ImageEffect.this.filterscroll.setVisibility(View.INVISIBLE);
                ImageEffect.this.Blur.setVisibility(View.INVISIBLE);
                ImageEffect.this.BrushSeekBar.setVisibility(View.INVISIBLE);
                ImageEffect.this.brusizetext.setVisibility(View.INVISIBLE);
                ImageEffect.this.intensitytext.setVisibility(View.INVISIBLE);
                ImageEffect.this.Blur1.setVisibility(View.INVISIBLE);
                ImageEffect.this.img1.setBackgroundColor(Color.parseColor("#ff1060"));
                ImageEffect.this.img2.setBackgroundColor(Color.TRANSPARENT);
                ImageEffect.this.img3.setBackgroundColor(Color.TRANSPARENT);
                ImageEffect.this.img4.setBackgroundColor(Color.TRANSPARENT);
                ImageEffect.this.img5.setBackgroundColor(Color.TRANSPARENT);
                ImageEffect.this.img6.setBackgroundColor(Color.TRANSPARENT);
                ImageEffect.this.img7.setBackgroundColor(Color.TRANSPARENT);
                ImageEffect.this.img8.setBackgroundColor(Color.TRANSPARENT);

            }
        });
        // Renders a colour-inverted copy of tem and gives it to dv; isInvert is set true here, and
        // nothing in this class sets it back.
        invert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                invert.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.parseColor("#ffffff"));
                EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
                Bsize.setColorFilter(Color.parseColor("#ffffff"));
                zoom.setColorFilter(Color.parseColor("#ffffff"));
                t1.setTextColor(Color.parseColor("#ffffff"));
                t5.setTextColor(Color.parseColor("#ffffff"));
                t3.setTextColor(Color.parseColor("#ffffff"));
                t4.setTextColor(Color.parseColor("#ffffff"));
                t2.setTextColor(Color.parseColor("#6DE2D4"));

                flag = false;
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                brusizetext.setVisibility(View.INVISIBLE);
                intensitytext.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);
                Toast.makeText(ImageEffect.this, "Touch and Draw invert Image", Toast.LENGTH_LONG).show();
                Bitmap invert_bitmap = createInvertedBitmap(tem);
                dv.firstsetupdrawing(invert_bitmap);
                isInvert = true;

            }
        });
        // Before any tap, the other-blur tool is marked active, which matches the radius-15 stack
        // blur shown once the image loads.
        otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
        t1.setTextColor(Color.parseColor("#6DE2D4"));
        // Toggles the thumbnail strip, hides every slider and clears the first thumbnail's
        // highlight, while the effect already in dv stays as it is.
        otherBlur.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                img1.setBackgroundColor(Color.TRANSPARENT);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                brusizetext.setVisibility(View.INVISIBLE);
                otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
                zoom.setColorFilter(Color.parseColor("#ffffff"));
                EraseBlur.setColorFilter(Color.parseColor("#ffffff"));
                Bsize.setColorFilter(Color.parseColor("#ffffff"));
                invert.setColorFilter(Color.parseColor("#ffffff"));
                t5.setTextColor(Color.parseColor("#ffffff"));
                t2.setTextColor(Color.parseColor("#ffffff"));
                t3.setTextColor(Color.parseColor("#ffffff"));
                t4.setTextColor(Color.parseColor("#ffffff"));
                t1.setTextColor(Color.parseColor("#6DE2D4"));
                flag = false;
                if (filterscroll.getVisibility() == View.INVISIBLE) {
                    filterscroll.setVisibility(View.VISIBLE);
                } else {
                    filterscroll.setVisibility(View.INVISIBLE);
                }
                intensitytext.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);

            }
        });
        filterscroll.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);
        // Both dv and Root become squares whose side is the screen width in pixels, for example
        // 1080 x 1080 on a 1080-pixel-wide screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        density = getResources().getDisplayMetrics().density;
        dv.getLayoutParams().width = screenWidth;
        dv.getLayoutParams().height = screenWidth;
        Root.getLayoutParams().width = screenWidth;
        Root.getLayoutParams().height = screenWidth;
        // The caller passes the picture's URI as a string under "image", and it is opened through
        // the ContentResolver below.
        selectedImage = Uri.parse(getIntent().getStringExtra("image"));
        InputStream imageStream;
        if (selectedImage == null) {
            return;
        }
        imageStream = null;
        // A missing file is only logged, so imageStream stays null; decodeStream then yields no
        // bitmap, and the b == null check below finishes the activity.
        try {
            imageStream = getContentResolver().openInputStream(selectedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        b = BitmapFactory.decodeStream(imageStream);
        try {
            if (imageStream != null) {
                imageStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An undecodable image ends the activity here, before tem is set, so tem is only ever
        // built from a bitmap that decoded.
        if (b == null) {
            Toast.makeText(this, "This image cannot be opened", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        final int originalWidth = b.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dv.getLayoutParams();
        params.height = screenWidth;
        params.width = screenWidth;
        if (originalWidth != screenWidth) {
            System.out.println("width:::" + screenWidth);
        }
        System.out.print("b.width" + originalWidth);
        // Scaled to exactly screenWidth in both directions, so the aspect ratio is not kept: a
        // 4000 x 3000 photo on a 1080-pixel-wide screen becomes 1080 x 1080.
        b = Bitmap.createScaledBitmap(b, screenWidth, screenWidth, true);
        System.out.println("width------" + b.getWidth() + b.getHeight());
        dv.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        Root.setLayoutParams(layoutParams);
        // dv receives the scaled bitmap, its size and the view size, which here are all the same
        // screen-width square.
        dv.setCanvasBitmap(b, b.getWidth(), b.getHeight(), screenWidth, screenWidth);
        // Made after b is scaled, so tem has the same square size as the canvas bitmap given to
        // dv.
        tem = Bitmap.createScaledBitmap(b, screenWidth, screenWidth, true);
        // The start shows the first filter thumbnail's stack blur, at radius 15, which is why img1
        // is highlighted below.
        Bitmap blurred = NativeStackBlur.process(tem,15);

        dv.firstsetupdrawing(blurred);
        filterscroll.setVisibility(View.VISIBLE);
        otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
        img1.setBackgroundColor(Color.parseColor("#ff1060"));
        // Every change, whether from a drag or from setProgress, records the value in seekvalue
        // and starts a new motionblur task, so a quick drag can queue several renders.
        Blur1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekvalue = i;

                new motionblur().execute();

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Shows a wait dialog, sleeps params[0] seconds on the worker thread, posts saveImage to the
     * UI thread and dismisses its dialog in onPostExecute. execute("3") sleeps 3000 ms; a
     * non-numeric argument fails in parseInt, is caught by the second handler, and saveImage is
     * still posted at once.
     */
    private class AsyncTaskRunnerSave extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        private AsyncTaskRunnerSave() {
        }

        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");
            try {
                Thread.sleep((long) (Integer.parseInt(params[0]) * 1000));
                this.resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            } catch (Exception e2) {
                e2.printStackTrace();
                this.resp = e2.getMessage();
            }
            ImageEffect.this.runOnUiThread(new Runnable() {
                public void run() {

                    ImageEffect.this.saveImage();


                }
            });
            return this.resp;
        }

        protected void onPostExecute(String result) {
            this.progressDialog.dismiss();
        }

        protected void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ImageEffect.this, "Please wait", "Image is getting processed");
        }

        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * The background step only posts a runnable, so the stack blur itself runs on the UI thread,
     * at the radius Blur reports when the runnable runs; the result is also stored in b1.
     */
    private class AsyncTaskRunnerBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        private String resp;

        private AsyncTaskRunnerBlur() {
        }

        protected Void doInBackground(Void... values) {

            ImageEffect.this.runOnUiThread(new Runnable() {
                public void run() {
                    ImageEffect.b1 = NativeStackBlur.process(tem, Blur.getProgress());
                    dv.firstsetupdrawing(ImageEffect.b1);

                }
            });
            return null;
        }
    }

    /**
     * Same posting pattern with the PIXELATE filter, using Blur's progress at the moment the
     * runnable runs as the filter strength.
     */
    private class AsyncTaskRunnerBlur1 extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        private AsyncTaskRunnerBlur1() {
        }

        protected Void doInBackground(Void... values) {

            ImageEffect.this.runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap pixelate = net.alhazmy13.imagefilter.ImageFilter.applyFilter(tem, net.alhazmy13.imagefilter.ImageFilter.Filter.PIXELATE, Blur.getProgress());
                    dv.firstsetupdrawing(pixelate);

                }
            });
            return null;
        }

    }

    /**
     * Same sleep-and-report flow as AsyncTaskRunnerSave with a motion-blur message in the dialog,
     * but nothing is posted after the sleep; onPostExecute receives resp and does not read it.
     */
    private class AsyncTaskRunner1 extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private String resp;

        private AsyncTaskRunner1() {
        }

        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");
            try {
                Thread.sleep((long) (Integer.parseInt(params[0]) * 1000));
                this.resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            } catch (Exception e2) {
                e2.printStackTrace();
                this.resp = e2.getMessage();
            }
            return this.resp;
        }

        protected void onPostExecute(String result) {
            this.progressDialog.dismiss();
        }

        protected void onPreExecute() {
            this.progressDialog = ProgressDialog.show(ImageEffect.this, "Motion Blur process", "The Motion Blur Process takes time to apply ");
        }

        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Depth first: children are deleted before their directory because File.delete fails on a
     * non-empty directory. The boolean results of delete are not read.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    ImageButton otherBlur;
    ImageButton EraseBlur;

    /**
     * Handles the eight filter thumbnails by view id. Each case highlights its thumbnail, clears
     * the other seven, shows a preview, points the Blur slider at the matching listener (Blur1 for
     * motion blur), shows the slider and label, hides the strip and sets flag false; any other id
     * does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grunge1:

                img1.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // The task posts its render to the UI thread, which is busy with this handler, so
                // that render runs only after setProgress(2) below and uses whatever Blur reads
                // then.
                new AsyncTaskRunnerBlur().execute();
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                // The listener is attached before setProgress, so the progress change below
                // renders with this filter and not the one chosen before. setProgress calls the
                // listener only when the value actually changes.
                Blur.setOnSeekBarChangeListener(stackBlurListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                break;
            case R.id.grunge2:

                img2.setBackgroundColor(Color.parseColor("#ff1060"));
                img1.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                new AsyncTaskRunnerBlur1().execute();
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                // As in the first case, the listener is swapped before setProgress(2), and the
                // posted pixelate render runs only after this handler returns.
                Blur.setOnSeekBarChangeListener(pixelateListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                break;
            case R.id.grunge3:

                img3.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Preview at strength 20, with the other two parameters 0; Blur1.setProgress(10)
                // below then starts a motionblur task at 10 if the bar held another value,
                // replacing this preview.
                Bitmap motionBlurred = net.alhazmy13.imagefilter.ImageFilter.applyFilter(tem, net.alhazmy13.imagefilter.ImageFilter.Filter.MOTION_BLUR, 20,0,0);
                dv.firstsetupdrawing(motionBlurred);
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur1.setVisibility(View.VISIBLE);
                Blur1.setProgress(10);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                flag = false;
                break;
            case R.id.grunge4:

                img4.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Renders the preview at blur size 20 on a fresh GPUImage, the same steps
                // gaussianBlurListener runs for each change.
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tem);
                GPUImageGaussianBlurFilter gaussianBlur = new GPUImageGaussianBlurFilter();
                gaussianBlur.setBlurSize(20.0f);
                imagegpu.setFilter(gaussianBlur);
                Bitmap gaussianBlurred = imagegpu.getBitmapWithFilterApplied();
                dv.firstsetupdrawing(gaussianBlurred);

                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(gaussianBlurListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                // Unless Blur already reads 5, this fires gaussianBlurListener, and the size 20
                // preview above is replaced by one rendered at size 5.
                Blur.setProgress(5);
                flag = false;
                break;
            case R.id.grunge5:

                img5.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // The first diamond size here is alphaValue, which is 0, and the second diamond
                // layer has no size set; if setProgress(2) below changes the bar, the listener
                // replaces this with sizes 2 and 22.
                Bitmap diamondPixelated = Pixelate.fromBitmap(tem,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(48.0f)
                                .setSize(alphaValue)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(48.0f)
                                .setOffset(24.0f)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(8.0f)
                                .setSize(6.0f)
                                .build());
                dv.firstsetupdrawing(diamondPixelated);
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(diamondPixelateListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;
                break;
            case R.id.grunge6:

                img6.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                imagegpu = new GPUImage(context);
                imagegpu.setImage(tem);
                GPUImageBoxBlurFilter boxBlur = new GPUImageBoxBlurFilter();
                // Box blur preview at size 12; setProgress(2) below re-renders at size 2 through
                // boxBlurListener if the bar value changes.
                boxBlur.setBlurSize(12.0f);
                imagegpu.setFilter(boxBlur);
                Bitmap boxBlurred = imagegpu.getBitmapWithFilterApplied();
                dv.firstsetupdrawing(boxBlurred);
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(boxBlurListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                flag = false;

                break;
            case R.id.grunge7:

                img7.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Equal to circlePixelateListener at progress 10, but setProgress(2) below redraws
                // it at offset 2 whenever the bar did not already read 2.
                Bitmap circlePixelated = Pixelate.fromBitmap(tem,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(24.0f)
                                .setOffset(10.0f)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(24.0f)
                                .setSize(9.0f)
                                .setOffset(10.0f)
                                .build()
                );

                dv.firstsetupdrawing(circlePixelated);
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(circlePixelateListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);

                flag = false;

                break;
            case R.id.grunge8:

                img8.setBackgroundColor(Color.parseColor("#ff1060"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                // Equal to squarePixelateListener at progress 10, so setProgress(10) below
                // produces the same picture when it fires, and nothing more when Blur already
                // reads 10.
                Bitmap squarePixelated = Pixelate.fromBitmap(tem,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(32.0f)
                                .build(), new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(32.0f)
                                .setOffset(10.0f)
                                .build(), new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(32.0f)
                                .setOffset(0)
                                .setAlpha(10.0f)
                                .build(), new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(16.0f)
                                .setSize(10.0f)
                                .setOffset(0)
                                .setAlpha(10.0f)
                                .build());
                dv.firstsetupdrawing(squarePixelated);

                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_SHORT).show();
                Blur.setOnSeekBarChangeListener(squarePixelateListener);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(10);
                flag = false;
                break;
        }
    }

    /**
     * YES finishes the activity and then resets the back button's tint; NO only closes the dialog.
     * The support-library AlertDialog is built on context, which is this activity.
     */
    public void showdialogbox()
    {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(context);
        alertDialog.setTitle("Do you want to exit");
        alertDialog.setMessage( "You will loose the current Process.\nClick Yes to go back else click No");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                ImageEffect.this.finish();
                back.setColorFilter(Color.parseColor("#ffffff"));
                back_text.setTextColor(Color.parseColor("#ffffff"));
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }

    /**
     * The system back key opens the same confirmation instead of closing the screen, because
     * super.onBackPressed is not called.
     */
    public void onBackPressed() {
        showdialogbox();
    }

    /**
     * The drawing-cache copy supplies only the width and height; the returned bitmap is a fresh
     * ARGB_8888 one into which the drawing view draws itself.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.drawing);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        view.draw(canvas);
        return result;
    }

    /**
     * Does nothing for a null or recycled bitmap. Otherwise it writes a PNG into a "Focus Blur"
     * folder at the root of external storage, creating the folder on first use, and once the file
     * is written registers it with MediaStore.
     */
    public void saveBitmap(Bitmap capturedBitmap) {
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            storagePath = new File(Environment.getExternalStorageDirectory() + "/Focus Blur");

            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }

            // n starts at a random 0 to 999, giving names such as "Focus Blur_417.png", and counts
            // up past any name already taken, so an earlier picture is never replaced.
            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            File imageFile = new File(storagePath, String.format("%s_%d.png", "Focus Blur", n));
            while (imageFile.exists()) {
                imageFile = new File(storagePath, String.format("%s_%d.png", "Focus Blur", ++n));
            }

            FileOutputStream out = null;
            boolean written;

            try {
                out = new FileOutputStream(imageFile);
                // compress returns false when encoding fails; that case and any exception while
                // opening, writing or closing the stream both end with written false.
                written = capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // PNG is a lossless format, the compression factor (100) is ignored
                out.close();
            } catch (Exception e) {
                written = false;
            }
            // A failed write is neither registered nor shared: savedImageUri is cleared.
            if (!written) {
                savedImageUri = null;
                Toast.makeText(this, "The image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // DATA records the absolute file path of the written PNG. The URI returned by insert
            // is not kept, and savedImageUri is the plain file URI instead.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Focus Blur");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
            savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    /**
     * Shows the wait dialog and tints Done, then runs the save 1500 ms later on the UI thread,
     * which gives the dialog and the tint time to appear before the work starts. Each call posts
     * its own save.
     */
    public void saveImage() {
        progressDialog=ProgressDialog.show(this,"Please Wait","Image is getting Processed");
        Done.setColorFilter(Color.parseColor("#6DE2D4"));
        done_text.setTextColor(Color.parseColor("#6DE2D4"));
        handler.postDelayed(new Runnable() {
          @Override
            public void run() {
                // dv supplies the bitmap to save; it is not checked here, and saveBitmap skips a
                // null or recycled one.
                Bitmap shown = dv.changeScalefactorTranslate();
                saveBitmap(shown);
                Done.setColorFilter(Color.parseColor("#ffffff"));
                done_text.setTextColor(Color.parseColor("#ffffff"));
                boolean isBackground=  isApplicationSentToBackground(getApplicationContext());
                // Effect is opened only while this app is in the foreground and a picture was
                // saved, with request code 2 and the saved file URI under "imageToShare-uri". The
                // dialog is dismissed either way.
                if(!isBackground && savedImageUri != null) {
                    Intent intent = new Intent(getApplicationContext(), Effect.class);
                    // savedImageUri comes from saveBitmap, which clears it when the write fails. If
                    // shown was null or recycled, saveBitmap leaves it as it was, so the previous
                    // value is used here.
                    intent.putExtra("imageToShare-uri", savedImageUri.toString());
                    startActivityForResult(intent, 2);
                }
                // The dialog is dismissed whether or not Effect was opened.
                progressDialog.dismiss();

            }
        }, 1500);

    }

    /**
     * Each colour channel becomes 255 minus itself while alpha is copied, so a pixel (R 200, G 50,
     * B 0, A 255) comes out as (55, 205, 255, 255). The output is a new ARGB_8888 bitmap the size
     * of src, and src itself is not drawn into.
     */
    private Bitmap createInvertedBitmap(Bitmap src) {

        // Create colorMatrix, filter and paint
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();

        // Create output bitmap
        Bitmap output = Bitmap.createBitmap(
                src.getWidth(),
                src.getHeight(),
                Bitmap.Config.ARGB_8888);

        // Draw bitmap onto output using the inverting filter
        Canvas canvas = new Canvas(output);
        paint.setColorFilter(filter);
        canvas.drawBitmap(src, 0, 0, paint);

        return output;
    }
    /**
     * Stores the new interstitial in MyApplicationClass at once, before it has loaded, and again
     * from onAdLoaded. After each close a fresh request loads into the same object, so a later
     * showFullscreenAd can find a loaded ad.
     */
    public void loadAdmobFullScreenAd() {
        mInterstitialAd = new InterstitialAd(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();

                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                mInterstitialAd.loadAd(adRequest);
            }

            public void onAdOpened() {
                super.onAdOpened();

            }

            public void onAdLoaded() {
                super.onAdLoaded();
                MyApplicationClass.interstitialAd_admob = mInterstitialAd;

            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
        MyApplicationClass.interstitialAd_admob = mInterstitialAd;

    }
    /**
     * Same pattern for the Facebook network: the object is cached in MyApplicationClass right away
     * and reloaded each time it is dismissed; errors, clicks and impressions are ignored.
     */
    public void loadFacebookFullScreenAd() {
        final com.facebook.ads.InterstitialAd fbInterstitialAd= new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID");
        fbInterstitialAd.loadAd();
        fbInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }
            @Override
            public void onAdLoaded(Ad ad) {
                MyApplicationClass.interstitialAd_facebook = fbInterstitialAd;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        MyApplicationClass.interstitialAd_facebook = fbInterstitialAd;

    }


    /**
     * Facebook is tried before AdMob, and at most one ad is shown per call. A network whose cached
     * object is null only starts loading here; its local stays null, so it cannot show during this
     * call. isAdShown becomes true whenever a loaded ad is found, even when the app is in the
     * background and nothing is shown.
     */
    public void showFullscreenAd() {
        System.out.println("isadshowvalue"+ isAdShown);
        com.facebook.ads.InterstitialAd fbInterstitialAd = MyApplicationClass.interstitialAd_facebook;
        if (fbInterstitialAd == null) {
            loadFacebookFullScreenAd();
        }
        InterstitialAd admobInterstitialAd = MyApplicationClass.interstitialAd_admob;
        if (admobInterstitialAd == null) {
            loadAdmobFullScreenAd();
        }
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            isAdShown = true;
            boolean isBackground=  isApplicationSentToBackground(getApplicationContext());
            if(!isBackground) {
                fbInterstitialAd.show();
            }
        } else if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            isAdShown = true;
            boolean isBackground=  isApplicationSentToBackground(getApplicationContext());
            if(!isBackground) {
                admobInterstitialAd.show();
            }
        }else{
            isAdShown= false;
    System.out.println("######################################");
        }
    }

    /**
     * Runs once when the class is first loaded, before any instance exists; if the native library
     * cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class cannot be
     * initialised.
     */
    static
    {
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a request after teardown; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }

    /**
     * Fits the bitmap inside newWidth x newHeight while keeping its aspect ratio, by scaling both
     * sides with the smaller of the two ratios. For 1200 x 800 into 600 x 600 the ratios are 0.5
     * and 0.75, so 0.5 is used and the result is 600 x 400; a bitmap already at the target size is
     * rescaled to that same size.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if(height != newHeight || width != newWidth) {
            // calculate the scale
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            // Choose the smaller scaling factor to show the whole image in the ImageView
            float scaleFactor = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            // The cast truncates, so a width of 1001 at 0.5 gives 500.5 and becomes 500.
            newWidth = (int)(width * scaleFactor);
            newHeight = (int)(height * scaleFactor);
        }

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return resizedBitmap;
    }
    /**
     * True only when the top activity of the most recent task belongs to another package. An empty
     * task list, or any exception from the activity manager, yields false, so the app is then
     * treated as being in the foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }


/**
 * A non-static inner class, so each task holds this activity. onPreExecute asks for a collection,
 * and doInBackground only posts the render to the UI thread; seekvalue is read when that runnable
 * runs, so two queued tasks may both render the latest value.
 */
public class motionblur extends AsyncTask<Void,Void,Void>{
  @Override
  protected void onPreExecute() {
      Runtime.getRuntime().gc();
      super.onPreExecute();
  }

  @Override
  protected Void doInBackground(Void... voids) {

      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              // Strength is seekvalue, and the two zeros are the same remaining arguments the
              // third thumbnail's preview passes.
              Bitmap blurred = net.alhazmy13.imagefilter.ImageFilter.applyFilter(tem, net.alhazmy13.imagefilter.ImageFilter.Filter.MOTION_BLUR, seekvalue,0,0);
              dv.firstsetupdrawing(blurred);
          }
      });

      return null;
  }
}

}
