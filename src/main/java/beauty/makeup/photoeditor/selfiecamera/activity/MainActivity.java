package beauty.makeup.photoeditor.selfiecamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import beauty.makeup.photoeditor.selfiecamera.R;

import app.imageedit.AppStorage;
import app.imageedit.BitmapLoader;
import app.imageedit.DrawView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Home screen: open a photo, send it to the whitening editor, reset the edits or save them.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public static final int PICK_IMAGE = 1;
    public static final int WHITEN_IMAGE = 2;
    public static final int MAX_SIZE = 1024;

    public DrawView drawView;
    public FrameLayout photoContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        photoContainer = findViewById(R.id.photo_container);
        findViewById(R.id.open_button).setOnClickListener(this);
        findViewById(R.id.whiten_button).setOnClickListener(this);
        findViewById(R.id.reset_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.open_button) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        } else if (drawView == null) {
            return; // the other buttons work on an open photo
        }
        if (id == R.id.whiten_button) {
            String path = new BitmapLoader().saveTempPng(AppStorage.outputDir, drawView.editedBitmap);
            Intent whiten = new Intent(this, WhittenFaceActivity.class);
            whiten.putExtra("imagePath", path);
            startActivityForResult(whiten, WHITEN_IMAGE);
        } else if (id == R.id.reset_button) {
            drawView.redrawBackup();
            drawView.invalidate();
        } else if (id == R.id.save_button) {
            Toast.makeText(this, drawView.saveImage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The editor returns its image with RESULT_CANCELED, so any result that carries a Uri is taken.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            if (requestCode == PICK_IMAGE) {
                File picked = new File(getCacheDir(), "picked");
                Files.copy(in, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Bitmap photo = new BitmapLoader().loadResizedBitmap(picked.getPath(), MAX_SIZE);
                if (photo == null) {
                    throw new IOException("Not an image: " + data.getData());
                }
                drawView = new DrawView(this, photo);
                photoContainer.removeAllViews();
                photoContainer.addView(drawView);
            } else if (requestCode == WHITEN_IMAGE && drawView != null) {
                drawView.editedCanvas.drawBitmap(BitmapFactory.decodeStream(in), 0, 0, null);
                drawView.invalidate();
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
