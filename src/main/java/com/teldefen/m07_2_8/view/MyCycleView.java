/*
 * Draws a bitmap scaled to a square and, while running, turns it about its centre. start posts
 * rotateTask to the view's Handler and stop removes it. Each run post-rotates rotateMatrix by a
 * counter that grows by one, invalidates, and reposts itself 100 ms later. onDraw applies the
 * matrix, draws, then resets it, so with one tick per draw the frames show 0, 1, 2 … degrees.
 */
package com.teldefen.m07_2_8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.allwinner.theatreplayer.launcher.R;

public class MyCycleView extends View {

	Bitmap bitmap = null;
	Bitmap defaultBitmap = null;
	int rotation = 0;
	/**
	 * Bound to the looper of the thread that constructs the view, and rotateTask runs on that
	 * thread.
	 */
	Handler  handler = new Handler();
	int      viewHeight = 0;
	int 	 viewWidth = 0;
	Matrix   rotateMatrix = new Matrix();	
	/**
	 * Set only in onDraw, so before the first draw it is 0 and the first tick pivots at the
	 * top-left corner.
	 */
	int      diameter = 0;
	
	public boolean running = false;
	
	public MyCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setBitmap(null, context);
	}

	public MyCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBitmap(null, context);
	}

	public MyCycleView(Context context) {
		super(context);
		this.setBitmap(null, context);
	}
	
	public void stop() {
		this.handler.removeCallbacks(this.rotateTask);
		running = false;
	}
	
	/**
	 * start does not check running, so each extra call adds another repost chain and the ticks
	 * come faster; stop's removeCallbacks clears every pending post of the task.
	 */
	public void start() {
		this.handler.post(this.rotateTask);
		running = true;
	}
	
	// 设置图片 
	public void setBitmap(Bitmap bitmap, Context context) {
		// A null argument selects the img_cd drawable, which is decoded once and cached in
		// defaultBitmap for later calls.
		if (bitmap == null) {
			if (this.defaultBitmap == null) {
				this.defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_cd);
			}
			this.bitmap = this.defaultBitmap;
		} else {
			this.bitmap = bitmap;
		}
	}
	
	// 测量视图大小
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
		viewWidth = measureWidth(widthMeasureSpec);
		viewHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}
	
	// 测量视图的宽度
	private int measureWidth(int measureSpec) {
		int 		specMode = View.MeasureSpec.getMode(measureSpec);
		int 		specSize = View.MeasureSpec.getSize(measureSpec);
		
		// EXACTLY takes the spec size; otherwise the size is bitmap width plus padding, capped by
		// the spec under AT_MOST. For example, a 200 px bitmap with 10 px padding on each side
		// under AT_MOST 180 measures 180. After a draw, bitmap is already the scaled copy.
		if (specMode == View.MeasureSpec.EXACTLY) {
			viewWidth = specSize;
		} else {			
			int width = getPaddingLeft() + getPaddingRight() + bitmap.getWidth();		
			viewWidth = width;
			if (specMode == View.MeasureSpec.AT_MOST) {
				viewWidth = Math.min(width, specSize);			
			}
		}
		return viewWidth;	
	}
	
	// 测量视图的高度
	private int measureHeight(int measureSpec) {
		int 		specMode = View.MeasureSpec.getMode(measureSpec);
		int 		specSize = View.MeasureSpec.getSize(measureSpec);

		if (specMode == View.MeasureSpec.EXACTLY) {
			viewHeight = specSize;
		} else {
			int height = getPaddingTop() + getPaddingBottom() + bitmap.getHeight(); 
			viewHeight = height;
			if (specMode == View.MeasureSpec.AT_MOST) {				
				viewHeight = Math.min(height, specSize);
			} 
		}
		return viewHeight; 
	}

	// 绘制视图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.concat(rotateMatrix);
		
		// The shorter side sets the square, and bitmap is replaced by a scaled copy that is drawn
		// at the origin.
		diameter = Math.min(viewWidth, viewHeight);		
		bitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, false);
		canvas.drawBitmap(bitmap, 0f, 0f, null);
		// The reset makes the next tick start again from the identity matrix.
		rotateMatrix.reset(); 
	}
 
	Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			rotateMatrix.postRotate(rotation++, diameter/2, diameter/2);
			invalidate();
			handler.postDelayed(rotateTask, 100);			
		}
	};
}
