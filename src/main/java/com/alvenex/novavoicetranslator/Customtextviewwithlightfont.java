/*
 * Text view that replaces its typeface with avenir_light.otf, loaded from the app's assets,
 * whenever it is inflated with attributes.
 */
package com.alvenex.novavoicetranslator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Customtextviewwithlightfont extends AppCompatTextView {

    public Customtextviewwithlightfont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(attrs);
    }

    private void setCustomFont(AttributeSet attrs) {
        // Each construction loads the font file again. The attrs argument is not read.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "avenir_light.otf");
        setTypeface(customFont);
    }
}
