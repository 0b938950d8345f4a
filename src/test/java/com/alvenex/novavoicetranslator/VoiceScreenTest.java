package com.alvenex.novavoicetranslator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvenex.novavoicetranslator.newactivity.Voice_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceScreenTest {

    @Test
    public void historyIsKeptNewestFirstAndThePickersListTheLanguages() {
        Robolectric.buildActivity(Voice_Activity.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("quanly_request", Context.MODE_PRIVATE).edit()
                .putInt("LanguageIn", 3).putInt("LanguageOut", 7).commit();
        Voice_Activity voice = Robolectric.buildActivity(Voice_Activity.class).setup().get();
        ListView recent = voice.findViewById(R.id.recent_list);
        ListAdapter history = recent.getAdapter();
        // The two sample entries are stored once, not again on the second start.
        assertEquals(2, history.getCount());
        String[] expected = {"as", "sdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdf"};
        for (int i = 0; i < expected.length; i++) {
            TextView source = history.getView(i, null, recent).findViewById(R.id.source_text);
            assertEquals(expected[i], source.getText().toString());
        }
        String[] languages = voice.getResources().getStringArray(R.array.string_language_in);
        Spinner in = voice.findViewById(R.id.spinner_lan_in);
        Spinner out = voice.findViewById(R.id.spinner_lan_out);
        assertEquals(languages.length, in.getCount());
        assertEquals(voice.getResources().getStringArray(R.array.string_language_out).length, out.getCount());
        assertEquals(languages[0], in.getItemAtPosition(0).toString());
        assertEquals(3, in.getSelectedItemPosition());
        assertEquals(7, out.getSelectedItemPosition());
    }
}
