/*
 * Maps file names to categories by their lower-cased extension and picks the icon for each row.
 * getCategory scans CATEGORY_EXTENSIONS in order and returns the first row that lists the
 * extension. CATEGORY_ICONS and category_names use the same index. setIcon chooses the folder icon
 * for folders, a reduced thumbnail for pictures, and otherwise the category icon or the generic
 * file icon.
 */
package com.pelmelix.fileexplorer.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.pelmelix.fileexplorer.R;

/**
 * Sorts files into categories by extension and gives each row its icon.
 */
public class FileIconHelper {
    private static final int THUMBNAIL_SIZE = 128;
    /**
     * Index of the picture row in CATEGORY_EXTENSIONS. If the rows are reordered, this value must
     * change with them.
     */
    public static final int CATEGORY_PICTURE = 2;

    /**
     * The extensions of each category, in the order of R.array.category_names.
     */
    public static final String[][] CATEGORY_EXTENSIONS = {
            {"mp3", "wav", "ogg", "m4a", "aac", "flac", "amr"},
            {"mp4", "3gp", "mkv", "avi", "webm", "mov"},
            {"jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"},
            {"zip", "rar", "7z", "tar", "gz"},
            {"apk"}};
    public static final int[] CATEGORY_ICONS = {R.drawable.ic_music, R.drawable.ic_video, R.drawable.ic_picture,
            R.drawable.ic_document, R.drawable.ic_zip, R.drawable.ic_apk};

    /**
     * The lower-case text after the last dot, or "" when there is none.
     */
    public static String getExtension(String fileName) {
        // Only the text after the last dot counts: archive.tar.gz gives gz, a name ending in a dot
        // gives an empty extension, and .nomedia gives nomedia.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    /**
     * Returns the index of the file's category, or -1 when it is in none.
     */
    public static int getCategory(String fileName) {
        String extension = getExtension(fileName);
        for (int i = 0; i < CATEGORY_EXTENSIONS.length; i++) {
            for (String candidate : CATEGORY_EXTENSIONS[i]) {
                if (candidate.equals(extension)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setIcon(FileInfo fileInfo, ImageView icon) {
        if (fileInfo.isDir) {
            icon.setImageResource(R.drawable.ic_folder);
            return;
        }
        int category = getCategory(fileInfo.fileName);
        // A picture shows its own thumbnail; one that can't be decoded falls back to the icon.
        Bitmap thumbnail = category == CATEGORY_PICTURE ? decodeThumbnail(fileInfo.filePath) : null;
        if (thumbnail != null) {
            icon.setImageBitmap(thumbnail);
        } else {
            icon.setImageResource(category < 0 ? R.drawable.ic_file : CATEGORY_ICONS[category]);
        }
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by 128, at least 1; a 4000x3000 picture gives
        // 31, so it is decoded far smaller. If the bounds pass fails, outWidth is -1, the size is
        // 1, and the second decode returns null.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
