package com.zalberio.midev.dp.geodatabase;

import org.apache.commons.lang3.StringUtils;

/**
 * The one stored path of a geodatabase table, "databasePath|dataset|tableName" (the dataset empty
 * when the table lies in none), joined and split.
 */
public final class GeodatabaseTableUtilities {

    private static final String SEPARATOR = "|";

    private GeodatabaseTableUtilities() {
    }

    public static String getTablePath(String databasePath, String dataset, String tableName) {
        return String.join(SEPARATOR, StringUtils.defaultString(databasePath), StringUtils.defaultString(dataset),
                StringUtils.defaultString(tableName));
    }

    /**
     * The whole path when it holds no separator.
     */
    public static String getDatabasePath(String tablePath) {
        return part(tablePath, 0);
    }

    /**
     * Null when the table lies in no dataset.
     */
    public static String getDataset(String tablePath) {
        return part(tablePath, 1);
    }

    public static String getTableName(String tablePath) {
        return part(tablePath, 2);
    }

    private static String part(String tablePath, int index) {
        String[] parts = tablePath.split("\\|", -1);
        return index < parts.length && !parts[index].isEmpty() ? parts[index] : null;
    }
}
