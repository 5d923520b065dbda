package com.sylerex.stubs;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's GL thread (Robolectric has no EGL, so a real GLSurfaceView thread
 * dies and never calls its renderer). It keeps the renderer given to setRenderer, calls its
 * onSurfaceCreated / onSurfaceChanged from the view's surface callbacks, and draws a frame on
 * a {@link RecordingGL} every 16 ms on the main looper while resumed and having a surface; it
 * stops on onPause and onDetachedFromWindow. Registered for every test in robolectric.properties.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	private static final long FRAME_MS = 16;

	private static ShadowGLSurfaceView sLatest;

	private final RecordingGL mGL = new RecordingGL();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private GLSurfaceView.Renderer mRenderer;
	private boolean mResumed;
	private boolean mHasSurface;
	private boolean mHasSize;
	private int mFrames;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			mRenderer.onDrawFrame(mGL.gl);
			mFrames++;
			mHandler.postDelayed(this, FRAME_MS);
		}
	};

	/** The view whose renderer was set last. */
	public static ShadowGLSurfaceView latest() {
		return sLatest;
	}

	/** The renderer given to setRenderer. */
	public GLSurfaceView.Renderer getRenderer() {
		return mRenderer;
	}

	/** The GL every callback of the renderer was given. */
	public RecordingGL getGL() {
		return mGL;
	}

	/** How many frames were drawn. */
	public int getFrameCount() {
		return mFrames;
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		mRenderer = renderer;
		sLatest = this;
	}

	@Implementation
	protected void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		mRenderer.onSurfaceCreated(mGL.gl, null);
	}

	@Implementation
	protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mRenderer.onSurfaceChanged(mGL.gl, width, height);
		mHasSize = true;
		schedule();
	}

	@Implementation
	protected void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
		schedule();
	}

	@Implementation
	protected void onResume() {
		mResumed = true;
		schedule();
	}

	@Implementation
	protected void onPause() {
		mResumed = false;
		schedule();
	}

	@Implementation
	protected void onDetachedFromWindow() {
		onPause();
	}

	private void schedule() {
		mHandler.removeCallbacks(mFrame);
		if (mResumed && mHasSurface && mHasSize) {
			mHandler.postDelayed(mFrame, FRAME_MS);
		}
	}
}
