// Stand-in for cocos2d-android's CCTexture2D: only the image's size in pixels; holds no pixels.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final int width, height;

	public CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
