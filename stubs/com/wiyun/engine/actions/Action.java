/*
 * Stand-in for WiEngine (not served by any registry): an action kept on the node that runs it and
 * described when the scene is printed. Nothing is animated.
 */
package com.wiyun.engine.actions;

public class Action {
	private final String description;

	protected Action(String description) {
		this.description = description;
	}

	public Object autoRelease() {
		return this;
	}

	@Override
	public String toString() {
		return description;
	}
}
