/*
 * Runs the live wallpaper as the system would: Start.createService suggests a desired size,
 * Start.startEngine creates, sizes and shows an engine, and the tests then check the WiEngine
 * scene tree that the service's BgLayer builds. They select nodes by type and z order, change
 * preferences and then hide and show the engine so the change is applied, and they advance time
 * through the main looper for scheduled events. Every started engine is tracked so that teardown
 * destroys the engines before the service, which keeps the shared Director's running scene from
 * leaking into the next test.
 */
package bill.wallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.ListView;

import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The wallpaper's jobs, run as the system runs the service, with the default preferences. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final SharedPreferences sp =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final List<WallpaperService.Engine> engines = new ArrayList<>();
	/**
	 * The service that start() created last; it is left null when a test starts no engine, and
	 * teardown skips it then.
	 */
	private WiEngineLiveWallpaperService service;

	/**
	 * The desired width is twice the screen width, which drives the scale checked in
	 * sceneIsBuiltFromThePreferences.
	 */
	private BgLayer start() {
		service = Start.createService();
		engines.add(Start.startEngine(service));
		return service.bgLayer;
	}

	/**
	 * Removing the engine from the list keeps teardown from destroying an engine twice.
	 */
	private void destroy(WallpaperService.Engine engine) {
		engine.onDestroy();
		engines.remove(engine);
	}

	/** Hides and shows the wallpaper, as leaving for the settings and coming back does. */
	private void reshow() {
		engines.get(0).onVisibilityChanged(false);
		engines.get(0).onVisibilityChanged(true);
	}

	@After
	public void destroyAll() {
		// Loops over a copy because destroy removes engines from the list; the service is
		// destroyed only after all of its engines.
		for (WallpaperService.Engine engine : new ArrayList<>(engines))
			destroy(engine);
		if (service != null)
			service.onDestroy();
	}

	/**
	 * Looks only at direct children, not deeper ones; for example, z 11 selects the falling
	 * systems and z 10 the touch burst.
	 */
	private static <T> List<T> children(Node node, Class<T> type, int z) {
		List<T> found = new ArrayList<>();
		for (Node child : node.getChildren())
			if (type.isInstance(child) && child.getZOrder() == z)
				found.add(type.cast(child));
		return found;
	}

	private static String texture(Node layer) {
		// Fails with an index error if the layer has no sprite at z 0.
		return children(layer, Sprite.class, 0).get(0).getTexture().getName();
	}

	private static void touch(WallpaperService.Engine engine, int action, float x, float y) {
		// Down time and event time are 0 and there is no meta state; only the action and the
		// position matter to the handlers.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void firstEngineBuildsTheSceneOthersShareItLastEndsIt() {
		BgLayer layer = start();
		Scene scene = Director.getInstance().getRunningScene();
		// The first engine runs a new scene whose only child is the BgLayer.
		assertEquals(List.of(layer), scene.getChildren());

		// A second engine must reuse the running scene without adding another layer, and sRefCount
		// counts the live engines.
		engines.add(Start.startEngine(service));
		assertSame(scene, Director.getInstance().getRunningScene());
		assertEquals(1, scene.getChildren().size());
		assertEquals(2, WiEngineLiveWallpaperService.sRefCount);

		destroy(engines.get(0));
		assertSame(scene, Director.getInstance().getRunningScene());
		assertEquals(1, WiEngineLiveWallpaperService.sRefCount);
		// Only when the count falls to 0 is the Director's running scene cleared.
		destroy(engines.get(0));
		assertNull(Director.getInstance().getRunningScene());
		assertEquals(0, WiEngineLiveWallpaperService.sRefCount);
	}

	@Test
	public void sceneIsBuiltFromThePreferences() {
		// Stored before start, so the scene is built from these values: background index 2, a
		// tint, foreground index 3, round index 1 and fall type 2.
		sp.edit().putInt("bg", 2).putInt("red", 200).putInt("green", 100).putInt("blue", 50)
				.putInt("fg", 3).putInt("round", 1).putInt("falltype", 2).commit();
		BgLayer layer = start();
		// For example, on a 480-pixel-wide screen the desired width is 960, so scaleMax is 2 and
		// the moon's scale is 1.6.
		float scaleMax = service.getWallpaperDesiredMinimumWidth() / 480f; // bg3.jpg is 480x800

		Sprite bg = children(layer.layerBg, Sprite.class, 0).get(0);
		assertEquals("bg3.jpg", bg.getTexture().getName());
		assertEquals("rgb(200, 100, 50)", bg.getColor().toString());
		assertEquals(scaleMax, bg.getScaleX(), 1e-4);
		// The ten star sprites sit at z 2 inside the background layer, each running an action that
		// repeats forever.
		List<Sprite> stars = children(layer.layerBg, Sprite.class, 2);
		assertEquals(10, stars.size());
		for (Sprite star : stars)
			assertTrue(star.getActions().get(0) instanceof RepeatForever);

		assertEquals(List.of(layer.layerMoon), children(layer, Node.class, 8));
		assertEquals("t4.png", texture(layer.layerMoon));
		assertEquals(scaleMax * 0.8f, layer.layerMoon.getChildren().get(0).getScaleX(), 1e-4);

		assertEquals(List.of(layer.layerPreround), children(layer, Node.class, 4));
		Sprite round = children(layer.layerPreround, Sprite.class, 0).get(0);
		assertEquals("round.png", round.getTexture().getName());
		assertEquals("RepeatForever(RotateBy(80.0s, 360.0))", round.getActions().get(0).toString());

		List<String> falling = new ArrayList<>();
		// Fall type 2 places five ParticleLiuxingup systems at z 11, in this order of textures.
		for (ParticleSystem p : children(layer, ParticleLiuxingup.class, 11))
			falling.add(p.getTexture().getName());
		assertEquals(List.of("e17.png", "e18.png", "e19.png", "e15.png", "e16.png"), falling);

		// The touch burst exists from the start but stays inactive until a touch.
		assertFalse(children(layer, ParticleFlower.class, 10).get(0).isActive());
	}

	@Test
	public void settingsChangedWhileHiddenApplyWhenShownAgain() {
		BgLayer layer = start();
		WallpaperService.Engine engine = engines.get(0);
		engine.onVisibilityChanged(false);
		// Hiding the engine pauses the shared Director.
		assertTrue(Director.getInstance().isPaused());

		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.bg_select).performClick();
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		items.performItemClick(null, 3, 3);
		settings.redBar.setProgress(10);
		// While the engine is hidden, choices made on the settings screen must not touch the
		// scene.
		assertEquals("bg1.jpg", texture(layer.layerBg));

		engine.onVisibilityChanged(true);
		assertFalse(Director.getInstance().isPaused());
		assertEquals("bg4.jpg", texture(layer.layerBg));
		// Only red was moved, to 10; green and blue keep their defaults of 250 and 224.
		assertEquals("rgb(10, 250, 224)", children(layer.layerBg, Sprite.class, 0).get(0).getColor().toString());
	}

	@Test
	public void touchMovesAndRestartsTheBurst() {
		BgLayer layer = start();
		ParticleSystem burst = children(layer, ParticleFlower.class, 10).get(0);
		WYSize window = Director.getInstance().getWindowSize();

		touch(engines.get(0), MotionEvent.ACTION_DOWN, 100, 50);
		assertTrue(burst.isActive());
		assertEquals(100, burst.getPositionX(), 0);
		// The burst's y is flipped into GL coordinates, so a touch 50 pixels below the top lands
		// at the window height minus 50.
		assertEquals(window.height - 50, burst.getPositionY(), 0);

		touch(engines.get(0), MotionEvent.ACTION_MOVE, 150, 80);
		assertEquals(150, burst.getPositionX(), 0);
		assertEquals(window.height - 80, burst.getPositionY(), 0);
	}

	@Test
	public void scrollingMovesTheImageLayers() {
		BgLayer layer = start();
		// The arguments are the x offset 0.5, the y offset 0, the x step 0.25, the y step 0, and
		// pixel offsets of -160 and 0; each image layer must move to exactly the x pixel offset.
		engines.get(0).onOffsetsChanged(0.5f, 0, 0.25f, 0, -160, 0);
		for (Node moved : List.of(layer.layerBg, layer.layerMoon, layer.layerPreround)) {
			assertEquals(-160, moved.getPositionX(), 0);
			assertEquals(0, moved.getPositionY(), 0);
		}
	}

	@Test
	public void fireworksFollowTheTimer() {
		BgLayer layer = start();
		// The first firework must appear between 1.9 s and 2.1 s; the counts are of direct
		// ParticleFirworks children at z 1.
		Start.runFrames(Duration.ofMillis(1900));
		assertEquals(0, children(layer, ParticleFirworks.class, 1).size());
		Start.runFrames(Duration.ofMillis(200));
		assertEquals(1, children(layer, ParticleFirworks.class, 1).size());
		Start.runFrames(Duration.ofMillis(4800)); // the next interval is 5 to 8 s
		assertEquals(1, children(layer, ParticleFirworks.class, 1).size());
		// If the first firework came at about 2 s, the second is due between 7 s and 10 s; 6.9 s
		// shows one and 10.2 s shows two.
		Start.runFrames(Duration.ofMillis(3300));
		assertEquals(2, children(layer, ParticleFirworks.class, 1).size());
	}

	/**
	 * Emission rate and start size are compared with small tolerances to allow for float rounding.
	 */
	private static void assertSystem(ParticleSystem p, float rate, float startSize, String texture) {
		assertEquals(rate, p.getEmissionRate(), 1e-4);
		assertEquals(startSize, p.getStartSize(), 1e-3);
		assertEquals(texture, p.getTexture().getName());
	}

	@Test
	public void particleFactoriesConfigureTheirSystems() {
		// Only the context is attached and no surface is sized, so the window size is the display
		// size.
		Director.getInstance().attachContext(RuntimeEnvironment.getApplication());
		WYSize window = Director.getInstance().getWindowSize();
		// Start sizes are scaled to the window: for example, a size of 20 on a 960-pixel-wide
		// window gives 20 × 960 / 480 = 40.
		assertSystem(Particlewaterdrop.make(24, 30, 20, "e5"), 2, window.width * 20 / 480, "e5.png");
		assertSystem(ParticleLiuxingup.make(32, 30, 40, "e20"), 2, window.height * 40 / 800, "e20.png");
		// The name "ITEM2" must load the texture "item2.png".
		assertSystem(ParticleLiuxing.make(14, 30, 5, "ITEM2"), 2, 24 * window.height / 800, "item2.png");
		assertSystem(ParticleLiuxing1.make(24, 30, 5, "flash_star2"), 2, 67 * window.width / 480, "flash_star2.png");
		assertSystem(Particlekmdup.make(24, 30, 5, "purple_2"), 2, 48 * window.height / 800, "purple_2.png");
		assertSystem(ParticleFirworks.make(), 340, 32 * window.height / 800, "e7.png");
		assertSystem(ParticleFlower.make(), 50, 38 * window.height / 800, "gold.png");
		// For ParticleLiuxingup, the count 8 with "gold" must leave the system with no texture.
		assertNull(ParticleLiuxingup.make(8, 30, 40, "gold").getTexture());
	}

	@Test
	public void valuesWithNoPictureKeepOrEmptyTheirLayer() {
		BgLayer layer = start();
		// These indexes have no picture: the background and the moon keep their previous sprite,
		// with no duplicate added, while the round layer is emptied.
		sp.edit().putInt("bg", 9).putInt("fg", 9).putInt("round", 5).commit();
		reshow();
		assertEquals("bg1.jpg", texture(layer.layerBg));
		assertEquals(1, children(layer.layerBg, Sprite.class, 0).size());
		assertEquals("t1.png", texture(layer.layerMoon));
		assertEquals(1, layer.layerMoon.getChildren().size());
		assertTrue(layer.layerPreround.getChildren().isEmpty());
	}

	@Test
	public void fallTypeNoneRemovesAllFiveSystems() {
		BgLayer layer = start();
		// The default fall type gives five Particlewaterdrop systems at z 11, and fall type 0 must
		// leave nothing at z 11.
		assertEquals(5, children(layer, Particlewaterdrop.class, 11).size());
		sp.edit().putInt("falltype", 0).commit();
		reshow();
		assertTrue(children(layer, Node.class, 11).isEmpty());
	}

	@Test
	public void touchEffectOffRemovesTheBurst() {
		BgLayer layer = start();
		sp.edit().putBoolean("touch_effect", false).commit();
		reshow();
		assertTrue(children(layer, ParticleFlower.class, 10).isEmpty());
		// With the burst removed, a touch must still be handled without error, and a move must not
		// be consumed.
		touch(engines.get(0), MotionEvent.ACTION_DOWN, 100, 50);
		assertFalse(layer.wyTouchesMoved(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 80, 0)));
	}
}
