/*
 * Draws a horizontal progress bar in the bottom third of the view, with an optional bold
 * percentage label above the end of the fill. setProgress clamps its value into 0..max and
 * requests a redraw through postInvalidate, so it can be called from a non-UI thread. onDraw then
 * derives the fill width from progress and max.
 */
package com.view.myView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.vs.WIFICamera.R;

/**
 * 进度条
 *
 */
public class SomeProgressbar extends View {
	// 当前进度
	private int progress;
	// 最大进度
	private int max = 100;
	// 背景颜色，不需要背景就设0
	private int backgroundColor = Color.RED;
	// 是否显示百分比
	private boolean isHavePercent;

	/**
	 * Created from code, the percentage label stays off until setHavePercent is called.
	 */
	public SomeProgressbar(Context context) {
		super(context);
	}

	public SomeProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of the Progress styleable is read as the show-percent flag and defaults to true
		// when absent; the array is recycled right after.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.Progress);
		setHavePercent(mTypedArray.getBoolean(0, true));//是否显示百分比
		mTypedArray.recycle();
	}

	public SomeProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Multiplying before dividing keeps integer precision, e.g. width 400, progress 25, max
		// 100 gives 100 px of fill. A max of 0 draws no fill.
		int current = this.max == 0 ? 0 : getWidth() * this.progress / this.max;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextSize(40);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// The label is the truncated whole percent, e.g. 37 of 200 gives 18.
		int percent = (int) (((float) this.progress / this.max) * 100);
		if (isHavePercent && percent !=0) {
		    // The text baseline sits on the bar's top edge, and shifting x left by the percent
		    // keeps the label near the end of the fill.
		    canvas.drawText(percent + "%", current - percent,
					(getHeight() / 3 * 2), paint);
		}
		//设置进度条背景色
		if (backgroundColor != 0) {
			// The bar fills the bottom third of the view, in the background colour.
			paint.setColor(backgroundColor);
			RectF rectF = new RectF(0, (getHeight() / 3 * 2), getWidth(),
					getHeight());
			canvas.drawRoundRect(rectF, 0, 0, paint);
		}
		
		//进度条
		Shader shader = new LinearGradient(0, 0, current, 0, new int[] {
				Color.GREEN, Color.RED }, null, Shader.TileMode.REPEAT);
		paint.setShader(shader);
		RectF rectF = new RectF(0, (getHeight() / 3 * 2), current,getHeight());
		canvas.drawRoundRect(rectF, 0, 0, paint);

	}

	public synchronized int getProgress() {
		return this.progress;
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public synchronized int getMax() {
		return this.max;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("输入不合法！");
		}
		this.max = max;
	}
	public boolean isHavePercent() {
		return isHavePercent;
	}

	public void setHavePercent(boolean isHavePercent) {
		this.isHavePercent = isHavePercent;
	}


}
