/*
 * Builds a store screen with six coin-pack buttons in a two-row grid, each decorated with an icon,
 * a coin count and a price, plus a Close item. The constructor stores the instance in the
 * activity's buyCoinLayer field, which gives activity code a handle on the open store. Tapping a
 * pack sends the button to purchaseCoins, which maps its tag to a product id and starts that
 * purchase on the Android UI thread. purchaseCoins also clears isBuying and schedules per-frame
 * update calls; once isBuying becomes true, update calls actionClose. actionClose leaves the store
 * by the route named in the static FROM_WHERE, so that field must be set before the store is
 * shown.
 */
package com.evnerex.slots.vegas.game.Layers;

import android.os.Bundle;
import android.os.Message;

import com.evnerex.slots.vegas.game.SessionManager;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CoinsView extends CCLayer {
    public static final int FROM_MAIN_MENU = 0;
    public static final int FROM_GAME_PLAY = 1;
    public static final int FROM_BONUS = 2;

    public static boolean g_fFromGame = false;
    /**
     * Read by actionClose to choose the layer to return to. Callers set it before showing this
     * view; any value other than the three constants leaves Close doing nothing.
     */
    public static int FROM_WHERE = FROM_MAIN_MENU;

    /**
     * Polled by update once purchaseCoins has scheduled it, and public so code outside this class
     * can set it true to make the store close itself. purchaseCoins resets it to false on every
     * tap, so a true left over from earlier does not close the store at once.
     */
    public boolean isBuying;

    CCColorLayer mainView;
    CGSize winSize;
    CCLabel cost1000;
    CCLabel cost3200;
    CCLabel cost8000;
    CCLabel cost20000;
    CCLabel cost80000;
    CCLabel cost200000;

    public CoinsView()
    {
        VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
        activity.buyCoinLayer = this;
        creatUI();
    }

    void creatUI()
    {
            creatMainView();
    }
    void creatMainView()
    {
        winSize = CCDirector.sharedDirector().winSize();
        // A full-screen color layer with alpha 0, so it draws nothing itself; it only groups every
        // store node, and the overlay sprite supplies the visible backdrop.
        mainView = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), winSize.width, winSize.height);

        CCSprite spBack = CCSprite.sprite("feature_overlay@2x.png");
        spBack.setPosition(winSize.width/2, winSize.height/2);
        mainView.addChild(spBack, 0);

        // This sprite is never added to the scene; it is loaded only to measure the button height.
        // fHeight scales every vertical label offset so the text follows the button art: with a
        // 200-pixel button, the icon sits 50 above the button centre, "Bag of" 10 above, the coin
        // count 20 below and the price 60 below.
        CCSprite spTemp = CCSprite.sprite("buycoins@2x.png");
        float fHeight = spTemp.getContentSize().height;
        ccColor3B col = ccColor3B.ccMAGENTA;
        CCLabel lbl;

        lbl = CCLabel.makeLabel("STORE", "Helvetica", 30);
        lbl.setPosition(winSize.width * 0.5f, winSize.height * 0.9f);
        // Z-orders are 0 for the backdrop, 1 for the menu, 2 for icons and 3 for text, so icons
        // and labels draw over the buttons they sit on.
        mainView.addChild(lbl, 2);


        // The six buttons share one selector, and the tag set below is the only thing
        // purchaseCoins uses to tell them apart. They form a grid at 20%, 50% and 80% of the
        // width, on rows at 70% and 35% of the height.
        CCMenuItemImage btn1 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btn1.setPosition(winSize.width*0.2f, winSize.height*0.70f);
        btn1.setTag(Global.COIN_BUY1000);

        CCSprite spIcon1 = CCSprite.sprite("coins_1_icon@2x.png");
        spIcon1.setPosition(CGPoint.ccpAdd(btn1.getPosition(), CGPoint.ccp(0, fHeight *0.25f)));
        mainView.addChild(spIcon1, 2);

         lbl = CCLabel.makeLabel("Bag of", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn1.getPosition(), CGPoint.ccp(0, fHeight * 0.05f)));
        mainView.addChild(lbl, 3);

        lbl = CCLabel.makeLabel("1,000 Coins", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn1.getPosition(), CGPoint.ccp(0, -fHeight * 0.1f)));
        mainView.addChild(lbl, 3);

        // Unlike the other labels, which reuse lbl, each price label is kept in its own field and
        // tinted with col.
        cost1000 = CCLabel.makeLabel("0.99", "Helvetica", 20);
        cost1000.setPosition(CGPoint.ccpAdd(btn1.getPosition(), CGPoint.ccp(0, -fHeight * 0.3f)));
        mainView.addChild(cost1000, 3);
        cost1000.setColor(col);

        //// Second
         CCMenuItemImage btn2 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btn2.setPosition(winSize.width*0.5f, winSize.height*0.70f);
        btn2.setTag(Global.COIN_BUY3200);

        CCSprite spIcon2 = CCSprite.sprite("coins_2_icon@2x.png");
        spIcon2.setPosition(CGPoint.ccpAdd(btn2.getPosition(), CGPoint.ccp(0, fHeight *0.25f)));
        mainView.addChild(spIcon2, 2);

        lbl = CCLabel.makeLabel("Bag of", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn2.getPosition(),CGPoint.ccp(0, fHeight * 0.05f)));
        mainView.addChild(lbl, 3);

        lbl = CCLabel.makeLabel("3,200 Coins", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn2.getPosition(),CGPoint.ccp(0, -fHeight * 0.1f)));
        mainView.addChild(lbl, 3);

        cost3200 = CCLabel.makeLabel("1.99", "Helvetica", 20);
        cost3200.setPosition(CGPoint.ccpAdd(btn2.getPosition(),CGPoint.ccp(0, -fHeight * 0.3f)));
        mainView.addChild(cost3200, 3);
        cost3200.setColor(col);


        /////Third
         CCMenuItemImage btn3 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btn3.setPosition(winSize.width*0.8f, winSize.height*0.70f);
        btn3.setTag(Global.COIN_BUY8000);

        CCSprite spIcon3 = CCSprite.sprite("coins_3_icon@2x.png");
        spIcon3.setPosition(CGPoint.ccpAdd(btn3.getPosition(), CGPoint.ccp(0, fHeight *0.25f)));
        mainView.addChild(spIcon3, 2);

        lbl = CCLabel.makeLabel("Bag of", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn3.getPosition(),CGPoint.ccp(0, fHeight * 0.05f)));
        mainView.addChild(lbl, 3);

        lbl = CCLabel.makeLabel("8,000 Coins", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn3.getPosition(),CGPoint.ccp(0, -fHeight * 0.1f)));
        mainView.addChild(lbl, 3);

        cost8000 = CCLabel.makeLabel("2.99", "Helvetica", 20);
        cost8000.setPosition(CGPoint.ccpAdd(btn3.getPosition(),CGPoint.ccp(0, -fHeight * 0.3f)));
        mainView.addChild(cost8000, 3);
        cost8000.setColor(col);


        ////// 4th
         CCMenuItemImage btn4 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btn4.setPosition(winSize.width*0.2f, winSize.height*0.35f);
        btn4.setTag(Global.COIN_BUY20000);

        CCSprite spIcon4 = CCSprite.sprite("coins_4_icon@2x.png");
        spIcon4.setPosition(CGPoint.ccpAdd(btn4.getPosition(), CGPoint.ccp(0, fHeight *0.25f)));
        mainView.addChild(spIcon4, 2);

        lbl = CCLabel.makeLabel("Bag of", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn4.getPosition(),CGPoint.ccp(0, fHeight * 0.05f)));
        mainView.addChild(lbl, 3);

        lbl = CCLabel.makeLabel("20,000 Coins", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn4.getPosition(),CGPoint.ccp(0, -fHeight * 0.1f)));
        mainView.addChild(lbl, 3);

        cost20000 = CCLabel.makeLabel("9.99", "Helvetica", 20);
        cost20000.setPosition(CGPoint.ccpAdd(btn4.getPosition(),CGPoint.ccp(0, -fHeight * 0.3f)));
        mainView.addChild(cost20000, 3);
        cost20000.setColor(col);

        ////// 5th

        CCMenuItemImage btn5 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btn5.setPosition(winSize.width*0.5f, winSize.height*0.35f);
        btn5.setTag(Global.COIN_BUY80000);

        CCSprite spIcon5 = CCSprite.sprite("coins_5_icon@2x.png");
        spIcon5.setPosition(CGPoint.ccpAdd(btn5.getPosition(), CGPoint.ccp(0, fHeight *0.25f)));
        mainView.addChild(spIcon5, 2);

        lbl = CCLabel.makeLabel("Bag of", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn5.getPosition(),CGPoint.ccp(0, fHeight * 0.05f)));
        mainView.addChild(lbl, 3);

        lbl = CCLabel.makeLabel("80,000 Coins", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn5.getPosition(),CGPoint.ccp(0, -fHeight * 0.1f)));
        mainView.addChild(lbl, 3);

        cost80000 = CCLabel.makeLabel("19.99", "Helvetica", 20);
        cost80000.setPosition(CGPoint.ccpAdd(btn5.getPosition(),CGPoint.ccp(0, -fHeight * 0.3f)));
        mainView.addChild(cost80000, 3);
        cost80000.setColor(col);

         ///////6th
         CCMenuItemImage btn6 = CCMenuItemImage.item("buycoins@2x.png", "buycoins@2x.png", this, "purchaseCoins");
        btn6.setPosition(winSize.width*0.8f, winSize.height*0.35f);
        btn6.setTag(Global.COIN_BUY200000);

        CCSprite spIcon6 = CCSprite.sprite("coins_6_icon@2x.png");
        spIcon6.setPosition(CGPoint.ccpAdd(btn6.getPosition(), CGPoint.ccp(0, fHeight *0.25f)));
        mainView.addChild(spIcon6, 2);

        lbl = CCLabel.makeLabel("Bag of", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn6.getPosition(),CGPoint.ccp(0, fHeight * 0.05f)));
        mainView.addChild(lbl, 3);

        lbl = CCLabel.makeLabel("200,000 Coins", "Helvetica", 20);
        lbl.setPosition(CGPoint.ccpAdd(btn6.getPosition(),CGPoint.ccp(0, -fHeight * 0.1f)));
        mainView.addChild(lbl, 3);

        cost200000 = CCLabel.makeLabel("29.99", "Helvetica", 20);
        cost200000.setPosition(CGPoint.ccpAdd(btn6.getPosition(),CGPoint.ccp(0, -fHeight * 0.3f)));
        mainView.addChild(cost200000, 3);
        cost200000.setColor(col);


        /////close
         CCMenuItemLabel btnClose = CCMenuItemLabel.item("Close", this, "actionClose");
        btnClose.setPosition(winSize.width*0.5f, winSize.height*0.1f);

        // The menu sits at the origin, so the item positions set above are read in the layer's own
        // coordinates. Close shares the menu with the packs, so it takes touches the same way.
        CCMenu menu = CCMenu.menu(btn1, btn2, btn3, btn4, btn5, btn6, btnClose);
        menu.setPosition(0, 0);
        mainView.addChild(menu, 1);
        mainView.setPosition(0,0);
        addChild(mainView, 0);
    }

    void creatLoadingView()
    {
    }

    void creatConnectView()
    {
    }

    /**
     * Called by the menu with the tapped item as sender. It first clears isBuying and starts the
     * per-frame update calls. It then reads the item's tag and, on the UI thread, starts the
     * matching purchase and records the same product id in SessionManager. A tag matching none of
     * the six values starts nothing, but update stays scheduled.
     */
    public void purchaseCoins(Object sender)
    {
            VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
            Message msg = new Message();

            Bundle bundle = new Bundle();
            isBuying = false;
            scheduleUpdate();
            // Final so the Runnable below can read the tag when it runs later on the UI thread.
            final CCMenuItem button = (CCMenuItem) sender;
            bundle.putInt("BUYCOIN_KIND", button.getTag());
            msg.setData(bundle);

            // runOnUiThread runs the block at once if already on the Android main thread, and
            // otherwise posts it there. So the store call does not run on whatever thread
            // delivered the menu callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                int tag = button.getTag();
                // Tags map in button order: the first to sixth buttons select coinpack1 to
                // coinpack6. In each branch the purchase is started before the product id is
                // recorded in SessionManager.
                if(tag==Global.COIN_BUY1000)
                {
                    activity.actuallyBuyProduct("com.sakura.games.slots777.dragon.claw.coinpack1");
                    SessionManager.setSKUToBePurchased("com.sakura.games.slots777.dragon.claw.coinpack1");
                }
                else if(tag==Global.COIN_BUY3200)
                {
                    activity.actuallyBuyProduct("com.sakura.games.slots777.dragon.claw.coinpack2");
                    SessionManager.setSKUToBePurchased("com.sakura.games.slots777.dragon.claw.coinpack2");
                }
                else if(tag==Global.COIN_BUY8000)
                {
                    activity.actuallyBuyProduct("com.sakura.games.slots777.dragon.claw.coinpack3");
                    SessionManager.setSKUToBePurchased("com.sakura.games.slots777.dragon.claw.coinpack3");
                }
                else if(tag==Global.COIN_BUY20000)
                {
                    activity.actuallyBuyProduct("com.sakura.games.slots777.dragon.claw.coinpack4");
                    SessionManager.setSKUToBePurchased("com.sakura.games.slots777.dragon.claw.coinpack4");
                }
                else if(tag==Global.COIN_BUY80000)
                {
                    activity.actuallyBuyProduct("com.sakura.games.slots777.dragon.claw.coinpack5");
                    SessionManager.setSKUToBePurchased("com.sakura.games.slots777.dragon.claw.coinpack5");
                }
                else if(tag==Global.COIN_BUY200000)
                {
                    activity.actuallyBuyProduct("com.sakura.games.slots777.dragon.claw.coinpack6");
                    SessionManager.setSKUToBePurchased("com.sakura.games.slots777.dragon.claw.coinpack6");
                }
                }
            });
    }
    /**
     * Leaves the store for the screen named by FROM_WHERE. The main-menu and game-play cases build
     * a fresh layer and pass it to REPLACE_LAYER, while the bonus case pops the current scene. The
     * sender is never read, which is why update can pass null.
     */
    public void actionClose(Object sender)
    {
        if(FROM_WHERE == FROM_MAIN_MENU)
        {
            Macros.REPLACE_LAYER(this, new MainMenuLayer());
        }
        else if(FROM_WHERE == FROM_GAME_PLAY)
        {
            Macros.REPLACE_LAYER(this, new GameLayer());
        }
        else if(FROM_WHERE == FROM_BONUS)
        {
            // the bonus wheel pushed the store over itself
            CCDirector.sharedDirector().popScene();
        }
    }
    /**
     * Runs every frame once purchaseCoins has called scheduleUpdate. It does nothing while
     * isBuying is false and closes the store once it is true.
     */
    @Override
    public void update(float dt) {
        if(isBuying)
        {
            actionClose(null);
        }
    }
}
