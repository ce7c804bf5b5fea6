/*
 * Draws a battery icon sized to the view: a filled outline with a nub on the right, then a charge
 * bar whose length follows level as a percentage. setValue stores the level and redraws.
 * setCharging only stores its flag, so the change shows on the next redraw. onDraw first derives
 * the nub width and corner size from the current view size, then draws both paths, which read
 * those fields.
 */
package com.teldefen.m07_2_8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.teldefen.common.Logger;

public class PowerIconView extends View {
	/**
	 * Colours are ARGB ints with full alpha.
	 */
	private int outlineColor = 0xffc0c0c0;
	/**
	 * Inset in pixels between the outline and the charge bar on every side.
	 */
	private float padding = 2;
	private int fillColor = 0xffDEDEDE;
	private boolean charging = true;
	private int lowColor = 0xffE04D4D;
	private int chargingColor = 0xff12B657;

	public PowerIconView(Context context) {
		super(context);			
	}

	public PowerIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Read as a percentage; a level of 0 or below draws the outline only.
	 */
	private float level = 0;
	
	public void setValue(float value) {
		level = value;
		invalidate();
	}
	float viewHeight;
	float viewWidth;
	float tipWidth;
	float cornerSize;
	
	public void setCharging(boolean charging) {		
		this.charging = charging;
		Logger.log("BatteryInfoControl", "setCharging:"+this.charging);
	}
	@Override
	public void onDraw(Canvas canvas) {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		// A 70×30 view gives tipWidth 10 and cornerSize 6, and these are the figures used in the
		// examples below.
		tipWidth = viewWidth / 7;
		cornerSize = viewHeight / 5;
		drawOutline(canvas);
		if (level > 0) {
			drawLevel(canvas);
		}
		
	}

	private void drawOutline(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		 
		paint.setColor(fillColor);
		paint.setStyle(Paint.Style.FILL);
		
		// The outline is traced clockwise from the top-left rounded corner. The nub spans the
		// middle half of the height (viewHeight/4 to 3/4), is tipWidth wide, and has corners of
		// half size.
		Path p = new Path();		
		p.moveTo(0, cornerSize);
		p.quadTo(0, 0, cornerSize, 0);		
		p.lineTo(viewWidth - tipWidth - cornerSize, 0);		
		p.quadTo(viewWidth - tipWidth, 0, viewWidth - tipWidth, cornerSize);
		p.lineTo(viewWidth - tipWidth, viewHeight/ 4);		
		p.lineTo(viewWidth - cornerSize/2, viewHeight/ 4);
		p.quadTo(viewWidth, viewHeight/ 4, viewWidth, viewHeight/ 4 + cornerSize/2);
		p.lineTo(viewWidth, viewHeight/ 4 * 3 - cornerSize/2);	
		p.quadTo(viewWidth, viewHeight/ 4 * 3, viewWidth - cornerSize/2, viewHeight/ 4 * 3);
		p.lineTo(viewWidth - tipWidth, viewHeight/ 4 * 3);
		p.lineTo(viewWidth - tipWidth, viewHeight - cornerSize);		
		p.quadTo(viewWidth - tipWidth, viewHeight, viewWidth - tipWidth - cornerSize, viewHeight);		
		p.lineTo(cornerSize, viewHeight);		
		p.quadTo(0, viewHeight, 0, viewHeight - cornerSize);		
		p.lineTo(0, cornerSize);
		p.close();
		canvas.drawPath(p, paint);
	}
	
	private void drawLevel(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);

		// While charging the bar is always green. Otherwise it turns red at a level of 15 or below
		// and is green above that.
		if(charging){
			paint.setColor(chargingColor);
		}else{
			if(level <=15){
				paint.setColor(lowColor);
			}else{
				paint.setColor(chargingColor);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		
		Path p = new Path();		
		p.moveTo(padding, cornerSize/2 + padding);
		p.quadTo(padding, padding, cornerSize/2 + padding, padding);
		// The bar length is measured across the full inner width, nub included. At level 50 on a
		// 70-wide view: 50/100 × 66 = 33, so the bar ends at x = 35.
		float fillLength = level / 100* (viewWidth - padding * 2);
		// At 100 or more the bar is a full inset copy of the outline, including the nub, whose
		// corners are square here.
		if(level >= 100){

			p.lineTo(viewWidth-tipWidth - padding - cornerSize/2, padding);		
			p.quadTo(viewWidth - tipWidth - padding, padding, viewWidth - tipWidth - padding, padding + cornerSize/2);
			p.lineTo(viewWidth-tipWidth - padding, viewHeight/ 4 + padding);		
			p.lineTo(viewWidth-padding, viewHeight/ 4 + padding);
			p.lineTo(viewWidth-padding, viewHeight/ 4 * 3 - padding);		
			p.lineTo(viewWidth-tipWidth - padding, viewHeight/ 4 * 3 - padding);
			p.lineTo(viewWidth-tipWidth - padding, viewHeight - padding - cornerSize/2);		
			p.quadTo(viewWidth - tipWidth - padding, viewHeight - padding, viewWidth - tipWidth - padding - cornerSize/2, viewHeight - padding);		
			p.lineTo(cornerSize/2 + padding, viewHeight - padding);		
			p.quadTo(padding, viewHeight - padding, padding, viewHeight - padding - cornerSize/2);		
			p.lineTo(padding, padding + cornerSize/2);	
			
			p.close();
		}else if(fillLength < cornerSize/2){
			p.lineTo(cornerSize/2 + padding, viewHeight - padding);		
			p.quadTo(padding, viewHeight - padding, padding, viewHeight - padding - cornerSize/2);		
			p.lineTo(padding, padding + cornerSize/2);
		} else if(padding + cornerSize/2 + fillLength > viewWidth - tipWidth){
			p.lineTo(viewWidth-tipWidth - padding - cornerSize/2, padding);		
			p.quadTo(viewWidth - tipWidth -padding, padding, viewWidth - tipWidth - padding, padding + cornerSize/2);
			p.lineTo(viewWidth-tipWidth - padding, viewHeight/ 4 + padding);		
			p.lineTo(padding + fillLength, viewHeight/ 4 + padding);
			p.lineTo(padding + fillLength, viewHeight/ 4 * 3 - padding);		
			p.lineTo(viewWidth-tipWidth - padding, viewHeight/ 4 * 3 - padding);
			p.lineTo(viewWidth-tipWidth - padding, viewHeight - padding - cornerSize/2);		
			p.quadTo(viewWidth - tipWidth - padding, viewHeight - padding, viewWidth - tipWidth - padding - cornerSize/2, viewHeight - padding);		
			p.lineTo(cornerSize/2 + padding, viewHeight - padding);		
			p.quadTo(padding, viewHeight - padding, padding, viewHeight - padding - cornerSize/2);		
			p.lineTo(padding, padding + cornerSize/2);	
		} else {
			// Between those cases the bar has rounded left corners and a square right edge at x =
			// padding + fillLength.
			p.lineTo(padding + fillLength, padding);		
			p.lineTo(padding + fillLength, viewHeight - padding);
			p.lineTo(cornerSize/2 + padding, viewHeight - padding);		
			p.quadTo(padding, viewHeight - padding, padding, viewHeight - padding - cornerSize/2);
			
			p.lineTo(padding, padding + cornerSize/2);
		}
		
		canvas.drawPath(p, paint);
	}
}
