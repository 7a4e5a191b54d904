/*
 * Records a file's name, path, size, type, item count and modification time once, when it is
 * constructed, so later changes on disk don't show. selected is the only field the list changes
 * afterwards.
 */
package com.pelmelix.fileexplorer.other;

import java.io.File;

/**
 * One file or folder of a list, with its selection state.
 */
public class FileInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public boolean isDir;
    /**
     * The number of items in a folder; 0 for a file.
     */
    public int count;
    public long modifiedDate;
    public boolean selected;

    public FileInfo(File file) {
        fileName = file.getName();
        filePath = file.getPath();
        fileSize = file.length();
        isDir = file.isDirectory();
        String[] children = file.list();
        count = children == null ? 0 : children.length;
        modifiedDate = file.lastModified();
    }
}
