/*
 * Runs a bonus wheel screen: a top bar showing coins, level and XP, plus a spinning wheel that
 * pays coins once per visit. Construction builds every node first and then fills the labels from
 * SharedPref, so the UI must exist before init runs. Tapping Spin disables the buttons and
 * schedules moveWheel, which turns the wheel 2 degrees per tick until it lands on a randomly
 * chosen sector after at least one full turn. The sector's value is then credited to the stored
 * "coins" and "won" totals, and finishedSpin pops the scene three seconds later.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;

import java.util.Locale;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class BonusView extends CCLayer 
{
	private CGSize winSize;
	
	private CCSprite spinner;
	private CCMenuItemImage spinWheelButton;
	private CCMenuItemImage btnHome;

	/**
	 * Current wheel angle in degrees; moveWheel wraps it back into 0..360 and counts each wrap in
	 * spinTimes.
	 */
	private int degreesWheel;
	/**
	 * Target angle, a multiple of 22.5 from 22.5 to 360, chosen by spinSector.
	 */
	private float wheelSpinTo;
	/**
	 * Degrees added per moveWheel tick.
	 */
	private int amountToSpin;
	private int spinTimes;
    private int winValue;
	private int coinsAdd;
	private int currentWinCoins;
	private boolean addWinStatus;

	private CCLabel lblAlert1, lblAlert2, displayCoins;
	
    private CCSprite m_sprMenuTop, m_sprLogo, showLevel;
	private CCMenuItemToggle m_btnSound;
	private CCMenuItemImage btnBuyCoins;
	private CCLabel optionLvl, optionXP;

	private CCColorLayer mainView;

	public BonusView(){
		this.setIsTouchEnabled(true);
		
		// creatUI must run before init, because init writes to labels, the level sprite and the
		// sound toggle created here; swapping the calls would leave those fields null.
		this.creatUI();	
		this.init();
	}
	private void init(){
		winValue = 0;
		  
		this.sortLevelBar();
		
		displayCoins.setString(String.format("%d",SharedPref.getIntValue("coins", 0)));
		// Toggle index 0 holds the sound-on image and index 1 the sound-off image, the same
		// mapping sound() uses.
		if(SharedPref.getBooleanValue("sound", false))
		{
			m_btnSound.setSelectedIndex(0);
		}
		else
		{
			m_btnSound.setSelectedIndex(1);
		}
		
		int xp = SharedPref.getIntValue("exp", 0);			
		optionXP.setString(String.format("%d", xp));	
		optionLvl.setString(returnLevel(xp));
	}
	
	void creatUI() {
		this.creatBasicUI();
		this.creatMainView();
	}

	void creatBasicUI()
	{
        winSize = CCDirector.sharedDirector().winSize();
		CCColorLayer background = CCColorLayer.node(ccColor4B.ccc4(166, 174, 177, 100),winSize.width, winSize.height);
		background.setPosition(0, 0);
		addChild(background, 0);
		
		this.creatTopBar();
	}
	
	void creatTopBar(){
		//menu_top
		m_sprMenuTop = CCSprite.sprite("menu_top@2x.png");
		m_sprMenuTop.setAnchorPoint(0, 0.5f);
		m_sprMenuTop.setPosition(0, winSize.height * Global.TOP_BAR_POS_Y);
		// Half the bar's height, so children added to the bar sit on its vertical centre in the
		// bar's local coordinates.
		float fTopBarHeight = CGRect.height(m_sprMenuTop.getBoundingBox())/2;
		
		//brand
		m_sprLogo = CCSprite.sprite("logo@2x.png");
		m_sprLogo.setPosition(winSize.width*0.5f, fTopBarHeight);
		m_sprMenuTop.addChild(m_sprLogo, 0);
		
		lblAlert2 = CCLabel.makeLabel("Bonus Game", "Helvetica", 15);
		lblAlert2.setPosition(winSize.width*0.5f, fTopBarHeight);
		lblAlert2.setColor(ccColor3B.ccc3(0, 0, 0));
		m_sprMenuTop.addChild(lblAlert2, 1);
		
		showLevel = CCSprite.sprite("level_0@2x.png");
		showLevel.setPosition(winSize.width*0.8f, fTopBarHeight);
		m_sprMenuTop.addChild(showLevel, 1);
		
		//Level
		optionLvl = CCLabel.makeLabel("33", "Helvetica", 15);
		optionLvl.setPosition(winSize.width*0.72f, fTopBarHeight);
		optionLvl.setColor(ccColor3B.ccc3(0, 0, 0));
		m_sprMenuTop.addChild(optionLvl, 2);
		
		//XP
		optionXP = CCLabel.makeLabel("0", "Helvetica", 15);
		optionXP.setPosition(winSize.width*0.85f, fTopBarHeight);
		m_sprMenuTop.addChild(optionXP, 2);
		//Coins
		CCSprite spCoin = CCSprite.sprite("coin@2x.png");
		spCoin.setPosition(winSize.width*0.11f, fTopBarHeight);
		m_sprMenuTop.addChild(spCoin, 2);
		btnBuyCoins = CCMenuItemImage.item("coin_behind@2x.png", "coin_behind@2x.png", this, "coinsView");
		btnBuyCoins.setAnchorPoint(0, .5f);
		btnBuyCoins.setScaleX(0.8f);
		btnBuyCoins.setPosition(spCoin.getPosition().x, fTopBarHeight);
		
		displayCoins = CCLabel.makeLabel("0", "Helvetica", 15);
		displayCoins.setPosition(winSize.width*0.2f, fTopBarHeight);
        m_sprMenuTop.addChild(displayCoins, 2);
		//SOUND
		CCMenuItem btnSoundOn = CCMenuItemImage.item("sound_on@2x.png", "sound_on@2x.png");
		CCMenuItem btnSoundOff = CCMenuItemImage.item("sound_off@2x.png", "sound_off@2x.png");
		m_btnSound = CCMenuItemToggle.item(this, "sound", btnSoundOn, btnSoundOff);
		m_btnSound.setPosition(winSize.width*0.95f, fTopBarHeight);
		
		//btn home
		btnHome = CCMenuItemImage.item("home@2x.png", "home@2x.png", this, "home");
		btnHome.setPosition(winSize.width*0.05f, fTopBarHeight);

		CCMenu menu = CCMenu.menu(btnBuyCoins, m_btnSound, btnHome);
		menu.setPosition(0, 0);
		m_sprMenuTop.addChild(menu, 1);
		
		addChild(m_sprMenuTop, 3);
	}
	
	void creatMainView()
	{
        mainView = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), winSize.width, winSize.height);
		
        CCSprite spBack = CCSprite.sprite("feature_overlay@2x.png");
		spBack.setPosition(winSize.width*0.5f, winSize.height*0.5f);
		mainView.addChild(spBack, 0);
		
		CCSprite spBack1 = CCSprite.sprite("allcoins@2x.png");
		spBack1.setPosition(winSize.width*0.5f, winSize.height*0.5f);
		mainView.addChild(spBack1, 1);
			
		//Wheel
		spinner = CCSprite.sprite("spinner@2x.png");
		spinner.setPosition(winSize.width*0.5f, winSize.height*0.04f);
        mainView.addChild(spinner, 1);
        
		CCSprite spBonusWintext = CCSprite.sprite("bonus_wintext@2x.png");
		spBonusWintext.setPosition(winSize.width/2f, winSize.height*0.74f);
		mainView.addChild(spBonusWintext, 1);
        
        lblAlert1 = CCLabel.makeLabel("Tap 'Spin' for Bonus", "Helvetica", 30.0f);
        lblAlert1.setPosition(winSize.width*0.5f, winSize.height*0.79f);
        lblAlert1.setColor(ccColor3B.ccBLACK);
        mainView.addChild(lblAlert1, 5);

		
		//Spin button
		CCSprite spBottom = CCSprite.sprite("menu_bottom@2x.png");
		spBottom.setPosition(winSize.width*0.5f, 0);
		mainView.addChild(spBottom, 3);
		spinWheelButton = CCMenuItemImage.item("menu_bottom_profile@2x.png", "menu_bottom_profile@2x.png", this, "spin");
		spinWheelButton.setPosition(winSize.width*0.5f, winSize.height*0.06f);
		mainView.addChild(spinWheelButton, 3);
		CCLabel lblSpin =  CCLabel.makeLabel("Spin", "Helvetica", 20.0f);
		lblSpin.setPosition(winSize.width*0.5f, winSize.height*0.06f);
		mainView.addChild(lblSpin, 3);
		CCMenu menu = CCMenu.menu(spinWheelButton);
		menu.setPosition(0, 0);
		mainView.addChild(menu, 2);
		
		mainView.setPosition(0, 0);
		this.addChild(mainView, 0);
	}

	private void sortLevelBar() {
		int iExp = SharedPref.getIntValue("exp", 0);
		// Two-digit fractional part of the level formula picks the progress image: exp 0 gives
		// sqrt(625)=25, (25+25)/50 = 1.00, p = 0 and image "1"; exp 1000 gives sqrt(100625)≈317.2,
		// 342.2/50 ≈ 6.84, p = 84 and image "9"; p of 90 to 99 keeps "full".
		float fValue = (25.0f + (float)Math.sqrt(iExp*100 + 625))/50.0f;
		
		// Locale.US forces a '.' separator, which the loop below searches for.
		String str = String.format(Locale.US, "%.2f", fValue);
		
		int p = 0;
		for (int i = 0; i < str.length(); i++) {
			if(str.charAt(i)=='.'){
				p = Integer.valueOf(str.substring(i+1));
				break;
			}
		}
		
		String item = "full";
		if(p<10){
			item = "1";
		}else if (p<20) {
			item = "2";
		}else if (p<30) {
			item = "3";
		}else if (p<40) {
			item = "4";
		}else if (p<50) {
			item = "5";
		}else if (p<60) {
			item = "6";
		}else if (p<70) {
			item = "7";
		}else if (p<80) {
			item = "8";
		}else if (p<90) {
			item = "9";
		}
		
		CCSprite image = CCSprite.sprite(String.format("level_%s@2x.png", item));
		showLevel.setTexture(image.getTexture());
	}
	
    public void addWinCoins(float dt)
	{
      	// Adds one coin per scheduled tick until coinsAdd catches up with currentWinCoins, then
      	// unschedules itself, plays the coin sound if enabled and clears the counters.
      	if (coinsAdd == currentWinCoins) 
     	{
    		unschedule("addWinCoins");
            if (SharedPref.getBooleanValue("sound", false)) 
            {
            	SoundManager.sharedSoundManager().playEffect(R.raw.coindrop);
            }
            currentWinCoins=0;
            addWinStatus = false;
        }
     	else
    	{
    		int currentWon = SharedPref.getIntValue("won", 0);
            currentWon++;
            SharedPref.putValue("won", currentWon);
            
    		int currentCoins = SharedPref.getIntValue("coins", 0);
            currentCoins++;
            SharedPref.putValue("coins", currentCoins);
            displayCoins.setString(String.format("%d", currentCoins));
            coinsAdd++;
    	}
    }
	
    private void manageWin(int winAmount) 
	{
		// The full win is added to both stored totals at once, and the game layer's coin display
		// is refreshed to match.
		int currentWon = SharedPref.getIntValue("won", 0);
        currentWon = currentWon + winAmount;
        SharedPref.putValue("won", currentWon);
        
		int currentCoins = SharedPref.getIntValue("coins", 0);
        currentCoins=currentCoins+winAmount;
        SharedPref.putValue("coins", currentCoins);	
        displayCoins.setString(String.format("%d",currentCoins));     
        
        GameLayer.self.refreshDisplayCoin();
        
        // Sets up the per-tick counter used by addWinCoins: coinsAdd restarts at 0 and the target
        // grows by 30.
        currentWinCoins += 30;
        coinsAdd=0;
        addWinStatus = true;
    }

	private String returnLevel(int exp){
		// Same formula as sortLevelBar, floored: exp 0 gives level 1 and exp 1000 gives 6.84, so
		// level 6.
		float e= (25.0f + (float)Math.sqrt(exp*100 + 625))/50.0f;
		int lvl = (int) Math.floor(e);
		return String.format("%d",lvl);
	}
	
	public void closeBonus(float dt) 
	{
        // Unscheduling first makes the callback fire only once.
        unschedule("closeBonus");
       
       	CCDirector.sharedDirector().popScene();
	}
    
	public void  spin(Object sender)
	{
		// Both buttons stay disabled, so a second spin cannot start and the screen cannot be left
		// while the wheel turns; the scene is popped afterwards by finishedSpin.
		spinWheelButton.setIsEnabled(false);
		btnHome.setIsEnabled(false);
		spinTimes = 1;
		spinSector();
	}
	
	void spinSector(){
		amountToSpin = 2;	
		// pick one of the 16 wheel sectors
		int random = (int)(Math.random() * 100.0 % 16.0);
		
		wheelSpinTo= 22.5f *(random+1);
		this.schedule("moveWheel", 0.01f);
		// Resetting the angle after scheduling is still in time, because the scheduled moveWheel
		// runs on later ticks.
		degreesWheel =0;
	}
    
    public void moveWheel(float dt)
    {
  	    // The wrap happens on the tick after the angle reaches 360, so 360 itself is shown once
  	    // and counted as sector 16.
  	    if (degreesWheel >= 360)
	    {	   
		   degreesWheel = degreesWheel-360;
		   spinTimes++;
	    }
 	    degreesWheel = degreesWheel + amountToSpin;

 	    spinner.setRotation(degreesWheel);
  	    // Math.round maps each angle to its nearest 22.5 degree sector: 58 degrees gives 2.58, so
  	    // sector 3; angles below 11.25 give 0 and those of 348.75 and up give 16, both paid by the
  	    // final else.
  	    int currently = Math.round(degreesWheel/22.5f);

		if(currently == 1)
		{
		  winValue = 900;
		}
		else if (currently ==2)
		{
 		  winValue=150;
		}
		else if (currently == 3)
		{
 		  winValue=300;
		}
		else if (currently ==4)
		{
 		  winValue=250;
		}
		else if (currently == 5)
		{
 		  winValue=800;
		}
		else if (currently ==6)
		{
 		  winValue=100;
		}
		else if (currently == 7)
		{
 		  winValue=500;
		}
		else if (currently ==8)
		{
 		  winValue=200;
		}
		else if (currently == 9)
		{
 		  winValue=400;
		}
		else if (currently ==10)
		{
 		  winValue=550;
		}
		else if (currently == 11)
		{
 		  winValue=700;
		}
		else if (currently ==12)
		{
 		  winValue=600;
		}
		else if (currently ==13)
		{
 		  winValue=150;
		}
		else if (currently ==14)
		{
 		  winValue=350;
		}
		else if (currently ==15)
		{
 		  winValue=450;
		}
		else 
		{
 		  winValue=800;
		}

		// The label follows whichever sector is passing, so when the wheel stops it shows the
		// amount that is paid.
		lblAlert1.setString(String.format("You won %d",winValue));
		// spinTimes starts at 1, so the wheel stops only after one full turn. For random = 2 the
		// target is round(67.5/22.5) = 3, reached first at the even angle 58 on the second turn,
		// paying 300.
		if(spinTimes>1 && currently==Math.round(wheelSpinTo/22.5f))
		{
			unschedule("moveWheel");		
			this.schedule("finishedSpin", 3.0f);
			// The sprite keeps its last rotation, since setRotation is not called again after the
			// wheel stops.
			degreesWheel=0;
			manageWin(winValue);
		}	
	}
    public void finishedSpin(float dt)
    {
    	// Unscheduled first so the 3-second timer pops the scene only once.
    	unschedule("finishedSpin");
    	CCDirector.sharedDirector().popScene();
    }
    
	public void home(Object sender){
		Macros.REPLACE_LAYER(this, new MainMenuLayer());
	}
	
	public void coinsView(Object sender){
		// The static source marker is set before the CoinsView is constructed; pushing the scene
		// keeps this bonus scene on the stack beneath it.
		CoinsView.FROM_WHERE = CoinsView.FROM_BONUS;
		CCScene scene = CCScene.node();
        scene.addChild(new CoinsView());
        CCDirector.sharedDirector().pushScene(scene);
	}

    public void sound(Object sender)
    {
     	// Flips the stored sound flag and shows the matching toggle image, 0 for on and 1 for off.
     	if(SharedPref.getBooleanValue("sound", false) == true){
     		SharedPref.putValue("sound", false);
     		m_btnSound.setSelectedIndex(1);
     	}else{
     		SharedPref.putValue("sound", true);
     		m_btnSound.setSelectedIndex(0);
     	}
     }
}
