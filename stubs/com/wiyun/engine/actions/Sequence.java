/* Stand-in for WiEngine (not served by any registry): runs two actions one after the other. */
package com.wiyun.engine.actions;

public class Sequence extends Action {
	private Sequence(Action first, Action second) {
		super("Sequence(" + first + ", " + second + ")");
	}

	public static Sequence make(Action first, Action second) {
		return new Sequence(first, second);
	}
}
