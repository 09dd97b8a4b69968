/*
 * Runs the main menu of a cocos2d slot game: a coin and level top bar, a bottom bar with profile
 * and more-games buttons, a side-scrolling row of theme buttons, falling decorative coins, and
 * Facebook and settings overlays. The constructor builds the whole node tree first, then init and
 * viewWillAppear fill it from values stored through SharedPref ("coins", "exp", "sound", "FBid"
 * and others). init also starts two schedules: changeLbl every 2 s and handleDropCoins every 0.1
 * s. Overlay views are hidden by moving them to (2 × width, height) and shown by moving them to
 * (0, 0). Menu items name their callbacks by string, so those strings must match the public method
 * names taking an Object here.
 */
package com.evnerex.slots.vegas.game.Layers;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class MainMenuLayer extends CCLayer {

    /**
     * Read in init from the default SharedPreferences key "isAdRemoved", which is not the
     * SharedPref helper used for all other settings.
     */
    public boolean isAdsRemoved = false;
    /**
     * Number of theme buttons that creatScrollUI positions and viewWillAppear locks or unlocks. It
     * must not exceed the size of m_arrGameButton, or get(i) throws.
     */
    static int THEMES_NUM = 4;

    @SuppressWarnings("unused")
    String advertStatus, loadAdStatus, nudgeStatus, nudgeLastTime, cheatInfo,
            play, finished1, finished2, finished3, finished4, finished5,
            holdPressed1, holdPressed2, holdPressed3, holdPressed4,
            holdPressed5, holdStatus1, holdStatus2, holdStatus3, holdStatus4,
            holdStatus5, holdStatus, spinSafe, autoSpinStatus, showWinStatus,
            winFlashStatus, addWinStatus, chestWinStatus, endNudgeStatus,
            cheatStatus, won;

    @SuppressWarnings("unused")
    int holdCounter, wonCounter, lblCounter, showWinItems;
    /**
     * moveSlides is the index of the theme page in view, kept between 0 and 2 by manageSlide.
     * prizeShuffleCounter is reset to 0 before each refresh and before the bonus view opens.
     */
    int showWinItemsCounter, coinsAdd, prizeShuffleCounter, moveSlides;
    /**
     * image holds a sprite only so that its texture can be copied into showLevel. showLevel is the
     * level progress bar in the top bar.
     */
    CCSprite image, showLevel;
    boolean bSound, bNotif, bPublic;
    int row1Position, row2Position, row3Position, row4Position, row5Position;
    int moveRow1Amount, moveRow2Amount, moveRow3Amount, moveRow4Amount,
            moveRow5Amount;
    int moveRow1Counter, moveRow2Counter, moveRow3Counter, moveRow4Counter,
            moveRow5Counter;
    /**
     * Screen size in points. It is set in creatBasicUI because the UI is built before init runs,
     * and init sets it again.
     */
    CGSize winSize;
    /**
     * Top-bar labels: level number, raw XP and coin count. creatTopBar and creatTopBarSpecial both
     * assign them, so the method that runs last owns them.
     */
    CCLabel optionLvl, optionXP, displayCoins;
    @SuppressWarnings("unused")
    int currentWinCoins, totalWinAmount, linesToSpin, betAmount, chestWin;
    /**
     * The three alert labels share one position, and changeLbl shows one at a time by opacity. The
     * two display-level labels are the same text in the logged-in and not-logged-in bottom views.
     */
    CCLabel lblAlert1, lblAlert2, lblAlert3, lblDisplayLevel, lblDisplayLevelNOT;
    int nudgeCounter, winPosition;
    /**
     * When true, each changeLbl cycle replaces lblAlert2 with a random tip.
     */
    boolean defaultMessages;
    CCLabel lblDisplayName, lblDisplayNameNOT;

    /**
     * Theme buttons in order. Index i maps to image "game{i+1}" and to GameTheme{i+1}.
     */
    ArrayList<CCMenuItem> m_arrGameButton;
    /**
     * The nine falling coin sprites. Index i shares its fall speed with moveCoinBy[i].
     */
    ArrayList<CCSprite> m_arrMoveCoin;

    /**
     * Transparent color layers used as containers. The overlay views are toggled by position,
     * never by visibility.
     */
    CCColorLayer m_LayerTopBar, m_LayerBottomBar, viewFacebook, viewSettings,
            viewScroll, viewFBLoggedIn, viewFBNotLoggedIn;

    CCMenuItem btnHome, btnCoin, btnMoveLeft, btnMoveRight;
    CCMenuItem game1, game2, game3, game4, game5, game6, game7, game8, game9,
            game10, game11, game12;
    /**
     * For m_btnSound, index 0 shows the sound-on image and index 1 the sound-off image, following
     * the order the items were passed in.
     */
    CCMenuItemToggle m_btnSound, switchSound, switchNotif, switchPublic;
    CCSprite m_sprMenuTop, m_sprLogo, m_sprOverLay, moveCoin1, moveCoin2,
            moveCoin3, moveCoin4, moveCoin5, moveCoin6, moveCoin7, moveCoin8,
            moveCoin9;

    /**
     * X of the first theme button's center on page 0, chosen so that four buttons sit centered on
     * screen.
     */
    float scrollFirstPosX;
    /**
     * Per-coin fall step in points per 0.1 s tick. Each value is 11, 21, 31 or 41.
     */
    int[] moveCoinBy = new int[9];

    public MainMenuLayer() {
        setIsTouchEnabled(true);
        // Clears the director's cached data before new sprites load textures for this layer.
        CCDirector.sharedDirector().purgeCachedData();
        // creatUI must come first: init and viewWillAppear write to labels, toggles and views it
        // creates, and would hit null fields otherwise.
        creatUI();
        init();
        viewWillAppear();
    }

    void init() {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(CCDirector.sharedDirector()
                        .getActivity());

        // Defaults to false when the key has never been written.
        isAdsRemoved = preferences.getBoolean("isAdRemoved", false);

        winSize = CCDirector.sharedDirector().winSize();

        moveSlides = 0;
        prizeShuffleCounter = 0;

        showWinItemsCounter = 1;

        // Must run after creatUI, because it sets showLevel's texture and lblAlert3's text.
        // lblAlert3 keeps that XP text, since init later sets only lblAlert1 and lblAlert2.
        sortLevelBar();

        // AUDIO HERE

        if (SharedPref.getBooleanValue("sound", true)) {
            // Stops and releases any audio left over from the previous layer before the home music
            // starts. The "sound" default here is true, so a first launch plays music.
            SoundEngine.sharedEngine().stopSound();
            SoundEngine.sharedEngine().realesAllSounds();
            // The trailing true asks SoundEngine to loop music_home.
            SoundEngine.sharedEngine().playSound(
                    CCDirector.sharedDirector().getActivity(),
                    R.raw.music_home, true);
        } else {
            SoundEngine.sharedEngine().stopSound();
            SoundEngine.sharedEngine().realesAllSounds();
        }

        // AUDIO MANIPULATION FINISHED HERE

        viewSettings.setPosition(winSize.width * 2, winSize.height);

        // "id1" marks that first-run defaults were written. When it is absent, the block seeds
        // coins, bet, lines, XP and flags, then stores the current Date text under "id1" so the
        // block does not run again.
        String id1 = SharedPref.getStringValue("id1", null);
        if (id1 == null) {
            SharedPref.putValue("bet", 200);
            SharedPref.putValue("won", 0);
            SharedPref.putValue("coins", 1000);
            SharedPref.putValue("sound", true);
            SharedPref.putValue("optionLines", 20);
            SharedPref.putValue("optionBet", 1);
            SharedPref.putValue("exp", 0);
            SharedPref.putValue("notif", true);
            SharedPref.putValue("public", true);
            SharedPref.putValue("username", "Guest");

            displayCoins.setString("3000");

            Date date = new Date();

            String genkey = String.format("%s", date.toString());

            SharedPref.putValue("id1", genkey);
        } else {
            int coin = SharedPref.getIntValue("coins", 0);
            displayCoins
                    .setString(String.format(Locale.US, "%d", coin));
        }

        if (SharedPref.getBooleanValue("notif", false)) {
        }

        if (SharedPref.getBooleanValue("public", false)) {
        }

        // Matches the toggle image to the stored flag: index 0 for on, 1 for off.
        if (SharedPref.getBooleanValue("sound", false)) {
            m_btnSound.setSelectedIndex(0);
        } else {
            m_btnSound.setSelectedIndex(1);
        }

        int xp = SharedPref.getIntValue("exp", 0);
        optionXP.setString(String.format(Locale.US, "%d", xp));
        // returnLevel turns XP into a level string. For example, 0 XP gives "1" and 150 XP gives
        // "3".
        optionLvl.setString(returnLevel(xp));
        optionXP.setColor(ccColor3B.ccc3(255, 255, 255));
        optionLvl.setColor(ccColor3B.ccc3(0, 0, 0));

        lblDisplayLevel.setString(String.format("Level %s", returnLevel(xp)));
        lblDisplayLevelNOT.setString(String
                .format("Level %s", returnLevel(xp)));

        // Falls back to 0 when the keys are missing. The first-run block above writes 20 and 1.
        linesToSpin = SharedPref.getIntValue("optionLines", 0);
        betAmount = SharedPref.getIntValue("optionBet", 0);

        // All five row positions start at 20.
        row1Position = 20;
        row2Position = 20;
        row3Position = 20;
        row4Position = 20;
        row5Position = 20;

        lblAlert1.setString("Win Jackpot 1,000,000!");
        lblAlert2.setString("Tap Spin to Play");
        // Only lblAlert1 is visible at first, which matches lblCounter = 0 below.
        lblAlert1.setOpacity(255);
        lblAlert2.setOpacity(0);
        lblAlert3.setOpacity(0);

        lblAlert1.setColor(ccColor3B.ccc3(0, 0, 0));
        lblAlert2.setColor(ccColor3B.ccc3(0, 0, 0));
        lblAlert3.setColor(ccColor3B.ccc3(0, 0, 0));

        defaultMessages = true;

        // moveSlides was set to 0 above, so this hides the left arrow and shows the right one.
        manageSlide();

        lblCounter = 0;
        // changeLbl runs every 2 s, so its three states give a 6 s cycle.
        schedule("changeLbl", 2.0f);

        SharedPref.getStringValue("FBpic", "");

        String fbid = SharedPref
                .getStringValue("FBid", "");

        // With no stored Facebook id, the not-logged-in bottom view (guest and leaderboard
        // buttons) is shown. Otherwise the logged-in view (profile and free coins) is shown. The
        // other view is parked off screen.
        if (fbid.contentEquals("") || fbid.length() == 0) {
            viewFBLoggedIn.setPosition(winSize.width * 2, winSize.height);
            viewFBNotLoggedIn.setPosition(0, 0);
        } else {
            viewFBLoggedIn.setPosition(0, 0);
            viewFBNotLoggedIn.setPosition(winSize.width * 2, winSize.height);
        }

        // handleDropCoins moves the coins every 0.1 s. gameengine unschedules it before leaving
        // for a game.
        schedule("handleDropCoins", 0.1f);
    }

    // UI Methods
    private void creatUI() {

        // Order sets draw order among siblings with equal z. Each overlay adds itself at z 4
        // (Facebook, then settings) and the scroll view at z 3, on top of the bars built by
        // creatBasicUI.
        creatBasicUI();
        creatFacebookLayer();
        creatSettingUI();
        creatScrollUI();

    }

    private void creatBasicUI() {
        // Read here because creatUI runs before init sets winSize.
        winSize = CCDirector.sharedDirector().winSize();

        // The full-screen background at z 0, below everything else on this layer.
        m_sprOverLay = CCSprite.sprite("feature_overlay@2x.png");
        m_sprOverLay.setPosition(winSize.width * 0.5f,
                winSize.height * 0.5f);
        addChild(m_sprOverLay, 0);

       // Both arrows sit at mid-height, 5% in from each side. manageSlide enables and shows or
       // hides them by page.
       btnMoveLeft = CCMenuItemImage.item("move_left@2x.png",
                "move_left@2x.png", this, "moveLeft");
        btnMoveRight = CCMenuItemImage.item("move_right@2x.png",
                "move_right@2x.png", this, "moveRight");
        btnMoveLeft.setPosition(
                winSize.width * 0.05f,
                winSize.height * 0.5f);
        btnMoveRight.setPosition(winSize.width
                * 0.95f, winSize.height
                * 0.5f);

        CCMenu menu = CCMenu.menu(btnMoveLeft);
        menu.setPosition(0, 0);
        addChild(menu, 4);
        
        // Coins are added at z 1, above the background and below the top bar (z 2) and bottom bar
        // (z 3).
        creatMoveCoin();
        creatTopBarSpecial();
        creatBottomBar();
    }
    
    private void creatMoveCoin(){
    	m_arrMoveCoin = new ArrayList<CCSprite>(9);
    	moveCoin1 = CCSprite.sprite("move_coin@2x.png");
    	moveCoin2 = CCSprite.sprite("move_coin@2x.png");
        moveCoin3 = CCSprite.sprite("move_coin@2x.png");
        moveCoin4 = CCSprite.sprite("move_coin@2x.png");
        moveCoin5 = CCSprite.sprite("move_coin@2x.png");
        moveCoin6 = CCSprite.sprite("move_coin@2x.png");
        moveCoin7 = CCSprite.sprite("move_coin@2x.png");
        moveCoin8 = CCSprite.sprite("move_coin@2x.png");
        moveCoin9 = CCSprite.sprite("move_coin@2x.png");
        
        // Three sizes give a depth effect: two full-size coins, five at half size, and two at
        // 0.56.
        moveCoin1.setScale(1);
        moveCoin2.setScale(1);
        
        moveCoin3.setScale(0.5f);
        moveCoin4.setScale(0.5f);
        moveCoin5.setScale(0.5f);
        moveCoin6.setScale(0.5f);
        moveCoin7.setScale(0.5f);
        
        moveCoin8.setScale(0.56f);
        moveCoin9.setScale(0.56f);
        
        // Start heights are staggered from 1.1 down to 0.3 of screen height, so the coins begin
        // spread over the screen and not in one row.
        moveCoin1.setPosition(winSize.width * 0.3f, winSize.height * 1.1f);
        moveCoin2.setPosition(winSize.width * 0.82f, winSize.height * 1.0f);
        
        moveCoin3.setPosition(winSize.width * 0.2f, winSize.height * 0.9f);
        moveCoin4.setPosition(winSize.width * 0.45f, winSize.height * 0.8f);
        moveCoin5.setPosition(winSize.width * 0.63f, winSize.height * 0.7f);
        moveCoin6.setPosition(winSize.width * 0.70f, winSize.height * 0.6f);
        moveCoin7.setPosition(winSize.width * 0.92f, winSize.height * 0.5f);
        
        moveCoin8.setPosition(winSize.width * 0.1f, winSize.height * 0.4f);
        moveCoin9.setPosition(winSize.width * 0.55f, winSize.height * 0.3f);
        
        // Each coin is added to the layer and to m_arrMoveCoin in the same order, so list index i
        // lines up with moveCoinBy[i].
        addChild(moveCoin1, 1);
        m_arrMoveCoin.add(moveCoin1);
        
        addChild(moveCoin2, 1);
        m_arrMoveCoin.add(moveCoin2);
        
        addChild(moveCoin3, 1);
        m_arrMoveCoin.add(moveCoin3);
        
        addChild(moveCoin4, 1);
        m_arrMoveCoin.add(moveCoin4);
        
        addChild(moveCoin5, 1);
        m_arrMoveCoin.add(moveCoin5);
        
        addChild(moveCoin6, 1);
        m_arrMoveCoin.add(moveCoin6);
        
        addChild(moveCoin7, 1);
        m_arrMoveCoin.add(moveCoin7);
        
        addChild(moveCoin8, 1);
        m_arrMoveCoin.add(moveCoin8);
        
        addChild(moveCoin9, 1);
        m_arrMoveCoin.add(moveCoin9);
        
        // giveRandom(4) gives 1–4, so each speed is 11, 21, 31 or 41 points per tick. For example,
        // 3 × 10 + 1 = 31.
        for(int i=0;i<moveCoinBy.length;i++){
        	moveCoinBy[i] = giveRandom(4) * 10 + 1;
        }
    	
    }

    /**
     * Builds a transparent bar covering the bottom 15% of the screen. It holds two alternative
     * left-side views, one per Facebook login state, plus a shared more-games button on the right.
     */
    private void creatBottomBar() {
        m_LayerBottomBar = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0),
                CCDirector.sharedDirector().winSize().width, CCDirector
                        .sharedDirector().winSize().height * 0.15f);
        m_LayerBottomBar.setPosition(0, 0);

        // Vertical center line for bottom-bar items: 6% of screen height. Two-line captions sit at
        // 1.2× and 0.8× of it, one above the other.
        float fBottomBarHeight = winSize.height * 0.06f;

        // /////////////////////////////////////////
        // View For FacebookLoggedIn //
        // /////////////////////////////////////////
        viewFBLoggedIn = CCColorLayer.node(ccColor4B.ccc4(166, 166, 166, 0),
                CCDirector.sharedDirector().winSize().width * 0.48f, CCDirector
                        .sharedDirector().winSize().height * 0.15f);
        // Both login-state views start at the origin. init then moves one of them off screen based
        // on "FBid".
        viewFBLoggedIn.setPosition(0, 0);

        CCMenuItem guestProfileButton = CCMenuItemImage.item(
                "menu_bottom_profile@2x.png",
                "menu_bottom_profile@2x.png", this, "showProfile");

        guestProfileButton.setPosition(winSize.width * 0.18f, fBottomBarHeight);
        lblDisplayName = CCLabel.makeLabel("Guest", "Helvetica", 15.0f);
        lblDisplayName.setPosition(winSize.width * 0.21f, fBottomBarHeight
                * 1.2f);
        viewFBLoggedIn.addChild(lblDisplayName, 3);

        lblDisplayLevel = CCLabel.makeLabel("Level 1", "Helvetica", 15.0f);
        lblDisplayLevel.setPosition(winSize.width * 0.21f, fBottomBarHeight
                * 0.8f);
        viewFBLoggedIn.addChild(lblDisplayLevel, 3);

        CCMenuItem freeCoinButton = CCMenuItemImage.item(
                "menu_botton_freecoins@2x.png",
                "menu_botton_freecoins@2x.png", this, "friendsView");

        freeCoinButton.setPosition(winSize.width * 0.39f, fBottomBarHeight);
        CCLabel lblFreeCoin1 = CCLabel.makeLabel("Free", "Helvetica", 15.0f);
        lblFreeCoin1.setPosition(winSize.width * 0.41f, fBottomBarHeight
                * 1.2f);
        viewFBLoggedIn.addChild(lblFreeCoin1, 3);

        CCLabel lblFreeCoin2 = CCLabel.makeLabel("Coins", "Helvetica", 15.0f);
        lblFreeCoin2.setPosition(winSize.width * 0.41f, fBottomBarHeight * 0.8f);
        viewFBLoggedIn.addChild(lblFreeCoin2, 3);

        // A menu at (0, 0) keeps each item's position in the parent's coordinates.
        CCMenu menu1 = CCMenu.menu(guestProfileButton, freeCoinButton);
        menu1.setPosition(0, 0);
        viewFBLoggedIn.addChild(menu1, 2);
        viewFBLoggedIn.setIsTouchEnabled(false);
        m_LayerBottomBar.addChild(viewFBLoggedIn, 0);

        // /////////////////////////////////////////
        // View For FacebookNotLoggedIn //
        // /////////////////////////////////////////
        viewFBNotLoggedIn = CCColorLayer.node(ccColor4B.ccc4(166, 166, 166, 0),
                CCDirector.sharedDirector().winSize().width * 0.48f, CCDirector
                        .sharedDirector().winSize().height * 0.15f);
        // The guest button and leaderboard callbacks are used in this view.
        viewFBNotLoggedIn.setPosition(0, 0);

        CCMenuItem guestButton = CCMenuItemImage.item(
                "menu_botton_empty@2x.png",
                "menu_botton_empty@2x.png", this, "showProfile");

        guestButton.setPosition(winSize.width * 0.15f, fBottomBarHeight);
        lblDisplayNameNOT = CCLabel.makeLabel("Guest", "Helvetica", 15.0f);
        lblDisplayNameNOT.setPosition(winSize.width * 0.18f, fBottomBarHeight
                * 1.2f);
        viewFBNotLoggedIn.addChild(lblDisplayNameNOT, 3);

        lblDisplayLevelNOT = CCLabel.makeLabel("Level 1", "Helvetica", 15.0f);
        lblDisplayLevelNOT.setPosition(winSize.width * 0.18f, fBottomBarHeight
                * 0.8f);
        viewFBNotLoggedIn.addChild(lblDisplayLevelNOT, 3);

        CCMenuItem leaderboardButton = CCMenuItemImage.item(
                "menu_bottom_leaderboard@2x.png",
                "menu_bottom_leaderboard@2x.png", this,
                "showLeaderboard");

        leaderboardButton.setPosition(winSize.width * 0.5f, fBottomBarHeight);

        CCMenu menu2 = CCMenu.menu(guestButton, leaderboardButton);
        menu2.setPosition(0, 0);
        viewFBNotLoggedIn.addChild(menu2, 2);
        viewFBNotLoggedIn.setIsTouchEnabled(true);
        m_LayerBottomBar.addChild(viewFBNotLoggedIn, 0);

        // ////////////////////////////
        // Buy coins common button //
        // ////////////////////////////

        CCMenuItem buyCoinsButton = CCMenuItemImage.item(
                "menu_botton_buycoins@2x.png",
                "menu_botton_buycoins@2x.png", this, "coinsView");
        buyCoinsButton.setPosition(winSize.width * 0.2f, fBottomBarHeight);

        CCLabel lblBuyCoins1 = CCLabel.makeLabel("Buy", "Helvetica", 15.0f);
        lblBuyCoins1.setPosition(winSize.width * 0.21f, fBottomBarHeight
                * 1.2f);

        CCLabel lblBuyCoins2 = CCLabel.makeLabel("Coins", "Helvetica", 15.0f);
        lblBuyCoins2.setPosition(winSize.width * 0.2f, fBottomBarHeight * 0.8f);

        // ////////////////////////////////
        // More games common button //
        // ////////////////////////////////

        CCMenuItem moreGameButton = CCMenuItemImage.item(
                "menu_botton_moregames@2x.png",
                "menu_botton_moregames@2x.png", this,
                "moreGamesView");

        // Sits at 85% of width, with its two-line caption just right of it at 88.8%.
        moreGameButton.setPosition(winSize.width * 0.85f, fBottomBarHeight);
        m_LayerBottomBar.addChild(moreGameButton, 2);

        CCLabel lblMoreGames1 = CCLabel.makeLabel("More", "Helvetica", 15.0f);
        lblMoreGames1.setPosition(winSize.width * 0.888f, fBottomBarHeight
                * 1.2f);
        m_LayerBottomBar.addChild(lblMoreGames1, 3);

        CCLabel lblMoreGames2 = CCLabel.makeLabel("Games", "Helvetica", 15.0f);
        lblMoreGames2.setPosition(winSize.width * 0.888f, fBottomBarHeight
                * 0.8f);
        m_LayerBottomBar.addChild(lblMoreGames2, 3);

        CCMenu menu3 = CCMenu.menu(moreGameButton);
        menu3.setPosition(0, 0);
        m_LayerBottomBar.addChild(menu3, 2);
        m_LayerBottomBar.setIsTouchEnabled(true);
        addChild(m_LayerBottomBar, 3);
    }

    /**
     * Builds the top bar as children of the menu_top sprite. Items are centered at half the
     * sprite's height, and the bar is placed at Global.TOP_BAR_POS_Y of screen height. It assigns
     * the same fields as creatTopBarSpecial, so whichever of the two runs last owns lblAlert1–3,
     * optionLvl, optionXP, displayCoins, btnCoin, m_btnSound and btnHome.
     */
    void creatTopBar() {
        m_sprMenuTop = CCSprite.sprite("menu_top@2x.png");
        m_sprMenuTop.setAnchorPoint(0, 0.5f);
        Log.i("hackyhack", "winSize.height = " + winSize.height);
        m_sprMenuTop.setPosition(0, winSize.height * Global.TOP_BAR_POS_Y);
        addChild(m_sprMenuTop, 2);

        // Half the bounding-box height of the bar sprite is its vertical center in the sprite's
        // own coordinates.
        float fTopBarHeight = CGRect.height(m_sprMenuTop.getBoundingBox()) / 2;

        m_sprLogo = CCSprite.sprite("logo@2x.png");
        m_sprLogo.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_sprMenuTop.addChild(m_sprLogo, 0);

        lblAlert1 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
        lblAlert1.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_sprMenuTop.addChild(lblAlert1, 1);

        lblAlert2 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
        lblAlert2.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_sprMenuTop.addChild(lblAlert2, 1);

        lblAlert3 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
        lblAlert3.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_sprMenuTop.addChild(lblAlert3, 1);

        showLevel = CCSprite.sprite("level_0@2x.png");
        showLevel.setPosition(winSize.width * 0.8f, fTopBarHeight);
        m_sprMenuTop.addChild(showLevel, 1);

        optionLvl = CCLabel.makeLabel("33", "Helvetica", 15.0f);
        optionLvl.setPosition(winSize.width * 0.72f,
                fTopBarHeight);
        m_sprMenuTop.addChild(optionLvl, 2);

        optionXP = CCLabel.makeLabel("0", "Helvetica", 15.0f);
        optionXP.setPosition(winSize.width * 0.85f,
                fTopBarHeight);
        m_sprMenuTop.addChild(optionXP, 2);

        CCSprite spCoin = CCSprite.sprite("coin@2x.png");
        spCoin.setPosition(winSize.width * 0.11f, fTopBarHeight);
        m_sprMenuTop.addChild(spCoin, 2);

        btnCoin = CCMenuItemImage.item("coin_behind@2x.png",
                "coin_behind@2x.png", this, "coinsView");
        btnCoin.setAnchorPoint(0, 0.5f);
        btnCoin.setScaleX(0.8f);
        btnCoin.setPosition(spCoin.getPosition().x, fTopBarHeight);

        displayCoins = CCLabel.makeLabel("0", "Helvetica", 15.0f);
        displayCoins.setPosition(winSize.width * 0.2f, fTopBarHeight);
        m_sprMenuTop.addChild(displayCoins, 2);

        CCMenuItem btnSoundOn = CCMenuItemImage.item("sound_on@2x.png",
                "sound_on@2x.png");
        CCMenuItem btnSoundOff = CCMenuItemImage.item("sound_off@2x.png",
                "sound_off@2x.png");
        m_btnSound = CCMenuItemToggle.item(this, "sound",
                btnSoundOn, btnSoundOff);
        m_btnSound.setPosition(winSize.width * 0.95f, fTopBarHeight);

        btnHome = CCMenuItemImage.item("home@2x.png", "home@2x.png");
        btnHome.setPosition(winSize.width * 0.05f, fTopBarHeight);

        CCMenu menu = CCMenu.menu(btnCoin, m_btnSound, btnHome);
        menu.setPosition(0, 0);
        m_sprMenuTop.addChild(menu, 1);
    }
    
    /**
     * Builds the top bar actually used by creatBasicUI. It is a transparent layer 3% of screen
     * height tall, pinned to the top edge, with every item laid out on the layer's local y = 0
     * line.
     */
    private void creatTopBarSpecial() {
        m_LayerTopBar = CCColorLayer.node(ccColor4B.ccc4(166, 166, 166, 0),
                CCDirector.sharedDirector().winSize().width, CCDirector
                        .sharedDirector().winSize().height * 0.03f);
        // Aligns the layer's top with the screen's top edge. For example, with height 720 the
        // layer is 21.6 tall and sits at y = 698.4.
        m_LayerTopBar.setPosition(0, winSize.height - m_LayerTopBar.getHeight());
        
        CCSprite spBottom = CCSprite.sprite("menu_top@2x.png");
        // Anchors the bar image at its left edge and vertical middle, one point below the layer's
        // bottom, so the image straddles that line.
        spBottom.setAnchorPoint(0, 0.5000001f);
        spBottom.setPosition(0, -1);
        m_LayerTopBar.addChild(spBottom, 0);

        // Zero puts every top-bar item on the layer's bottom edge, the same line the bar image is
        // centered on.
        float fTopBarHeight = 0;

        m_sprLogo = CCSprite.sprite("logo@2x.png");
        m_sprLogo.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_LayerTopBar.addChild(m_sprLogo, 0);

        lblAlert1 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
        lblAlert1.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_LayerTopBar.addChild(lblAlert1, 1);

        lblAlert2 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
        lblAlert2.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_LayerTopBar.addChild(lblAlert2, 1);

        lblAlert3 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
        lblAlert3.setPosition(winSize.width * 0.5f,
                fTopBarHeight);
        m_LayerTopBar.addChild(lblAlert3, 1);

        showLevel = CCSprite.sprite("level_0@2x.png");
        showLevel.setPosition(winSize.width * 0.8f, fTopBarHeight);
        m_LayerTopBar.addChild(showLevel, 1);

        optionLvl = CCLabel.makeLabel("33", "Helvetica", 15.0f);
        optionLvl.setPosition(winSize.width * 0.72f,
                fTopBarHeight);
        m_LayerTopBar.addChild(optionLvl, 2);

        optionXP = CCLabel.makeLabel("0", "Helvetica", 15.0f);
        optionXP.setPosition(winSize.width * 0.85f,
                fTopBarHeight);
        m_LayerTopBar.addChild(optionXP, 2);

        CCSprite spCoin = CCSprite.sprite("coin@2x.png");
        spCoin.setPosition(winSize.width * 0.11f, fTopBarHeight);
        m_LayerTopBar.addChild(spCoin, 2);

        btnCoin = CCMenuItemImage.item("coin_behind@2x.png",
                "coin_behind@2x.png", this, "coinsView");
        // Places the coin button at 1.8 × the coin icon's x, so 0.11 × 1.8 = 0.198 of screen
        // width, next to the displayCoins label at 0.2.
        btnCoin.setPosition(spCoin.getPosition().x * 1.8f, fTopBarHeight);

        displayCoins = CCLabel.makeLabel("0", "Helvetica", 15.0f);
        displayCoins.setPosition(winSize.width * 0.2f, fTopBarHeight);
        m_LayerTopBar.addChild(displayCoins, 2);

        CCMenuItem btnSoundOn = CCMenuItemImage.item("sound_on@2x.png",
                "sound_on@2x.png");
        CCMenuItem btnSoundOff = CCMenuItemImage.item("sound_off@2x.png",
                "sound_off@2x.png");
        m_btnSound = CCMenuItemToggle.item(this, "sound",
                btnSoundOn, btnSoundOff);
        m_btnSound.setPosition(winSize.width * 0.95f, fTopBarHeight);

        // Unlike creatTopBar, this home button has a "home" callback attached.
        btnHome = CCMenuItemImage.item("home@2x.png", "home@2x.png",
                this, "home");
        btnHome.setPosition(winSize.width * 0.05f, fTopBarHeight);

        CCMenu menu = CCMenu.menu(btnCoin, m_btnSound, btnHome);
        menu.setPosition(0, 0);
        m_LayerTopBar.addChild(menu, 1);

        addChild(m_LayerTopBar, 2);
    }

    /**
     * Builds the full-screen Facebook prompt: a dimmed background, an alert panel and Close, Later
     * and Connect buttons. Close and Later both route to hideFacebook, and Connect routes to
     * registerWithFacebook. viewWillAppear decides whether the prompt is moved on screen.
     */
    private void creatFacebookLayer() {
        viewFacebook = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), CCDirector
                .sharedDirector().winSize().width, CCDirector.sharedDirector()
                .winSize().height);
        // Parked off screen from the start. It is set again after addChild at the end.
        viewFacebook.setPosition(winSize.width * 2, winSize.height);

        CCSprite spFacebookBackground = CCSprite.sprite("feature_overlay@2x.png");
        spFacebookBackground.setPosition(winSize.width / 2, winSize.height / 2);
        spFacebookBackground.setOpacity(200);
        viewFacebook.addChild(spFacebookBackground, 0);

        CCSprite spAlertView = CCSprite.sprite("alertview@2x.png");
        spAlertView.setPosition(winSize.width / 2, winSize.height
                * 0.6f);
        viewFacebook.addChild(spAlertView, 0);

        // Half-extents of the alert panel, used to put the Close button on the panel's top-right
        // corner.
        float fViewWidth = CGRect.width(spAlertView.getBoundingBox()) / 2;
        float fViewHeight = CGRect.height(spAlertView.getBoundingBox()) / 2;

        CCSprite spTextImage = CCSprite.sprite("text_syncwithfacebook@2x.png");
        spTextImage.setPosition(winSize.width / 2, winSize.height
                * 0.72f);
        viewFacebook.addChild(spTextImage, 1);

        CCLabel lblText1 = CCLabel.makeLabel(
                "Connect with Facebook friends and earn", "Helvetica", 20.0f);
        lblText1.setPosition(winSize.width / 2, winSize.height
                * 0.62f);
        viewFacebook.addChild(lblText1, 2);

        CCLabel lblText2 = CCLabel.makeLabel(
                "Free Coins, Highscores and More!", "Helvetica", 20.0f);
        lblText2.setPosition(winSize.width / 2, winSize.height
                * 0.58f);
        viewFacebook.addChild(lblText2, 2);

        // buttons here.
        CCMenuItem btnClose = CCMenuItemImage.item("buttonClose@2x.png",
                "buttonClose@2x.png", this,
                "hideFacebook");
        // The panel is centered at (width/2, 0.6 × height), so adding the half-extents lands
        // exactly on its top-right corner.
        btnClose.setPosition(winSize.width / 2 + fViewWidth, winSize.height
                * 0.6f + fViewHeight);

        // Later and Connect share one button image. Their text labels are separate nodes drawn at
        // the same points.
        CCMenuItem btnLater = CCMenuItemImage.item("spinButton@2x.png",
                "spinButton@2x.png", this,
                "hideFacebook");
        btnLater.setPosition(winSize.width
                * 0.4f, winSize.height
                * 0.48f);

        CCLabel lblLaterText = CCLabel.makeLabel("Later", "Helvetica", 20.0f);
        lblLaterText.setPosition(winSize.width
                * 0.4f, winSize.height
                * 0.48f);
        viewFacebook.addChild(lblLaterText, 3);

        CCMenuItem btnConnect = CCMenuItemImage.item("spinButton@2x.png",
                "spinButton@2x.png", this,
                "registerWithFacebook");
        btnConnect.setPosition(winSize.width
                * 0.6f, winSize.height
                * 0.48f);

        CCLabel lblConnectText = CCLabel.makeLabel("Connect", "Helvetica", 20.0f);
        lblConnectText.setPosition(winSize.width
                * 0.6f, winSize.height
                * 0.48f);
        viewFacebook.addChild(lblConnectText, 3);

        CCMenu menu = CCMenu.menu(btnClose, btnLater, btnConnect);
        menu.setPosition(0, 0);
        viewFacebook.addChild(menu, 2);

        addChild(viewFacebook, 4);

        // Kept off screen until viewWillAppear decides to show it.
        viewFacebook.setPosition(winSize.width * 2, winSize.height);
    }

    /**
     * Builds the settings overlay: a dimmed full-screen layer with an alert panel, a Close button
     * wired to hideSettings, and three left-aligned row labels. It ends parked off screen.
     */
    private void creatSettingUI() {
        viewSettings = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), CCDirector
                .sharedDirector().winSize().width, CCDirector.sharedDirector()
                .winSize().height);
        viewSettings.setPosition(0, 0);

        CCSprite spSettingsBackground = CCSprite.sprite("feature_overlay@2x.png");
        spSettingsBackground.setPosition(winSize.width / 2, winSize.height / 2);
        spSettingsBackground.setOpacity(200);
        viewSettings.addChild(spSettingsBackground, 0);

        CCSprite spAlertImage = CCSprite.sprite("alertview@2x.png");
        spAlertImage.setPosition(winSize.width * 0.5f,
                winSize.height * 0.5f);
        viewSettings.addChild(spAlertImage, 1);

        // The panel's bounding box, used both for the Close offset and for row label positions.
        CGRect rect = spAlertImage.getBoundingBox();

        CCMenuItem btnClose = CCMenuItemImage.item("buttonClose@2x.png",
                "buttonClose@2x.png", this,
                "hideSettings");
        // Close sits just inside the panel's top-right corner: 49% of its width right of center
        // and 48% of its height above center.
        btnClose.setPosition(winSize.width * 0.5f
                + CGRect.width(rect) * 0.49f, winSize.height * 0.5f
                + CGRect.height(rect) * 0.48f);

        CCMenu menu = CCMenu.menu(btnClose);
        menu.setPosition(0, 0);
        viewSettings.addChild(menu, 2);

        CCLabel lblSound = CCLabel.makeLabel("Sound", "Helvetica", 20.0f);
        CCLabel lblNotif = CCLabel.makeLabel("Notifications", "Helvetica", 20.0f);
        CCLabel lblProf = CCLabel.makeLabel("Public profile", "Helvetica", 20.0f);
        lblSound.setAnchorPoint(0, 0.5f);
        lblNotif.setAnchorPoint(0, 0.5f);
        lblProf.setAnchorPoint(0, 0.5f);
        // These labels are children of the panel sprite, so their positions are in the panel's
        // local space: rows at 77%, 50% and 23% of its height, starting at 20% of its width.
        lblSound.setPosition(CGRect.width(rect) * 0.2f, CGRect.height(rect) * 0.77f);
        lblNotif.setPosition(CGRect.width(rect) * 0.2f, CGRect.height(rect) * 0.5f);
        lblProf.setPosition(CGRect.width(rect) * 0.2f, CGRect.height(rect) * 0.23f);
        spAlertImage.addChild(lblSound, 2);
        spAlertImage.addChild(lblNotif, 2);
        spAlertImage.addChild(lblProf, 2);

        addChild(viewSettings, 4);

        viewSettings.setPosition(winSize.width * 2, winSize.height);
    }

    /**
     * Builds the theme picker as a transparent layer three screens wide. The buttons are laid out
     * in pages of four, and moveLeft and moveRight slide the whole layer one screen width per
     * step.
     */
    private void creatScrollUI() {
        CCSprite spButton = CCSprite.sprite("game1@2x.png");
        float f = CGRect.height(spButton.getBoundingBox()) * 1.05f;
        float fWidth = CGRect.width(spButton.getBoundingBox());

        // Centers four buttons of width fWidth on screen. For example, with width 1280 and fWidth
        // 200 the first center is at 640 − 300 = 340.
        scrollFirstPosX = winSize.width / 2 - 1.5f * fWidth;

        // The width covers three pages, which matches moveSlides ranging over 0–2.
        viewScroll = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 0),
                winSize.width * 3, winSize.height);

        game1 = CCMenuItemImage.item("game1@2x.png", "game1@2x.png",
                this, "GameTheme1");
        game2 = CCMenuItemImage.item("game2@2x.png", "game2@2x.png",
                this, "GameTheme2");
        game3 = CCMenuItemImage.item("game3_locked@2x.png", "game3_locked@2x.png",
                this, "GameTheme3");
        game4 = CCMenuItemImage.item("game4_locked@2x.png", "game4_locked@2x.png",
                this, "GameTheme4");

        m_arrGameButton = new ArrayList<CCMenuItem>();
        m_arrGameButton.add(game1);
        m_arrGameButton.add(game2);
        m_arrGameButton.add(game3);
        m_arrGameButton.add(game4);

        for (int i = 0; i < THEMES_NUM; i++) {
            CCMenuItem button = m_arrGameButton.get(i);
            // Integer division i / 4 picks the page and i % 4 the slot within it. With width 1280
            // and fWidth 200 the centers are 340, 540, 740 and 940. A fifth button would start
            // page 1 at 1280 + 340.
            button.setPosition(winSize.width * (i / 4) + i % 4 * fWidth
                    + scrollFirstPosX, winSize.height * 0.5f);
        }

        CCMenu menu = CCMenu.menu(game1, game2, game3, game4);
        menu.setPosition(0, 0);
        viewScroll.addChild(menu);

        viewScroll.setPosition(0, 0);
        addChild(viewScroll, 3);
    }

    // UI Methods Finished Here ////

    // Notification Methods
    public void DailyBonus(Notification notif) {
        // Reset before handing over to the bonus view.
        prizeShuffleCounter = 0;

        pushLoadPrize();
    }

    /**
     * Reloads coins, XP, level and username into the labels, then runs viewWillAppear. That means
     * each call also re-runs the Facebook prompt logic and, unless "a" is "called", advances the
     * "fbcalling" counter.
     */
    public void updateCoins(Notification notif) {
        displayCoins.setString(String
                .format(Locale.US, "%d", SharedPref.getIntValue(
                        "coins", 0)));

        int xp = SharedPref.getIntValue("exp", 0);
        optionXP.setString(String.format(Locale.US, "%d", xp));
        optionLvl.setString(returnLevel(xp));

        lblDisplayName.setString(SharedPref.getStringValue("username", ""));
        lblDisplayLevel.setString(String.format("Level %s", returnLevel(xp)));
        
        lblDisplayNameNOT.setString(SharedPref.getStringValue("username", ""));
        lblDisplayLevelNOT.setString(String.format("Level %s", returnLevel(xp)));
        
        viewWillAppear();
    }

    // Notification Methods Finished Here ////

    // Local Methods
    private void viewWillAppear() {
        // Also run once at construction and again on every updateCoins call.
        prizeShuffleCounter = 0;

        int coins = SharedPref.getIntValue("coins", 0);
        // With zero stored coins the coin, XP and level labels keep their current text.
        if (coins != 0) {
            displayCoins.setString(String
                    .format(Locale.US, "%d", coins));
            int xp = SharedPref.getIntValue("exp", 0);
            optionXP.setString(String.format(Locale.US, "%d", xp));
            optionLvl.setString(returnLevel(xp));

            lblDisplayLevel.setString(String.format("Level %s",
                    returnLevel(xp)));
            lblDisplayLevelNOT.setString(String.format("Level %s",
                    returnLevel(xp)));
        }

        String newfb = SharedPref.getStringValue("FBid", null);

        // When "a" is "called" and FBid is stored, it is kept as a whole number with no decimals
        // under "efbid".
        if (SharedPref.getStringValue("a", "").contentEquals(
                "called")) {
            viewFacebook.setPosition(winSize.width * 2, winSize.height);

            // new BigDecimal throws NumberFormatException if the stored id is not numeric text.
            // "%.0f" formats it with no fraction digits.
            if (newfb != null)
                SharedPref.putValue("efbid", String.format(Locale.US,
                        "%.0f", new BigDecimal(newfb)));
            // Email and name are copied with an empty-string default, so these keys are written
            // even when the FB values are missing.
            SharedPref.putValue("efbemail",
                    SharedPref.getStringValue("FBemail", ""));
            SharedPref.putValue("efbname",
                    SharedPref.getStringValue("FBname", ""));

        } else {
            // "fbcalling" counts launches in a cycle of nine: 0 → 1 → … → 8 → 0. On a count of 0
            // the Facebook view is shown. On every other count it is moved off screen.
            int fbcalling = SharedPref.getIntValue(
                    "fbcalling", 0);
            if (fbcalling == 0) {
                viewFacebook.setPosition(0, 0);
                fbcalling++;
            } else {
                viewFacebook.setPosition(winSize.width * 2, winSize.height);
                if (fbcalling == 8) {
                    fbcalling = 0;
                } else {
                    fbcalling++;
                }
            }
            SharedPref.putValue("fbcalling", fbcalling);
        }

        // The Facebook name, when stored, replaces the username in both bottom views.
        String fbname = SharedPref.getStringValue("FBname",
                null);
        if (fbname != null) {
            lblDisplayName.setString(fbname);
            lblDisplayNameNOT.setString(fbname);
        }

        int xp = SharedPref.getIntValue("exp", 0);
        // Converts the level string back to an int for the unlock thresholds.
        int level = Integer.valueOf(returnLevel(xp));

        // Each button is disabled first and enabled again only if its level rule passes. That way
        // a lock holds even if the button was enabled earlier.
        for (int i = 0; i < THEMES_NUM; i++) {
            CCMenuItemSprite button = (CCMenuItemSprite) m_arrGameButton
                    .get(i);
            button.setIsEnabled(false);

            boolean bLevelFlag = false;
            // Thresholds are strict. Themes 1–2 are always open, theme 3 needs level 3 (150 XP),
            // and theme 4 needs level 5 (500 XP). With THEMES_NUM at 4 only cases 0–3 run.
            switch (i) {
            case 0:
            case 1:
                bLevelFlag = true;
                break;
            case 2:
                if (level > 2)
                    bLevelFlag = true;
                break;
            case 3:
                if (level > 4)
                    bLevelFlag = true;
                break;
            case 4:
                if (level > 6)
                    bLevelFlag = true;
                break;
            case 5:
                if (level > 8)
                    bLevelFlag = true;
                break;
            case 6:
                if (level > 10)
                    bLevelFlag = true;
                break;
            case 7:
                if (level > 14)
                    bLevelFlag = true;
                break;
           case 8:
                if (level > 19)
                    bLevelFlag = true;
                break;
           case 9:
                if (level > 23)
                    bLevelFlag = true;
                break;
           case 10:
                if (level > 27)
                    bLevelFlag = true;
                break;
           case 11:
                if (level > 31)
                    bLevelFlag = true;
                break;

            default:
                bLevelFlag = false;
                break;
            }
            
            String strButton;
            if (bLevelFlag) {
            	strButton = String.format(Locale.US, "game%d@2x.png", i+1);
                button.setIsEnabled(true);
            } else {
            	strButton = String.format(Locale.US, "game%d_locked@2x.png", i+1);
            }
            CCSprite spButton = CCSprite.sprite(strButton);
            // One sprite serves as both normal and selected image, so a pressed button looks the
            // same as an idle one.
            button.setNormalImage(spButton);
            button.setSelectedImage(spButton);

            // Marks the fixed promo keys done, plus the key built from the stored "adrelease"
            // suffix. These writes repeat on each pass of the loop with the same result.
            SharedPref.putValue("alertpromo", "DONE");
            SharedPref.putValue("alertpromo0", "DONE");

            String str = SharedPref.getStringValue("adrelease",
                    "");
            if (!SharedPref.getStringValue(
                    String.format("alertpromo%s", str), "").contentEquals("DONE")) {
                SharedPref.putValue(
                        String.format("alertpromo%s", str), "DONE");
            }
        }
    }

    /**
     * Moves to the bonus view by passing this layer and a new BonusView to Macros.REPLACE_LAYER.
     */
    private void pushLoadPrize() {

        Macros.REPLACE_LAYER(this, new BonusView());
    }

    /**
     * For example, level 3 gives "Congratulations for achieving level 3!".
     */
    static String levelUnlockedMessage(int level) {
    	return("Congratulations for achieving level " + level + "!");
    }

    /**
     * Inverts the XP curve, where level L starts at 25L² − 25L XP: level = floor((25 + √(100·exp +
     * 625)) / 50). For example, exp 150 gives √15625 = 125, then 150 / 50 = 3, so "3".
     */
    static String returnLevel(int exp) {
        float e = (25.0f + (float) Math
                .sqrt(exp * 100 + 625)) / 50.0f;
        int lvl = (int) Math.floor(e);
        return String.format(Locale.US, "%d", lvl);
    }

    // Local Methods Finished Here ////
    private void manageSlide() {

        // Page 0 hides and disables the left arrow, page 2 does the same for the right arrow, and
        // page 1 shows both. This is the only limit on how far moveLeft and moveRight can scroll.
        if (moveSlides == 0) {
            btnMoveLeft.setIsEnabled(false);
            btnMoveLeft.setVisible(false);
            btnMoveRight.setIsEnabled(true);
            btnMoveRight.setVisible(true);
        } else if (moveSlides == 2) {
            btnMoveLeft.setIsEnabled(true);
            btnMoveLeft.setVisible(true);
            btnMoveRight.setIsEnabled(false);
            btnMoveRight.setVisible(false);
        } else {
            btnMoveLeft.setIsEnabled(true);
            btnMoveLeft.setVisible(true);
            btnMoveRight.setIsEnabled(true);
            btnMoveRight.setVisible(true);
        }
    }

    /**
     * Timer callback every 2 s that cycles lblCounter 0 → 1 → 2 → 0. State 0 shows the jackpot
     * line, state 1 a random tip, and state 2 the XP-to-next-level line that sortLevelBar wrote
     * into lblAlert3.
     */
    public void changeLbl(float dt) {

        if (lblCounter == 0) {
            lblCounter = 1;
            lblAlert1.setOpacity(255);
            lblAlert2.setOpacity(0);
            lblAlert3.setOpacity(0);
        } else if (lblCounter == 1) {

            // Math.random() × 100 lies in [0, 100). Taking it modulo 5 and truncating gives an
            // index from 0 to 4, so each tip can be drawn.
            ArrayList<String> defaultMsg = new ArrayList<String>(5);
            String str1 = "Tap Spin to Play";
            String str2 = "3 Bonus Games";
            String str3 = "Wild plays anything!";
            String str4 = "Bet More, Win More!";
            String str5 = "Bet more lines!";
            defaultMsg.add(str1);
            defaultMsg.add(str2);
            defaultMsg.add(str3);
            defaultMsg.add(str4);
            defaultMsg.add(str5);
            int random = (int) ((Math.random() * 100) % defaultMsg.size());

            if (defaultMessages) {
                lblAlert2.setString(defaultMsg.get(random));
            }

            lblAlert1.setOpacity(0);
            lblAlert2.setOpacity(255);
            lblAlert3.setOpacity(0);
            lblCounter = 2;
        } else if (lblCounter == 2) {
            lblAlert1.setOpacity(0);
            lblAlert2.setOpacity(0);
            lblAlert3.setOpacity(255);
            lblCounter = 0;
        }
    }

    /**
     * Hides the prompt by moving it off screen. It is shared by the Close and Later buttons.
     */
    public void hideFacebook(Object sender) {
        viewFacebook.setPosition(winSize.width * 2, winSize.height);
        Log.i("closebutton", "Clicked");
    }

    public void registerWithFacebook(Object sender) {

        registerFacebook();
        Log.i("facebookbutton", "Clicked");
    }
    
    /**
     * Login runs through VegasSlotsActivity. This layer picks up the result later from stored keys
     * such as "FBid" and "FBname" in viewWillAppear.
     */
    private void registerFacebook(){
    	VegasSlotsActivity.requestFacebookLogin();
    }

    public void showProfile(Object sender) {

    }

    public void friendsView(Object sender) {

    }

    public void coinsView(Object sender) {
        // The origin marker is stored in the static CoinsView.FROM_WHERE before the view is built,
        // so it is already set while the CoinsView constructor runs.
        CoinsView.FROM_WHERE = CoinsView.FROM_MAIN_MENU;
        Macros.REPLACE_LAYER(this, new CoinsView());
    }

    /**
     * Slides the theme layer one screen width to the right, revealing the previous page. For
     * example, going from page 2 at x = −2w to page 1 leaves x = −w.
     */
    public void moveLeft(Object sender) {
        moveSlides--;
        viewScroll.setPosition(CGPoint.ccpAdd(viewScroll.getPosition(),
                CGPoint.ccp(winSize.width, 0)));
        manageSlide();
    }

    /**
     * Slides the theme layer one screen width left to the next page, then refreshes the arrows
     * through manageSlide.
     */
    public void moveRight(Object sender) {
        moveSlides++;
        viewScroll.setPosition(CGPoint.ccpSub(viewScroll.getPosition(),
                CGPoint.ccp(winSize.width, 0)));
        manageSlide();
    }

    /**
     * Opens the more_apps string resource as a URI with ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app handles it.
     */
    public void moreGamesView(Object sender) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(VegasSlotsActivity.mActivity
                .getString(R.string.more_apps)));
        VegasSlotsActivity.mActivity.startActivity(browserIntent);
    }

    public void showLeaderboard(Object sender) {
        VegasSlotsActivity.mActivity.showLeaderBoards();
    }

    /**
     * Returns the fractional part of the level value as two rounded digits. For example, exp 25
     * gives e ≈ 1.618, then "1.62", then "62".
     */
    public static String returnExp(int exp) {
        float e = (25.0f + (float) Math
                .sqrt(exp * 100 + 625)) / 50.0f;
        String x[] = String.format(Locale.US, "%.2f", e).split("\\.");
        return x[1];
    }

    /**
     * Sets the progress-bar image from the fraction of the current level already earned, then
     * writes the XP still needed into lblAlert3.
     */
    private void sortLevelBar() {
        int exp = SharedPref.getIntValue("exp", 0);
        float e = (25.0f + (float) Math
                .sqrt(exp * 100 + 625)) / 50.0f;
        // Formatted with the default locale, unlike returnExp, which fixes Locale.US.
        String str = String.format(Locale.US, "%.2f", e);
        // Where the formatted text uses '.', p becomes the two digits after it, the hundredths of
        // progress. For example, "1.62" gives p = 62.
        int p = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == ',') {
                str = str.replace(',', '.');
            }
            if (c == '.') {
                p = Integer.valueOf(str.substring(i + 1));
                break;
            }
        }

        // Each band of ten picks a bar image: p 0–9 gives "1", 62 gives "7", and 90 or more gives
        // "full".
        String item;
        if (p < 10) {
            item = "1";
        } else if (p < 20) {
            item = "2";
        } else if (p < 30) {
            item = "3";
        } else if (p < 40) {
            item = "4";
        } else if (p < 50) {
            item = "5";
        } else if (p < 60) {
            item = "6";
        } else if (p < 70) {
            item = "7";
        } else if (p < 80) {
            item = "8";
        } else if (p < 90) {
            item = "9";
        } else {
            item = "full";
        }

        image = CCSprite.sprite(String.format("level_%s@2x.png", item));
        showLevel.setTexture(image.getTexture());
        // The same arithmetic as returnLevel, kept as an int here.
        int lvlcurrent = (int) Math.floor(e);
        int nextlvl = lvlcurrent + 1;
        // XP at which the next level starts: 25·n² − 25·n. For example, from level 1, n = 2 gives
        // 100 − 50 = 50, so exp 25 leaves "25 XP for Next Level".
        int nextxp = nextlvl * 25 * nextlvl - nextlvl * 25;
        int remainxp = nextxp - exp;
        lblAlert3.setString(String.format("%d XP for Next Level", remainxp));
    }
    
    /**
     * Returns an int from 1 to by inclusive. Math.random() × 10000 modulo by lies in [0, by), and
     * adding 1 then truncating gives 1..by.
     */
    int giveRandom(int by){
    	return (int) ((Math.random() * 10000) % by + 1);
    }
    
    /**
     * Each of the three coin images is chosen with roughly equal odds.
     */
    String randomCoinImg(){
    	int randomNo = giveRandom(3);
    	if(randomNo == 1){
    		return "move_coin_left@2x.png";
    	}
    	if(randomNo == 2){
    		return "move_coin_right@2x.png";
    	}
    	return "move_coin@2x.png";
    }
    
    /**
     * Timer callback every 0.1 s that moves each coin down by its own step and recycles it once it
     * falls past the bottom. At a step of 21, that is 210 points per second.
     */
    public void handleDropCoins(float dt) {
    	// The recycle line sits slightly below the screen bottom. For example, with height 720 it
    	// is (int)(−7.2) = −7.
    	int minY = (int) (- winSize.height * 0.01f);
    	
    	// The loop bound is fixed at nine, the number of coins that creatMoveCoin adds to
    	// m_arrMoveCoin.
    	for (int i = 0; i < 9; i++) {
    		CCSprite moveCoin = m_arrMoveCoin.get(i);
    		if(moveCoin.getPosition().y < minY){
    			// coin fell off screen: respawn above the top with new speed and look
    			moveCoinBy[i] = giveRandom(4) * 10 + 1;
    			// giveRandom(255) gives an opacity from 1 to 255, so some coins reappear nearly
    			// transparent.
    			moveCoin.setOpacity(giveRandom(255));
    			// Respawns 5 to 75 points above the top edge, in steps of 5, keeping the same x.
    			moveCoin.setPosition(moveCoin.getPosition().x, winSize.height + giveRandom(15)* 5);
    			CCSprite spCoin = CCSprite.sprite(randomCoinImg());
    			moveCoin.cleanup();
    			moveCoin.setTexture(spCoin.getTexture());
    		}
    		// Runs for every coin on every tick, including one just respawned, so a recycled coin
    		// starts one step below its spawn height.
    		moveCoin.setPosition(moveCoin.getPosition().x, moveCoin.getPosition().y - moveCoinBy[i]);
    	}
    }

    /**
     * Hides the settings panel by moving it back off screen.
     */
    public void hideSettings(Object sender) {
        Log.i("closebutton", "clicked");
        viewSettings.setPosition(winSize.width * 2, winSize.height);
    }

    public void showSettings(Object sender) {
        if (SharedPref.getBooleanValue("notif", false)) {
        }
        if (SharedPref.getBooleanValue("public", false)) {
        }
        if (SharedPref.getBooleanValue("sound", false)) {
        }
    }

    /**
     * Flips all three stored flags ("public", "notif" and "sound") on each call. Each toggle is
     * set to index 0 for on and 1 for off. This changes only the stored flag and toggle images for
     * sound, and unlike sound() it neither starts nor stops playback.
     */
    public void changePublic(Object sender) {
        if (SharedPref.getBooleanValue("public", false)) {
            SharedPref.putValue("public", false);
            switchPublic.setSelectedIndex(1);
        } else {
            SharedPref.putValue("public", true);
            switchPublic.setSelectedIndex(0);
        }

        if (SharedPref.getBooleanValue("notif", false)) {
            SharedPref.putValue("notif", false);
            switchNotif.setSelectedIndex(1);
        } else {
            SharedPref.putValue("notif", true);
            switchNotif.setSelectedIndex(0);
        }

        if (SharedPref.getBooleanValue("sound", false)) {
            SharedPref.putValue("sound", false);
            switchSound.setSelectedIndex(1);
            m_btnSound.setSelectedIndex(1);
        } else {
            SharedPref.putValue("sound", true);
            switchSound.setSelectedIndex(0);
            m_btnSound.setSelectedIndex(0);
        }
    }

    /**
     * Callback of the top-bar sound toggle. It flips the stored "sound" flag, sets the toggle
     * image to match (0 for on, 1 for off), and stops or starts the looping home music.
     */
    public void sound(Object sender) {

        // The default here is false, while init reads the same key with a default of true.
        if (SharedPref.getBooleanValue("sound", false)) {
            SharedPref.putValue("sound", false);
            m_btnSound.setSelectedIndex(1);
            SoundEngine.sharedEngine().stopSound();
            SoundEngine.sharedEngine().realesAllSounds();

        } else {
            SharedPref.putValue("sound", true);
            m_btnSound.setSelectedIndex(0);

            // Starts music_home looping again. The off branch released all sounds, so this plays
            // from a clean engine.
            SoundEngine
                    .sharedEngine()
                    .playSound(CCDirector.sharedDirector().getActivity(),
                            R.raw.music_home, true);

        }
    }

    public void downloadNow(Object sender) {
       
    }

    public void downloadCancel(Object sender) {
        
    }

    /**
     * Each theme handler sets Global.CURRENT_SOUND_THEME and passes its game id and line count to
     * gameengine. For example, theme 4 is "slot" with 30 lines.
     */
    public void GameTheme1(Object sender) {
    	Global.CURRENT_SOUND_THEME = Global.SOUND_THEME_1;
        gameengine("horse", "20");
    }

    public void GameTheme2(Object sender) {
    	Global.CURRENT_SOUND_THEME = Global.SOUND_THEME_2;
        gameengine("gems", "20");
    }

    public void GameTheme3(Object sender) {
    	Global.CURRENT_SOUND_THEME = Global.SOUND_THEME_3;
        gameengine("mega", "20");
    }

    public void GameTheme4(Object sender) {
    	Global.CURRENT_SOUND_THEME = Global.SOUND_THEME_4;
        gameengine("slot", "30");
    }

    /**
     * Stores which game to open, then replaces this layer with a new GameLayer.
     */
    public void gameengine(String gamename, String lines) {
        // Stored as, for example, "horse (20)" for display, next to the numeric "game_lines" and
        // the bare "game_id".
        SharedPref.putValue("game_name",
                String.format("%s (%s)", gamename, lines));
        // Integer.valueOf throws NumberFormatException on non-numeric text. The four theme
        // handlers pass "20" or "30".
        SharedPref.putValue("game_lines", Integer.valueOf(lines));
        SharedPref.putValue("game_id", gamename);
        // Stops the falling-coin timer before this layer is replaced.
        unschedule("handleDropCoins");
        Macros.REPLACE_LAYER(this, new GameLayer());
    }

    /**
     * Refreshes the coin label once the scene transition into this layer finishes, using the value
     * stored at that moment.
     */
    @Override
    public void onEnterTransitionDidFinish() {
        int coin = SharedPref.getIntValue("coins", 0);
        displayCoins.setString(String.format("%d", coin));

    }

}
