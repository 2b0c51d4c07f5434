/* Stand-in for WiEngine (not served by any registry): a particle system drawn as textured quads. */
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {
	protected QuadParticleSystem(int maxParticles) {
		super(maxParticles);
	}
}
