/*
 * Stand-in for WiEngine (not served by any registry): a particle emitter that keeps its settings
 * and whether it is emitting, and describes them when the scene is printed. No particle is
 * simulated or drawn.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records each setter's values under a name, in insertion order, only so describe() can print
 * them; unlike WiEngine, which emits, moves and draws particles, nothing runs here, and stopSystem
 * and resetSystem only flip the active flag.
 */
public abstract class ParticleSystem extends Node {
	private final int maxParticles;
	private final Map<String, float[]> settings = new LinkedHashMap<String, float[]>();
	private Texture2D texture;
	private boolean blendAdditive;
	private boolean active = true;

	protected ParticleSystem(int maxParticles) {
		this.maxParticles = maxParticles;
	}

	private void set(String name, float... values) {
		settings.put(name, values);
	}

	public void setDuration(float duration) {
		set("duration", duration);
	}

	public void setParticleGravity(float x, float y) {
		set("gravity", x, y);
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		set("direction", angle, variance);
	}

	public void setSpeedVariance(float speed, float variance) {
		set("speed", speed, variance);
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		set("radialAccel", accel, variance);
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		set("tangentialAccel", accel, variance);
	}

	public void setLifeVariance(float life, float variance) {
		set("life", life, variance);
	}

	public void setRotationVariance(float rotation, float variance) {
		set("rotation", rotation, variance);
	}

	public void setStartSpinVariance(float spin, float variance) {
		set("startSpin", spin, variance);
	}

	public void setEndSpinVariance(float spin, float variance) {
		set("endSpin", spin, variance);
	}

	public void setStartSizeVariance(float size, float variance) {
		set("startSize", size, variance);
	}

	public void setEndSizeVariance(float size, float variance) {
		set("endSize", size, variance);
	}

	public void setParticlePositionVariance(float x, float y, float xVariance, float yVariance) {
		set("positionVariance", x, y, xVariance, yVariance);
	}

	public void setEmissionRate(float rate) {
		set("emissionRate", rate);
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rVar, float gVar,
			float bVar, float aVar) {
		set("startColor", r, g, b, a, rVar, gVar, bVar, aVar);
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rVar, float gVar,
			float bVar, float aVar) {
		set("endColor", r, g, b, a, rVar, gVar, bVar, aVar);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public int getMaxParticleCount() {
		return maxParticles;
	}

	public float getLife() {
		return settings.get("life")[0];
	}

	public float getEmissionRate() {
		return settings.get("emissionRate")[0];
	}

	public float getStartSize() {
		return settings.get("startSize")[0];
	}

	public void stopSystem() {
		active = false;
	}

	public void resetSystem() {
		active = true;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	protected String describe() {
		StringBuilder out = new StringBuilder(" max=" + maxParticles + " texture=" + texture
				+ (active ? " active" : " stopped") + (blendAdditive ? " additive" : ""));
		for (Map.Entry<String, float[]> e : settings.entrySet())
			out.append(' ').append(e.getKey()).append('=').append(Arrays.toString(e.getValue()));
		return out.toString();
	}
}
