// Stand-in for Google Play services Vision, which no registry here serves: the text recognizer
// hands its work to Debian's tesseract.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** An image to detect text in. */
public class Frame {
    private final Bitmap bitmap;

    private Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Builds the frame. */
        public Frame build() {
            return new Frame(bitmap);
        }
    }
}
