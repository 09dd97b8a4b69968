package com.evnerex.slots.vegas.game.common;

import org.cocos2d.nodes.CCSprite;

/**
 * Sprites by image name; a name without an extension is a PNG in the assets.
 */
public class ResourceManager {

	private static ResourceManager _sharedResourceManager = null;

	/**
	 * Created on first call and then shared.
	 */
	public static ResourceManager sharedResourceManager() {
		if (_sharedResourceManager == null) {
			_sharedResourceManager = new ResourceManager();
		}
		return _sharedResourceManager;
	}

	public CCSprite getSpriteWithName(String name) {
		// Any dot counts as an extension. "coin" loads "coin.png", and "coin.x" loads as written.
		return CCSprite.sprite(name.contains(".") ? name : name + ".png");
	}
}
