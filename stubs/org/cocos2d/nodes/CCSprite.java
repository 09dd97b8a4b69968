// Stand-in for cocos2d-android's CCSprite: a node with a texture that knows only its PNG's size (cached per file).
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	static final HashMap<String, CCTexture2D> cache = new HashMap<String, CCTexture2D>();
	private CCTexture2D texture;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String file) {
		this();
		texture = load(file);
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	public static CCSprite sprite(String file) {
		return new CCSprite(file);
	}

	public void setTexture(CCTexture2D t) {
		texture = t;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	// Width and height are the big-endian ints at bytes 16..23 of a PNG (its IHDR chunk).
	private static CCTexture2D load(String file) {
		CCTexture2D t = cache.get(file);
		if (t != null)
			return t;
		try (DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(file))) {
			// Assumes a PNG; other image formats cocos2d loads give a wrong size here.
			in.readFully(new byte[16]);
			t = new CCTexture2D(in.readInt(), in.readInt());
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + file, e);
		}
		cache.put(file, t);
		return t;
	}
}
