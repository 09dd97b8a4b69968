package com.evnerex.slots.vegas.game.Layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.SlotsTestBase;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class StartTest extends SlotsTestBase {

	@Test
	public void launcherShowsTheMainMenu() {
		MainMenuLayer menu = find(MainMenuLayer.class);
		// Prints the opening values to the test log.
		System.out.printf("Main menu: coins %s, level %s, XP %s, header \"%s\"%n", menu.displayCoins.getString(),
				menu.optionLvl.getString(), menu.optionXP.getString(), menu.lblAlert1.getString());
		// A first launch starts with 1000 coins, level 1 and 0 XP.
		assertEquals("1000", menu.displayCoins.getString());
		assertEquals("1", menu.optionLvl.getString());
		assertEquals("0", menu.optionXP.getString());
		assertEquals(R.raw.music_home, SoundEngine.sharedEngine().getPlayingSound());

		// the header shows the promo, then a tip, then the XP still needed, 2 s each
		idle(4);
		assertEquals(255, menu.lblAlert2.getOpacity());
		assertEquals(0, menu.lblAlert1.getOpacity());
		idle(2);
		assertEquals(255, menu.lblAlert3.getOpacity());
		// At 0 XP the next level is 50 XP away.
		assertEquals("50 XP for Next Level", menu.lblAlert3.getString());

		// falling coins: every 0.1 s each one drops, or starts again above the top
		float y = menu.moveCoin1.getPosition().y;
		idle(0.1);
		assertNotEquals(y, menu.moveCoin1.getPosition().y, 0);
	}
}
