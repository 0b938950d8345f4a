/*
 * Text view that replaces its typeface with avenir_heavy.otf, loaded from the app's assets,
 * whenever it is inflated with attributes.
 */
package com.alvenex.novavoicetranslator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Customtextview extends AppCompatTextView {

    public Customtextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(attrs);
    }

    private void setCustomFont(AttributeSet attrs) {
        // Each instance loads the font file again. The attrs argument is never read.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "avenir_heavy.otf");
        setTypeface(customFont);
    }
}
