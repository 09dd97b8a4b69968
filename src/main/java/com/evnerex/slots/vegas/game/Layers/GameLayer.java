/*
 * Runs the slot-machine screen of one theme. The constructor reads the theme and line limit from
 * SharedPref, builds the top bar, reels and bottom bar, then restores the saved lines, bet, coins,
 * XP and sound state. A tap on spin charges lines x bet, adds the same amount as XP, draws the
 * whole outcome into result and schedules moveReels. moveReels animates the reels towards result,
 * then calls finishSpin. finishSpin pays through totalWin with the lines and bet captured at the
 * start, and may push the bonus scene. Coins, XP, bet choices and sound reach other screens only
 * through SharedPref keys.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;
import com.torletor.ChartboostX.ChartboostXBridge;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * The slot machine of one theme: 5 reels of 3 rows, up to 30 paylines, lines x bet per spin.
 * Symbol images are "<game_id>_<index>@2x.png": 0..5 plain symbols (rising value), 6 the wild,
 * 7 the bonus.
 */
public class GameLayer extends CCLayer {

	/**
	 * Assigned in the constructor, so it holds the most recently built GameLayer.
	 */
	public static GameLayer self;

	static final int REELS = 5;
	static final int ROWS = 3;
	/**
	 * Symbol indices run 0..NUM_SYMBOLS-1 and index both symbolImages and the rows of PAYTABLE.
	 */
	static final int NUM_SYMBOLS = 8;
	static final int WILD = 6;
	static final int BONUS = 7;
	/**
	 * Upper clamp for betAmount in init and changeBet; the lower clamp is 1.
	 */
	static final int MAX_BET = 10;

	/** Row index (0 top, 1 middle, 2 bottom) on each of the 5 reels; a spin plays the first optionLines. */
	static final int[][] PAYLINES = {
		{1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2}, {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2},
		{0, 0, 1, 2, 2}, {2, 2, 1, 0, 0}, {1, 0, 0, 0, 1}, {1, 2, 2, 2, 1}, {1, 0, 1, 2, 1},
		{1, 2, 1, 0, 1}, {0, 1, 0, 1, 0}, {2, 1, 2, 1, 2}, {0, 1, 1, 1, 0}, {2, 1, 1, 1, 2},
		{1, 1, 0, 1, 1}, {1, 1, 2, 1, 1}, {0, 0, 2, 0, 0}, {2, 2, 0, 2, 2}, {0, 2, 0, 2, 0},
		{2, 0, 2, 0, 2}, {1, 0, 2, 0, 1}, {1, 2, 0, 2, 1}, {0, 2, 2, 2, 0}, {2, 0, 0, 0, 2},
		{0, 0, 1, 0, 0}, {2, 2, 1, 2, 2}, {0, 1, 2, 2, 2}, {2, 1, 0, 0, 0}, {1, 0, 1, 0, 1}
	};

	/** Multiplier of the bet per line for 3, 4 and 5 equal symbols; the bonus pays nothing on lines. */
	static final int[][] PAYTABLE = {
		{5, 10, 25}, {5, 15, 40}, {10, 20, 50}, {10, 30, 75},
		{15, 50, 100}, {20, 75, 150}, {30, 100, 500}, {0, 0, 0}
	};

	// Ticks of moveReels before reel 0 stops; each next reel stops REEL_STOP_GAP ticks later.
	static final int REEL_STOP_TICKS = 12;
	/**
	 * With 12 and 6, the reels stop on ticks 12, 18, 24, 30 and 36, and the spin ends on tick 36.
	 */
	static final int REEL_STOP_GAP = 6;

	private CGSize winSize;
	String gameId;
	/**
	 * maxLines is the theme's line count and caps linesToSpin; linesToSpin and betAmount are saved
	 * as optionLines and optionBet.
	 */
	int maxLines, linesToSpin, betAmount;

