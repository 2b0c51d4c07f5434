/*
 * Configures the touch burst used by BgLayer: 30 gold.png particles emitted at 50 per second for 2
 * seconds, spreading in all directions and drifting upward under weak gravity.
 */
package bill.wallpaper.weather;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFlower extends QuadParticleSystem {

	public static ParticleSystem make() {
		return new ParticleFlower();

	}

	protected ParticleFlower() {
		this(30);
	}

	protected ParticleFlower(int maxParticles) {

		super(maxParticles);

		// 持续时间,-1表示为永恒
		setDuration(2f);

		setParticleGravity(0.0f, 5f); //控制粒子重力

		setDirectionAngleVariance(0.0f, 180.0f); //范围角度和偏移角度

		setSpeedVariance(130f , 92f); //速度

		setRadialAccelerationVariance(0.0f,0f);
		setTangentialAccelerationVariance(0.0f,0f);

		setLifeVariance(6.0f , 1.0f);

		setRotationVariance(0.0f,0f);

		setStartSpinVariance(1.0f, 360f); //开始自旋
		// 基底800
		setStartSizeVariance(38 * Director.getInstance().getWindowSize().height/800, 3.0f); //初始大小和偏移
		// 基底800
		setEndSizeVariance(30.4f * Director.getInstance().getWindowSize().height/800 , 3.0f); //结束尺寸和偏移
		// At 50 per second the 30-particle pool is full after 0.6 s; sizes scale with window
		// height and end at 0.8 of the start size, 38 versus 30.4 at height 800.
		setEmissionRate(50.0f); //每秒发射的粒子数

		setTexture(Texture2D.make("gold.png"));
		setBlendAdditive(false);

	}
}
