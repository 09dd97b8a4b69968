// Stand-in for cocos2d-android's CCNode: the node tree, placement, colour and scheduled selectors; draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private CCNode parent;
	private int zOrder, tag = -1, opacity = 255;
	private float x, y, anchorX, anchorY, width, height, scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true, updateScheduled;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
	/** False for layers, scenes and menus: their position is their bottom-left corner. */
	protected boolean relativeAnchor = true;
	boolean running;

	private static class Timer {
		Method method;
		long interval, elapsed;
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		child.parent = this;
		if (running)
			child.onEnter();
	}

	/** Children in draw order: by z, then insertion. */
	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = ccColor3B.ccc3(c.r, c.g, c.b);
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public void setContentSize(CGSize s) {
		setContentSize(s.width, s.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	/** The node's box in its parent's coordinates (rotation ignored). */
	public CGRect getBoundingBox() {
		CGPoint o = toParent(0, 0);
		return CGRect.make(o.x, o.y, width * scaleX, height * scaleY);
	}

	private CGPoint toParent(float px, float py) {
		float ax = relativeAnchor ? anchorX * width : 0, ay = relativeAnchor ? anchorY * height : 0;
		return CGPoint.ccp(x + (px - ax) * scaleX, y + (py - ay) * scaleY);
	}

	/** A point in this node's space (0,0 = its bottom-left corner) in the scene's coordinates. */
	public CGPoint convertToWorldSpace(float px, float py) {
		// Rotation is ignored here, unlike cocos2d, whose node transform includes it.
		CGPoint p = CGPoint.ccp(px, py);
		for (CCNode n = this; n != null; n = n.parent)
			p = n.toParent(p.x, p.y);
		return p;
	}

	public void onEnter() {
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onEnter();
		running = true;
	}

	public void onEnterTransitionDidFinish() {
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onEnterTransitionDidFinish();
	}

	public void onExit() {
		running = false;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onExit();
	}

	/** Stops this node's and its children's scheduled selectors. */
	public void cleanup() {
		timers.clear();
		updateScheduled = false;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.cleanup();
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls the public method selector(float dt) every interval seconds while in the running scene. */
	public void schedule(String selector, float interval) {
		Timer t = new Timer();
		try {
			t.method = getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("no method " + selector + "(float) in " + getClass().getName(), e);
		}
		// The interval is rounded to whole milliseconds, unlike cocos2d's float seconds, so 0.0166
		// s becomes 17 ms.
		t.interval = Math.round(interval * 1000);
		timers.put(selector, t);
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void scheduleUpdate() {
		updateScheduled = true;
	}

	public void unscheduleUpdate() {
		updateScheduled = false;
	}

	public void update(float dt) {
	}

	void tick(long ms) {
		if (updateScheduled)
			update(ms / 1000f);
		for (Map.Entry<String, Timer> e : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
			Timer t = e.getValue();
			if (!running || timers.get(e.getKey()) != t)
				continue;
			t.elapsed += ms;
			if (t.elapsed >= t.interval) {
				float dt = t.elapsed / 1000f;
				t.elapsed = 0;
				invoke(t.method, this, dt);
			}
		}
	}

	protected static void invoke(Method m, Object target, Object arg) {
		try {
			m.setAccessible(true);
			m.invoke(target, arg);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException)
				throw (RuntimeException) c;
			if (c instanceof Error)
				throw (Error) c;
			throw new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
