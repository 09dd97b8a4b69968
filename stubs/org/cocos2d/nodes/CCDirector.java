// Stand-in for cocos2d-android's CCDirector: scene stack, win size, touches to menus and a main-looper clock; draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private final ArrayList<CCScene> scenes = new ArrayList<CCScene>();
	private final Runnable tick = new Runnable() {
		public void run() {
			step();
		}
	};
	private CCGLSurfaceView view;
	private Activity activity;
	private CGSize screenSize;
	private int orientation;
	private float animationInterval = 1 / 60f;
	private boolean displayFPS, paused;
	/**
	 * Frames run on the main thread here, where cocos2d runs them on its GL render thread.
	 */
	private Handler handler;
	private long lastTick;
	private CCMenuItem touched;

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** Starts afresh: keeps the view and its activity, empties the scene stack, stops any earlier clock. */
	public void attachInView(CCGLSurfaceView v) {
		if (handler != null)
			handler.removeCallbacks(tick);
		handler = new Handler(Looper.getMainLooper());
		view = v;
		activity = (Activity) v.getContext();
		scenes.clear();
		screenSize = null;
		paused = false;
		touched = null;
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		if (screenSize != null)
			return CGSize.make(screenSize.width, screenSize.height);
		DisplayMetrics m = view.getResources().getDisplayMetrics();
		return CGSize.make(m.widthPixels, m.heightPixels);
	}

	public void setScreenSize(float w, float h) {
		screenSize = CGSize.make(w, h);
	}

	public void setDeviceOrientation(int o) {
		orientation = o;
	}

	public void setAnimationInterval(float seconds) {
		animationInterval = seconds;
	}

	/**
	 * The flag is only stored and no frame-rate counter is drawn, unlike cocos2d.
	 */
	public void setDisplayFPS(boolean b) {
		displayFPS = b;
	}

	/** Empties the texture cache. */
	public void purgeCachedData() {
		CCSprite.cache.clear();
	}

	public CCScene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void runWithScene(CCScene scene) {
		scenes.add(scene);
		enter(scene);
	}

	public void pushScene(CCScene scene) {
		CCScene top = getRunningScene();
		if (top != null)
			top.onExit();
		scenes.add(scene);
		enter(scene);
	}

	/**
	 * Scene changes apply at once here, while cocos2d applies them on the next frame.
	 */
	public void replaceScene(CCScene scene) {
		if (!scenes.isEmpty())
			leave(scenes.remove(scenes.size() - 1));
		scenes.add(scene);
		enter(scene);
	}

	/**
	 * Popping the last scene only leaves the stack empty, whereas cocos2d ends the director then.
	 */
	public void popScene() {
		if (scenes.isEmpty())
			return;
		leave(scenes.remove(scenes.size() - 1));
		if (!scenes.isEmpty())
			enter(getRunningScene());
	}

	private void enter(CCScene s) {
		s.onEnter();
		s.onEnterTransitionDidFinish();
		startClock();
	}

	private void leave(CCScene s) {
		s.onExit();
		s.cleanup();
	}

	public void onPause() {
		paused = true;
		if (handler != null)
			handler.removeCallbacks(tick);
	}

	public void onResume() {
		paused = false;
		startClock();
	}

	private void startClock() {
		if (paused || handler == null || handler.hasCallbacks(tick))
			return;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, Math.max(1, (long) (animationInterval * 1000)));
	}

	// One frame: ticks every node of the running scene (collected first: callbacks may change scenes).
	private void step() {
		CCScene s = getRunningScene();
		if (paused || s == null)
			return;
		long now = SystemClock.uptimeMillis(), ms = now - lastTick;
		lastTick = now;
		handler.postDelayed(tick, Math.max(1, (long) (animationInterval * 1000)));
		Set<CCNode> nodes = new LinkedHashSet<CCNode>();
		collect(s, nodes);
		for (CCNode n : nodes)
			if (n.running)
				n.tick(ms);
	}

	private static void collect(CCNode n, Set<CCNode> out) {
		if (out.add(n))
			for (CCNode c : n.getChildren())
				collect(c, out);
	}

	/**
	 * A touch at x, y in win-size coordinates (origin bottom-left): down selects the topmost enabled,
	 * visible menu item holding the point; up unselects it and activates it if the point is still in it.
	 */
	public void dispatchTouch(int action, float x, float y) {
		// Only menu items get touches here: layers' own touch handlers are never called and their
		// touch-enabled flag is ignored, unlike cocos2d's touch dispatcher. Moves are ignored too,
		// so the item picked on down stays picked.
		CCScene s = getRunningScene();
		if (action == MotionEvent.ACTION_DOWN) {
			touched = null;
			if (s == null)
				return;
			List<CCMenuItem> items = new ArrayList<CCMenuItem>();
			collectItems(s, items);
			for (int i = items.size() - 1; i >= 0 && touched == null; i--)
				if (holds(items.get(i), x, y))
					touched = items.get(i);
			if (touched != null)
				touched.selected();
		} else if (touched != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			CCMenuItem t = touched;
			touched = null;
			t.unselected();
			if (action == MotionEvent.ACTION_UP && holds(t, x, y))
				t.activate();
		}
	}

	// Items of visible menus under visible ancestors, in draw order.
	private static void collectItems(CCNode n, List<CCMenuItem> out) {
		if (!n.getVisible())
			return;
		for (CCNode c : n.getChildren()) {
			if (n instanceof CCMenu && c instanceof CCMenuItem && c.getVisible() && ((CCMenuItem) c).getIsEnabled())
				out.add((CCMenuItem) c);
			collectItems(c, out);
		}
	}

	private static boolean holds(CCNode n, float x, float y) {
		CGSize s = n.getContentSize();
		CGPoint a = n.convertToWorldSpace(0, 0), b = n.convertToWorldSpace(s.width, s.height);
		return x >= Math.min(a.x, b.x) && x <= Math.max(a.x, b.x) && y >= Math.min(a.y, b.y) && y <= Math.max(a.y, b.y);
	}
}
