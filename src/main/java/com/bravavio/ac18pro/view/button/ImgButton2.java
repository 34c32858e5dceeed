/*
 * A variant of ImgButton that adds a checked state and restyles its image and label on every draw.
 * It inflates the same layout and reads the same ImgButton attribute indices, adding a checked
 * flag (0) and a bold label (4) and leaving out text size. The touch listener drives mPressed as
 * in ImgButton. onDraw turns mPressed, check and isEnabled into the image tint, the image alpha,
 * the label color and a highlight fill.
 */
package com.bravavio.ac18pro.view.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.widget.ImageViewCompat;

import com.bravavio.ac18pro.R;

public class ImgButton2 extends LinearLayout {
    private static final String TAG = "ImgButton";
    /**
     * Set from attribute 0 or setCheck; while true, onDraw tints the image purple_500 instead of
     * mTintImgColor.
     */
    private boolean check;

    private int mTintImgColor;

    /**
     * Label color that onDraw applies on every pass, overriding any color set directly on the
     * TextView.
     */
    private int drawTextColor;

    /**
     * Read from attribute 4 and applied once in init.
     */
    private boolean isTextBound;
    {
        // Instance initializers run after the superclass constructor and before the constructor
        // body calls init, so resources are reachable here, and init's attribute reads can replace
        // these black defaults.
        mTintImgColor = getResources().getColor(R.color.black);
        drawTextColor = getResources().getColor(R.color.black);
    }
    boolean mPressed = false;
    int mPressedColor;
    View.OnClickListener mClickListener;

    Paint mPaint;

    private ImageView mImageView;
    private TextView mTextView;

    /**
     * Takes a color resource id and resolves it now; the tint appears on the next draw, since
     * nothing here requests one.
     */
    public void setTintImgColor(@ColorRes int tintImgColor) {
        mTintImgColor = getResources().getColor(tintImgColor);
    }

   public void setDrawTextColor(@ColorRes int color){
        drawTextColor = getResources().getColor(color);
   }

    @Override
    public void setOnClickListener(OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setImageResource(int resourceId) {
        mImageView.setImageResource(resourceId);
    }

    public void setBottomText(int resourceId) {
        mTextView.setText(resourceId);
    }

    /**
     * Changes only the TextView; the next onDraw resets the label to drawTextColor.
     */
    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Also stores the color in drawTextColor, so it survives onDraw.
     */
    public void setColors(int pressed, int defaultColor) {
        mPressedColor = pressed;
        drawTextColor = defaultColor;
        mTextView.setTextColor(defaultColor);
    }

    public ImgButton2(Context context) {
        super(context);
        init(null, 0);
    }

    public ImgButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImgButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // A ViewGroup skips onDraw by default; without this none of the per-draw styling would
        // run.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPressedColor = Color.parseColor("#efefef");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.sample_img_button, this, true);

        View rootView = findViewById(R.id.root_view);
        mImageView = (ImageView) findViewById(R.id.imgButtonImage);
        mTextView = (TextView) findViewById(R.id.imgButtonText);

        // Load attributes (indices into R.styleable.ImgButton)
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImgButton, defStyle, 0);

        if (typedArray.hasValue(1)) {
            Drawable drawable = typedArray.getDrawable(1);

            // One dimension sets both width and height, so the image is square.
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
            // Kept in drawTextColor so onDraw keeps this color instead of black.
            drawTextColor = color;
            mTextView.setTextColor(color);
        }

        if(typedArray.hasValue(7)) {
            int color = typedArray.getColor(7, -1);
            ImageViewCompat.setImageTintList(mImageView, ColorStateList.valueOf(color));
        }

        if(typedArray.hasValue(0)){
            check = typedArray.getBoolean(0, false);
        }

        if(typedArray.hasValue(4)){
            isTextBound = typedArray.getBoolean(4, false);
        }

        // Both branches set the typeface, so the label is NORMAL when attribute 4 is absent or
        // false.
        if(isTextBound){
            mTextView.setTypeface(null, Typeface.BOLD);
        } else {
            mTextView.setTypeface(null, Typeface.NORMAL);
        }


        if(typedArray.hasValue(3)) {
            String rawText = typedArray.getString(3);
            mTextView.setText(rawText);
        } else mTextView.setVisibility(GONE);

        // Every read from the array must come before recycle.
        typedArray.recycle();

        // Returning true for every action makes the root receive the whole gesture after
        // ACTION_DOWN.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // As in a plain View, a finger that leaves the view ends the press.
                        if (motionEvent.getX() < 0 || motionEvent.getX() >= view.getWidth()
                                || motionEvent.getY() < 0 || motionEvent.getY() >= view.getHeight()) {
                            mPressed = false;
                            invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Sampled before clearing: a finger that slid out cleared mPressed on
                        // ACTION_MOVE, so lifting after moving back inside gives no click.
                        boolean inside = mPressed;
                        mPressed = false;
                        invalidate();
                        try {
                            // Runs on a release that never left the view; a null listener's
                            // NullPointerException is caught and printed.
                            if (isEnabled() && inside) mClickListener.onClick(ImgButton2.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mPressed = false;
                        invalidate();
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
     * Each pass re-derives the label color and image tint from fields, so they follow
     * drawTextColor, check and isEnabled however those were changed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int tintColorIMG = mTintImgColor;
        // Check outranks mTintImgColor, and the disabled branch below outranks both.
        if(isCheck()) tintColorIMG = getResources().getColor(R.color.purple_500);

        mTextView.setTextColor(drawTextColor);
        ImageViewCompat.setImageTintList(mImageView, ColorStateList.valueOf(tintColorIMG));
        // E.g. enabled, pressed and checked gives a purple_500 tint, image alpha 0.6 and an
        // #efefef fill; enabled and not pressed gives alpha 1 and a transparent fill.
        if(isEnabled()) {
            if (mPressed) {
                mPaint.setColor(mPressedColor);
                mImageView.setAlpha(0.6f);
            }
            else {
                mPaint.setColor(Color.TRANSPARENT);
                mImageView.setAlpha(1f);
                ImageViewCompat.setImageTintList(mImageView, ColorStateList.valueOf(tintColorIMG));

            }
        } else {
            // A disabled button is tinted gray_5 whatever check holds; the image alpha keeps its
            // last value.
            mPaint.setColor(Color.TRANSPARENT);
            ImageViewCompat.setImageTintList(mImageView,
                    ColorStateList.valueOf(getResources().getColor(R.color.gray_5)));
        }
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);

    }

    public boolean isCheck() {
        return check;
    }

    /**
     * invalidate makes onDraw apply the new tint.
     */
    public void setCheck(boolean check) {
        this.check = check;
        invalidate();
    }
}
