package com.evnerex.slots.vegas.game.common;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class Macros {

	/** Scale of the screen against the 960x640 size that the art is made for. */
	public static float SIZE_SCALE = 1;

	public static void INIT_SIZE_SCALE() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// For example, 1280x720 gives min(1.333, 1.125) = 1.125. Taking the smaller ratio keeps
		// the whole 960x640 art on screen at its aspect.
		SIZE_SCALE = Math.min(winSize.width / 960, winSize.height / 640);
	}

	/** Adds node to parent, scaled to the screen, at the centre of the screen. */
	public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Uses whatever SIZE_SCALE holds, which is 1 until INIT_SIZE_SCALE runs.
		node.setScale(SIZE_SCALE);
		node.setPosition(winSize.width / 2, winSize.height / 2);
		parent.addChild(node);
	}

	/** Replaces the running scene with a new one that holds the layer to. */
	public static void REPLACE_LAYER(CCLayer from, CCLayer to) {
		// from is not used. replaceScene drops the running scene instead of stacking the new one
		// on it.
		CCScene scene = CCScene.node();
		scene.addChild(to);
		CCDirector.sharedDirector().replaceScene(scene);
	}
}
