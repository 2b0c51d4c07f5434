/* Stand-in for WiEngine (not served by any registry): a node showing a texture at its own size. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

/**
 * Keeps texture, scale and colour only as fields; unlike WiEngine's Sprite, which renders its
 * texture, it draws nothing.
 */
public class Sprite extends Node {
	private final Texture2D texture;
	private WYColor3B color = WYColor3B.make(255, 255, 255);

	private Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public float getWidth() {
		return texture.getWidth();
	}

	public float getHeight() {
		return texture.getHeight();
	}

	public void scale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public WYColor3B getColor() {
		return color;
	}

	@Override
	protected String describe() {
		return " texture=" + texture + " color=" + color;
	}
}
