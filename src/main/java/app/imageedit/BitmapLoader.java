/*
 * Loads an image file as a bitmap whose longer stored side matches a requested size, turned by its
 * EXIF orientation, and writes bitmaps out as PNG. loadResizedBitmap reads the orientation and
 * source bounds and stores the target size and rotation in public fields. It then hands off to the
 * private decoder, which reads those fields, so they must be set before it runs. saveTempPng does
 * not use that state.
 */
package app.imageedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapLoader {
    public int maxSize; //max height .width
    public int targetWidth; // target bitmap size
    public int targetHeight; // target bitmap size
    public float rotation = 0f; // rotation in degrees read from EXIF

    public Bitmap loadResizedBitmap(String fileName, int maxSizeX) {

        maxSize = maxSizeX;


        // Check the rotation of the bitmap
        rotation = 0;
        try {
            ExifInterface ei = new ExifInterface(fileName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure-rotation orientations set an angle. Normal, mirrored, transposed
            // or unknown values, and a file whose EXIF can't be read, all leave 0.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
               rotation = 90;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Get bitmap info, but notice that bitmap is null now
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true; // 1st. decode: only get computed sizes
        BitmapFactory.decodeFile(fileName, bitmapOptions);

        float imgRatio = (float) bitmapOptions.outWidth / (float) bitmapOptions.outHeight;

        // Sizes come from the stored, unrotated bounds, and rotation is applied later. 4000x3000
        // with maxSize 1000 gives ratio 1.33 and 1000x750. 3000x4000 takes the else branch and
        // gives 750x1000, and a square gets maxSize on both sides.
        if (imgRatio > 1) {
            targetWidth = maxSize;
            targetHeight = (int) (targetWidth / imgRatio);
        } else {
            targetHeight = maxSize;
            targetWidth = (int) (imgRatio * targetHeight);
        }


        return getResizedOriginalBitmap(fileName);
    }

    private Bitmap getResizedOriginalBitmap(String fileName) {
        Bitmap resizedBitmap = null;


        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            FileInputStream is = new FileInputStream(fileName);
            BitmapFactory.decodeStream(is, null, bitmapOptions);
            is.close();

            int sampleSize = 1;
            int width = bitmapOptions.outWidth;
            int height = bitmapOptions.outHeight;
            // Only the width drives the loop. For 4000x3000 with target 1000x750, 2000 > 1000
            // halves once and 1000 > 1000 stops, so sampleSize is 2 and the sampled size is
            // 2000x1500.
            while ((width / 2) > targetWidth) {
                width /= 2;
                height /= 2;
                sampleSize *= 2;
            }

            // The remaining fractional scale maps the sampled size onto the target. In the
            // example, 1000/2000 and 750/1500 give 0.5 each.
            float scaleX = (float) targetWidth / (float) width;
            Log.d("F====","getResizedOriginalBitmap: "+scaleX);
            float scaleY = (float) targetHeight / (float) height;
            Log.d("F2====","getResizedOriginalBitmap: "+scaleY);


            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inDither = false;
            bitmapOptions.inSampleSize = sampleSize;
            // With density scaling off, the decoded size depends only on inSampleSize, in line
            // with the halved width and height used for the scale factors.
            bitmapOptions.inScaled = false;
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            is = new FileInputStream(fileName);
            Bitmap originalBitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
            is.close();
            if (originalBitmap == null) {
                return null; // not a decodable image
            }

            // Scaling the original bitmap to fit the target size
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            Log.e("=====height=====",scaleX+"====="+scaleY);
            // The rotation is applied after the scale, so for 90 or 270 degrees the result has its
            // width and height swapped relative to targetWidth and targetHeight.
            matrix.postRotate(rotation);

            resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            // missing or unreadable file: return null
        }

        return resizedBitmap;
    }

    /**
     * Returns the full file path on success and null when a FileNotFoundException or IOException
     * is caught.
     */
    public String saveTempPng(String path, Bitmap bitmap) {
        new File(path).mkdirs();
        OutputStream fOut = null;
        try {
            // The name is appended with no separator, so path is expected to end in one: "dir/"
            // becomes "dir/temp.png". Every call overwrites that same file.
            path = path + "temp" + ".png";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fOut = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return path;
        } catch (FileNotFoundException e) {
            path = null;
        } catch (IOException e2) {
            e2.printStackTrace();
            path = null;
        }
        return path;
    }
}
