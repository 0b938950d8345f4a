/*
 * Shows the translation history in a list next to two language spinners whose selections come from
 * shared preferences. onCreate opens the preferences, inflates the layout, binds a
 * TranslationAdapter over the loaded history items to the list and finds the spinners. If the
 * history is empty, it stores two sample items and adds them at the top. It then loads the two
 * language name arrays and calls restoreSettings, which reads the preferences, name arrays and
 * spinner fields, so that call must come last.
 */
package com.alvenex.novavoicetranslator.newactivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvenex.novavoicetranslator.R;
import com.alvenex.novavoicetranslator.TranslationAdapter;
import com.alvenex.novavoicetranslator.TranslationHistory;
import com.alvenex.novavoicetranslator.LanguageItem;
import com.alvenex.novavoicetranslator.TranslationItem;

import java.util.ArrayList;

public class Voice_Activity extends AppCompatActivity {
    private TranslationHistory historyManager;
    private ArrayList<TranslationItem> recentItems;
    private TranslationAdapter recentAdapter;

    private Spinner languageInSpinner;
    private Spinner languageOutSpinner;

    private String[] languageInNames;
    private String[] languageOutNames;

    private int languageInIndex;
    private int languageOutIndex;
    private SharedPreferences prefs;

    /**
     * Builds LanguageItem lists from the name arrays, loads the stored indices, then applies them
     * to both spinners, so both name arrays and both spinners must be set before calling.
     */
    private void restoreSettings() {
        ArrayList<LanguageItem> inList = new ArrayList<>();
        ArrayList<LanguageItem> outList = new ArrayList<>();
        // One LanguageItem per name, in array order, so a spinner position is also the index into
        // the matching name array.
        for (int i = 0; i < languageInNames.length; i++) {
            inList.add(new LanguageItem(languageInNames[i]));
        }
        for (int i = 0; i < languageOutNames.length; i++) {
            outList.add(new LanguageItem(languageOutNames[i]));
        }
        languageInSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, inList));
        languageOutSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, outList));
        // These defaults apply only when no value is stored under the key: position 10 for input
        // and position 5 for output.
        languageInIndex = prefs.getInt("LanguageIn", 10);
        languageOutIndex = prefs.getInt("LanguageOut", 5);

        languageOutSpinner.setSelection(languageOutIndex);
        languageInSpinner.setSelection(languageInIndex);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This is assigned first because restoreSettings reads it at the end of onCreate.
        prefs = getSharedPreferences("quanly_request", MODE_PRIVATE);
        setContentView(R.layout.activity_voice);

        historyManager = new TranslationHistory(this);

        // The stored history, newest first; the adapter is built from this list.
        recentItems = historyManager.getAllItems();

        recentAdapter = new TranslationAdapter(this, recentItems);

        ((ListView) findViewById(R.id.recent_list)).setAdapter(recentAdapter);

        languageInSpinner = findViewById(R.id.spinner_lan_in);
        languageOutSpinner = findViewById(R.id.spinner_lan_out);

        // Sample entries: stored in the history once, while it is empty, then shown at the top of
        // the list
        if (recentItems.isEmpty()) {
            TranslationItem item = new TranslationItem(0, "sdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdf",
                    "sdffffffffffffffffffffffffffsdffffffffffffffffffffffffffsdffffffffffffffffffffffffffsdffffffffffffffffffffffffffsdffffffffffffffffffffffffff",
                    "sdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdf",
                    "sdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfweeeeeeeeeeeeeeeeeeeeesdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfweeeeeeeeeeeeeeeeeeeeesdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfweeeeeeeeeeeeeeeeeeeee",
                    "aaaa", "aa");

            // The item is built with id 0, and its id is then set from the value that insertItem
            // returns, so the adapter holds the stored id.
            item.setId(historyManager.insertItem(item));
            recentAdapter.addItem(item, 0);

            // This item is also added at position 0, so it ends above the first sample: the short
            // entry sits at index 0 and the long one at index 1.
            item = new TranslationItem(0, "as", "asd", "asd", "asd", "asd", "asd");
            item.setId(historyManager.insertItem(item));
            recentAdapter.addItem(item, 0);
        }

        // These arrays must be loaded before restoreSettings, because its loops read
        // languageInNames.length and languageOutNames.length and would throw a
        // NullPointerException on null arrays.
        languageInNames = getResources().getStringArray(R.array.string_language_in);
        languageOutNames = getResources().getStringArray(R.array.string_language_out);

        restoreSettings();
    }
}
