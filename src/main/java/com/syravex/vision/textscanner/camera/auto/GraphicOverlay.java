/*
 * Draws a fixed guide grid and a set of Graphic objects over the camera image. setCameraInfo
 * records the camera frame size, turned to match the screen orientation. onDraw then derives the
 * frame-to-canvas scale before drawing each graphic. Graphic.toScreenRect uses that scale, the
 * optional horizontal mirror and the graphic's own offset to map frame rectangles to view
 * coordinates. The graphic set and camera fields are guarded by mLock, and every change ends with
 * postInvalidate, so changes can come from any thread.
 */
package com.syravex.vision.textscanner.camera.auto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.main.CameraActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.DensityUtils;

@SuppressWarnings("WeakerAccess")
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
	private final Object mLock = new Object();
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private int facing = 0;
	private int imageWidth, imageHeight;
	/**
	 * A HashSet, so equal graphics are kept once and the drawing order is not fixed.
	 */
	private Set<T> graphics = new HashSet<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float strokeWidth;

	public static abstract class Graphic {
		protected GraphicOverlay overlay;
		private final Point offset;

		public abstract void draw(Canvas canvas);

		public Graphic(GraphicOverlay overlay, Point offset) {
			this.overlay = overlay;
			this.offset = offset;
		}

		private float scaleX(float horizontal) {
			return horizontal * this.overlay.scaleX;
		}

		private float translateX(float x) {
			// With facing 1, x is mirrored against the view width. For example, width 1080 and
			// scale 1.5 send left 100 to 930 and right 200 to 780, so left ends up greater than
			// right.
			if (this.overlay.facing == 1) {
				return ((float) this.overlay.getWidth()) - scaleX(x);
			}
			return scaleX(x);
		}

		private float scaleY(float vertical) {
			return vertical * this.overlay.scaleY;
		}

		protected final RectF toScreenRect(Rect dRect) {
			RectF r = new RectF(dRect);
			r.left = this.offset.x + translateX(r.left);
			r.top = this.offset.y + scaleY(r.top);
			r.right = this.offset.x + translateX(r.right);
			r.bottom = this.offset.y + scaleY(r.bottom);
			return r;
		}

		protected static Paint createDefaultPaint(int color) {
			return createPaint(color, 2.0f);
		}

		protected static Paint createPaint(int color, float strokeWidthDp) {
			Paint paint = new Paint();
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(DensityUtils.dpToPx(strokeWidthDp, App.getAppContext()));
			return paint;
		}
	}

	public GraphicOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(180, 255, 255, 255));
		strokeWidth = DensityUtils.dpToPx(1.0f, context);
	}

	public final void clear() {
		synchronized (mLock) {
			graphics.clear();
		}
		postInvalidate();
	}

	public final void add(T graphic) {
		synchronized (mLock) {
			graphics.add(graphic);
		}
		postInvalidate();
	}

	/**
	 * Orders the frame's short and long sides by screen orientation; for example, a 1920x1080 size
	 * gives imageWidth 1080 and imageHeight 1920 outside landscape.
	 */
	public void setCameraInfo(@NonNull Camera.Size size, int facing) {
		synchronized (mLock) {
            int shortSide = Math.min(size.width, size.height);
            int longSide = Math.max(size.width, size.height);
            if (!CameraActivity.isLandscape()) {
                imageWidth = shortSide;
                imageHeight = longSide;
            } else {
                imageWidth = longSide;
                imageHeight = shortSide;
            }

			this.facing = facing;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (mLock) {
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			// The scale is refreshed on each draw and keeps its last value, initially 1, while no
			// frame size is set. For example, a 1080x2160 canvas over a 1080x1920 frame gives
			// scaleX 1.0 and scaleY 1.125.
			if (!(imageWidth == 0 || imageHeight == 0)) {
				scaleX = (float)w / (float) imageWidth;
				scaleY = ((float)h) / ((float) imageHeight);
			}

			// grid guide lines: three horizontal, two vertical
			int y = h/4;
			for (int i = 0; i < 3; i++) {
				canvas.drawLine(0, y*(i+1), w, y*(i+1) + strokeWidth, paint);
			}

			int x = w / 3;
			for (int i = 0; i < 2; i++) {
				canvas.drawLine(x*(i+1), 0, x*(i+1) + strokeWidth, h, paint);
			}

			for (T graphic : graphics) {
				graphic.draw(canvas);
			}
		}
	}
}
