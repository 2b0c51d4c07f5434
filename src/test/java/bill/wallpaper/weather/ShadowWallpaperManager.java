package bill.wallpaper.weather;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Replaces Robolectric's own WallpaperManager shadow, which cannot load on SDK 35. It keeps the
 * desired size a launcher suggests, as the system does for the whole device.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
	private static int desiredWidth;
	private static int desiredHeight;

	@Implementation
	protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
		desiredWidth = minimumWidth;
		desiredHeight = minimumHeight;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		return desiredWidth;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return desiredHeight;
	}

	@Resetter
	public static void reset() {
		desiredWidth = 0;
		desiredHeight = 0;
	}
}
