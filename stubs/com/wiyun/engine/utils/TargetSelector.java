/*
 * Stand-in for WiEngine (not served by any registry): a method of a target named with its
 * parameter types, such as "update1(float)". When a node's schedule calls it, each float argument
 * is the frame's seconds.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String selector;
	private final Object[] args;
	private final Method method;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.selector = selector;
		this.args = args;
		String name = selector.substring(0, selector.indexOf('('));
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++)
			types[i] = args[i] instanceof Float ? float.class : args[i].getClass();
		try {
			method = target.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + selector, e);
		}
	}

	public void invoke(float delta) {
		Object[] values = args.clone();
		for (int i = 0; i < values.length; i++)
			if (values[i] instanceof Float)
				values[i] = delta;
		try {
			method.invoke(target, values);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(selector, e);
		}
	}

	@Override
	public String toString() {
		return selector;
	}
}
