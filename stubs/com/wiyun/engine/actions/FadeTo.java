/* Stand-in for WiEngine (not served by any registry): fades opacity over a duration. */
package com.wiyun.engine.actions;

public class FadeTo extends Action {
	private FadeTo(float duration, int from, int to) {
		super("FadeTo(" + duration + "s, " + from + " -> " + to + ")");
	}

	public static FadeTo make(float duration, int fromAlpha, int toAlpha) {
		return new FadeTo(duration, fromAlpha, toAlpha);
	}
}
