/*
 * Lists and empties the contents of a directory.
 */
package com.yd.saas.config.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {
    /** The paths of the plain files in the directory. */
    public static List<String> getFileNamesInDirectory(File dir) {
        List<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable directory, and the result is then an
        // empty list.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) paths.add(file.getPath());
            }
        }
        return paths;
    }

    public static void deleteAllFilesInDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Subdirectories are emptied first, because File.delete fails on a non-empty
            // directory. dir itself is kept.
            if (file.isDirectory()) deleteAllFilesInDirectory(file);
            file.delete();
        }
    }
}
