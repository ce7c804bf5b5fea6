/*
 * Keeps the config JSON as a single file, clear_memory.json, in the app's files directory, behind
 * a lazily created singleton that LocalDataStore uses. save overwrites the whole file and runs the
 * sync command; load returns the file's text or an empty string.
 */
package bsl.clearmemorylibrary.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

//配置文件存储：{工作路径}/clear_memory.json
public class ConfigFile {
    private static ConfigFile instance;
    private String directory;

    private ConfigFile(Context cnx) {
        directory = cnx.getFilesDir() + "/";
        ensureDirectory();
    }

    /**
     * The first Context passed fixes the directory for the life of the process; later contexts are
     * ignored.
     */
    protected static ConfigFile getInstance(Context cnx) {
        if (instance == null) {
            synchronized (ConfigFile.class) {
                if (instance == null) {
                    instance = new ConfigFile(cnx);
                }
            }
        }

        return instance;
    }

    private void ensureDirectory() {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns true once the text is written, even if the sync command fails; returns false when
     * creating or writing the file throws.
     */
    protected boolean save(String json) {
        ensureDirectory();
        File f = new File(directory + "clear_memory.json");

        //虚拟机退出时删除文件
        f.deleteOnExit();
        try {
            //创建文件
            f.createNewFile();
            // Passing false opens the file in overwrite mode, replacing any earlier config.
            FileWriter writerConfig = new FileWriter(f.getAbsoluteFile(), false);
            try (BufferedWriter bwConfig = new BufferedWriter(writerConfig)) {
                bwConfig.write(json);
            }
            try {
                //同步磁盘
                Runtime.getRuntime().exec("sync");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Line breaks are dropped when lines are joined. A missing or unreadable file gives an empty
     * string, which LocalDataStore takes as the cue to read the asset.
     */
    protected String load() {
        ensureDirectory();

        File file = new File(directory + "clear_memory.json");
        if (file.exists()) {
            StringBuffer strBuffer = new StringBuffer();
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                return strBuffer.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }
}
