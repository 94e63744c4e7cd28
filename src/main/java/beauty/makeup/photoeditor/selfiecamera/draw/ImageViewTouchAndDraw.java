package beauty.makeup.photoeditor.selfiecamera.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import touchview.ImageTouchView;

/**
 * An ImageTouchView whose own touch handling runs only in IMAGE mode, where touches zoom and drag
 * the image.
 */
public class ImageViewTouchAndDraw extends ImageTouchView {

    public enum DrawMode {
        IMAGE
    }

    private DrawMode drawMode;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(DrawMode mode) {
        this.drawMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drawMode == DrawMode.IMAGE && super.onTouchEvent(event);
    }
}
