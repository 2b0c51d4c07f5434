/*
 * Builds a live-wallpaper scene from stacked layers: a tinted background with ten twinkling stars,
 * a foreground image, a slowly rotating round image, five particle systems over everything, and an
 * optional burst that follows touches. init reads the default SharedPreferences and
 * onPreferenceChanged re-reads them, each setter removing the node it built before adding a new
 * one. The setters share state: setBGPic sets scaleMax, which the foreground and round sprites
 * scale by, and setRound places its sprite from spForeground's height. onOffsetsChanged shifts the
 * image layers by the wallpaper offset, and update1, update2 and update3 launch fireworks on a
 * shared random timer.
 */
package bill.wallpaper.weather;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class BgLayer extends Layer {

	WiEngineLiveWallpaperService wallpaperService;
	/**
	 * Size the wallpaper service asks for; positions and scale factors below come from these
	 * rather than from the window size.
	 */
	float desiredWidth;
	float desiredHeight;

	private Sprite spBg;
	private WYPoint posBg;
	/**
	 * Multiplier for the pixel offset in onOffsetsChanged; ratioBg, ratioMoon and ratioPreround
	 * are all 1, so the three image layers move together.
	 */
	private float ratioBg = 1F;
	private float scaleX;
	private float scaleY;
	/**
	 * scaleMax is the larger fit factor: with desiredWidth 960 and a 480x800 image, scaleX is 2
	 * and scaleY 1.2, so the background is drawn at 2.
	 */
	private float scaleMax;
	private float scaleMin;
	private float scale;

	private WYPoint scaleBg;

	private Sprite spForeground;
	private WYPoint posMoon;
	private float ratioMoon = 1F;
	/**
	 * Z order of layerMoon within this layer; the round layer sits at 4 and the falling particles
	 * at 11.
	 */
	private int indexMoon = 8;
	private WYPoint scaleMoon = WYPoint.make(1.0f, 1.0f);

	private Sprite spPreround;
	private WYPoint posPreround;
	private float ratioPreround = 1F;
	private int indexPreround = 4;// z order
	private WYPoint scalePreround;
	private Sprite spLight = null;

	private ParticleSystem emitter;
	private int indexEmitter = 7;
	private int indexClickEmitter = 11;
	Layer layerAnim = null;
	Layer layerBg = null;
	Layer layerMoon = null;
	Layer layerCloud1 = null;
	Layer layerCloud2 = null;
	Layer layerCloud3 = null;
	Layer layerCloud4 = null;
	Layer layerSnowman = null;
	Layer layerPre = null;
	Layer layerPreround = null;
	private boolean bHasSnow = false;
	private boolean bHasMoon = true;
	private boolean bHasTouchEffect = false;
	private ParticleSystem clickEmitter;
	private ParticleSystem particleFall;
	private ParticleSystem particleFall1;
	private ParticleSystem particleFall2;
	private ParticleSystem particleFall3;
	private ParticleSystem particleFall4;
	private ParticleSystem particleFireworks1; // 煙花1個
	private ParticleSystem particleFireworks2; // 煙花1個
	private ParticleSystem particleFireworks3; // 煙花1個
	WYSize s = Director.getInstance().getWindowSize(); // 屏幕的大小
	/**
	 * Timer shared by update1, update2 and update3: pastTime collects frame time until it passes
	 * durTime, so the first fireworks come after 2 seconds, and each method resets the same pair.
	 */
	private float durTime = 2F;
	private float pastTime = 0F;
	private ParticleSystem particleyanhua;

	public static Layer make() {
		// Returns the same object as makeBgLayer, typed as a plain Layer.
		return makeBgLayer();
	}

	public static BgLayer makeBgLayer(){
		// init runs before autoRelease, so the preferences are already applied when the caller
		// receives the layer.
		BgLayer maLayer = new BgLayer();
		maLayer.init();
		maLayer.autoRelease();
		return maLayer;
	}
	/**
	 * Loads default background, foreground and round sprites and computes their scales; init's
	 * setters later pass these sprites to removeChild and replace them from preferences.
	 */
	public BgLayer(){
		super();
		wallpaperService = WiEngineLiveWallpaperService.getInstance();
		desiredWidth = wallpaperService.getWallpaperDesiredMinimumWidth();
		desiredHeight = wallpaperService.getWallpaperDesiredMinimumHeight();

		spBg = Sprite.make(Texture2D.make("bg1.jpg"));
		posBg = WYPoint.make(desiredWidth / 2.0f, desiredHeight / 2.0f) ;
		scaleX = desiredWidth / spBg.getWidth();
		scaleY = desiredWidth / spBg.getHeight();
		scaleMax = scaleX > scaleY ? scaleX : scaleY;
		scaleMin = scaleX > scaleY ? scaleY : scaleX;
		scale = scaleMin;

		scaleBg = WYPoint.make(desiredWidth / spBg.getWidth(), scaleY);

		spForeground = Sprite.make(Texture2D.make("t1.png"));
		posMoon = WYPoint.make(desiredWidth / 2.0f, desiredHeight / 2.0f) ;

		spPreround = Sprite.make(Texture2D.make("round.png"));
		// Reads the foreground sprite's height, so spForeground must be created first.
		posPreround = WYPoint.make(desiredWidth / 2.0f, spForeground.getHeight() * 0.8f);
		scalePreround = WYPoint.make(desiredWidth / spPreround.getWidth(),
									desiredHeight / spPreround.getWidth());
	}
	public boolean init() {
		// Enables wyTouchesBegan and wyTouchesMoved, which drive the touch emitter.
		this.setTouchEnabled(true);

		// The layers must exist before the setters below, which add sprites into them.
		layerBg = Layer.make();

		layerMoon = Layer.make();
		layerCloud1 = Layer.make();
		layerCloud2 = Layer.make();
		layerCloud3 = Layer.make();
		layerCloud4 = Layer.make();
		layerPreround = Layer.make();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WiEngineLiveWallpaperService.getInstance());
		// Order matters: setBGPic computes scaleMax used by setForeGroundPic and setRound, and
		// setForeGroundPic must create spForeground before setRound reads its height.
		setBGPic(sp);
		setForeGroundPic(sp);
		// 背景在这里定义
		this.addChild(layerBg);// 加入背景层

		/*
		 * 星星
		 */
		String[] imgs = new String[] {
				"e6.png", "star1.png"
		};

		int i = 0;
		for (i = 0; i < 10; i++) {
			// 10 * random truncates to 0–9 and % 2 folds it to 0 or 1, a valid index into imgs.
			int spImg = (int) (10 * Math.random());
			spImg %= 2;

			Sprite spStar = Sprite.make(Texture2D.make(imgs[spImg]));
			spStar.scale(0.2F + (float) (Math.random() * 0.5));
			// Scale runs from 0.2 to 0.7, and y from 0.2 to 1.0 of the desired height, keeping
			// stars out of the bottom fifth.
			spStar.setPosition((float) (desiredWidth * Math.random()),
							(float) (desiredHeight * 0.8 * Math.random() + desiredHeight * 0.2));

			// Each star fades from opacity 255 to 30 and back over dt seconds each way, with dt
			// between 1.3 and 2.3, so the stars twinkle out of step.
			float dt = 1.3F + (float) Math.random();
			RepeatForever rep = RepeatForever.make(
								Sequence.make(
								FadeTo.make(dt, 255, 30),
								FadeTo.make(dt, 30, 255)));
			spStar.runAction(rep);
			// Added to layerBg so the stars move with the background in onOffsetsChanged.
			layerBg.addChild(spStar, 2);
		}
		setHasTouchEffect(sp);
		setRound(sp);
		setBgColor(sp);
		setFall(sp);
		// update1 runs every frame with the frame's seconds and launches the fireworks.
		schedule(new TargetSelector(this, "update1(float)", new Object[] { 0f }));
		return true;
	}

	/**
	 * Each call adds dt to pastTime; once it passes durTime the timer restarts with a new interval
	 * of 5 to 8 seconds and one firework is added at z 1.
	 */
	public void update1(float dt) {

		pastTime += dt;

		if (pastTime > durTime) {
			pastTime = 0F;

			durTime = 5.0F + (float) (Math.random() * 3.0);

			particleFireworks1 = ParticleFirworks.make();
			// One randomPercent (0–99) drives both coordinates, so bursts lie on a diagonal:
			// window width 480, desiredHeight 800 and 50 give (240, 500).
			int randomPercent = (int) (100 * (Math.random()));

			particleFireworks1.setPosition(
							Director.getInstance().getWindowSize().width * randomPercent / 100.0f,
							desiredHeight / 4.0f * randomPercent / 100.0f + desiredHeight / 2.0f);

			addChild(particleFireworks1, 1);
		}
	}

	/**
	 * Same timer with intervals of 3 to 6 seconds, launching two fireworks with separate
	 * percentages; heights run from half to about five sixths of desiredHeight.
	 */
	public void update2(float dt) {

		pastTime += dt;

		if (pastTime > durTime) {
			pastTime = 0F;
			durTime = 3.0F + (float) (Math.random() * 3.0);
			particleFireworks2 = ParticleFirworks.make();
			int randomPercent = (int) (100 * (Math.random()));
			particleFireworks2.setPosition(
					Director.getInstance().getWindowSize().width * randomPercent / 100.0f,
					desiredHeight / 3.0f * randomPercent / 100.0f + desiredHeight / 2.0f);
			addChild(particleFireworks2, 1);

			particleFireworks3 = ParticleFirworks.make();
			int randomPercent2 = (int) (100 * (Math.random()));
			particleFireworks3.setPosition(
					Director.getInstance().getWindowSize().width * randomPercent2 / 100.0f,
					desiredHeight / 3.0f * randomPercent2 / 100.0f + desiredHeight / 2.0f);
			addChild(particleFireworks3, 1);

		}

	}

	/**
	 * One firework every 4 to 7 seconds, placed lower: y runs from a third of desiredHeight up to
	 * about 0.58 of it.
	 */
	public void update3(float dt) {
		pastTime += dt;

		if (pastTime > durTime) {
			pastTime = 0F;
			durTime = 4.0F + (float) (Math.random() * 3.0);

			particleFireworks3 = ParticleFirworks.make();
			int randomPercent = (int) (100 * (Math.random()));

			particleFireworks3.setPosition(
					Director.getInstance().getWindowSize().width * randomPercent / 100.0f,
					desiredHeight / 4.0f * randomPercent / 100.0f + desiredHeight / 3.0f);

			addChild(particleFireworks3, 1);
		}
	}

	/**
	 * Both axes divide desiredWidth, so the Y factor is desired width over sprite height.
	 */
	private void scaleSprite(Sprite sp){
		sp.setScaleX(desiredWidth / sp.getWidth());
		sp.setScaleY(desiredWidth / sp.getHeight());
	}

	/**
	 * Reads "bg" (default 0), swaps the background sprite, recomputes the scale factors from its
	 * size and reapplies the tint.
	 */
	public void setBGPic(SharedPreferences sp) {
		int bgIndex = sp.getInt("bg", 0);

		if (spBg != null) {
			layerBg.removeChild(spBg, true);
		}

	   // Indexes 0 to 5 pick bg1.jpg to bg6.jpg; any other value makes no new sprite and the
	   // current spBg is reused.
	   if(bgIndex == 0)
			spBg = Sprite.make(Texture2D.make("bg1.jpg"));
	   if(bgIndex == 1)
		   	spBg = Sprite.make(Texture2D.make("bg2.jpg"));
	   if(bgIndex == 2)
			spBg = Sprite.make(Texture2D.make("bg3.jpg"));
	   if(bgIndex == 3)
		   	spBg = Sprite.make(Texture2D.make("bg4.jpg"));
	   if(bgIndex == 4)
		    spBg = Sprite.make(Texture2D.make("bg5.jpg"));
	   if(bgIndex == 5)
		   spBg = Sprite.make(Texture2D.make("bg6.jpg"));

	   // Recomputed per image because each picture can have its own size; setForeGroundPic and
	   // setRound read scaleMax afterwards.
	   scaleX = desiredWidth / spBg.getWidth();
	   scaleY = desiredWidth / spBg.getHeight();
	   scaleMax = scaleX > scaleY ? scaleX : scaleY;
	   scaleMin = scaleX > scaleY ? scaleY : scaleX;
	   scaleBg = WYPoint.make(desiredWidth / spBg.getWidth(), scaleY);

	   // posBg is the centre of the desired area, and scaling by scaleMax makes the image at least
	   // as wide as desiredWidth.
	   spBg.setPosition(posBg);
	   spBg.scale(scaleMax);
	   layerBg.addChild(spBg);
	   // Gives the new sprite the stored colour.
	   setBgColor(sp);
	}

	/**
	 * Reads "fg" (default 0) and replaces the foreground sprite in layerMoon.
	 */
	public void setForeGroundPic(SharedPreferences sp) {
		int fgIndex = sp.getInt("fg", 0);

		if (spForeground != null) {
			layerMoon.removeChild(spForeground, true);
		}

	 // Values 0 to 6 pick t1.png to t7.png; other values keep the current sprite.
	 if(fgIndex == 0)
		 spForeground = Sprite.make(Texture2D.make("t1.png"));
	 else if(fgIndex == 1)
		 spForeground = Sprite.make(Texture2D.make("t2.png"));
	 else if(fgIndex == 2)
		 spForeground = Sprite.make(Texture2D.make("t3.png"));
	 else if(fgIndex == 3)
		 spForeground = Sprite.make(Texture2D.make("t4.png"));
	 else if(fgIndex == 4)
		 spForeground = Sprite.make(Texture2D.make("t5.png"));
	 else if(fgIndex == 5)
		 spForeground = Sprite.make(Texture2D.make("t6.png"));
	 else if(fgIndex == 6)
		 spForeground = Sprite.make(Texture2D.make("t7.png"));

	 spForeground.setPosition(posMoon);

	 // 0.8 of the background scale, e.g. 1.6 when scaleMax is 2.
	 spForeground.scale(scaleMax * 0.8f);

	  layerMoon.addChild(spForeground);

	  // Attaches layerMoon once, at z 8, above the round layer (4) and below the falling particles (11).
	  if (layerMoon.getParent() == null)
		  this.addChild(layerMoon, indexMoon);
	}

	/**
	 * Same order as init, so scaleMax and spForeground are current before setRound uses them; the
	 * tint is reapplied inside setBGPic.
	 */
	public void onPreferenceChanged(SharedPreferences sp) {
		setBGPic(sp);
		setForeGroundPic(sp);
		setHasTouchEffect(sp);
		setRound(sp);
		setFall(sp);
	}

	/**
	 * Multiplies the background by the stored RGB; each channel defaults to 255.
	 */
	private void setBgColor(SharedPreferences sp) {
		int red = sp.getInt("red", 255);
		int green = sp.getInt("green", 255);
		int blue = sp.getInt("blue", 255);

		spBg.setColor(WYColor3B.make(red, green, blue));
	}

	/**
	 * Reads "falltype" (default 1) and replaces all five falling particle systems together.
	 */
	public void setFall(SharedPreferences sp) {
		int fallType = sp.getInt("falltype", 1);

		// Only particleFall is tested because the five systems are always created, added and
		// cleared together.
		if (particleFall != null) {
			this.removeChild(particleFall, true);
			this.removeChild(particleFall1, true);
			this.removeChild(particleFall2, true);
			this.removeChild(particleFall3, true);
			this.removeChild(particleFall4, true);

			particleFall = null;
			particleFall1 = null;
			particleFall2 = null;
			particleFall3 = null;
			particleFall4 = null;
		}

		// 0 means no falling particles: the old ones are already removed and nothing is added.
		if (fallType == 0) {
			return;
		} else if (fallType == 1) {
			// Type 1 uses Particlewaterdrop with the gold texture name; types 2 to 7 use
			// ParticleLiuxingup with their own numbers and texture names.
			particleFall = Particlewaterdrop.make(15, 32, 36, "gold");
			particleFall1 = Particlewaterdrop.make(17, 46, 48, "gold");
			particleFall2 = Particlewaterdrop.make(13, 30, 28, "gold");
			particleFall3 = Particlewaterdrop.make(17, 24, 29, "gold");
			particleFall4 = Particlewaterdrop.make(7, 33, 30, "gold");
		} else if (fallType == 2) {
			particleFall = ParticleLiuxingup.make(7, 32, 72, "e17");
			particleFall1 = ParticleLiuxingup.make(9, 46, 88, "e18");
			particleFall2 = ParticleLiuxingup.make(11, 30, 74, "e19");
			particleFall3 = ParticleLiuxingup.make(9, 24, 64, "e15");
			particleFall4 = ParticleLiuxingup.make(6, 33, 108, "e16");
		} else if (fallType == 3) {
			particleFall = ParticleLiuxingup.make(3, 42, 64, "e1");
			particleFall1 = ParticleLiuxingup.make(5, 20, 44, "e1");
			particleFall2 = ParticleLiuxingup.make(7, 25, 24, "e1");
			particleFall3 = ParticleLiuxingup.make(4, 33, 34, "e1");
			particleFall4 = ParticleLiuxingup.make(8, 20, 44, "e1");
		}
		else if (fallType == 4) {
			particleFall = ParticleLiuxingup.make(3, 41, 44, "e3");
			particleFall1 = ParticleLiuxingup.make(1, 32, 34, "e3");
			particleFall2 = ParticleLiuxingup.make(2, 53, 54, "e3");
			particleFall3 = ParticleLiuxingup.make(6, 36, 44, "e3");
			particleFall4 = ParticleLiuxingup.make(2, 22, 34, "e3");
		}
		else if (fallType == 5) {
			particleFall = ParticleLiuxingup.make(3, 41, 64, "e4");
			particleFall1 = ParticleLiuxingup.make(1, 22, 44, "e4");
			particleFall2 = ParticleLiuxingup.make(3, 53, 34, "e4");
			particleFall3 = ParticleLiuxingup.make(6, 26, 44, "e4");
			particleFall4 = ParticleLiuxingup.make(2, 32, 54, "e4");
		}
		else if (fallType == 6) {
			particleFall = ParticleLiuxingup.make(3, 41, 64, "e6");
			particleFall1 = ParticleLiuxingup.make(1, 22, 54, "e6");
			particleFall2 = ParticleLiuxingup.make(4, 33, 24, "e6");
			particleFall3 = ParticleLiuxingup.make(3, 26, 34, "e6");
			particleFall4 = ParticleLiuxingup.make(2, 32, 48, "e6");
		}
		else if (fallType == 7) {
			particleFall = ParticleLiuxingup.make(3, 33, 34, "e7");
			particleFall1 = ParticleLiuxingup.make(1, 22, 64, "e7");
			particleFall2 = ParticleLiuxingup.make(2, 43, 44, "e7");
			particleFall3 = ParticleLiuxingup.make(6, 26, 54, "e7");
			particleFall4 = ParticleLiuxingup.make(3, 22, 48, "e7");
		}

		// All five start at the layer origin at z 11, above every image layer; as direct children
		// of this layer they do not move in onOffsetsChanged.
		particleFall.setPosition(0, 0);
		particleFall1.setPosition(0, 0);
		particleFall2.setPosition(0, 0);
		particleFall3.setPosition(0, 0);
		particleFall4.setPosition(0, 0);

		this.addChild(particleFall, 11);
		this.addChild(particleFall1, 11);
		this.addChild(particleFall2, 11);
		this.addChild(particleFall3, 11);
		this.addChild(particleFall4, 11);

	}

	/**
	 * Reads "round" (default 0) and rebuilds the rotating sprite in layerPreround.
	 */
	public void setRound(SharedPreferences sp) {
		int roundIndex = sp.getInt("round", 0);

		if (spPreround !=null) {
			layerPreround.removeChild(spPreround, true);
		}

	   // Value 1 uses round.png at 0.6 of the foreground height, enlarged to 3.1 times scaleMax.
	   if(roundIndex == 1){
				spPreround = Sprite.make(Texture2D.make("round.png"));
				spPreround.setPosition(desiredWidth / 2.0f, spForeground.getHeight() * 0.6f);
				spPreround.scale(scaleMax * 3.1f);
				// Turns 360 degrees every 80 seconds, repeated forever.
				Action rotation = (Action) RepeatForever.make(RotateBy.make(80, 360)).autoRelease();
				spPreround.runAction(rotation);
				if (layerPreround.getParent() == null)
					this.addChild(layerPreround, indexPreround);
				layerPreround.addChild(spPreround);
		}

		// Value 0 uses round2.png at 0.8 of the foreground height and scaleMax; any other value
		// leaves layerPreround empty.
		if(roundIndex == 0){
			spPreround = Sprite.make(Texture2D.make("round2.png"));
			spPreround.setPosition(desiredWidth / 2.0f, spForeground.getHeight() * 0.8f);
			spPreround.scale(scaleMax);
			Action rotation = (Action) RepeatForever.make(RotateBy.make(80, 360)).autoRelease();
			spPreround.runAction(rotation);
			if (layerPreround.getParent() == null)
				this.addChild(layerPreround, indexPreround);
			layerPreround.addChild(spPreround);
		}
	}

	/**
	 * Reads "touch_effect" (default true) and rebuilds the touch emitter only when the value
	 * differs from bHasTouchEffect.
	 */
	public void setHasTouchEffect(SharedPreferences sp) {
		boolean hasTouchEffect = sp.getBoolean("touch_effect", true);
		// bHasTouchEffect starts false, so the first call with the default true creates the
		// emitter.
		if (hasTouchEffect != bHasTouchEffect) {
			bHasTouchEffect = hasTouchEffect;
			if (clickEmitter != null) {
				this.removeChild(clickEmitter, true);
				clickEmitter = null;
			}
			if (bHasTouchEffect) {
				clickEmitter = ParticleFlower.make();
				// Stopped at once so nothing shows until a touch restarts it; z 10 places it under
				// the falling particles.
				clickEmitter.stopSystem();
				this.addChild(clickEmitter, 10);
			}
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// convertToGL turns Android view coordinates into GL coordinates, whose y axis runs
		// upward.
		WYPoint loc = Director.getInstance().convertToGL(event.getX(), event.getY());

		if (clickEmitter != null) {
			clickEmitter.setPosition(loc);
			// resetSystem restarts the emitter's 2-second burst at the touch point.
			clickEmitter.resetSystem();
		}

		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint loc = Director.getInstance().convertToGL(event.getX(), event.getY());

		// While dragging, the emitter follows the finger; true is returned only when it exists,
		// otherwise the base class handles the move.
		if (clickEmitter != null) {
			clickEmitter.setPosition(loc);
			return true;
		}

		return super.wyTouchesMoved(event);
	}

	/**
	 * Moves the three image layers horizontally by the pixel offset times each ratio; y stays 0
	 * and the other offsets are ignored.
	 */
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		layerBg.setPosition(xPixelOffset * ratioBg, 0) ;
		layerMoon.setPosition(xPixelOffset * ratioMoon, 0);
		layerPreround.setPosition(xPixelOffset * ratioPreround, 0);
	}

}
