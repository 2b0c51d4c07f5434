/*
 * Builds an endlessly running emitter whose particles start in the lower half of the window and
 * rise, with speed set by fallSpeed and sizes scaled to window height. make wraps the constructor,
 * which sets every property once, chooses the texture from a name list and draws with additive
 * blending.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

/**
 * Rising particle system whose speed comes from fallSpeed and whose size comes from sizeP.
 */
public class ParticleLiuxingup extends
		QuadParticleSystem {
	/**
	 * Factory that returns the new system typed as the base ParticleSystem, passing every argument
	 * straight to the constructor.
	 */
	public static ParticleSystem make(int num, float fallSpeed,
			float sizeP, String strType) {
		return new ParticleLiuxingup(num, fallSpeed, sizeP, strType);
	}

	protected ParticleLiuxingup(int num, float fallSpeed, float sizeP,
			String strType) {
		super(num);
		setDuration(-1.0f);
		setParticleGravity(0.0f, 7.0f);
		// Direction 90 points straight up with 25 degrees of spread either side, and the +7
		// gravity keeps particles rising.
		setDirectionAngleVariance(90.0f, 25.0f);
		setSpeedVariance(fallSpeed, 10.0f);
		setRadialAccelerationVariance(0.0f, 15.0f);
		setTangentialAccelerationVariance(0.0f, 0.0f);
		// Each particle lives 16±1 seconds, and this life also sets the emission rate below.
		setLifeVariance(16.0f, 1.0f);
		setRotationVariance(0.0f, 0.0f);
		// A centre of (w/2, h/4) with variance (w/2, h/4) makes the spawn area the full width and
		// the bottom half. On a 480x800 window, x runs from 0 to 480 and y from 0 to 400, relative
		// to the node position.
		setParticlePositionVariance(Director.getInstance().getWindowSize().width / 2f,
				Director.getInstance().getWindowSize().height / 4f, Director.getInstance().getWindowSize().width / 2f,
				Director.getInstance().getWindowSize().height / 4f);
		setStartSpinVariance(0.0f, 0.0f);
		// sizeP is a size at an 800-high baseline. With sizeP 40 on a
		// 1200-high screen, this gives 40 * 1200 / 800 = 60 at start and 0.8 * 60 = 48 at end.
		setStartSizeVariance(Director.getInstance().getWindowSize().height * sizeP/800f,
				3.0f);
		setEndSizeVariance(0.8f* sizeP * Director.getInstance().getWindowSize().height / 800f, 3.0f);

		// Pool size over life lets the pool refill as particles die: num 64 with a life of 16
		// emits 4 per second.
		setEmissionRate(getMaxParticleCount() / getLife());

		// Names item1 to item4 and e1 to e20 match case-insensitively to the same-named PNG. Any
		// other name leaves the texture unset, and a null strType throws NullPointerException.
		if (strType.equalsIgnoreCase("item1"))
			setTexture(Texture2D.make("item1.png"));
		else if (strType.equalsIgnoreCase("item2"))
			setTexture(Texture2D.make("item2.png"));
		else if (strType.equalsIgnoreCase("item3"))
			setTexture(Texture2D.make("item3.png"));
		else if (strType.equalsIgnoreCase("item4"))
			setTexture(Texture2D.make("item4.png"));
		else if (strType.equalsIgnoreCase("e1"))
			setTexture(Texture2D.make("e1.png"));
		else if (strType.equalsIgnoreCase("e2"))
			setTexture(Texture2D.make("e2.png"));
		else if (strType.equalsIgnoreCase("e3"))
			setTexture(Texture2D.make("e3.png"));
		else if (strType.equalsIgnoreCase("e4"))
			setTexture(Texture2D.make("e4.png"));
		else if (strType.equalsIgnoreCase("e5"))
			setTexture(Texture2D.make("e5.png"));
		else if (strType.equalsIgnoreCase("e6"))
			setTexture(Texture2D.make("e6.png"));
		else if (strType.equalsIgnoreCase("e7"))
			setTexture(Texture2D.make("e7.png"));
		else if (strType.equalsIgnoreCase("e8"))
			setTexture(Texture2D.make("e8.png"));
		else if (strType.equalsIgnoreCase("e9"))
			setTexture(Texture2D.make("e9.png"));
		else if (strType.equalsIgnoreCase("e10"))
			setTexture(Texture2D.make("e10.png"));
		else if (strType.equalsIgnoreCase("e11"))
			setTexture(Texture2D.make("e11.png"));
		else if (strType.equalsIgnoreCase("e12"))
			setTexture(Texture2D.make("e12.png"));
		else if (strType.equalsIgnoreCase("e13"))
			setTexture(Texture2D.make("e13.png"));
		else if (strType.equalsIgnoreCase("e14"))
			setTexture(Texture2D.make("e14.png"));
		else if (strType.equalsIgnoreCase("e15"))
			setTexture(Texture2D.make("e15.png"));
		else if (strType.equalsIgnoreCase("e16"))
			setTexture(Texture2D.make("e16.png"));
		else if (strType.equalsIgnoreCase("e17"))
			setTexture(Texture2D.make("e17.png"));
		else if (strType.equalsIgnoreCase("e18"))
			setTexture(Texture2D.make("e18.png"));
		else if (strType.equalsIgnoreCase("e19"))
			setTexture(Texture2D.make("e19.png"));
		else if (strType.equalsIgnoreCase("e20"))
			setTexture(Texture2D.make("e20.png"));
		// Additive blending brightens areas where particles overlap.
		setBlendAdditive(true);
	}
}
