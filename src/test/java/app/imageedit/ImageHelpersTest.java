package app.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** BitmapLoader's sizes and save, then DrawView's fit, reset and save. */
@RunWith(RobolectricTestRunner.class)
public class ImageHelpersTest {

    private static String jpeg(int width, int height) throws IOException {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void landscapeGetsTheMaxSizeAsWidthAndKeepsItsAspect() throws IOException {
        Bitmap loaded = new BitmapLoader().loadResizedBitmap(jpeg(400, 300), 200);
        assertEquals(200, loaded.getWidth());
        assertEquals(150, loaded.getHeight());
    }

    @Test
    public void exifRotationBy90SwapsWidthAndHeight() throws IOException {
        String path = jpeg(400, 300);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap loaded = new BitmapLoader().loadResizedBitmap(path, 200);
        assertEquals(150, loaded.getWidth());
        assertEquals(200, loaded.getHeight());
    }

    @Test
    public void missingOrUndecodableFileLoadsAsNull() throws IOException {
        assertNull(new BitmapLoader().loadResizedBitmap("/no/such/photo.jpg", 200));
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        assertNull(new BitmapLoader().loadResizedBitmap(text.getPath(), 200));
    }

    @Test
    public void saveTempPngWritesTempPngInTheFolder() {
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        String folder = RuntimeEnvironment.getApplication().getCacheDir() + "/work/";
        String path = new BitmapLoader().saveTempPng(folder, image);
        assertEquals(folder + "temp.png", path);
        assertEquals(30, BitmapFactory.decodeFile(path).getWidth());
        assertEquals(20, BitmapFactory.decodeFile(path).getHeight());
    }

    private static DrawView drawView() {
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        return new DrawView(RuntimeEnvironment.getApplication(), image);
    }

    @Test
    public void drawViewFitsAndCentresTheImage() {
        DrawView view = drawView();
        view.onSizeChanged(400, 400, 0, 0);
        float[] corners = {0, 0, 200, 100};
        view._matrix.mapPoints(corners);
        assertEquals(0, corners[0], 0.01);
        assertEquals(100, corners[1], 0.01);
        assertEquals(400, corners[2], 0.01);
        assertEquals(300, corners[3], 0.01);
    }

    @Test
    public void redrawBackupUndoesEdits() {
        DrawView view = drawView();
        view.editedCanvas.drawColor(Color.RED);
        view.redrawBackup();
        assertEquals(Color.GREEN, view.editedBitmap.getPixel(50, 50));
    }

    @Test
    public void saveImageWritesAPhotoUnderTheAppFolder() {
        String path = drawView().saveImage();
        assertTrue(path.startsWith(AppStorage.dir));
        assertEquals(200, BitmapFactory.decodeFile(path).getWidth());
    }
}
