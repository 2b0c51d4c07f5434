/*
 * Builds an endless particle stream whose count, speed and radial acceleration come from the
 * factory arguments and whose texture is chosen by name. Particles head at about 155 degrees,
 * spawn with positions spread by a quarter of the window height, live 7±2 seconds and shrink to
 * half their start size.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleLiuxing extends QuadParticleSystem {

	public static ParticleSystem make(int num, float fallSpeed, float rotateSpeed, String strType) {
		return new ParticleLiuxing(num, fallSpeed, rotateSpeed, strType);
	}

	protected ParticleLiuxing(int num,float fallSpeed, float rotateSpeed, String strType) {

		super(num);

		setDuration(-1.0f); // 持续时间,-1表示为永恒

		setParticleGravity(20f, 20f); // 控制粒子重力

		setDirectionAngleVariance(155.0f, 5.0f); // 范围角度和偏移角度

		setSpeedVariance(fallSpeed, -23f); // 速度

		// rotateSpeed is applied as radial acceleration, with a variance of 1.
		setRadialAccelerationVariance(rotateSpeed, 1f);
		setTangentialAccelerationVariance(0f, 1f);

		setParticlePositionVariance(0.0f, Director.getInstance().getWindowSize().height / 4, 30.0f, Director
				.getInstance().getWindowSize().height / 4);
		setLifeVariance(7.0f, 2f);

		//基底800
		setStartSizeVariance(24 * Director.getInstance().getWindowSize().height/800, 10.0f); // 初始大小和偏移
		setEndSizeVariance(12 * Director.getInstance().getWindowSize().height/800 , 10.0f); // 结束尺寸和偏移

		setRotationVariance(0f, 180.0f); // 旋转角度和偏移

		setEndSpinVariance(0f, 220); // 结束自旋
		// Emission rate is the pool size over the 7-second life, e.g. num 14 gives 2 per second,
		// so new particles arrive about as fast as old ones expire.
		setEmissionRate(getMaxParticleCount() / getLife()); // 每秒发射的粒子数

		setStartColorVariance(0.9f, 0.9f, 0.9f, 1f, 0.0f, 0.0f, 0.1f, 0.0f);
		setEndColorVariance(1f, 1f, 1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
		// The name match ignores case; a name other than item1 to item4 sets no texture here.
		if (strType.equalsIgnoreCase("item1")) {
			setTexture(Texture2D.make("item1.png"));
		} else if (strType.equalsIgnoreCase("item2")) {
			setTexture(Texture2D.make("item2.png"));
		} else if (strType.equalsIgnoreCase("item3")) {
			setTexture(Texture2D.make("item3.png"));
		} else if (strType.equalsIgnoreCase("item4")) {
			setTexture(Texture2D.make("item4.png"));
		}

		// These calls replace the colours set above, so these values are the ones in effect.
		setStartColorVariance(0.5f, 0.6f, 0.5f, 1.0f, 0.7f, 0.5f, 1.0f, 0.5f);
		setEndColorVariance(1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f);
		setBlendAdditive(true);

	}
}
