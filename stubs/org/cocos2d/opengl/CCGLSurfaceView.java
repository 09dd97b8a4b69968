// Stand-in for cocos2d-android's CCGLSurfaceView: a plain View (no GL) that hands touches to the director in GL coordinates.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CCGLSurfaceView extends View {

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Only the first pointer is passed on.
		float x = e.getX(), y = e.getY();
		if (getWidth() > 0 && getHeight() > 0) {
			CGSize win = CCDirector.sharedDirector().winSize();
			x = x * win.width / getWidth();
			y = win.height - y * win.height / getHeight();
		}
		CCDirector.sharedDirector().dispatchTouch(e.getActionMasked(), x, y);
		return true;
	}
}
