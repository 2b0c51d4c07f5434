/*
 * Stand-in for WiEngine (not served by any registry): a node of the scene tree. It keeps its
 * children in z order, its position, scale, running actions and scheduled selectors; nothing is
 * drawn. toString describes the node and its children, one line each.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node {
	private final List<Node> children = new ArrayList<Node>();
	private final List<Action> actions = new ArrayList<Action>();
	private final List<TargetSelector> selectors = new ArrayList<TargetSelector>();
	private Node parent;
	private int zOrder;
	private float x;
	private float y;
	protected float scaleX = 1;
	protected float scaleY = 1;

	public Object autoRelease() {
		return this;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** A node has one parent: adding one that already has a parent fails, as the engine asserts. */
	public void addChild(Node child, int z) {
		if (child.parent != null)
			throw new IllegalStateException("child already has a parent");
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		child.parent = this;
		child.zOrder = z;
	}

	public void removeChild(Node child, boolean cleanup) {
		if (!children.remove(child))
			return;
		child.parent = null;
		if (cleanup) {
			child.actions.clear();
			child.selectors.clear();
		}
	}

	public Node getParent() {
		return parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void runAction(Action action) {
		actions.add(action);
	}

	public List<Action> getActions() {
		return actions;
	}

	/** The selector is called each frame with the frame's seconds while the node is in the running scene. */
	public void schedule(TargetSelector selector) {
		selectors.add(selector);
	}

	void tick(float delta) {
		for (TargetSelector s : new ArrayList<TargetSelector>(selectors))
			s.invoke(delta);
		for (Node child : new ArrayList<Node>(children))
			child.tick(delta);
	}

	/** What the scene print shows of this node beside its type, z and position. */
	protected String describe() {
		return "";
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		print(out, "");
		return out.toString();
	}

	private void print(StringBuilder out, String indent) {
		out.append(indent).append(getClass().getSimpleName()).append(" z=").append(zOrder)
				.append(" pos=(").append(x).append(", ").append(y).append(')');
		if (scaleX != 1 || scaleY != 1)
			out.append(" scale=(").append(scaleX).append(", ").append(scaleY).append(')');
		out.append(describe());
		for (Action a : actions)
			out.append(" action=").append(a);
		for (TargetSelector s : selectors)
			out.append(" schedule=").append(s);
		out.append('\n');
		for (Node child : children)
			child.print(out, indent + "  ");
	}
}
