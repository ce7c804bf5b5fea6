/*
 * Small file helpers: readAllBytes loads a whole file into memory, writeText writes a UTF-8 string
 * after creating any missing parent directories, and exists checks a path.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final String logTag = "d";

    /**
     * Returns null for a missing file or an I/O error. Otherwise it returns the full contents,
     * read in 1024-byte chunks until read returns no more data.
     */
    public static byte[] readAllBytes(String path) {
        byte[] res = null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fi = null;
        BufferedInputStream bi = null;
        ByteArrayOutputStream out = null;
        try {
            fi = new FileInputStream(file);
            out = new ByteArrayOutputStream((int) file.length());
            bi = new BufferedInputStream(fi);
            byte[] buf = new byte[1024];
            while (true) {
                int numBytesRead = bi.read(buf);
                if (numBytesRead <= 0) {
                    break;
                }
                out.write(buf, 0, numBytesRead);
            }
            res = out.toByteArray();
        } catch (IOException e) {
            LogUtils.warnWithError(logTag, "readAll", e);
        } finally {
            StreamUtils.close(out);
            StreamUtils.close(bi);
            StreamUtils.close(fi);
        }
        return res;
    }

    public static boolean writeText(String filePath, String content) {
        // Null or empty content throws before any file is touched, and the method does not catch
        // this exception.
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("content can't be null");
        }
        BufferedOutputStream outputStream = null;
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            File path = file.getParentFile();
            // Returns false without writing when the parent directory is missing and cannot be
            // created. An existing file is overwritten.
            if (path.exists() || path.mkdirs()) {
                fos = new FileOutputStream(filePath);
                outputStream = new BufferedOutputStream(fos);
                outputStream.write(content.getBytes("UTF-8"));
                // The finally block still runs after this return and closes the buffered stream,
                // which flushes the written bytes into the file.
                return true;
            }
            StreamUtils.close(outputStream);
            StreamUtils.close(fos);
            return false;
        } catch (Exception e) {
            LogUtils.warnWithError(logTag, "write", e);
        } finally {
            StreamUtils.close(outputStream);
            StreamUtils.close(fos);
        }
        return false;
    }

    public static boolean exists(String filePath) {
        return new File(filePath).exists();
    }
}
