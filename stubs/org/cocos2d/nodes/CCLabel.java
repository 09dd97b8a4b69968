// Stand-in for cocos2d-android's CCLabel: keeps its text; its size is a rough guess from text length and font size.
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
	private final float fontSize;
	private String text;

	protected CCLabel(String text, float fontSize) {
		this.fontSize = fontSize;
		setString(text);
	}

	public static CCLabel makeLabel(String text, String font, float fontSize) {
		// The font name is ignored.
		return new CCLabel(text, fontSize);
	}

	public void setString(String s) {
		text = s;
		setContentSize(s.length() * fontSize * 0.6f, fontSize);
	}

	public String getString() {
		return text;
	}
}
