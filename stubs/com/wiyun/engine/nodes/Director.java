/*
 * Stand-in for WiEngine (not served by any registry): the Director is the GL renderer the
 * wallpaper engine is given. It draws nothing; each frame, unless paused, it calls the selectors
 * scheduled on the running scene's nodes with the seconds since the last frame. The window size
 * comes from the display until the surface gives its own.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Director implements GLSurfaceView.Renderer {
	private static final Director instance = new Director();
	private Context context;
	private WYSize windowSize;
	private boolean surfaceSized;
	private Scene runningScene;
	private boolean paused;
	private long lastFrame = -1;

	public static Director getInstance() {
		return instance;
	}

	public void attachContext(Context context) {
		this.context = context;
		if (!surfaceSized) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			windowSize = WYSize.make(metrics.widthPixels, metrics.heightPixels);
		}
	}

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		return windowSize;
	}

	public void runWithScene(Scene scene) {
		runningScene = scene;
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		lastFrame = -1;
	}

	public boolean isPaused() {
		return paused;
	}

	public void end() {
		runningScene = null;
	}

	/** Android view coordinates to GL coordinates, whose y axis runs upward from the bottom. */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, windowSize.height - y);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		windowSize = WYSize.make(width, height);
		surfaceSized = true;
	}

	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		if (!paused && runningScene != null && lastFrame >= 0)
			runningScene.tick((now - lastFrame) / 1000f);
		lastFrame = now;
	}
}
