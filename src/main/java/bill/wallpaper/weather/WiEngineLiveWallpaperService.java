/*
 * Live wallpaper service that uses a shared Director as its GL renderer and passes it touches,
 * offsets and preference changes. The native libraries load once, when the class loads. Each
 * engine attaches the Director. A static count lets the first engine build the single scene with
 * its BgLayer and lets the last engine to be destroyed end the Director. Preferences are pushed
 * into the BgLayer whenever an engine resumes.
 */
package bill.wallpaper.weather;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.wiyun.engine.events.EventDispatcher;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import net.rbgrn.opengl.GLWallpaperService;

public class WiEngineLiveWallpaperService extends GLWallpaperService
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Set in onCreate, so getInstance returns null before the service has been created.
	 */
	private static WiEngineLiveWallpaperService instance;
	SharedPreferences sp;
	BgLayer bgLayer = null;
	boolean bPresChanged = false;

	static {
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
	}

	@Override
	public void onCreate() {
		instance = this;

		// The preference listener is registered before super.onCreate and removed in onDestroy.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.registerOnSharedPreferenceChangeListener(this);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		sp.unregisterOnSharedPreferenceChangeListener(this);
		
		super.onDestroy();
	}

	public static WiEngineLiveWallpaperService getInstance() {
		return instance;
	}

	public WallpaperService.Engine onCreateEngine() {
		return new SnowEngine();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Any key change sets the flag. Nothing here clears it.
		bPresChanged = true;
	}

	/**
	 * Counts live engines across the whole process, because it is static. Only onCreate and
	 * onDestroy of SnowEngine change it.
	 */
	static int sRefCount = 0;

	class SnowEngine extends GLWallpaperService.GLEngine {
		private GestureDetector mGestureDetector;
		private EventDispatcher mDispatcher;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			Director d = Director.getInstance();
			d.attachContext(WiEngineLiveWallpaperService.this);
			setRenderer(d);

			mDispatcher = EventDispatcher.getInstance();
			mGestureDetector = new GestureDetector(
					WiEngineLiveWallpaperService.this, mDispatcher);
			mGestureDetector.setIsLongpressEnabled(true);
			setTouchEventsEnabled(true);
			// the scene is shared by all engines and built only once
			if (sRefCount == 0) {
				Scene s = Scene.make();
				// bgLayer is assigned only when the first engine builds the scene. restore and
				// onOffsetsChanged do nothing while it is null.
				bgLayer = BgLayer.makeBgLayer();
				s.addChild(bgLayer);
				d.runWithScene(s);
			}
			++sRefCount;
		}

		@Override
		public void onResume() {
			// Resumes the Director first, then re-applies the current preferences, so changes made
			// while the wallpaper was hidden take effect.
			Director.getInstance().resume();
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(WiEngineLiveWallpaperService.this);
			restore(sp);
			super.onResume();
		}

		@Override
		public void onPause() {
			Director.getInstance().pause();
			super.onPause();
		}

		@Override
		public void onDestroy() {
			{
				// With two engines, the first destroy lowers the count from 2 to 1, and the second
				// ends the Director and resets the count to 0.
				if (sRefCount <= 1) {
					Director.getInstance().end();
					sRefCount = 0;
				} else
					--sRefCount;
				super.onDestroy();
			}
		}

		public void restore(SharedPreferences sp) {
			if (bgLayer != null)
				bgLayer.onPreferenceChanged(sp);
		}

		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			if (bgLayer != null)
				bgLayer.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
						yOffsetStep, xPixelOffset, yPixelOffset);

			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		public void onTouchEvent(MotionEvent event) {
			// The gesture detector sees the original event. The dispatcher gets a copy made by
			// obtain.
			mGestureDetector.onTouchEvent(event);

			final MotionEvent e = MotionEvent.obtain(event);
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDispatcher.touchesBegan(e);
				break;
			case MotionEvent.ACTION_UP:
				mDispatcher.touchesEnded(e);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				mDispatcher.touchesCancelled(e);
				break;
			case MotionEvent.ACTION_MOVE:
				mDispatcher.touchesMoved(e);
				break;
			default:
				// pointer actions carry the pointer index in the upper bits
				switch (e.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:
					mDispatcher.touchesPointerBegan(e);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mDispatcher.touchesPointerEnded(e);
					break;
				}
				break;
			}
		}
	}
}
