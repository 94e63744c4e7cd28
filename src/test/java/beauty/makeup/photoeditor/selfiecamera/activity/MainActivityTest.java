package beauty.makeup.photoeditor.selfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import app.imageedit.AppStorage;
import beauty.makeup.photoeditor.selfiecamera.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Uri pngOf(String name, int width, int height, int color) throws IOException {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the home as the splash does and picks a 400x300 blue photo in the system picker. */
    private static MainActivity homeWithPhoto() throws IOException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.open_button).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(pngOf("photo.png", 400, 300, Color.BLUE)));
        return home;
    }

    @Test
    public void pickedPhotoIsShownResizedAndANonImageIsRefused() throws IOException {
        MainActivity home = homeWithPhoto();
        assertSame(home.drawView, home.photoContainer.getChildAt(0));
        assertEquals(MainActivity.MAX_SIZE, home.drawView.editedBitmap.getWidth());
        assertEquals(MainActivity.MAX_SIZE * 3 / 4, home.drawView.editedBitmap.getHeight());

        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        home.findViewById(R.id.open_button).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertSame(home.drawView, home.photoContainer.getChildAt(0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not an image"));
    }

    @Test
    public void whitenOpensTheEditorOnASavedCopy() throws IOException {
        MainActivity home = homeWithPhoto();
        home.findViewById(R.id.whiten_button).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(WhittenFaceActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(MainActivity.MAX_SIZE, BitmapFactory.decodeFile(editor.getStringExtra("imagePath")).getWidth());
    }

    @Test
    public void editorResultIsDrawnAndResetUndoesIt() throws IOException {
        MainActivity home = homeWithPhoto();
        home.findViewById(R.id.whiten_button).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(editor, Activity.RESULT_CANCELED,
                new Intent().setData(pngOf("whitened.png", MainActivity.MAX_SIZE, 768, Color.WHITE)));
        assertEquals(Color.WHITE, home.drawView.editedBitmap.getPixel(10, 10));

        home.findViewById(R.id.reset_button).performClick();
        assertEquals(Color.BLUE, home.drawView.editedBitmap.getPixel(10, 10));
    }

    @Test
    public void saveWritesThePhotoAndShowsItsPath() throws IOException {
        MainActivity home = homeWithPhoto();
        home.findViewById(R.id.save_button).performClick();
        String path = ShadowToast.getTextOfLatestToast();
        assertTrue(path.startsWith(AppStorage.dir));
        assertNotNull(BitmapFactory.decodeFile(path));
    }
}
