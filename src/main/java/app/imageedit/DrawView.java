/*
 * Shows an editable copy of a bitmap, fitted and centred in the view, and saves it as a
 * timestamped PNG. The constructor makes three mutable ARGB_8888 copies of the source:
 * editedBitmap, which onDraw paints; a preview copy; and backupBitmap, which redrawBackup paints
 * back over the edited one. onSizeChanged builds the display matrix that onDraw uses, so drawing
 * relies on a positive size having been reported first. Most other fields are public and are only
 * declared or initialised here.
 */
package app.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
    public Context _context;
    public Bitmap bitmap1;

    public Matrix _matrix;
    public Paint _paint, _overlayPaint, _borderPaint, _dimPaint, _handlePaint, _linePaint;
    public Paint maskPaint, inkPaint, shadowPaint, nodePaint, knotPaint, selectPaint, cropPaint;

    public DrawState drawState = new DrawState();
    public DrawConfig drawConfig;

    public Bitmap overlayBitmap, previewBitmap, backupBitmap, editedBitmap;
    public Bitmap shadowBitmap, nodeBitmap, penBitmap, tailBitmap, hairBitmap, keyBitmap;
    public Bitmap knotBitmap, selectBitmap, shapeBitmap;
    public Canvas overlayCanvas,backupCanvas, editedCanvas;
    public Canvas shadowCanvas, nodeCanvas, hairCanvas, knotCanvas;

    // Editor state
    public Canvas tempCanvas;

    public int editMode;
    public int keyColor;

    public boolean canvasChanged;
    public boolean isFirstDraw = true;
    public boolean isDrawing = false;
    public boolean isMoving = false;
    public boolean isScaling = false;
    public boolean isErasing = false;
    public boolean isSelecting = false;
    public boolean isCropping = false;

    public List<DrawOp> undoOps;
    public List<DrawOp> redoOps;
    public List<DrawOp> pathOps;
    public List<DrawOp> strokeOps;
    public List<DrawOp> selectOps;
    public List<DrawOp> textOps;
    public List<DrawOp> shapeOps;

    public Path maskPath, zoomPath,inkPath, wavePath, shadowPath, nodePath;
    public Path penPath, tailPath, jointPath, vertexPath, hairPath, keyPath, knotPath;
    public Path selectPath, cropPath, shapePath;

    public Rect shadowRect, nodeRect, penRect, tailRect, jointRect, vertexRect, keyRect;
    public Rect knotRect, cropRect, selectRect, textRect, shapeRect, imageRect, viewRect;

    public int[] maskPixels, shadowPixels, nodePixels, hairPixels, selectPixels;

    public Point startPoint, endPoint;


    /**
     * Holds two parallel sets of a path list, a point list and a last point. Because its
     * constructor is private, it is built only inside DrawView, through the drawState field
     * initializer, once per view.
     */
    public class DrawState {
        private List<Path> pathList1;
        private List<Point> pointList1;
        private Point lastPoint1;

        private List<Path> pathList2;
        private List<Point> pointList2;
        private Point lastPoint2;

        private DrawState() {
            this.pathList1 = new ArrayList();
            this.pointList1 = new ArrayList();
            this.lastPoint1 = new Point();

            this.pathList2 = new ArrayList();
            this.pointList2 = new ArrayList();
            this.lastPoint2 = new Point();
        }
    }

    public DrawView(Context context, Bitmap bitmap) {
        super(context);
        this._paint = new Paint();
        this._overlayPaint = new Paint();
        this._dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this._borderPaint = new Paint();
        this._handlePaint = new Paint();
        this._linePaint = new Paint();
        this._context = context;
        this.bitmap1 = bitmap;
        this.tempCanvas = new Canvas();
        this._paint.setFilterBitmap(true);
        this._overlayPaint.setAntiAlias(true);
        this._overlayPaint.setStyle(Paint.Style.STROKE);
        this._overlayPaint.setStrokeWidth(1);
        this._overlayPaint.setColor(Color.BLACK);
        this._dimPaint.setColor(2147450704);
        this._dimPaint.setStyle(Paint.Style.FILL);
        this._borderPaint.setColor(Color.WHITE);
        this._borderPaint.setStrokeWidth(3);
        this._borderPaint.setStyle(Paint.Style.FILL);
        this._borderPaint.setAntiAlias(true);
        this.undoOps = new ArrayList();
        this.redoOps = new ArrayList();
        this.pathOps = new ArrayList();
        this.strokeOps = new ArrayList();
        this.selectOps = new ArrayList<>();
        this.textOps = new ArrayList<>();
        this.shapeOps = new ArrayList<>();
        this.canvasChanged = false;
        // Must come after bitmap1 is assigned. A null bitmap throws here.
        editedBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
        editedCanvas = new Canvas(editedBitmap);
        // Each copy is a separate bitmap, so edits through editedCanvas leave backupBitmap intact
        // for redrawBackup to restore from.
        previewBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
        backupBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
        backupCanvas = new Canvas(backupBitmap);

    }

    public void redrawBackup() {
        // Draws at the origin with no paint. The backup is the same size as the edited bitmap, so
        // it covers it fully, but transparent backup pixels blend over the edited pixels rather
        // than replace them.
        this.editedCanvas.drawBitmap(this.backupBitmap, 0, 0, null);
    }

    public String saveImage() {
        // The directory string is joined with no separator, so it must end with one. The
        // millisecond timestamp gives successive saves different names unless two happen in the
        // same millisecond.
        String fname = AppStorage.dir+System.currentTimeMillis() + ".png";
        File file = new File(fname);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(fname);
            this.editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception iOException) {
            iOException.printStackTrace();
        }

        // fname is returned even when writing failed, since the exception is only printed.
        return fname;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // _matrix comes from onSizeChanged and maps bitmap pixels into view coordinates.
        canvas.drawBitmap(this.editedBitmap,
                    this._matrix, this._paint);

    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        // Zero sizes are skipped, since they would give a zero scale.
        if (w > 0 && h > 0) {
            // Viewport size
            float viewW = w;
            float viewH = h;

            // Image original size
            float imgW = bitmap1.getWidth();
            float imgH = bitmap1.getHeight();

            // Scale the image to fit inside the view
            float scale = Math.min(viewW / imgW, viewH / imgH);

            // Reset matrix
            _matrix = new Matrix();
            _matrix.reset();

            // Scale
            _matrix.postScale(scale, scale);

            // Translate center
            float dx = (viewW - imgW * scale) / 2f;
            float dy = (viewH - imgH * scale) / 2f;
            _matrix.postTranslate(dx, dy);

            // Requests a redraw so that the new matrix is used.
            invalidate();
        }
    }




}
