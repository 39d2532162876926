package com.Bravevan.app.appUtility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that redraws its bitmap clipped to rounded corners with a 7 dip radius.
 */
public class RoundedImageView extends ImageView {
public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Paints a rounded mask, and a true corner flag fills that quarter square so the corner stays
	 * square. SRC_IN then keeps source pixels only where the mask was painted. Example: 7 dip at
	 * density 2.0 gives a 14 px radius.
	 */
	public static Bitmap createRoundedBitmap(Context context, Bitmap source, int cornerDip, int width, int height,
			boolean isBottomLeftCorner, boolean isBottomRightCorner, boolean isTopLeftCorner, boolean isTopRightCorner)
    {
        // Initialise the result bitmap to the requested dimensions.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Initialise a canvas to draw the rounded corners on to.
        Canvas canvas = new Canvas(result);
        // Sort out the required radius in pixels - based off of a dip radius.
        float cornerRadius = cornerDip * context.getResources().getDisplayMetrics().density;
        // Initialise the Paint that will draw the Bitmap and the corners.
        Paint paint = new Paint();
        // Describe the rounded corners.
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        // Initialise the Paint.
        paint.setAntiAlias(true);
        //  Draw the transparent base for the rounded corners and mask.
        canvas.drawARGB(0, 0, 0, 0);
        // Draw the background for the rounded corners.
        paint.setColor(0xff424242);
        // Draw the rounded rectangle to which we'll apply our mask.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Left Bottom Corner
        if(isBottomLeftCorner)
    	   canvas.drawRect(0, height/2, width / 2, height, paint);
        // Right Bottom Corner
        if(isBottomRightCorner)
    	   canvas.drawRect(width / 2, height/2, width, height, paint);
        // Left Top Corner
        if(isTopLeftCorner)
    	   canvas.drawRect(0, 0, width / 2, height/2, paint);
        // Right Top Corner
        if(isTopRightCorner)
           canvas.drawRect(width / 2, 0, width, height/2, paint);
        // Now we can apply our 'masked' Rect of corners .... 
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // .. and draw our original image.
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	
	// The cast throws ClassCastException for any drawable that is not a BitmapDrawable; a zero
	// width or height skips drawing entirely.
	BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		// make sure it was set as BitmapDrawable through xml
		if (drawable != null && getWidth() != 0 && getHeight() != 0) {
			Bitmap bitmap = drawable.getBitmap();
			int layoutWidth = getMeasuredWidth();
			int layoutHeight = getMeasuredHeight();
			if (layoutWidth != bitmap.getWidth() || layoutHeight != bitmap.getHeight()) {
				// Scales to the measured size so the bitmap, drawn from 0,0, fills the whole mask.
				bitmap = Bitmap.createScaledBitmap(bitmap, layoutWidth, layoutHeight, true);
			}
			// Builds a new bitmap on every draw; passing all four flags false keeps every corner
			// rounded.
			bitmap = createRoundedBitmap(getContext(), bitmap, 7, layoutWidth, layoutHeight, false, false, false, false);
			// super.onDraw is never called, so only this rounded copy is shown.
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}
}
