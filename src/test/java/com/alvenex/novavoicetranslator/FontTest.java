/*
 * Checks that the about screen's first two text views are the custom font classes and really draw
 * with their asset fonts. It compares text widths measured with the asset typeface, the default
 * typeface and the view's own paint. Native graphics mode gives measureText real font metrics to
 * compare.
 */
package com.alvenex.novavoicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTest {

    @Test
    public void aboutScreenShowsTheHeavyAndLightFontsFromTheAssets() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup content = about.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        // Child order in activity_about matters: index 0 must be the heavy-font view and index 1
        // the light one.
        assertFont(about, layout.getChildAt(0), Customtextview.class, "avenir_heavy.otf");
        assertFont(about, layout.getChildAt(1), Customtextviewwithlightfont.class, "avenir_light.otf");
    }

    /** The view's text measures as it does in the asset's font, and not as in the default one. */
    private static void assertFont(Activity activity, View view, Class<?> type, String asset) {
        assertEquals(type, view.getClass());
        TextView text = (TextView) view;
        // Copying the view's paint keeps its text size and other settings, so only the typeface
        // differs between the measurements.
        Paint expected = new Paint(text.getPaint());
        expected.setTypeface(Typeface.createFromAsset(activity.getAssets(), asset));
        Paint plain = new Paint(text.getPaint());
        plain.setTypeface(Typeface.DEFAULT);
        String sample = text.getText().toString();
        // Widths must agree within 0.01; with an empty sample both widths are 0, so the next
        // assertNotEquals would fail.
        assertEquals(expected.measureText(sample), text.getPaint().measureText(sample), 0.01f);
        assertNotEquals(plain.measureText(sample), text.getPaint().measureText(sample), 0.01f);
    }
}
