/*
 * Runs the home screen's two scan paths end to end. A button press asks for permissions with
 * request 41 for the camera button or 42 for the gallery button. The granted result starts the
 * camera or the chooser, and the returned image opens in the crop screen with request 203. The
 * cropped image is read and its words go to TranlatorActivity in the "data" extra. Each image is
 * drawn here with known words, so the read text can be compared exactly after trimming. The static
 * interstitialCounter is reset before every case because scans change it, and the camera case
 * depends on its value.
 */
package com.alvenex.novavoicetranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * grantResults pair with these names by position, so in deniedCameraPermissionSaysSo the
     * second entry, CAMERA, is the denied one.
     */
    private static final String[] BOTH = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private StartActivity home;
    private ShadowActivity shadowHome;

    @Before
    public void setUp() {
        // Without this reset, scans in an earlier case would change when the interstitial appears.
        AppState.interstitialCounter = -2;
        home = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowHome = shadowOf(home);
    }

    /** A white image, with the words in black where there are any. */
    private static Bitmap image(String words) {
        // 900 by 240 pixels with 72-pixel text on baseline 150 leaves a margin around the words;
        // an empty string leaves a plain white image.
        Bitmap bitmap = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText(words, 40, 150, paint);
        return bitmap;
    }

    private static void write(Bitmap bitmap, OutputStream out) throws IOException {
        // try (out) closes the stream the caller opened, whichever kind it is, even if compress
        // throws.
        try (out) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the image in the gallery and crops it. */
    private void pickFromGallery(Bitmap bitmap) throws IOException {
        home.findViewById(R.id.btn_gallery_scan).performClick();
        assertEquals(42, shadowHome.getLastRequestedPermission().requestCode);
        // Robolectric only records the permission request, so the test delivers the grant itself.
        home.onRequestPermissionsResult(42, STORAGE, new int[]{GRANTED});
        Intent chooser = shadowHome.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(home.getCacheDir(), "picked.png");
        // A real PNG file is written so that the Uri returned as the chooser's result points at
        // readable bytes.
        write(bitmap, new FileOutputStream(picked));
        // receiveResult delivers the result to home's onActivityResult under the request code of
        // the matching started intent.
        shadowHome.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop();
    }

    /** The crop screen opened for request 203: its button hands the image back to the home screen. */
    private void crop() {
        ShadowActivity.IntentForResult request = shadowHome.getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ShadowActivity shadowCropper = shadowOf(cropper);
        ViewGroup layout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // Relies on the first child of the crop layout being the control that finishes the cropper
        // with its result.
        layout.getChildAt(0).performClick();
        assertTrue(cropper.isFinishing());
        // Forwards the cropper's own result code and data, so home receives exactly what
        // CropImageActivity set.
        shadowHome.receiveResult(request.intent, shadowCropper.getResultCode(), shadowCropper.getResultIntent());
    }

    @Test
    public void galleryImageIsReadAndOpensTheTranslatorWithItsWords() throws IOException {
        pickFromGallery(image("HELLO WORLD"));
        Intent translator = shadowHome.getNextStartedActivity();
        assertEquals(TranlatorActivity.class.getName(), translator.getComponent().getClassName());
        // trim() allows for whitespace or line breaks around the read text.
        assertEquals("HELLO WORLD", translator.getStringExtra("data").trim());
    }

    @Test
    public void imageWithNoTextSaysScanFailed() throws IOException {
        pickFromGallery(image(""));
        // The crop screen is the last one opened.
        assertEquals(CropImageActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
        assertEquals("Scan Failed: Found nothing to scan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoOnTheThirdScanComesAfterTheInterstitial() throws IOException {
        // As after two scans: this one shows the interstitial first.
        AppState.interstitialCounter = 0;
        home.findViewById(R.id.btn_camera_scan).performClick();
        assertEquals(41, shadowHome.getLastRequestedPermission().requestCode);
        // Both permissions are granted, in the order of BOTH.
        home.onRequestPermissionsResult(41, BOTH, new int[]{GRANTED, GRANTED});
        // The camera waits for the interstitial to close.
        assertEquals(41, shadowHome.peekNextStartedActivityForResult().requestCode);
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowHome.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo goes to the Uri that the app passed in EXTRA_OUTPUT, so the test writes it
        // there itself through the app's provider authority.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.alvenex.novavoicetranslator.provider", photo.getAuthority());
        write(image("GOOD MORNING"), home.getContentResolver().openOutputStream(photo));
        // The data intent is null; the test expects the app to read the photo from the output Uri.
        shadowHome.receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();
        assertEquals("GOOD MORNING", shadowHome.getNextStartedActivity().getStringExtra("data").trim());
    }

    @Test
    public void deniedCameraPermissionSaysSo() {
        home.findViewById(R.id.btn_camera_scan).performClick();
        home.onRequestPermissionsResult(41, BOTH, new int[]{GRANTED, PackageManager.PERMISSION_DENIED});
        // One denied entry among the results is enough for this toast.
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertEquals(41, shadowHome.getNextStartedActivityForResult().requestCode);
    }
}
