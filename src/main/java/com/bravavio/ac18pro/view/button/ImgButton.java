/*
 * A compound button that inflates sample_img_button into itself, keeps its root, image and text
 * views, and styles the image and label from the ImgButton attribute indices. The touch listener
 * on the inflated root and onDraw share mPressed. ACTION_DOWN sets it, and leaving the root or a
 * cancel clears it. Each change calls invalidate, so onDraw repaints the whole area with
 * mPressedColor or transparent. A release that ends a press still held calls the listener stored
 * by setOnClickListener, if the button is enabled.
 */
package com.bravavio.ac18pro.view.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.bravavio.ac18pro.R;

public class ImgButton extends LinearLayout {
    private static final String TAG = "ImgButton";

    /**
     * True from ACTION_DOWN until the finger leaves the root, lifts or the gesture is cancelled;
     * onDraw and the ACTION_UP click check both read it.
     */
    boolean mPressed = false;
    /**
     * Fill for the pressed highlight, #efefef until setColors replaces it.
     */
    int mPressedColor;
    View.OnClickListener mClickListener;

    Paint mPaint;

    private ImageView mImageView;
    private TextView mTextView;

    /**
     * Only stores the listener; the superclass setter is not called, so the listener is reached
     * through the ACTION_UP branch in init.
     */
    @Override
    public void setOnClickListener(OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setImageResource(int resourceId) {
        mImageView.setImageResource(resourceId);
    }

    /**
     * Only sets the text: a label that init hid for lacking attribute 3 stays GONE.
     */
    public void setBottomText(int resourceId) {
        mTextView.setText(resourceId);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * The pressed color is used from the next pressed draw; the label color changes at once.
     */
    public void setColors(int pressed, int defaultColor) {
        mPressedColor = pressed;
        mTextView.setTextColor(defaultColor);
    }

    public ImgButton(Context context) {
        super(context);
        init(null, 0);
    }

    public ImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // A ViewGroup skips onDraw by default, so without this the highlight would never be
        // painted.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPressedColor = Color.parseColor("#efefef");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this makes the inflated views children of the button, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.sample_img_button, this, true);

        View rootView = findViewById(R.id.root_view);
        mImageView = (ImageView) findViewById(R.id.imgButtonImage);
        mTextView = (TextView) findViewById(R.id.imgButtonText);

        // Load attributes (indices into R.styleable.ImgButton)
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImgButton, defStyle, 0);

        if (typedArray.hasValue(1)) {
            Drawable drawable = typedArray.getDrawable(1);

            // One dimension sets both sides, so the image is square; e.g. 48dp on a screen of
            // density 2 becomes 96 px wide and 96 px high.
            if (typedArray.hasValue(2)) {
                int width = typedArray.getDimensionPixelSize(2, 100);
                mImageView.getLayoutParams().width = width;
                mImageView.getLayoutParams().height = width;
            }

            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageDrawable(drawable);
        }

        if(typedArray.hasValue(5)) {
            int color = typedArray.getColor(5, -1);
            mTextView.setTextColor(color);
        }

        if(typedArray.hasValue(6)) {
            // getDimensionPixelSize has already converted the value, e.g. 14sp at scale 2 to 28
            // px, so it is set in PX to avoid scaling it twice.
            int rawTextSize = typedArray.getDimensionPixelSize(6, 12);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rawTextSize);
        }

        if(typedArray.hasValue(7)) {
            int color = typedArray.getColor(7, -1);
            ImageViewCompat.setImageTintList(mImageView, ColorStateList.valueOf(color));
        }

        if(typedArray.hasValue(3)) {
            String rawText = typedArray.getString(3);
            mTextView.setText(rawText);
        } else mTextView.setVisibility(GONE);

        // Every read from the array must come before recycle.
        typedArray.recycle();

        // Returning true for every action, ACTION_DOWN included, makes the root receive the rest
        // of the gesture here.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        mPressed = false;
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // As in a plain View, a finger that leaves the view ends the press.
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        if (x < 0 || x >= view.getWidth() || y < 0 || y >= view.getHeight()) {
                            mPressed = false;
                            invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Sampled before clearing: after DOWN, a MOVE to x = -5 and a MOVE back,
                        // UP sees inside = false and no click fires, because nothing re-arms the
                        // press.
                        boolean inside = mPressed;
                        mPressed = false;
                        invalidate();
                        try {
                            // Runs only on a release that never left the view. A null listener
                            // throws NullPointerException, which the catch prints, as it does
                            // anything the listener throws.
                            if (isEnabled() && inside) mClickListener.onClick(ImgButton.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        mPressed = true;
                        invalidate();
                        break;
                    default: break;
                }
                return true;
            }
        });
    }

    /**
     * View draws this before the children, so the full-size rectangle lies under the image and
     * label; a disabled button always gets a transparent fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isEnabled()) {
            if (mPressed) mPaint.setColor(mPressedColor);
            else mPaint.setColor(Color.TRANSPARENT);
        } else {
            mPaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);

    }
}
