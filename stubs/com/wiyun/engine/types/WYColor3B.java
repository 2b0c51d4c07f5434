/* Stand-in for WiEngine (not served by any registry): an RGB colour, 0-255 a channel. */
package com.wiyun.engine.types;

public class WYColor3B {
	public int r;
	public int g;
	public int b;

	public static WYColor3B make(int r, int g, int b) {
		WYColor3B c = new WYColor3B();
		c.r = r;
		c.g = g;
		c.b = b;
		return c;
	}

	@Override
	public String toString() {
		return "rgb(" + r + ", " + g + ", " + b + ")";
	}
}
