/*
 * Stand-in for WiEngine (not served by any registry): a texture named by its asset. It uploads
 * nothing; it reads the image's width and height from the assets of the context the Director
 * was attached to.
 */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	private final String name;
	private final int width;
	private final int height;

	private Texture2D(String name) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = Director.getInstance().getContext().getAssets().open(name)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException("no texture asset " + name, e);
		}
		this.name = name;
		width = bounds.outWidth;
		height = bounds.outHeight;
	}

	public static Texture2D make(String assetName) {
		return new Texture2D(assetName);
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return name + " " + width + "x" + height;
	}
}
