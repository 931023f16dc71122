/*
 * Full-screen activity that shows one stored JPEG and lets the user pan it with one finger or
 * pinch-zoom it with two. onCreate loads the image named at position ImgPos of a list read by
 * reflection, may scale it to the screen, and registers itself as the image's touch listener.
 * onTouch keeps mode across events: a gesture start snapshots the matrix, and each move rebuilds
 * the matrix from that snapshot plus the total offset or scale since the start.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.R;

public class PhotoViewActivity extends FormActivity3 implements View.OnTouchListener{
    private ImageView imageView;
    private GLButton btn;
    /**
     * matrix is the transform on screen; savedMatrix is its copy at the start of the current drag
     * or pinch, so moves don't compound.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    // Remember some things for zooming
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Before ZOOM is entered this is always set to a spacing above 5, so its initial 1 is never a
     * divisor.
     */
    private float oldDist = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try{

            super.onCreate(savedInstanceState);

            // Must come before setContentView, because Android rejects window features requested
            // after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.photo_view);

            btn = (GLButton) findViewById(R.id.reportCloseButton);
            imageView = (ImageView) findViewById(R.id.photoImage);

            // Stays -1 when the ImgPos extra is missing, and then no bitmap is set.
            int imgPos = -1;

            btn.setGLClick(new ExitOnClickListener(this));

            if(getIntent().hasExtra("ImgPos")){
                imgPos = getIntent().getIntExtra("ImgPos", -1);
            }

            if(imgPos>=0){
                // The path is external storage root, "/", appDirectory, "Images/", the list entry
                // and ".jpg". decodeFile returns null for a missing or unreadable file, and an
                // index past the list's end throws.
                Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString()+"/"+PrintConfig.appDirectory+"Images/"+ ((List<String>) ReflectionLoader.forName("prn.\u4e28").getField("\u02bf").get(null)).get(imgPos)+ ".jpg");

                if(PrintConfig.scaleToScreen && bmp != null){
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    int h,w;

                    // w takes the longer screen side and h the shorter, whatever the orientation:
                    // 800x1280 gives w=1280, h=800.
                    if(dm.widthPixels > dm.heightPixels){
                        w = dm.widthPixels;
                        h = dm.heightPixels;
                    } else{
                        w = dm.heightPixels;
                        h = dm.widthPixels;
                    }

                    Bitmap rescaledBitmap;

                    // A portrait bitmap becomes h wide and w tall, and a landscape or square one w
                    // by h, so it fills the screen in its own orientation; e.g. 1000x3000 on
                    // 1280x800 becomes 800x1280, stretched to the screen's proportions.
                    if(bmp.getHeight()>bmp.getWidth()){
                        rescaledBitmap = Bitmap.createScaledBitmap(bmp, h, w, true);
                    } else{
                        rescaledBitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
                    }

                    imageView.setImageBitmap(rescaledBitmap);
                } else{
                    // Covers scaling turned off and a failed decode; a null bitmap leaves the view
                    // empty.
                    imageView.setImageBitmap(bmp);
                }
            }

            imageView.setOnTouchListener(this);

        } catch (Throwable t){
            // Any failure, checked or not, leaves unwrapped.
            throw sneakyThrow(t);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView view1 = (ImageView) view;
        // setImageMatrix below only takes effect in MATRIX scale type.
        view1.setScaleType(ImageView.ScaleType.MATRIX);

        int action = event.getAction();
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointerId = event.getPointerId(i);
            float x = event.getX(i);
            float y = event.getY(i);
            int pointerCount = event.getPointerCount();
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down records the transform and touch point that later moves
                // translate from.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; after a pinch the remaining finger does not
                // pan until a new first touch.
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                oldDist = spacing(event);

                // Pinches starting with fingers 5 pixels apart or less are ignored, which also
                // keeps oldDist, the divisor in ZOOM, away from zero.
                if (oldDist > 5f) {
                    savedMatrix.set(matrix);

                    // The pinch midpoint stays fixed as the scaling pivot for the whole gesture.
                    mid.set((event.getX(0) + event.getX(1))/2,
                            (event.getY(0) + event.getY(1))/2);
                    mode = ZOOM;

                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);

                    // Offset is total movement since the first touch, applied to the snapshot.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 5f) {
                        matrix.set(savedMatrix);

                        // Scale is relative to the pinch start: fingers moving from 100 to 150
                        // pixels apart give 1.5 about mid.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        view1.setImageMatrix(matrix);

        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Distance between the first two pointers, e.g. dx 30 and dy 40 give 50; it needs at least two
     * pointers down, which POINTER_DOWN and ZOOM moves ensure.
     */
    private static float spacing(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        float p1 = x*x;
        float p2 = y*y;

        return FloatMath.sqrt(p1 + p2 );
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller write throw sneakyThrow(t) without a throws clause.
        throw (T) thrown;
    }
}
