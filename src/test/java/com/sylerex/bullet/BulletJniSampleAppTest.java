/*
 * Starts the Bullet sample activity and polls it, up to 100 times at 100 ms apart, until six balls
 * are drawn resting on the view's bottom edge side by side. It then checks the view was
 * invalidated and that the main looper stays idle after the activity is destroyed.
 */
package com.sylerex.bullet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class BulletJniSampleAppTest {
	@Test
	public void ballsFallToRestOnTheGroundAndTheViewDrawsThemThere() throws Exception {
		ActivityController<BulletJniSampleApp> app = Robolectric.buildActivity(BulletJniSampleApp.class).setup();
		View view = ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
		// Cleared so that wasInvalidated later proves the view asked to be redrawn after setup.
		shadowOf(view).clearWasInvalidated();
		int landed = 0;
		for (int wait = 0; wait < 100 && landed < 6; wait++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
			ShadowCanvas drawn = BulletSampleStart.draw(view);
			landed = 0;
			float x = 0;
			for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
				ShadowCanvas.CirclePaintHistoryEvent ball = drawn.getDrawnCircle(i);
				// at rest on the ground (the view's bottom edge), side by side
				if (Math.abs(ball.centerY + ball.radius - view.getHeight()) < 0.5f && ball.centerX > x) {
					landed++;
				}
				// Moves on for every circle, counted or not.
				x = ball.centerX + 2 * ball.radius;
			}
		}
		assertEquals(6, landed);
		assertTrue(shadowOf(view).wasInvalidated());

		app.destroy();
		Thread.sleep(100);
		shadowOf(getMainLooper()).idle();
		Thread.sleep(100);
		// Idle after destroy means nothing is still posting work to the main thread.
		assertTrue(shadowOf(getMainLooper()).isIdle());
	}
}
