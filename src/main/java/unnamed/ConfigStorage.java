/*
 * Saves one ConfigContainer as UTF-8 JSON in a file, and reads or deletes it; the methods
 * synchronize on the instance, so calls on one object do not overlap.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one {@link ConfigContainer} in a file; no file means no container.
 */
public final class ConfigStorage {
    public final File file;

    public ConfigStorage(File file) {
        this.file = file;
    }

    public final synchronized ConfigContainer read() throws IOException, JSONException {
        // A missing file, or a directory at that path, reads as no container rather than as an
        // error.
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return ConfigContainer.fromJson(new JSONObject(text));
    }

    public final synchronized void write(ConfigContainer container) throws IOException, JSONException {
        // Replaces the whole file on each write.
        Files.write(file.toPath(), container.toJson().toString().getBytes(StandardCharsets.UTF_8));
    }

    public final synchronized void clear() {
        file.delete();
    }
}
