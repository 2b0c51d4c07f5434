/*
 * Small working replacement for GLWallpaperService (not served by any registry): a wallpaper
 * service whose GLEngine drives a GLSurfaceView.Renderer. It hands the renderer the surface's
 * creation and size, calls onResume and onPause as the wallpaper is shown and hidden, and while
 * shown draws a frame about every 16 ms on the main looper. It makes no GL context: the renderer
 * gets null GL objects.
 */
package net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class GLWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		private static final long FRAME_MILLIS = 16;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private GLSurfaceView.Renderer renderer;
		private final Runnable frame = new Runnable() {
			public void run() {
				renderer.onDrawFrame(null);
				handler.postDelayed(this, FRAME_MILLIS);
			}
		};

		public void setRenderer(GLSurfaceView.Renderer renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				onResume();
			else
				onPause();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(null, width, height);
		}

		public void onResume() {
			handler.removeCallbacks(frame);
			handler.post(frame);
		}

		public void onPause() {
			handler.removeCallbacks(frame);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(frame);
			super.onDestroy();
		}
	}
}
