/*
 * Builds an endless upward emitter whose particles leave a row across the window width and rise at
 * fallSpeed. Their size is scaled to window height, and they are tinted with per-particle random
 * colours over a texture chosen by name. make forwards to the constructor, which configures
 * everything.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class Particlekmdup extends QuadParticleSystem {
	
	public static ParticleSystem make(int num, float fallSpeed, float rotateSpeed,String strType) {
		return new Particlekmdup(num, fallSpeed, rotateSpeed,strType);
	}

	protected Particlekmdup(int num, float fallSpeed, float rotateSpeed,String strType) {
		super(num);
		setDuration(-1.0f);
		setParticleGravity(0.0f, 5.0f);
		// Direction 90±10 degrees is upward, and the +5 gravity adds to it, so particles speed up
		// as they rise.
		setDirectionAngleVariance(90.0f, 10.0f);
		setSpeedVariance(fallSpeed, 10.0f);
		setRadialAccelerationVariance(0.0f, 5.0f);
		setTangentialAccelerationVariance(0.0f, 0.0f);
		setLifeVariance(12.0f, 1.0f);
		setRotationVariance(0.0f, 0.0f);
		setParticlePositionVariance(Director.getInstance().getWindowSize().width / 2f,
				0.0f, Director.getInstance().getWindowSize().width / 2f, 0.0f);
		setStartSpinVariance(0.0f, 0.0f);
		// Sizes scale with window height from an 800 baseline. On a 1200-high window, start is 72
		// and end is 36, each ±3.
		setStartSizeVariance(48.0f * Director.getInstance().getWindowSize().height / 800f,
				3.0f);
		setEndSizeVariance(24.0f * Director.getInstance().getWindowSize().height / 800f, 3.0f);
		// Pool size divided by the 12-second life keeps the pool full, so num 120 gives 10
		// particles per second.
		setEmissionRate(getMaxParticleCount() / getLife());

		// The names blue, brown, green, orange, purple and red, each with suffix _1 to _3, map
		// case-insensitively to PNGs. Any other name leaves no texture set, and a null strType
		// throws NullPointerException.
		if (strType.equalsIgnoreCase("blue_1"))
			setTexture(Texture2D.make("blue_1.png"));
		else if (strType.equalsIgnoreCase("blue_2"))
			setTexture(Texture2D.make("blue_2.png"));
		else if (strType.equalsIgnoreCase("blue_3"))
			setTexture(Texture2D.make("blue_3.png"));
		else if (strType.equalsIgnoreCase("brown_1"))
			setTexture(Texture2D.make("brown_1.png"));
		else if (strType.equalsIgnoreCase("brown_2"))
			setTexture(Texture2D.make("brown_2.png"));
		else if (strType.equalsIgnoreCase("brown_3"))
			setTexture(Texture2D.make("brown_3.png"));
		else if (strType.equalsIgnoreCase("green_1"))
			setTexture(Texture2D.make("green_1.png"));
		else if (strType.equalsIgnoreCase("green_2"))
			setTexture(Texture2D.make("green_2.png"));
		else if (strType.equalsIgnoreCase("green_3"))
			setTexture(Texture2D.make("green_3.png"));
		else if (strType.equalsIgnoreCase("orange_1"))
			setTexture(Texture2D.make("orange_1.png"));
		else if (strType.equalsIgnoreCase("orange_2"))
			setTexture(Texture2D.make("orange_2.png"));
		else if (strType.equalsIgnoreCase("orange_3"))
			setTexture(Texture2D.make("orange_3.png"));
		else if (strType.equalsIgnoreCase("purple_1"))
			setTexture(Texture2D.make("purple_1.png"));
		else if (strType.equalsIgnoreCase("purple_2"))
			setTexture(Texture2D.make("purple_2.png"));
		else if (strType.equalsIgnoreCase("purple_3"))
			setTexture(Texture2D.make("purple_3.png"));
		else if (strType.equalsIgnoreCase("red_1"))
			setTexture(Texture2D.make("red_1.png"));
		else if (strType.equalsIgnoreCase("red_2"))
			setTexture(Texture2D.make("red_2.png"));
		else if (strType.equalsIgnoreCase("red_3"))
			setTexture(Texture2D.make("red_3.png"));
		// The first four values are the base RGBA and the last four their spread, so start colours
		// vary widely per particle. The end colour is white with a variance of 1 on each channel.
		setStartColorVariance(0.8f, 0.6f, 0.9f, 1.0f, 0.7f, 0.9f, 1.0f, 0.8f);
		setEndColorVariance(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		setBlendAdditive(true);
	}
	
}
