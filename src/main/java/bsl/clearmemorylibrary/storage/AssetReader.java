/*
 * Reads a whole asset file into a UTF-8 string by copying it in 4096-byte chunks, and returns an
 * empty string when the asset cannot be opened or read.
 */
package bsl.clearmemorylibrary.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    private static final AssetReader instance = new AssetReader();

    public static AssetReader getInstance() {
        return instance;
    }

    /** Returns "" when the asset is missing or unreadable. */
    public String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at end of stream, and each write copies only the len bytes that were
            // actually read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding happens once, after all chunks are joined, so a multi-byte character split
            // across two chunks is still decoded whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
