package com.evnerex.slots.vegas.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches the game as its launcher does, and plays it through touches on the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class SlotsTestBase {

	protected ActivityController<VegasSlotsActivity> controller;
	protected VegasSlotsActivity activity;

	@Before
	public void launch() {
		// Each test starts on a newly created, started and resumed activity; tests call launch()
		// again to relaunch.
		controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup();
		activity = controller.get();
	}

	protected static void idle(double seconds) {
		// Advances the main looper by simulated time; 0 runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The first node of that type in the running scene. */
	protected static <T extends CCNode> T find(Class<T> type) {
		return find(CCDirector.sharedDirector().getRunningScene(), type);
	}

	/**
	 * Depth-first, the node before its children.
	 */
	private static <T extends CCNode> T find(CCNode node, Class<T> type) {
		if (type.isInstance(node)) {
			return type.cast(node);
		}
		for (CCNode child : node.getChildren()) {
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A private field of a layer, as the screen shows it. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField sees only the class's own fields, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** A finger down and up on the centre of the node, on the game's view. */
	protected void tap(CCNode node) {
		CGPoint p = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
		CGSize win = CCDirector.sharedDirector().winSize();
		// The game's view is the first child of the content view.
		View view = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float x = p.x * view.getWidth() / win.width;
		// Cocos2d counts y from the bottom, Android views from the top: in a 480-high window, p.y
		// 480 gives view y 0.
		float y = (win.height - p.y) * view.getHeight() / win.height;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
