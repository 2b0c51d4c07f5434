package bill.wallpaper.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.View;

import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start, run by the README's start command and kept out of the test run by its name: it does
 * under Robolectric what a phone does when the wallpaper is picked, prints the running scene,
 * then opens the settings screen and writes it to target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** As a launcher does: suggests a desired size of twice the screen width and the screen height. */
	static WiEngineLiveWallpaperService createService() {
		Application app = RuntimeEnvironment.getApplication();
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		WallpaperManager.getInstance(app).suggestDesiredDimensions(2 * screen.widthPixels,
				screen.heightPixels);
		return Robolectric.setupService(WiEngineLiveWallpaperService.class);
	}

	/** As the system does: creates an engine, hands it its surface at the screen's size and shows it. */
	static WallpaperService.Engine startEngine(WiEngineLiveWallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		DisplayMetrics screen = service.getResources().getDisplayMetrics();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888,
				screen.widthPixels, screen.heightPixels);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static void runFrames(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void run() throws Exception {
		WiEngineLiveWallpaperService service = createService();
		WallpaperService.Engine engine = startEngine(service);
		runFrames(Duration.ofSeconds(10));
		System.out.println("Running scene after 10 s:\n" + Director.getInstance().getRunningScene());
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		service.onDestroy();

		RuntimeEnvironment.setQualifiers("+h1000dp"); // tall enough to show every row at once
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		View screen = settings.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/settings.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Settings screen written to target/settings.png");
	}
}
