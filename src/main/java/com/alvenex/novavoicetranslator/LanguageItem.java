/*
 * Wraps a display name so that a list widget that renders items with toString() shows the bare
 * name.
 */
package com.alvenex.novavoicetranslator;

/**
 * A language as the voice screen's pickers show it.
 */
public class LanguageItem {
    private final String name;

    public LanguageItem(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
