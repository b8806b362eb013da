/*
 * Draws a six-cell password box. onSetTextContent stores how many characters are entered and
 * triggers a redraw. onDraw splits the width into six equal cells, outlines the box, draws
 * separators between cells and fills a dot in each of the first textLength cells.
 */
package com.melnerio.keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 6位密码框，按已输入的位数画出圆点
 */
public class PasswordInputViewTwo extends View {
	private static final int PASSWORD_LENGTH = 6;
	private int textLength;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置已输入的位数
	 */
	public void onSetTextContent(int length) {
		textLength = length;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getWidth() / (float) PASSWORD_LENGTH;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		// The -1 keeps the right and bottom strokes inside the view.
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			if (i > 0)
				canvas.drawLine(cell * i, 0, cell * i, getHeight(), paint);
			// The dot radius is an eighth of the cell, e.g. 15 px for 120 px cells in a 720 px
			// view; a count above six still draws six dots.
			if (i < textLength)
				canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, cell / 8, paint);
		}
	}
}