	/** What the reels show (reels[reel][row]) and where the current spin will stop. */
	int[][] reels = new int[REELS][ROWS];
	/**
	 * Filled by spin before the animation; moveReels copies each reel's column into reels on that
	 * reel's stop tick.
	 */
	int[][] result = new int[REELS][ROWS];
	/**
	 * Set only through setSpinning, so it matches the disabled state of the spin, home and coin
	 * buttons.
	 */
	boolean spinning;
	/**
	 * The win of the most recent finished spin, 0 when it paid nothing.
	 */
	int lastWin;
	/**
	 * spinTicks counts moveReels calls in the current spin; spinLines and spinBet are the lines
	 * and bet taken when that spin began.
	 */
	private int spinTicks, spinLines, spinBet;

	/**
	 * One sprite per symbol, loaded once; moveReels borrows their textures instead of creating
	 * sprites on each tick.
	 */
	private CCSprite[] symbolImages = new CCSprite[NUM_SYMBOLS];
	private CCSprite[][] reelSprites = new CCSprite[REELS][ROWS];

	CCLabel lblAlert, lblWin, lblLines, lblBet, lblTotalBet, displayCoins, optionLvl, optionXP;
	private CCSprite m_sprMenuTop, m_sprLogo, showLevel;

	CCMenuItemImage btnHome, btnCoin, btnOptions;
	CCMenuItemImage btnLinesMinus, btnLinesPlus, btnBetMinus, btnBetPlus, btnSpin, btnFreeCoins;
	CCMenuItemToggle m_btnSound;

	public GameLayer() {
		self = this;
		setIsTouchEnabled(true);
		// The theme chosen in MainMenuLayer.gameengine; creatUI needs game_id for the symbol art.
		gameId = SharedPref.getStringValue("game_id", "horse");
		// Falls back to 20 lines when the theme has no saved game_lines.
		maxLines = SharedPref.getIntValue("game_lines", 20);
		// creatUI must run before init, because init writes to the labels and to m_btnSound, which
		// creatUI creates.
		creatUI();
		init();
	}

