/* Stand-in for WiEngine (not served by any registry): repeats an action without end. */
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	private RepeatForever(Action action) {
		super("RepeatForever(" + action + ")");
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}
}
