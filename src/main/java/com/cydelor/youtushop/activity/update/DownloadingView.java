/*
 * Custom view that draws a rounded progress bar with a centred percentage below it. setProgress
 * clamps the value to 0..100 and redraws. startAnim runs an endless linear animator of 1.2 seconds
 * whose value slides a translucent highlight across the bar. The animator stops when progress
 * reaches 100 or when the view is detached.
 */
package com.cydelor.youtushop.activity.update;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 下载进度条：圆角进度条加百分比，startAnim 后进度条上有流光滚动表示正在下载
 */
public class DownloadingView extends View {

	private static final int COLOR_TRACK = 0xFFE5E5E5;
	private static final int COLOR_PROGRESS = 0xFFFF5A00;
	private static final int COLOR_SHINE = 0x66FFFFFF;
	private static final int COLOR_TEXT = 0xFF666666;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/**
	 * Bar height and text gap are each 6dp converted to pixels at construction; for example, at
	 * density 3 each is 18px.
	 */
	private final float barHeight;
	private final float textGap;

	private int progress;// 0-100
	private float shine;// 流光位置 0-1
	private ValueAnimator animator;

	public DownloadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		barHeight = 6 * density;
		textGap = 6 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	/** 开始下载动画 */
	public void startAnim() {
		// A call made while the animator is running is ignored, so no second animator or listener
		// is added.
		if (animator != null && animator.isRunning()) {
			return;
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1200);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				shine = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/** 设置进度(0-100)，到100时停止动画 */
	public void setProgress(int progress) {
		// Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0. Reaching 100 also
		// cancels the highlight.
		this.progress = Math.max(0, Math.min(100, progress));
		if (this.progress == 100 && animator != null) {
			animator.cancel();
			animator = null;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The height is the bar plus the gap plus one text line (descent minus the negative
		// ascent), rounded up, plus vertical padding. resolveSize then respects an exact or
		// maximum height from the parent.
		int height = (int) Math.ceil(barHeight + textGap + fm.descent - fm.ascent)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop();
		float radius = barHeight / 2;
		if (right <= left) {
			return;
		}
		// 底色
		paint.setColor(COLOR_TRACK);
		rect.set(left, top, right, top + barHeight);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 已下载部分
		float progressRight = left + (right - left) * progress / 100f;
		if (progress > 0) {
			paint.setColor(COLOR_PROGRESS);
			// The filled part is at least one bar height wide, so a small percentage still draws
			// as a complete rounded cap.
			rect.set(left, top, Math.max(progressRight, left + barHeight), top + barHeight);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
		// 流光
		if (animator != null && animator.isRunning()) {
			float shineWidth = (right - left) / 4;
			// The highlight is a quarter of the track wide. It slides from just left of the track
			// at shine 0 to just right of it at shine 1, and the clip hides the parts outside the
			// bar.
			float shineLeft = left - shineWidth + (right - left + shineWidth) * shine;
			canvas.save();
			canvas.clipRect(left, top, right, top + barHeight);
			paint.setColor(COLOR_SHINE);
			rect.set(shineLeft, top, shineLeft + shineWidth, top + barHeight);
			canvas.drawRoundRect(rect, radius, radius, paint);
			canvas.restore();
		}
		// 百分比
		paint.setColor(COLOR_TEXT);
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText(progress + "%", (left + right) / 2, top + barHeight + textGap - fm.ascent, paint);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}
}
