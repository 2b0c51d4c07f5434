/*
 * Builds an endless falling emitter that spawns particles in the top band of the window and sends
 * them down at a slight angle under gravity. Each particle gets a random start spin and a size
 * scaled by window width. make forwards to the constructor, which sets every property once and
 * chooses the texture from a name list.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

/**
 * Falling drop system whose size comes from sizeP.
 */
public class Particlewaterdrop extends QuadParticleSystem {
	public static ParticleSystem make(int num, float fallSpeed, float sizeP,String strType) {
		return new Particlewaterdrop(num, fallSpeed, sizeP,strType);
	}
	protected Particlewaterdrop(int num, float fallSpeed, float sizeP,
			String strType) {
		super(num);
		setDuration(-1.0f);
		setParticleGravity(0.0f, -15.0f);
		// An angle of -80 degrees points down and slightly toward +x, with 10 degrees of spread
		// either side.
		setDirectionAngleVariance(-80.0f, 10.0f);
		setSpeedVariance(fallSpeed, 10.0f);

		setRadialAccelerationVariance(0.0f, 5.0f);
		setTangentialAccelerationVariance(0.0f, 0.0f);
		setLifeVariance(12.0f, 1.0f);
		// A centre y at 0.85 of the height with a variance of 0.15 spawns particles between 0.7
		// and 1.0 of the height, across the full width. On an 800-high window, y runs from 560 to
		// 800.
		setParticlePositionVariance(Director.getInstance().getWindowSize().width / 2f,
				Director.getInstance().getWindowSize().height * 0.85f, Director.getInstance().getWindowSize().width / 2f,
				Director.getInstance().getWindowSize().height * 0.15f);
		// A spin variance of 360 gives each particle a random start angle.
		setStartSpinVariance(0.0f, 360.0f);
		// Sizes scale with width from a 480 baseline: sizeP 30 on a 720-wide window gives 45 at
		// start and 0.6 × 45 = 27 at end.
		setStartSizeVariance(Director.getInstance().getWindowSize().width * sizeP/480f,
				3.0f);
		setEndSizeVariance(0.6f * sizeP* Director.getInstance().getWindowSize().width / 480f, 3.0f);

		// Dividing the pool size by the 12-second life emits just enough particles to replace
		// those that die.
		setEmissionRate(getMaxParticleCount() / getLife());

		// The names e1 to e20 and gold match case-insensitively. Other names set no texture, and a
		// null strType throws NullPointerException.
		if(strType.equalsIgnoreCase("e1"))
			setTexture(Texture2D.make( "e1.png"));
		else if(strType.equalsIgnoreCase("e2"))
			setTexture(Texture2D.make("e2.png"));
		else if(strType.equalsIgnoreCase("e3"))
			setTexture(Texture2D.make("e3.png"));
		else if(strType.equalsIgnoreCase("e4"))
			setTexture(Texture2D.make("e4.png"));
		else if(strType.equalsIgnoreCase("e5"))
			setTexture(Texture2D.make("e5.png"));
		else if(strType.equalsIgnoreCase("e6"))
			setTexture(Texture2D.make("e6.png"));
		else if(strType.equalsIgnoreCase("e7"))
			setTexture(Texture2D.make("e7.png"));
		else if(strType.equalsIgnoreCase("e8"))
			setTexture(Texture2D.make("e8.png"));
		else if(strType.equalsIgnoreCase("e9"))
			setTexture(Texture2D.make("e9.png"));
		else if(strType.equalsIgnoreCase("e10"))
			setTexture(Texture2D.make( "e10.png"));
		else if(strType.equalsIgnoreCase("e11"))
			setTexture(Texture2D.make("e11.png"));
		else if(strType.equalsIgnoreCase("e12"))
			setTexture(Texture2D.make("e12.png"));
		else if(strType.equalsIgnoreCase("e13"))
			setTexture(Texture2D.make("e13.png"));
		else if(strType.equalsIgnoreCase("e14"))
			setTexture(Texture2D.make("e14.png"));
		else if(strType.equalsIgnoreCase("e15"))
			setTexture(Texture2D.make("e15.png"));
		else if(strType.equalsIgnoreCase("e16"))
			setTexture(Texture2D.make("e16.png"));
		else if(strType.equalsIgnoreCase("e17"))
			setTexture(Texture2D.make("e17.png"));
		else if(strType.equalsIgnoreCase("e18"))
			setTexture(Texture2D.make( "e18.png"));
		else if(strType.equalsIgnoreCase("e19"))
			setTexture(Texture2D.make("e19.png"));
		else if(strType.equalsIgnoreCase("e20"))
			setTexture(Texture2D.make("e20.png"));
		else if(strType.equalsIgnoreCase("gold"))
			setTexture(Texture2D.make("gold.png"));
		// With additive blending off, overlapping drops do not brighten each other.
		setBlendAdditive(false);
	}

}
