/*
 * Home screen that links to other screens, hosts several banners and two interstitials, and runs
 * scan-to-translate. A scan button requests permissions, and the result handler either shows the
 * auto-refresh interstitial first or opens the camera or gallery directly. The picked image goes
 * through the cropper and is decoded at reduced size. Its text blocks are recognized, sorted into
 * reading order and sent to TranlatorActivity. The pending flags carry the chosen source across
 * the interstitial, and imageUri carries the photo location from launch to result. A back press
 * shows the other interstitial, or else requires a second press within two seconds.
 */
package com.alvenex.novavoicetranslator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.alvenex.novavoicetranslator.newactivity.Voice_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGAutoRefreshInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StartActivity extends Activity {
    private AdView adView;
    /**
     * Shown on back press and loaded in onResume whenever it is not loaded. onBackPressed relies
     * on onCreate having created it.
     */
    private InterstitialAd interstitialAd;

    private FrameLayout adContainer;
    private AdView bottomAdView;
    /**
     * Shown between a granted permission and opening a source. Its close listener starts whichever
     * source is pending.
     */
    GGAutoRefreshInterstitialAd autoRefreshInterstitial;

    public void gotoAboutActivity(View view){
        Intent intent = new Intent(StartActivity.this, AboutActivity.class);
        startActivity(intent);

    }

    public void gototranslateactvity(View view){
        Intent intent = new Intent(StartActivity.this, TranlatorActivity.class);
        startActivity(intent);

    }
    public void gotovoiceactvity(View view){
        Intent intent = new Intent(StartActivity.this, Voice_Activity.class);
        startActivity(intent);

    }

    /**
     * True for two seconds after a back press that found no loaded interstitial.
     */
    private boolean backPressedOnce = false;
    /**
     * Set just before the auto-refresh interstitial is shown and cleared by openCamera or
     * openGallery, so the close listener knows which source to open.
     */
    boolean cameraPending = false;
    boolean galleryPending = false;


    private TextRecognizer textRecognizer;
    /**
     * Output location given to the camera in openCamera and read back in onActivityResult, where
     * the result intent is not used for the image.
     */
    private Uri imageUri;
    private String logTag = "text_result";
    private String warningTag = "Low Storage";
    /**
     * The camera uses 31 and the cropper its own code, so all three must differ for
     * onActivityResult to route results.
     */
    private int galleryRequestCode = 32;

    private void openCamera() {


        cameraPending = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture writes the same file, overwriting the previous one.
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        // From Android N on, passing a file URI to another app throws, so a FileProvider content
        // URI with this authority is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(StartActivity.this,
                    "com.alvenex.novavoicetranslator.provider", photo);
        } else {
            imageUri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 31);
    }

    private void openGallery() {
        galleryPending = false;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent. Camera and gallery images both go to the cropper,
        // whose result returns under its own request code below.
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(StartActivity.this);
            } else {
                showToast("Failed to load Image");
            }
        }
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            if (imageUri != null) {
                CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).start(StartActivity.this);
            } else {
                showToast("Failed to load Image");
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap myBitmap = decodeSampledBitmap(this, resultUri);

                    // The field recognizer is only checked for readiness here; recognizeText
                    // builds and releases its own instance.
                    if (textRecognizer.isOperational() && myBitmap != null) {
                        recognizeText(myBitmap);
                    } else {
                        // Reached when the recognizer is not ready or decoding returned null. The
                        // dialog shows only in the first case, but the storage check runs in both.
                        if (!textRecognizer.isOperational()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                            dialog.setMessage("Text recognizer could not be set up on your device :(");
                            dialog.show();
                        }
                        Log.w(warningTag, "Detector dependencies are not yet available.");

                        // Check for low storage.
                        IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                        // A null receiver returns the current sticky ACTION_DEVICE_STORAGE_LOW
                        // broadcast, if there is one, and registers nothing. Non-null means
                        // storage is low now.
                        boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

                        if (hasLowStorage) {
                            Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                            Log.w(warningTag, getString(R.string.low_storage_error));
                        }
                    }
                } catch (Exception e) {
                    // Covers IOException from opening or decoding the cropped image as well as
                    // runtime errors during recognition.
                    showToast("Failed to load Image");
                    Log.e(logTag, e.toString());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is logged.
                Log.e("Errorofcrop", result.getError().toString());
                showToast("Failed to load Image");
            }
        }
    }

    private void recognizeText(Bitmap bitmap) {
        // Short-lived recognizer, released in finally even if detection throws.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
        try {
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);
            List<TextBlock> textBlockList = new ArrayList<>();
            for (int i = 0; i < textBlocks.size(); i++) {
                textBlockList.add(textBlocks.valueAt(i));
            }
            // Sorts by top edge, then by left edge only when the tops are exactly equal. Example:
            // A (top 100, left 300), B (top 100, left 20) and C (top 50, left 500) sort as C, B,
            // A.
            Collections.sort(textBlockList, new Comparator<TextBlock>() {
                @Override
                public int compare(TextBlock o1, TextBlock o2) {
                    int diffOfTops = o1.getBoundingBox().top - o2.getBoundingBox().top;
                    int diffOfLefts = o1.getBoundingBox().left - o2.getBoundingBox().left;
                    if (diffOfTops != 0) {
                        return diffOfTops;
                    }
                    return diffOfLefts;
                }
            });


            StringBuilder allText = new StringBuilder();
            for (TextBlock textBlock : textBlockList) {
                if (textBlock != null && textBlock.getValue() != null) {
                    // Each block is followed by a blank line, so the text ends with two newlines.
                    allText.append(textBlock.getValue()).append("\n\n");
                }
            }

            // Tests the block count, not the text, so blocks that all have null values still open
            // the translator with empty text.
            if (textBlockList.size() == 0) {
                showToast("Scan Failed: Found nothing to scan");
            } else {
                Intent subintent = new Intent(StartActivity.this, TranlatorActivity.class);
                subintent.putExtra("data", allText.toString());

                startActivity(subintent);
            }

        } finally {
            textRecognizer.release();
        }
    }

    private Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
        // no bitmap. That stream is then used up, so a second one is opened for the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }

        // Calculate inSampleSize
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // Divides each side by 600 with integer division and takes the smaller. Example: 3000x2000
        // gives min(5, 3) = 3, which BitmapFactory rounds down to 2, decoding 1500x1000. A side
        // under 600 gives 0, treated as 1, so the image decodes at full size.
        int scaleFactor = Math.min(imageWidth / 600, imageHeight / 600);
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;

        // Decode bitmap with inSampleSize set
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    private boolean shouldShowInterstitial() {
        // Every call increments the counter and returns whether it was non-negative before.
        // Example: at -1 it returns false and leaves 0, and the next call returns true.
        if (AppState.interstitialCounter >= 0) {
            AppState.interstitialCounter += 1;
            return true;
        } else {
            AppState.interstitialCounter += 1;
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // On a second press inside the window, the screen finishes without the interstitial.
        if (backPressedOnce) {
            finish();
            return;
        }
        // If loaded, the ad shows and the screen finishes when it closes. backPressedOnce is not
        // set on this path.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });


        } else {
            backPressedOnce = true;
            Toast.makeText(StartActivity.this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
            // Clears the flag after 2000 ms, so a second press exits only inside that window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        adContainer = findViewById(R.id.ad_view_container);
        bottomAdView = new AdView(this);
        // Created in code, so the unit ID is set here before the view joins ad_view_container.
        bottomAdView.setAdUnitId(getString(R.string.ab_start_page_banner_id));
        adContainer.addView(bottomAdView);

        // All three banners load with identical callbacks that only log.
        GGAdview bannerView = findViewById(R.id.ggAdView1);

        bannerView.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS", "Ad Load Failed " + cause);
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }
        });
        GGAdview bannerView2 = findViewById(R.id.ggAdView2);

        bannerView2.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS", "Ad Load Failed " + cause);
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }
        });
        GGAdview bannerView3 = findViewById(R.id.ggAdView3);

        bannerView3.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS", "Ad Load Failed " + cause);
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }
        });

        // Set up the interstitial ad
        autoRefreshInterstitial = new GGAutoRefreshInterstitialAd(this,"YOUR_GREEDYGAME_UNIT_ID");
        autoRefreshInterstitial.setListener(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS", "Ad Load Failed " + cause);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }

            @Override
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");

                // Camera takes precedence if both flags are somehow set.
                if (cameraPending) {
                    openCamera();
                } else if (galleryPending) {
                    openGallery();
                }
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }
        });
        // Loads early; the permission handler checks isAdLoaded before showing.
        autoRefreshInterstitial.loadAd();
        // Created once per activity and released in onDestroy. It is only queried for readiness in
        // onActivityResult.
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        interstitialAd = new InterstitialAd(this);
        // Only the unit ID is set here; the first load request comes from onResume, which runs
        // after onCreate.
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_full_screen));

        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        findViewById(R.id.btn_camera_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Code 41 asks for storage and camera together; the flow continues in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 41);
            }
        });
        findViewById(R.id.btn_gallery_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 42 asks only for storage before the gallery is opened.
                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 42);
            }
        });
    }
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (this.bottomAdView != null) {
            bottomAdView.destroy();
        }
        if (textRecognizer != null) {
            textRecognizer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.bottomAdView != null) {
            bottomAdView.pause();
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 41: {
                // Only the second entry, the camera grant, is checked. The storage result does not
                // affect whether the camera opens.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // shouldShowInterstitial runs first and bumps the counter even when no ad is
                    // loaded. If either test fails, the camera opens at once.
                    if (shouldShowInterstitial() && autoRefreshInterstitial.isAdLoaded()) {
                        cameraPending = true;
                        autoRefreshInterstitial.show();
                        // Reset right after showing, so the next check sees 0 and returns true
                        // again.
                        AppState.interstitialCounter = 0;

                    } else {
                        openCamera();
                    }

                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();

                }
            }
            break;
            case 42: {
                // Mirrors the camera case with the single storage grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowInterstitial() && autoRefreshInterstitial.isAdLoaded()) {
                        galleryPending = true;
                        autoRefreshInterstitial.show();
                        AppState.interstitialCounter = 0;

                    } else {
                        openGallery();
                    }


                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();

                }


            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView!= null){
            adView.resume();
        }
        if (this.bottomAdView != null) {
            bottomAdView.resume();
        }
        // Also issues the first load after onCreate, and reloads whenever the ad is not loaded.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }
}
