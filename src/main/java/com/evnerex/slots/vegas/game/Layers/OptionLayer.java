/*
 * Options screen with two toggles, background music and sound effects, and a back item that pops
 * the scene. Both settings are read from SharedPref when the layer is built and shown as the
 * select1 or select2 sprite. Each toggle writes the new value back to SharedPref and sets the
 * matching SoundManager volume to 0.5 or 0.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.Controls.Button;
import com.evnerex.slots.vegas.game.Controls.GrowButton;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.ResourceManager;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class OptionLayer extends CCLayer {

	public OptionLayer() {
		// Flags load before createButtons because each toggle's first sprite depends on them. A
		// missing key counts as on.
		m_bBGM = SharedPref.getBooleanValue("BGM", true);
		m_bEffect = SharedPref.getBooleanValue("Effect", true);
		
		createBack();
		createButtons();
	}
	
	/**
	 * Create background of OptionLayer  
	 */
	public void createBack() {
		CCSprite spBack = ResourceManager.sharedResourceManager().getSpriteWithName("options_background");
		Macros.LOCATE_NODE_CENTER(this, spBack);
	}
	
	/**
	 * Create sound toggle buttons and back button.
	 */
	public void createButtons() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		String name;
		name = m_bBGM ? "select1" : "select2";
		m_btnBGM = Button.buttonWithSprite(
				name, 
				name, 
				this, "actionBGM");
		
		m_btnBGM.setPosition(winSize.width * 0.6f, winSize.height * 0.58f);
		addChild(m_btnBGM);
		
		name = m_bEffect ? "select1" : "select2";
		
		m_btnEffect = Button.buttonWithSprite(
				name,
				name,
				this, "actionEffect");
		
		m_btnEffect.setPosition(winSize.width * 0.6f, winSize.height * 0.42f);
		addChild(m_btnEffect);
		
		GrowButton btnBack = GrowButton.button("back.png", "back.png", this, "actionBack");
		btnBack.setPosition(winSize.width * 0.5f, winSize.height * 0.18f);
		addChild(btnBack);
	}
	
	/**
	 * Toggles background music
	 */
	public void actionBGM(Object sender) {
		// The flipped value is saved under "BGM", then it decides both the music volume (0.5 on, 0
		// off) and which sprite the button shows.
		m_bBGM = !m_bBGM;
		SharedPref.putValue("BGM", m_bBGM);
		
		if (m_bBGM) {
			m_btnBGM.changeSpriteDefault("select1");
			SoundManager.sharedSoundManager().setSoundVolume(0.5f);
		} else {
			SoundManager.sharedSoundManager().setSoundVolume(0);
			m_btnBGM.changeSpriteDefault("select2");
		}
	}
	
	/**
	 * Toggles sound effects
	 */
	public void actionEffect(Object sender) {
		// Same pattern as actionBGM, but it saves under "Effect" and drives the effect volume
		// instead of the music volume.
		m_bEffect = !m_bEffect;
		SharedPref.putValue("Effect", m_bEffect);
		
		if (m_bEffect) {
			SoundManager.sharedSoundManager().setEffectVolume(0.5f);
			m_btnEffect.changeSpriteDefault("select1");
		} else {
			SoundManager.sharedSoundManager().setEffectVolume(0);
			m_btnEffect.changeSpriteDefault("select2");
		}
	}
	
	public void actionBack(Object sender) {
		// Returns to the scene below, so this layer is expected to have been pushed over another
		// scene.
		CCDirector.sharedDirector().popScene();
	}
	
	/**
	 * Static, so the flags are shared by every OptionLayer instance and by any code that reads
	 * them. Each constructor reloads them from SharedPref.
	 */
	public static boolean m_bBGM;
	public static boolean m_bEffect;
	
	/**
	 * Static and replaced by each new OptionLayer, so the toggle handlers change the sprites of
	 * the buttons created last.
	 */
	public static Button m_btnBGM;
	public static Button m_btnEffect;
	
	public static float fx = 0;
	public static float fy = 0;
}
