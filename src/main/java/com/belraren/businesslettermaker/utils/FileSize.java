package com.belraren.businesslettermaker.utils;

import java.text.DecimalFormat;

public class FileSize {

    /**
     * Readable size in the largest unit that keeps the number at 1 or more, e.g. 12 KB.
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
