// Stand-in for Google Play services Vision, which no registry here serves: the text recognizer
// hands its work to Debian's tesseract.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

/** A block of text found in a frame. */
public class TextBlock {
    private final Rect bounds;
    private final String text;

    TextBlock(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    /** Where the block lies in the frame. */
    public Rect getBoundingBox() {
        return bounds;
    }

    /** The block's text, a line each. */
    public String getValue() {
        return text;
    }
}
