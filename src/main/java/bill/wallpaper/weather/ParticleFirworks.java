/*
 * Configures a one-second firework burst: up to 120 additive-blended e7.png particles fly out in
 * every direction under slight downward gravity and live about 3 seconds.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFirworks extends QuadParticleSystem {

	public static ParticleSystem make() {
		return new ParticleFirworks();
	}

	protected ParticleFirworks() {
		this(120);
	}

	protected ParticleFirworks(int maxParticles) {
		super(maxParticles);

		setDuration(1.0f);
		setParticleGravity(0.0f, -1.0f);// 控制粒子重力
		// Angle 0 with 180 degrees of variance spreads particles over the full circle.
		setDirectionAngleVariance(0.0f, 180.0f); // 范围角度和偏移角度

		// 基底800
		setSpeedVariance(50.0f * Director.getInstance().getWindowSize().height / 800, 5.0f); // 速度

		setRadialAccelerationVariance(0.0f, 0.0f);
		setTangentialAccelerationVariance(0.0f, 0.0f);
		setLifeVariance(3.0f, 1.0f);
		setRotationVariance(360.0f, 0.0f);

		setStartSpinVariance(360.0f, 0.0f); // 开始自旋
		// 基底800
		setStartSizeVariance(32 * Director.getInstance().getWindowSize().height / 800, 3.0f); // 初始大小和偏移
		// At 340 per second the 120-particle pool fills in about 0.35 s; speed and start size
		// scale with window height, so height 1600 gives speed 100 and size 64.
		setEmissionRate(340.0f); // 每秒发射的粒子数

		setStartColorVariance(0.8f, 0.7f, 0.9f, 0.5f, 0.7f, 0.3f, 0.5f, 0.5f);
		setEndColorVariance(0f, 0f, 0f, 0f, 0f, 1.0f, 1.0f, 0f);
		setTexture(Texture2D.make("e7.png"));
		setBlendAdditive(true);

	}
}
