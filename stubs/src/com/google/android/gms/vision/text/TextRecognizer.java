// Stand-in for Google Play services Vision, which no registry here serves: the text recognizer
// hands its work to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng).
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    private final Context context;
    private Boolean operational;

    private TextRecognizer(Context context) {
        this.context = context;
    }

    /** Whether tesseract can be run. */
    public boolean isOperational() {
        if (operational == null) {
            try {
                Process process = new ProcessBuilder("tesseract", "--version")
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                operational = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                operational = false;
            }
        }
        return operational;
    }

    /** The blocks of text in the frame, each with its bounds; an empty array where there is none. */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File image = null;
        try {
            image = File.createTempFile("frame", ".png", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(image)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                readBlocks(reader, blocks);
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            blocks.clear();
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        return blocks;
    }

    /**
     * Reads tesseract's TSV: a level-2 row opens a block with its bounds, level-5 rows are its
     * words, a space apart on a line and a line break between lines. Blocks with no words are left
     * out.
     */
    private static void readBlocks(BufferedReader reader, SparseArray<TextBlock> blocks) throws IOException {
        Rect bounds = null;
        StringBuilder text = new StringBuilder();
        String lineKey = null;
        reader.readLine();
        for (String row = reader.readLine(); row != null; row = reader.readLine()) {
            String[] field = row.split("\t", 12);
            if (field.length < 12) {
                continue;
            }
            int level = Integer.parseInt(field[0]);
            if (level == 2) {
                addBlock(blocks, bounds, text);
                int left = Integer.parseInt(field[6]);
                int top = Integer.parseInt(field[7]);
                bounds = new Rect(left, top, left + Integer.parseInt(field[8]), top + Integer.parseInt(field[9]));
                text.setLength(0);
                lineKey = null;
            } else if (level == 5 && !field[11].trim().isEmpty()) {
                String key = field[3] + "/" + field[4];
                if (lineKey != null) {
                    text.append(key.equals(lineKey) ? " " : "\n");
                }
                lineKey = key;
                text.append(field[11].trim());
            }
        }
        addBlock(blocks, bounds, text);
    }

    private static void addBlock(SparseArray<TextBlock> blocks, Rect bounds, StringBuilder text) {
        if (bounds != null && text.length() > 0) {
            blocks.append(blocks.size(), new TextBlock(bounds, text.toString()));
        }
    }

    /** Releases the recognizer. */
    public void release() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Builds the recognizer. */
        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
