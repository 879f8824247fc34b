/*
 * Square image view with rounded corners. Its height is forced to its measured width. Each draw
 * renders the image into an offscreen bitmap, erases the four corner areas outside quarter-ellipse
 * arcs with a DST_OUT paint, and then copies the bitmap to the screen. Radii come from the
 * roundWidth and roundHeight attributes, or are 10 pixels scaled by density when the view is built
 * without attributes.
 */
package haitian.international.purchasing.korealocals.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;

public class RoundAngleSquarImageView extends ImageView {

	/**
	 * Horizontal and vertical corner radii in pixels; each arc lies in a box twice these sizes.
	 */
	private int cornerX = 10;
	private int cornerY = 10;

	private Paint maskPaint;
	private Paint bitmapPaint;

	public RoundAngleSquarImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundAngleSquarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundAngleSquarImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressLint("Recycle")
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleSquarImageView);
			// If attributes exist but a radius is missing, the fallback is the unscaled 10 pixels.
			cornerX = a.getDimensionPixelSize(R.styleable.RoundAngleSquarImageView_roundWidth, cornerX);
			cornerY = a.getDimensionPixelSize(R.styleable.RoundAngleSquarImageView_roundHeight, cornerY);
		} else {
			// At density 2.0, the 10-pixel defaults become 20 pixels.
			final float scale = context.getResources().getDisplayMetrics().density;
			cornerX = (int) (cornerX * scale);
			cornerY = (int) (cornerY * scale);
		}

		maskPaint = new Paint();
		maskPaint.setColor(0xFFFFFFFF);
		maskPaint.setAntiAlias(true);
		// DST_OUT erases destination pixels wherever this paint draws, so only the alpha of the
		// white color matters.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	/**
	 * Fills the area between the corner point and a quarter arc that sweeps back from the top edge
	 * at x=cornerX to the left edge at y=cornerY. The other three corners mirror this shape.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, cornerY);
		path.lineTo(0, 0);
		path.lineTo(cornerX, 0);
		path.arcTo(new RectF(0, 0, cornerX * 2, cornerY * 2), -90, -90);
		path.close();
		canvas.drawPath(path, maskPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getHeight() - cornerY);
		path.lineTo(0, getHeight());
		path.lineTo(cornerX, getHeight());
		path.arcTo(new RectF(0, getHeight() - cornerY * 2, cornerX * 2,
				getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, maskPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - cornerX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - cornerY);
		path.arcTo(new RectF(getWidth() - cornerX * 2, getHeight() - cornerY
				* 2, getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, maskPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), cornerY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - cornerX, 0);
		path.arcTo(
				new RectF(getWidth() - cornerX * 2, 0, getWidth(), cornerY * 2),
				-90, 90);
		path.close();
		canvas.drawPath(path, maskPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// The image is drawn offscreen first, so the masks erase only this view's pixels and not
		// what lies beneath it on the screen canvas.
		super.draw(bitmapCanvas);
		drawTopLeftCorner(bitmapCanvas);
		drawTopRightCorner(bitmapCanvas);
		drawBottomLeftCorner(bitmapCanvas);
		drawBottomRightCorner(bitmapCanvas);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// Height is taken from the width, so a 300-pixel-wide view measures 300 by 300 whatever
		// height it was offered.
		int size = getMeasuredWidth();
		int widthSpec = MeasureSpec.makeMeasureSpec(size,
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(size,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
