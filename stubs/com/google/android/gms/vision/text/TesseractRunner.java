// Part of the stand-in for Mobile Vision's text recognizer (not served), shared with the stand-in
// recognition server: runs Debian's `tesseract` command on an image file and reads its TSV output
// (one row per page, block, paragraph, line and word, with boxes in image pixels).
package com.google.android.gms.vision.text;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TesseractRunner {

    /**
     * One recognized word: its text, box, and the block and line (paragraph and line number) it
     * belongs to.
     */
    public static final class Word {
        public final int block;
        public final int paragraph;
        public final int line;
        public final int left;
        public final int top;
        public final int width;
        public final int height;
        public final String text;

        Word(int block, int paragraph, int line, int left, int top, int width, int height, String text) {
            this.block = block;
            this.paragraph = paragraph;
            this.line = line;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.text = text;
        }
    }

    /**
     * The setting naming the folder of the language data the command reads (as TESSDATA_PREFIX);
     * unset, the installed data.
     */
    public static final String DATA_SETTING = "tesseract.data";

    private static final Map<String, Boolean> available = new HashMap<>();

    private TesseractRunner() {
    }

    /**
     * Whether the command runs and knows the language (e.g. "eng"); asked once per data folder.
     */
    public static synchronized boolean isAvailable(String language) {
        String data = System.getProperty(DATA_SETTING, "");
        Boolean known = available.get(data);
        if (known == null) {
            known = false;
            try {
                String languages = run(new ProcessBuilder("tesseract", "--list-langs"));
                for (String line : languages.split("\n")) {
                    if (line.trim().equals(language)) {
                        known = true;
                    }
                }
            } catch (IOException e) {
                // no command: not available
            }
            available.put(data, known);
        }
        return known;
    }

    /**
     * The words of the image in reading order; none when the command fails.
     */
    public static List<Word> recognize(File image, String language) {
        List<Word> words = new ArrayList<>();
        String tsv;
        try {
            tsv = run(new ProcessBuilder("tesseract", image.getAbsolutePath(), "-", "-l", language, "tsv"));
        } catch (IOException e) {
            return words;
        }
        for (String row : tsv.split("\n")) {
            String[] columns = row.split("\t", -1);
            // level page block paragraph line word left top width height conf text; level 5 is a
            // word.
            if (columns.length < 12 || !"5".equals(columns[0])) {
                continue;
            }
            String text = columns[11].trim();
            if (text.isEmpty()) {
                continue;
            }
            try {
                words.add(new Word(Integer.parseInt(columns[2]), Integer.parseInt(columns[3]),
                        Integer.parseInt(columns[4]), Integer.parseInt(columns[6]), Integer.parseInt(columns[7]),
                        Integer.parseInt(columns[8]), Integer.parseInt(columns[9]), text));
            } catch (NumberFormatException ignored) {
                // Not a data row.
            }
        }
        return words;
    }

    private static String run(ProcessBuilder builder) throws IOException {
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        // One thread each: several recognitions at once (scan, live frames, server) stay quick.
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        String data = System.getProperty(DATA_SETTING, "");
        if (!data.isEmpty()) {
            builder.environment().put("TESSDATA_PREFIX", data);
        }
        Process process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
