package com.sylerex.bullet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the balls of the sample: one filled circle a ball, physics metres mapped to pixels with
 * y up, the ground (y = 0) on the view's bottom edge and x = 0 at its middle.
 */
public class BallView extends View
{
	/** Radius of every ball, in metres */
	static final float BALL_RADIUS = 0.5f;

	/** Metres shown across the view's width */
	private static final float METRES_ACROSS = 10.0f;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** x,y pairs in metres, replaced whole by update from the simulation thread */
	private volatile float[] mBallPos = new float[0];

	/**
	 * Creates the view with no balls to draw yet.
	 */
	public BallView(Context context)
	{
		super(context);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.RED);
	}

	/**
	 * Keeps a copy of the balls' positions, packed as x,y pairs in metres, for the next draw.
	 */
	public void update(float[] ballPos)
	{
		mBallPos = ballPos.clone();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float[] ballPos = mBallPos;
		float scale = getWidth() / METRES_ACROSS;
		for (int i = 0; i + 1 < ballPos.length; i += 2) {
			canvas.drawCircle(getWidth() / 2.0f + ballPos[i] * scale, getHeight() - ballPos[i + 1] * scale,
					BALL_RADIUS * scale, mPaint);
		}
	}
}
