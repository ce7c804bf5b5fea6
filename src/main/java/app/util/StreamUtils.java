/*
 * Closes any Closeable and ignores null; an IOException thrown by close is handed to
 * LogUtils.warnWithError instead of being thrown.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtils.warnWithError("StreamUtils", "close", e);
        }
    }
}
