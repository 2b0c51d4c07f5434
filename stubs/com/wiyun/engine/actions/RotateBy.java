/* Stand-in for WiEngine (not served by any registry): turns a node by an angle over a duration. */
package com.wiyun.engine.actions;

public class RotateBy extends Action {
	private RotateBy(float duration, float angle) {
		super("RotateBy(" + duration + "s, " + angle + ")");
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}
}
