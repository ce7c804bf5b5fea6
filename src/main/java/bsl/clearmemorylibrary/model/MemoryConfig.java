/*
 * Holds the parsed keep-list, a version number and a list of entries, and is invalid only when
 * that list is null.
 */
package bsl.clearmemorylibrary.model;

import java.util.List;

/**
 * The keep-list file: {"version": 1, "data": ["package", ...]}.
 */
public class MemoryConfig {
    private int version;
    private List<String> data;

    public int getVersion() {
        return version;
    }

    public List<String> getData() {
        return data;
    }

    /**
     * An empty list still counts as valid; only a missing data field, which Gson leaves null,
     * makes the config invalid.
     */
    public boolean isInvalid() {
        return data == null;
    }
}
