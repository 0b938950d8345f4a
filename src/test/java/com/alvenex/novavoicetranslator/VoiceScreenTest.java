package com.alvenex.novavoicetranslator;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvenex.novavoicetranslator.newactivity.Voice_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceScreenTest {

    @Test
    public void historyIsKeptNewestFirstAndThePickersListTheLanguages() {
        Robolectric.buildActivity(Voice_Activity.class).setup();
        Voice_Activity voice = Robolectric.buildActivity(Voice_Activity.class).setup().get();
        ListView recent = voice.findViewById(R.id.recent_list);
        ListAdapter history = recent.getAdapter();
        assertEquals(4, history.getCount());
        String[] expected = {"as", "sdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdf", "as", "sdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdf"};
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
    }
}
