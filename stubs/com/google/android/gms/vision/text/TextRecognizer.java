// Stand-in for Mobile Vision's on-device TextRecognizer (not served): detect() hands the frame's
// pixels, turned upright, to Debian's `tesseract` command (English) and returns one TextBlock per
// block tesseract finds, keyed 0, 1, ... in reading order, with its lines, language and box in
// upright frame pixels. It is operational while the command and its English data are installed.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TextRecognizer {

    /** Tesseract's name of the language read, and the code the blocks report. */
    private static final String TESSERACT_LANGUAGE = "eng";
    private static final String LANGUAGE = "en";

    private volatile boolean released;

    private TextRecognizer() {
    }

    public boolean isOperational() {
        return !released && TesseractRunner.isAvailable(TESSERACT_LANGUAGE);
    }

    public void release() {
        released = true;
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        SparseArray<TextBlock> blocks = new SparseArray<>();
        if (!isOperational()) {
            return blocks;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        byte[] gray = new byte[width * height];
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int color = pixels[i];
                int alpha = Color.alpha(color);
                int luma = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                // Transparent pixels count as white paper.
                gray[i] = (byte) ((luma * alpha + 255 * (255 - alpha)) / 255);
            }
        } else {
            // NV21 and the other YUV formats start with the luma plane.
            ByteBuffer data = frame.getImageData().duplicate();
            data.rewind();
            data.get(gray, 0, Math.min(gray.length, data.remaining()));
        }
        // Quarter turns clockwise until upright.
        for (int turn = 0; turn < (frame.getRotation() & 3); turn++) {
            byte[] turned = new byte[gray.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = gray[y * width + x];
                }
            }
            gray = turned;
            int swap = width;
            width = height;
            height = swap;
        }
        List<TesseractRunner.Word> words;
        File image = null;
        try {
            image = File.createTempFile("frame", ".pgm");
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(image))) {
                out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                out.write(gray);
            }
            words = TesseractRunner.recognize(image, TESSERACT_LANGUAGE);
        } catch (IOException e) {
            return blocks;
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        // Words are grouped by block, and inside a block by paragraph and line.
        Map<Integer, Map<String, StringBuilder>> lines = new LinkedHashMap<>();
        Map<Integer, Rect> boxes = new LinkedHashMap<>();
        for (TesseractRunner.Word word : words) {
            Map<String, StringBuilder> blockLines = lines.get(word.block);
            if (blockLines == null) {
                blockLines = new LinkedHashMap<>();
                lines.put(word.block, blockLines);
            }
            String key = word.paragraph + ":" + word.line;
            StringBuilder line = blockLines.get(key);
            if (line == null) {
                blockLines.put(key, new StringBuilder(word.text));
            } else {
                line.append(' ').append(word.text);
            }
            Rect box = new Rect(word.left, word.top, word.left + word.width, word.top + word.height);
            Rect blockBox = boxes.get(word.block);
            if (blockBox == null) {
                boxes.put(word.block, box);
            } else {
                blockBox.union(box);
            }
        }
        int key = 0;
        for (Map.Entry<Integer, Map<String, StringBuilder>> block : lines.entrySet()) {
            List<String> texts = new ArrayList<>();
            for (StringBuilder line : block.getValue().values()) {
                texts.add(line.toString());
            }
            blocks.append(key++, new TextBlock(String.join("\n", texts), LANGUAGE, boxes.get(block.getKey())));
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
