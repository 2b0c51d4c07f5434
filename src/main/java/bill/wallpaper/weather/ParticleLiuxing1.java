/*
 * Builds an endlessly running emitter that spawns particles along one row across the window width
 * and lets them fall under gravity, drawing a texture chosen by name. make wraps the constructor,
 * which sets every property once.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleLiuxing1 extends
		QuadParticleSystem {
	public static ParticleSystem make(int num, float fallSpeed,
			float rotateSpeed, String strType) {
		return new ParticleLiuxing1(num, fallSpeed, rotateSpeed, strType);
	}

	protected ParticleLiuxing1(int num, float fallSpeed, float rotateSpeed,
			String strType) {
		super(num);
		// A duration of -1 keeps the emitter running with no end time.
		setDuration(-1.0f);
		setParticleGravity(0.0f, -25.0f);
		setDirectionAngleVariance(-90.0f, 10.0f);
		setSpeedVariance(50.0f, 10.0f);
		setRadialAccelerationVariance(0.0f, 5.0f);
		setTangentialAccelerationVariance(0.0f, 0.0f);
		setLifeVariance(12.0f, 1.0f);
		setRotationVariance(0.0f, 0.0f);
		// The centre x at half the width with a variance of half the width spreads spawn points
		// over the full width on a single row.
		setParticlePositionVariance(Director.getInstance().getWindowSize().width / 2f,
				0.0f, Director.getInstance().getWindowSize().width / 2f, 0.0f);
		setStartSpinVariance(0.0f, 0.0f);
		// Start size scales with window width from 67 at 480 wide, so a 720-wide window gives
		// 100.5, while the end size stays 24.
		setStartSizeVariance(67.0f * Director.getInstance().getWindowSize().width / 480f,
				3.0f);
		setEndSizeVariance(24.0f, 3.0f);
		setEmissionRate(getMaxParticleCount() / getLife());
		// Names match case-insensitively, and any other name leaves the texture unset.
		if (strType.equalsIgnoreCase("item1"))
			setTexture(Texture2D.make("item1.png"));
		else if (strType.equalsIgnoreCase("item2"))
			setTexture(Texture2D.make("item2.png"));
		else if (strType.equalsIgnoreCase("item3"))
			setTexture(Texture2D.make("item3.png"));
		else if (strType.equalsIgnoreCase("item4"))
			setTexture(Texture2D.make("item4.png"));
		else if (strType.equalsIgnoreCase("flash_star2"))
			setTexture(Texture2D.make("flash_star2.png"));
		setBlendAdditive(false);
	}
}
