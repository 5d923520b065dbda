/*
 * Starts the Bullet sample activity and prints where each ball is drawn, right after setup and
 * again 1.5 s later. draw records one draw of a view on a fresh Canvas whose shadow keeps every
 * circle drawn; BulletJniSampleAppTest reads balls through it too.
 */
package com.sylerex.bullet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

/** Starts the Bullet sample as Android would and prints where it draws each ball. */
@RunWith(RobolectricTestRunner.class)
public class BulletSampleStart {
	/** The circles the view draws, as its canvas recorded them. */
	static ShadowCanvas draw(View view) {
		// A new canvas each time, so the history holds this draw only.
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return shadowOf(canvas);
	}

	@Test
	public void start() throws Exception {
		ActivityController<BulletJniSampleApp> app = Robolectric.buildActivity(BulletJniSampleApp.class).setup();
		View view = ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("BallView " + view.getWidth() + "x" + view.getHeight() + " px, ground at the bottom");
		// Wait 0 ms, then 1500 ms, running the main looper after each wait.
		for (int wait : new int[] {0, 1500}) {
			Thread.sleep(wait);
			shadowOf(getMainLooper()).idle();
			ShadowCanvas drawn = draw(view);
			for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
				ShadowCanvas.CirclePaintHistoryEvent ball = drawn.getDrawnCircle(i);
				// Pixels per unit of BallView.BALL_RADIUS, which the printout labels metres.
				float scale = ball.radius / BallView.BALL_RADIUS;
				// x counts from the view's horizontal centre and y upward from its bottom edge;
				// for example, a view 480 wide with scale 20 and centre x 280 prints x 10.00 m.
				System.out.printf("ball %d drawn at (%.1f, %.1f) px, radius %.1f px: x %.2f m, y %.2f m%n", i,
						ball.centerX, ball.centerY, ball.radius, (ball.centerX - view.getWidth() / 2f) / scale,
						(view.getHeight() - ball.centerY) / scale);
			}
		}
		app.destroy();
	}
}
