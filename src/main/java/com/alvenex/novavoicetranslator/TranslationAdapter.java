/*
 * Feeds a list widget from an ArrayList that the caller owns: the adapter keeps that list itself,
 * so getCount and getView always read its current contents. addItem inserts into it and then tells
 * the widget to redraw. Row views are inflated only when none is offered for reuse.
 */
package com.alvenex.novavoicetranslator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The voice screen's history list: one row per entry, its text and its translation.
 */
public class TranslationAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<TranslationItem> items;

    public TranslationAdapter(Context context, ArrayList<TranslationItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Puts the entry into the list at the position and refreshes the view. */
    public void addItem(TranslationItem item, int position) {
        // position must be from 0 to size, or ArrayList throws IndexOutOfBoundsException; 0 puts
        // the entry on top, which is the newest-first order of getAllItems.
        items.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TranslationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when another is inserted above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent gives the row its layout params, and false leaves attaching to the list
        // widget.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_translation, parent, false);
        TranslationItem item = items.get(position);
        ((TextView) row.findViewById(R.id.source_text)).setText(item.sourceText);
        ((TextView) row.findViewById(R.id.target_text)).setText(item.targetText);
        return row;
    }
}
