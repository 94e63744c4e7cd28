package app.imageedit;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage, each ending with a separator: dir holds saved photos and
 * outputDir the editor's working files.
 */
public class AppStorage {
    public static String dir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES) + File.separator + "SelfieCamera" + File.separator;
    public static String outputDir = dir + "work" + File.separator;
}
