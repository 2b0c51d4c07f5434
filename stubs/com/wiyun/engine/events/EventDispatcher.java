/*
 * Stand-in for WiEngine (not served by any registry): hands each touch to the touch-enabled
 * layers of the running scene, topmost first, until one returns true. As the gesture listener it
 * takes gestures and consumes none, as no layer here asks for them.
 */
package com.wiyun.engine.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;

import java.util.List;
import java.util.function.Predicate;

/**
 * Searches the running scene depth first: children are tried from last to first, and each child's
 * subtree before its parent, so a layer nested inside another is tried before the one that holds
 * it. Any call returns false when no scene is running.
 */
public class EventDispatcher implements GestureDetector.OnGestureListener {
	private static final EventDispatcher instance = new EventDispatcher();

	public static EventDispatcher getInstance() {
		return instance;
	}

	private static boolean dispatch(Node node, Predicate<Layer> handler) {
		List<Node> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--)
			if (dispatch(children.get(i), handler))
				return true;
		return node instanceof Layer && ((Layer) node).isTouchEnabled() && handler.test((Layer) node);
	}

	private static boolean dispatch(Predicate<Layer> handler) {
		Node scene = Director.getInstance().getRunningScene();
		return scene != null && dispatch(scene, handler);
	}

	public boolean touchesBegan(MotionEvent event) {
		return dispatch(layer -> layer.wyTouchesBegan(event));
	}

	public boolean touchesMoved(MotionEvent event) {
		return dispatch(layer -> layer.wyTouchesMoved(event));
	}

	public boolean touchesEnded(MotionEvent event) {
		return dispatch(layer -> layer.wyTouchesEnded(event));
	}

	public boolean touchesCancelled(MotionEvent event) {
		return dispatch(layer -> layer.wyTouchesCancelled(event));
	}

	public boolean touchesPointerBegan(MotionEvent event) {
		return dispatch(layer -> layer.wyTouchesPointerBegan(event));
	}

	public boolean touchesPointerEnded(MotionEvent event) {
		return dispatch(layer -> layer.wyTouchesPointerEnded(event));
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
