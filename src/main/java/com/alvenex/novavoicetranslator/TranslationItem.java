/*
 * Holds the six text fields of one history row as package-visible finals that TranslationAdapter
 * and TranslationHistory read directly. Only id can change, through setId, so an item built before
 * it is stored can take its row id later.
 */
package com.alvenex.novavoicetranslator;

/**
 * One voice translation kept in the history: the spoken text and its translation, each with its
 * details, and the two language codes.
 */
public class TranslationItem {
    private long id;
    final String sourceText;
    final String sourceDetails;
    final String targetText;
    final String targetDetails;
    final String sourceCode;
    final String targetCode;

    public TranslationItem(long id, String sourceText, String sourceDetails, String targetText,
                           String targetDetails, String sourceCode, String targetCode) {
        this.id = id;
        this.sourceText = sourceText;
        this.sourceDetails = sourceDetails;
        this.targetText = targetText;
        this.targetDetails = targetDetails;
        this.sourceCode = sourceCode;
        this.targetCode = targetCode;
    }

    public void setId(long id) {
        this.id = id;
    }
}