	private void init() {
		// Clamps the saved choice into 1..maxLines. A saved 25 with maxLines 20 becomes 20; with
		// nothing saved, play starts at maxLines.
		linesToSpin = Math.max(1, Math.min(maxLines, SharedPref.getIntValue("optionLines", maxLines)));
		// With nothing saved the bet is 1; any saved value is kept within 1..MAX_BET.
		betAmount = Math.max(1, Math.min(MAX_BET, SharedPref.getIntValue("optionBet", 1)));
		refreshBetLabels();
		refreshDisplayCoin();
		refreshXP();

		// Sound defaults to off. Toggle index 0 is the on image and 1 the off image, in the order
		// creatTopBar passed them.
		if (SharedPref.getBooleanValue("sound", false)) {
			m_btnSound.setSelectedIndex(0);
			// Whatever the engine was playing is stopped and released before the theme starts
			// looping.
			SoundEngine.sharedEngine().stopSound();
			SoundEngine.sharedEngine().realesAllSounds();
			SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(),
					Global.CURRENT_SOUND_THEME, true);
		} else {
			m_btnSound.setSelectedIndex(1);
			SoundEngine.sharedEngine().stopSound();
			SoundEngine.sharedEngine().realesAllSounds();
		}
	}

	// UI Methods
	void creatUI() {
		// Cached for creatTopBar, creatReels and creatBottomBar, which place everything as
		// fractions of the screen size.
		winSize = CCDirector.sharedDirector().winSize();

		CCSprite spBack = CCSprite.sprite("feature_overlay@2x.png");
		spBack.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
		// Z order on the layer: background 0, reels 1, bottom bar and win label 2, menu 3, labels
		// 4; the top bar is added at 3.
		addChild(spBack, 0);

		creatTopBar();
		creatReels();
		creatBottomBar();
	}

	void creatTopBar() {
		m_sprMenuTop = CCSprite.sprite("menu_top@2x.png");
		// Anchored at its left edge and placed at x 0, so the bar starts at the screen's left
		// side.
		m_sprMenuTop.setAnchorPoint(0, 0.5f);
		m_sprMenuTop.setPosition(0, winSize.height * Global.TOP_BAR_POS_Y);
		// Half the bar's height. Children of the bar use it as y so they sit on the bar's vertical
		// middle, in the bar's own coordinates.
		float fTopBarHeight = CGRect.height(m_sprMenuTop.getBoundingBox()) / 2;

		m_sprLogo = CCSprite.sprite("logo@2x.png");
		m_sprLogo.setPosition(winSize.width * 0.5f, fTopBarHeight);
		m_sprMenuTop.addChild(m_sprLogo, 0);

		// Shows the theme's name until a message (not enough coins, level up) replaces it.
		lblAlert = CCLabel.makeLabel(SharedPref.getStringValue("game_name", gameId), "Helvetica", 15);
		lblAlert.setPosition(winSize.width * 0.5f, fTopBarHeight);
		lblAlert.setColor(ccColor3B.ccc3(0, 0, 0));
		m_sprMenuTop.addChild(lblAlert, 1);

		// Starts as level_1; refreshXP swaps its texture to match progress.
		showLevel = CCSprite.sprite("level_1@2x.png");
		showLevel.setPosition(winSize.width * 0.8f, fTopBarHeight);
		m_sprMenuTop.addChild(showLevel, 1);

		optionLvl = CCLabel.makeLabel("1", "Helvetica", 15);
		optionLvl.setPosition(winSize.width * 0.72f, fTopBarHeight);
		optionLvl.setColor(ccColor3B.ccc3(0, 0, 0));
		m_sprMenuTop.addChild(optionLvl, 2);

		optionXP = CCLabel.makeLabel("0", "Helvetica", 15);
		optionXP.setPosition(winSize.width * 0.85f, fTopBarHeight);
		m_sprMenuTop.addChild(optionXP, 2);

		CCSprite spCoin = CCSprite.sprite("coin@2x.png");
		spCoin.setPosition(winSize.width * 0.11f, fTopBarHeight);
		m_sprMenuTop.addChild(spCoin, 2);
		// Sits in the menu at z 1, below the coin image at z 2, so a tap on the coin area opens
		// the coin store.
		btnCoin = CCMenuItemImage.item("coin_behind@2x.png", "coin_behind@2x.png", this, "coinsView");
		btnCoin.setAnchorPoint(0, 0.5f);
		btnCoin.setScaleX(0.8f);
		btnCoin.setPosition(spCoin.getPosition().x, fTopBarHeight);

		displayCoins = CCLabel.makeLabel("0", "Helvetica", 15);
		displayCoins.setPosition(winSize.width * 0.2f, fTopBarHeight);
		m_sprMenuTop.addChild(displayCoins, 2);

		CCMenuItem btnSoundOn = CCMenuItemImage.item("sound_on@2x.png", "sound_on@2x.png");
		CCMenuItem btnSoundOff = CCMenuItemImage.item("sound_off@2x.png", "sound_off@2x.png");
		// The items are given in on, off order. sound() decides from the saved flag, not from the
		// toggle's index, and then sets the index to match.
		m_btnSound = CCMenuItemToggle.item(this, "sound", btnSoundOn, btnSoundOff);
		m_btnSound.setPosition(winSize.width * 0.95f, fTopBarHeight);

		btnOptions = CCMenuItemImage.item("options@2x.png", "options@2x.png", this, "options");
		btnOptions.setPosition(winSize.width * 0.63f, fTopBarHeight);

		btnHome = CCMenuItemImage.item("home@2x.png", "home@2x.png", this, "home");
		btnHome.setPosition(winSize.width * 0.05f, fTopBarHeight);

		CCMenu menu = CCMenu.menu(btnCoin, m_btnSound, btnOptions, btnHome);
		// At (0, 0) the menu adds no offset, so item positions are in the bar's coordinates.
		menu.setPosition(0, 0);
		m_sprMenuTop.addChild(menu, 1);

		addChild(m_sprMenuTop, 3);
	}

	void creatReels() {
		for (int s = 0; s < NUM_SYMBOLS; s++) {
			symbolImages[s] = CCSprite.sprite(String.format("%s_%d@2x.png", gameId, s));
		}
		// Reels are columns around the screen centre; row 0 is the top row.
		for (int i = 0; i < REELS; i++) {
			for (int j = 0; j < ROWS; j++) {
				// The opening screen shows random symbols that are never scored; only finishSpin
				// pays.
				reels[i][j] = randomSymbol();
				reelSprites[i][j] = CCSprite.sprite(String.format("%s_%d@2x.png", gameId, reels[i][j]));
				// Reel i sits at x = 0.5 + (i - 2) x 0.16 of the width (0.18, 0.34, 0.50, 0.66,
				// 0.82). Row j sits at y = 0.70 - 0.17j of the height (0.70, 0.53, 0.36).
				reelSprites[i][j].setPosition(winSize.width * (0.5f + (i - 2) * 0.16f),
						winSize.height * (0.7f - j * 0.17f));
				addChild(reelSprites[i][j], 1);
			}
		}

		lblWin = CCLabel.makeLabel("Wild plays anything!", "Helvetica", 25);
		lblWin.setPosition(winSize.width * 0.5f, winSize.height * 0.22f);
		lblWin.setColor(ccColor3B.ccBLACK);
		addChild(lblWin, 2);
	}

	void creatBottomBar() {
		float fBottomY = winSize.height * Global.BOTTOM_BAR_POS_Y;

		CCSprite spBottom = CCSprite.sprite("menu_bottom@2x.png");
		spBottom.setPosition(winSize.width * 0.5f, fBottomY);
		addChild(spBottom, 2);

		btnLinesMinus = CCMenuItemImage.item("minus@2x.png", "minus@2x.png", this, "linesMinus");
		btnLinesMinus.setPosition(winSize.width * 0.04f, fBottomY);
		lblLines = CCLabel.makeLabel("Lines 1", "Helvetica", 15);
		lblLines.setPosition(winSize.width * 0.11f, fBottomY);
		// Labels go on the layer at z 4, above the menu at z 3, so their text draws over the
		// button images.
		addChild(lblLines, 4);
		btnLinesPlus = CCMenuItemImage.item("plus@2x.png", "plus@2x.png", this, "linesPlus");
		btnLinesPlus.setPosition(winSize.width * 0.18f, fBottomY);

		btnBetMinus = CCMenuItemImage.item("minus@2x.png", "minus@2x.png", this, "betMinus");
		btnBetMinus.setPosition(winSize.width * 0.26f, fBottomY);
		lblBet = CCLabel.makeLabel("Bet 1", "Helvetica", 15);
		lblBet.setPosition(winSize.width * 0.33f, fBottomY);
		addChild(lblBet, 4);
		btnBetPlus = CCMenuItemImage.item("plus@2x.png", "plus@2x.png", this, "betPlus");
		btnBetPlus.setPosition(winSize.width * 0.40f, fBottomY);

		lblTotalBet = CCLabel.makeLabel("Total Bet 1", "Helvetica", 15);
		lblTotalBet.setPosition(winSize.width * 0.49f, fBottomY);
		addChild(lblTotalBet, 4);

		btnSpin = CCMenuItemImage.item("spinButton@2x.png", "spinButton@2x.png", this, "spin");
		btnSpin.setPosition(winSize.width * 0.63f, fBottomY);
		CCLabel lblSpin = CCLabel.makeLabel("Spin", "Helvetica", 20);
		lblSpin.setPosition(winSize.width * 0.63f, fBottomY);
		addChild(lblSpin, 4);

		btnFreeCoins = CCMenuItemImage.item("menu_botton_freecoins@2x.png",
				"menu_botton_freecoins@2x.png", this, "freeCoins");
		btnFreeCoins.setPosition(winSize.width * 0.84f, fBottomY);
		CCLabel lblFreeCoin1 = CCLabel.makeLabel("Free", "Helvetica", 15);
		// The two words sit 20% above and below the bar's y.
		lblFreeCoin1.setPosition(winSize.width * 0.86f, fBottomY * 1.2f);
		addChild(lblFreeCoin1, 4);
		CCLabel lblFreeCoin2 = CCLabel.makeLabel("Coins", "Helvetica", 15);
		lblFreeCoin2.setPosition(winSize.width * 0.86f, fBottomY * 0.8f);
		addChild(lblFreeCoin2, 4);

		CCMenu menu = CCMenu.menu(btnLinesMinus, btnLinesPlus, btnBetMinus, btnBetPlus, btnSpin, btnFreeCoins);
		menu.setPosition(0, 0);
		addChild(menu, 3);
	}
	// UI Methods Finished Here ////

	public void refreshDisplayCoin() {
		// Reads coins from SharedPref each time, so it shows whatever was last saved.
		displayCoins.setString(String.format("%d", SharedPref.getIntValue("coins", 0)));
	}

	public void getRewardedVideo(int reward) {
		// Adds reward to the saved balance, then redraws it.
		SharedPref.putValue("coins", SharedPref.getIntValue("coins", 0) + reward);
		refreshDisplayCoin();
	}

	private void refreshBetLabels() {
		lblLines.setString(String.format("Lines %d", linesToSpin));
		lblBet.setString(String.format("Bet %d", betAmount));
		// The total is what spin will charge; e.g. 20 lines at bet 3 shows Total Bet 60.
		lblTotalBet.setString(String.format("Total Bet %d", linesToSpin * betAmount));
	}

	private void refreshXP() {
		int xp = SharedPref.getIntValue("exp", 0);
		optionXP.setString(String.format("%d", xp));
		optionLvl.setString(MainMenuLayer.returnLevel(xp));
		// Ten-point bands of progress through the level pick level_1..level_9, 90+ is "full".
		int p = Integer.parseInt(MainMenuLayer.returnExp(xp));
		String item = p < 90 ? String.valueOf(p / 10 + 1) : "full";
		// Only the texture of the sprite made here is used; showLevel keeps its own position and
		// parent.
		showLevel.setTexture(CCSprite.sprite(String.format("level_%s@2x.png", item)).getTexture());
	}

	public void linesMinus(Object sender) {
		// Each of the four handlers asks for one step and leaves the clamping to changeBet.
		changeBet(linesToSpin - 1, betAmount);
	}

	public void linesPlus(Object sender) {
		changeBet(linesToSpin + 1, betAmount);
	}

	public void betMinus(Object sender) {
		changeBet(linesToSpin, betAmount - 1);
	}

	public void betPlus(Object sender) {
		changeBet(linesToSpin, betAmount + 1);
	}

	private void changeBet(int lines, int bet) {
		// Steps past either end are clamped. linesPlus at maxLines, or betMinus at 1, changes
		// nothing but still saves.
		linesToSpin = Math.max(1, Math.min(maxLines, lines));
		betAmount = Math.max(1, Math.min(MAX_BET, bet));
		// Saved so that init restores the choice the next time the layer is built.
		SharedPref.putValue("optionLines", linesToSpin);
		SharedPref.putValue("optionBet", betAmount);
		refreshBetLabels();
	}

	public void spin(Object sender) {
		// The charge for this spin, e.g. 20 lines x bet 3 = 60 coins.
		int total = linesToSpin * betAmount;
		int coins = SharedPref.getIntValue("coins", 0);
		// When the player can't pay, nothing is charged, no spin starts and only the alert
		// changes.
		if (coins < total) {
			lblAlert.setString("Not enough coins!");
			return;
		}
		// Coins are taken before the reels move; any win is added later in finishSpin.
		SharedPref.putValue("coins", coins - total);
		refreshDisplayCoin();

		// XP grows by the stake, e.g. 60 for a 60-coin spin. The level is compared before and
		// after to decide on an unlock message.
		int xp = SharedPref.getIntValue("exp", 0);
		int oldLevel = Integer.parseInt(MainMenuLayer.returnLevel(xp));
		SharedPref.putValue("exp", xp + total);
		refreshXP();
		int level = Integer.parseInt(MainMenuLayer.returnLevel(xp + total));
		// A level-up message replaces the theme name; otherwise the name comes back, clearing any
		// earlier alert.
		lblAlert.setString(level > oldLevel ? MainMenuLayer.levelUnlockedMessage(level)
				: SharedPref.getStringValue("game_name", gameId));
		lblWin.setString("Good Luck!");

		// Counted on every paid spin, before the reels start.
		showAds();

		// The outcome is fixed now; moveReels only animates towards it. Lines and bet are kept
		// for the payout, so changing them during the spin affects the next spin only.
		spinLines = linesToSpin;
		spinBet = betAmount;
		for (int i = 0; i < REELS; i++) {
			for (int j = 0; j < ROWS; j++) {
				// Each cell is drawn on its own, with a 1-in-8 chance for every symbol.
				result[i][j] = randomSymbol();
			}
		}
		// Reset so the stop ticks in moveReels count from this spin.
		spinTicks = 0;
		setSpinning(true);
		// Asks for moveReels every 0.01 s; it unschedules itself once the last reel stops.
		schedule("moveReels", 0.01f);
	}

	private void showAds() {
		// The counter rises on every spin, also when ads are removed.
		Global.numOfSpins++;
		// Only every ADS_INTERVAL-th spin goes further; e.g. with an interval of 5, spins 5, 10
		// and 15 would qualify.
		if (Global.numOfSpins % Global.ADS_INTERVAL != 0) {
			return;
		}
		if (SharedPref.getBooleanValue("isAdRemoved", false)) {
			return;
		}
		// A value of 0 picks AdMob and flips to 1; a value of 1 picks Chartboost and flips to 0,
		// so the two networks alternate.
		if (Global.orderOfAds == 0) {
			Global.orderOfAds = 1;
			VegasSlotsActivity.mActivity.showAdmobInterstitial();
		} else {
			Global.orderOfAds = 0;
			ChartboostXBridge.showInterstitial();
		}
	}

	// Home and the coin store leave the layer, so they wait until the spin is paid.
	private void setSpinning(boolean value) {
		spinning = value;
		// Only these three items are disabled; the lines and bet buttons, options and free coins
		// stay usable during a spin.
		btnSpin.setIsEnabled(!value);
		btnHome.setIsEnabled(!value);
		btnCoin.setIsEnabled(!value);
	}

	public void moveReels(float dt) {
		// One tick per call; reel i keeps turning until tick REEL_STOP_TICKS + i x REEL_STOP_GAP.
		spinTicks++;
		for (int i = 0; i < REELS; i++) {
			int stop = REEL_STOP_TICKS + i * REEL_STOP_GAP;
			// A reel past its stop tick already shows its result and is left alone.
			if (spinTicks > stop) {
				continue;
			}
			// A turning reel moves its symbols down one row and takes a new one at the top.
			for (int j = ROWS - 1; j >= 0; j--) {
				// The loop runs bottom to top, so row j copies row j - 1 before that row is
				// overwritten; top to bottom would spread one symbol down the whole reel.
				if (spinTicks == stop) {
					// On its stop tick the reel takes the column drawn in spin, so what shows is
					// exactly what finishSpin scores.
					reels[i][j] = result[i][j];
				} else {
					reels[i][j] = j > 0 ? reels[i][j - 1] : randomSymbol();
				}
				reelSprites[i][j].setTexture(symbolImages[reels[i][j]].getTexture());
			}
		}
		// With the constants above this is tick 36. The last reel has just landed, so reels now
		// equals result.
		if (spinTicks >= REEL_STOP_TICKS + (REELS - 1) * REEL_STOP_GAP) {
			// Unscheduled before paying, so no further tick runs for this spin.
			unschedule("moveReels");
			finishSpin();
		}
	}

	private void finishSpin() {
		// Scores with spinLines and spinBet, the values captured in spin, not the current ones.
		lastWin = totalWin(reels, spinLines, spinBet);
		if (lastWin > 0) {
			SharedPref.putValue("coins", SharedPref.getIntValue("coins", 0) + lastWin);
			// won is a running total of all wins. That total, not lastWin, goes to the
			// leaderboard.
			int won = SharedPref.getIntValue("won", 0) + lastWin;
			SharedPref.putValue("won", won);
			refreshDisplayCoin();
			lblWin.setString(String.format("You won %d", lastWin));
			if (SharedPref.getBooleanValue("sound", false)) {
				SoundManager.sharedSoundManager().playEffect(R.raw.coindrop);
			}
			VegasSlotsActivity.mActivity.submitScoreOnLeaderBoards(won);
		} else {
			lblWin.setString("No win");
		}
		// The buttons come back before any bonus scene is pushed.
		setSpinning(false);

		// Three or more bonus symbols anywhere among the 15 cells open the bonus, played lines or
		// not. pushScene keeps this layer underneath.
		if (countBonus(reels) >= 3) {
			CCScene scene = CCScene.node();
			scene.addChild(new BonusView());
			CCDirector.sharedDirector().pushScene(scene);
		}
	}

	/**
	 * Pays bet x PAYTABLE for a run of 3 or more equal symbols from the left reel along the line.
	 * Wild stands for any symbol but the bonus; a run of wilds only pays as wilds; a bonus ends
	 * the run.
	 */
	static int lineWin(int[][] reels, int[] line, int bet) {
		// Starts as WILD so leading wilds join whatever follows; symbol becomes the first non-wild
		// met.
		int symbol = WILD;
		int count = 0;
		for (int i = 0; i < REELS; i++) {
			int s = reels[i][line[i]];
			// Example, line symbols 6, 3, 3, 5, 1: the wild counts, 3 fixes the symbol, the second
			// 3 counts and 5 breaks. count 3 pays bet x PAYTABLE[3][0] = 10 x bet.
			if (s == BONUS || (s != WILD && symbol != WILD && s != symbol)) {
				break;
			}
			if (s != WILD) {
				symbol = s;
			}
			count++;
		}
		// Five wilds keep symbol at WILD and pay PAYTABLE[6][2]. Wilds before a plain symbol pay
		// as that symbol: 6, 6, 6, 2, 0 is four 2s and pays PAYTABLE[2][1].
		return count >= 3 ? bet * PAYTABLE[symbol][count - 3] : 0;
	}

	/** The win of a spin that plays the first lines paylines. */
	static int totalWin(int[][] reels, int lines, int bet) {
		int win = 0;
		// Lines are played in table order, so the first five are middle, top, bottom and the two V
		// shapes. lines must not exceed PAYLINES.length, which is 30.
		for (int k = 0; k < lines; k++) {
			win += lineWin(reels, PAYLINES[k], bet);
		}
		return win;
	}

	static int countBonus(int[][] reels) {
		// Counts every cell, not just cells on played lines.
		int count = 0;
		for (int i = 0; i < REELS; i++) {
			for (int j = 0; j < ROWS; j++) {
				if (reels[i][j] == BONUS) {
					count++;
				}
			}
		}
		return count;
	}

	static int randomSymbol() {
		// Math.random is in [0, 1), so the cast gives 0..7 with a chance of 1/8 each, the bonus
		// included.
		return (int) (Math.random() * NUM_SYMBOLS);
	}

	public void home(Object sender) {
		// Replaces the whole scene, so this layer and its state are dropped; the button is
		// disabled during a spin.
		Macros.REPLACE_LAYER(this, new MainMenuLayer());
	}

	public void coinsView(Object sender) {
		// Sets the static origin flag before the store layer is built.
		CoinsView.FROM_WHERE = CoinsView.FROM_GAME_PLAY;
		Macros.REPLACE_LAYER(this, new CoinsView());
	}

	public void options(Object sender) {
		// pushScene keeps this layer alive underneath, unlike home and coinsView, which replace
		// it.
		CCScene scene = CCScene.node();
		scene.addChild(new OptionLayer());
		CCDirector.sharedDirector().pushScene(scene);
	}

	public void freeCoins(Object sender) {
		ChartboostXBridge.showRewardedVideo();
	}

	public void sound(Object sender) {
		// Flips the saved flag and keeps the toggle image in step; turning sound on starts the
		// theme loop again.
		if (SharedPref.getBooleanValue("sound", false)) {
			SharedPref.putValue("sound", false);
			m_btnSound.setSelectedIndex(1);
			SoundEngine.sharedEngine().stopSound();
			SoundEngine.sharedEngine().realesAllSounds();
		} else {
			SharedPref.putValue("sound", true);
			m_btnSound.setSelectedIndex(0);
			SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(),
					Global.CURRENT_SOUND_THEME, true);
		}
	}
}
