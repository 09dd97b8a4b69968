/*
 * Runs the slot game's single Android activity. It starts the cocos2d director on a fixed 960x640
 * design surface showing the main menu scene, and adds interstitial ads, in-app billing, Google
 * Play Games sign-in, leaderboards and achievements, and a repeating reminder notification. A
 * purchase goes from actuallyBuyProduct through launchPurchaseFlow, returns via onActivityResult
 * into IabHelper, reaches mPurchaseFinishedListener, which consumes it, and ends in
 * mConsumeFinishedListener, which credits it through update. At startup the inventory query feeds
 * a leftover owned coin pack through the same consume path. The static mActivity and the context
 * field are set in onCreate and read by the listeners and the Play Games helpers.
 */
package com.evnerex.slots.vegas.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.evnerex.slots.vegas.game.Layers.CoinsView;
import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;
import com.evnerex.slots.vegas.game.playservices.BaseGameActivity;
import com.evnerex.slots.vegas.game.util.IabHelper;
import com.evnerex.slots.vegas.game.util.IabResult;
import com.evnerex.slots.vegas.game.util.Inventory;
import com.evnerex.slots.vegas.game.util.Purchase;
import com.evnerex.slots.vegas.game.utils.NotificationsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.torletor.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

/**
 * Extends BaseGameActivity, which supplies getGameHelper and getApiClient and calls back
 * onSignInFailed and onSignInSucceeded.
 */
public class VegasSlotsActivity extends BaseGameActivity {

	private static String TAG = "Vegas Slots Activity";
	
	private CCGLSurfaceView mGLSurfaceView;
	
	/**
	 * Static handle to the running instance, assigned in onCreate. The Play Games methods
	 * dereference it, so they fail with a null pointer if called before onCreate.
	 */
	public static VegasSlotsActivity mActivity;
	InterstitialAd mInterstitialAd;
	/**
	 * Loaded once in onCreate from the "isAdRemoved" preference, which is the same key that update
	 * writes after the ad-removal purchase.
	 */
	public boolean isAdsRemoved = false;
	/**
	 * Set from outside this class. When it is non-null, a successful consume sets its isBuying
	 * flag.
	 */
	public CoinsView buyCoinLayer;
	public VegaSlotHandlerIAP handlerIAP;
	String appKey = "YOUR_APP_KEY";
	
	/**
	 * Loads the next interstitial into mInterstitialAd. It is called once at creation and again
	 * after every close, so a new ad starts loading as soon as the previous one is dismissed.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	    	.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	    	.build();
	    
	    mInterstitialAd.loadAd(adRequest);
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before signIntoGoogleGameServices on the next lines, because that method
	    // reaches the activity through mActivity, not through this.
	    mActivity = this;
	    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	    isAdsRemoved = pref.getBoolean("isAdRemoved", false);
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
	    // Reloading on close keeps isLoaded true most of the time, which showAdmobInterstitial and
	    // onBackPressed rely on before calling show.
	    mInterstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
	        requestNewInterstitial();
	      }
	    });
	    requestNewInterstitial();
	    
	    signIntoGoogleGameServices();
	    
	    Global.check(this);
	    // Assigned before startSetup so that the asynchronous billing listeners, which use context
	    // for preferences and dialogs, never see it unset.
	    context = this;
	    // compute your public key and store it in base64EncodedPublicKey
	    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	    mHelper = new IabHelper(this, base64EncodedPublicKey);
	
	    // Setup completes asynchronously. The inventory query is issued only from the success
	    // branch, because querying a helper that is not set up throws IllegalStateException, and
	    // that exception is caught and logged here.
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	   	   public void onIabSetupFinished(IabResult result) 
	   	   {
	        if (!result.isSuccess()) {
	          // Oh no, there was a problem.
	          Log.d(TAG, "Problem setting up In-app Billing: " + result);
	   		 }else{
	   	   // Hooray, IAB is fully set up!  
	   		 Log.d(TAG, "Hooray, IAB is fully set up! " + result);
	      	  // Lists the ad-removal SKU and six coin-pack SKUs, so the query returns details for
	      	  // all seven products that update and the consume listener recognise.
	      	  List<String> additionalSkuList = new ArrayList<String>();
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.removeads");
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.coinpack1");
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.coinpack2");
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.coinpack3");
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.coinpack4");
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.coinpack5");
	          additionalSkuList.add("com.sakura.games.slots777.dragon.claw.coinpack6");
	          try {
	        	  // The true argument asks for product details as well as owned items. The result
	        	  // goes to mGotInventoryListener.
	        	  mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
	        	} 
	            catch (IllegalStateException e) 
	            {
	        	  Log.d(TAG, "illeagal state exception on query inventory");
	        	}
	   		 }
	   	   }
	   	});
        // Enable verbose logging for development, disable for production.
        mHelper.enableDebugLogging(true);
        
		// create a fullscreen EGL surface view and make cocos2d draw to it.
        mGLSurfaceView = new CCGLSurfaceView(this);
        
       
        CCDirector director = CCDirector.sharedDirector();
        // The surface view must be attached to the director before it becomes the content view and
        // before any scene runs on it.
        director.attachInView(mGLSurfaceView);
        
        director.setDeviceOrientation(1);
        
        // attach the OpenGL view to a window
        setContentView(mGLSurfaceView);
		
        // Logged before setScreenSize, so this shows the device window size, not the 960x640
        // design size.
        CGSize size = CCDirector.sharedDirector().winSize();
		Log.i("size =", String.format("width = %f, height = %f", size.width, size.height));
		
		// set fixed screen size
		director.setScreenSize(960, 640);

		// use 60FPS		
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60);

		// show fps
		CCDirector.sharedDirector().setDisplayFPS(false);
		
        // create and set default scene
		
		//Initialize size defined scene
		Macros.INIT_SIZE_SCALE();
		// These global initialisations run before MainMenuLayer is constructed, so the layer can
		// use the size scale, the preference wrapper and the sound manager.
		SharedPref.initialize();
	
		SoundManager.sharedSoundManager().initialize();
		initSocial();
		CCScene scene = CCScene.node();
		MainMenuLayer menuLayer = new MainMenuLayer();
		scene.addChild(menuLayer);
		// Starts the director with the menu scene. Later scene changes go through the director,
		// not through the activity.
		CCDirector.sharedDirector().runWithScene(scene);
		// code to set the alarm
		NotificationsManager.clearNotification(this);
		// 8 * 60 * 60 = 28800, the number of seconds in eight hours. It is passed both as the
		// first delay and as the repeat interval.
		int EIGHT_HOURS =  8 * 60 * 60; // Repeat interval
		NotificationsManager.scheduleRepeatingNotification(this, "Play " + getString(R.string.app_name) + "! Collect your bonus NOW!", "VEGAS SLOTS GAME", EIGHT_HOURS, EIGHT_HOURS);
    }
	

	/**
	 * Results that IabHelper recognises, such as the purchase flow started with request code
	 * 10001, stop here. Every other result, including the Play Games UI, goes to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // Pass on the activity result to the helper for handling
	    if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
	      
	      // not handled, so handle it ourselves (here's where you'd
	      // perform any handling of activity results not related to in-app
	      // billing...
	      super.onActivityResult(requestCode, resultCode, data);
	    }
	 }

	/**
	 * Starts the purchase UI for one SKU. Nothing is credited here: coins arrive only after the
	 * purchase and then its consumption both succeed. If the helper is busy or not set up, the
	 * IllegalStateException becomes a retry toast.
	 */
	public void actuallyBuyProduct(String SKU)
	{
		Log.d(TAG, "actuallyBuyProduct and SKU" + SKU);
		 if (mHelper != null) 
		 {
		 	try 
		 	{ 
			 // launch the purchase UI flow.
			 // we will be notified of completion via mPurchaseFinishedListener
			 mHelper.launchPurchaseFlow(this, SKU, 10001, mPurchaseFinishedListener, "");
		 	} 
		 	catch (IllegalStateException e) {
		 		Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
		 		}
		 }
	}
	
	/**
	 * Credits a finished purchase. SKUs are matched ignoring case, each coin pack sets its Global
	 * purchased flag and adds its Global coin amount to the stored "coins" value, and ad removal
	 * commits "isAdRemoved" = true. For example, coinpack2 with 500 stored coins stores 500 +
	 * Global.COIN_BUY3200.
	 */
	public static void update(Context context, String SKU) {
	  
	  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	  // Stays 0 for the ad-removal SKU or any unknown SKU, so the final read-add-write leaves the
	  // coin count unchanged in those cases.
	  int nCoin = 0;
	      
	  if("com.sakura.games.slots777.dragon.claw.coinpack1".equalsIgnoreCase(SKU)) {
		    Global.isPurchasedCOIN_1000 = true;
		    nCoin = Global.COIN_BUY1000;
		    settings.edit().putBoolean("com.sakura.games.slots777.dragon.claw.coinpack1", false);
		   
		  }
	      else if ("com.sakura.games.slots777.dragon.claw.coinpack2".equalsIgnoreCase(SKU)) {
		    Global.isPurchasedCOIN_3200 = true;
		    nCoin = Global.COIN_BUY3200;
		    settings.edit().putBoolean("com.sakura.games.slots777.dragon.claw.coinpack2", false);
		        
		  }
	      else if ("com.sakura.games.slots777.dragon.claw.coinpack3".equalsIgnoreCase(SKU)) {
		    Global.isPurchasedCOIN_8000 = true;
		    nCoin = Global.COIN_BUY8000;
		    settings.edit().putBoolean("com.sakura.games.slots777.dragon.claw.coinpack3", false);
		       
		  }
	      else if ("com.sakura.games.slots777.dragon.claw.coinpack4".equalsIgnoreCase(SKU)) {
		    Global.isPurchasedCOIN_20000 = true;
		    nCoin = Global.COIN_BUY20000;
		    settings.edit().putBoolean("com.sakura.games.slots777.dragon.claw.coinpack4", false);
		       
		  }
	      else if ("com.sakura.games.slots777.dragon.claw.coinpack5".equalsIgnoreCase(SKU)) {
		    Global.isPurchasedCOIN_80000 = true;
		    nCoin = Global.COIN_BUY80000;
		    settings.edit().putBoolean("com.sakura.games.slots777.dragon.claw.coinpack5", false);
		        
		  }
	      else if ("com.sakura.games.slots777.dragon.claw.coinpack6".equalsIgnoreCase(SKU)) {
		    Global.isPurchasedCOIN_200000 = true;
		    nCoin = Global.COIN_BUY200000;
		    settings.edit().putBoolean("com.sakura.games.slots777.dragon.claw.coinpack6", false);
		      
		  }
	      else if ("com.sakura.games.slots777.dragon.claw.removeads".equalsIgnoreCase(SKU)) {
	          
	    	  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	    	    SharedPreferences.Editor ed = pref.edit();
	    	    ed.putBoolean("isAdRemoved", true);
	    	    ed.commit();
	      }
	      
	        // Runs for every SKU, after the branch has chosen nCoin.
	        int currentCoin = SharedPref.getIntValue("coins", 0);
	        currentCoin += nCoin;
	        SharedPref.putValue("coins", currentCoin);
	  }
	
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		// On success it keeps the inventory, then handles at most one owned item per query. Ad
		// removal is checked first and only rewrites the preference. Otherwise the first owned
		// coin pack, in order 1 to 6, is consumed, and consumption credits it.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			if (!result.isFailure()) {
				 // does the user have the premium upgrade?
				inventoryActivity = inventory;
			  // An owned ad-removal item ends the else-if chain, so no coin pack is consumed
			  // during this query.
			  if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.removeads"))
			  {
				  boolean isAdRemoved = inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.removeads");
	        	  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

				  SharedPreferences.Editor editor = pref.edit();
				  editor.putBoolean("isAdRemoved", isAdRemoved);
				  editor.commit();
			  
			  }
			  else if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.coinpack1"))
	          {
	              mHelper.consumeAsync(inventory.getPurchase("com.sakura.games.slots777.dragon.claw.coinpack1"), mConsumeFinishedListener);
	          }
			  else if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.coinpack2"))
	          {
	              mHelper.consumeAsync(inventory.getPurchase("com.sakura.games.slots777.dragon.claw.coinpack2"), mConsumeFinishedListener);
	          }
			  else if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.coinpack3"))
	          {
	              mHelper.consumeAsync(inventory.getPurchase("com.sakura.games.slots777.dragon.claw.coinpack3"), mConsumeFinishedListener);
	          }
			  else if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.coinpack4"))
	          {
	              mHelper.consumeAsync(inventory.getPurchase("com.sakura.games.slots777.dragon.claw.coinpack4"), mConsumeFinishedListener);
	          }
			  else if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.coinpack5"))
	          {
	              mHelper.consumeAsync(inventory.getPurchase("com.sakura.games.slots777.dragon.claw.coinpack5"), mConsumeFinishedListener);
	          }
			  else if(inventory.hasPurchase("com.sakura.games.slots777.dragon.claw.coinpack6"))
	          {
	              mHelper.consumeAsync(inventory.getPurchase("com.sakura.games.slots777.dragon.claw.coinpack6"), mConsumeFinishedListener);
	          }
			}
		}
	};
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		// On failure it shows the result in a toast and stops. On success it consumes the
		// purchase, and the crediting happens in mConsumeFinishedListener.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			{
			try
			{
				Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
				    if (result.isFailure()) {
				      Log.d(TAG, "Error purchasing: " + result);
				      Toast.makeText(getApplicationContext(), "Error purchasing" + result, Toast.LENGTH_LONG).show();
				      return;
				    }      
				    else {
				     // consume the purchase; the item is provided once consumption finishes
				 	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				    }
			}catch(Exception e){
				
				 // Any exception in this flow is shown to the user as its full stack trace in an
				 // alert built on the activity context.
				 AlertDialog alert = new AlertDialog.Builder(context).create();
	        	  StringWriter errors = new StringWriter();
	        	  e.printStackTrace(new PrintWriter(errors));
	        	  alert.setMessage(errors.toString());
	        	  alert.show();
				
			}
		}

	};
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		// Ends the purchase path. After a successful consume it calls update for the matched SKU,
		// shows a toast with that pack's coin count, and flags the open coin store.
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
		
			// Returns early without crediting when the helper has been cleared.
			if (mHelper == null) return;

			if (result.isSuccess()) 
			{
				// Matching here is exact, while update ignores case. A SKU that differs only in
				// case matches none of these branches, so nothing is credited and no toast is
				// shown.
				if(purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.coinpack1")){
					update(context,purchase.getSku());
					Toast.makeText(getApplicationContext(), "1000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}else if (purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.coinpack2")){		
					update(context,purchase.getSku());
					Toast.makeText(getApplicationContext(), "3200 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}else if (purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.coinpack3")){
					update(context,purchase.getSku());
					Toast.makeText(getApplicationContext(), "8000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}else if (purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.coinpack4")){
					update(context,purchase.getSku());
					Toast.makeText(getApplicationContext(), "20000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}else if (purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.coinpack5")){
					update(context,purchase.getSku());
					Toast.makeText(getApplicationContext(), "80000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}else if (purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.coinpack6")){
					update(context,purchase.getSku());
					Toast.makeText(getApplicationContext(), "200000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}else if (purchase.getSku().equals("com.sakura.games.slots777.dragon.claw.removeads")){
					Toast.makeText(getApplicationContext(), "Congratulations! Ads have been removed", Toast.LENGTH_LONG).show();
					update(context,"com.sakura.games.slots777.dragon.claw.removeads");	
				}
				
				// the open store closes itself once this is set
				if (buyCoinLayer != null) {
					// Set after any successful consume, even one whose SKU matched no branch.
					buyCoinLayer.isBuying = true;
				}
				Log.d(TAG, "Consumption successful. Provisioning.");
		     
		    }
		    else {
		      Log.d(TAG, "Error while consuming: " + result);
		    }
		    
		    Log.d(TAG, "End consumption flow.");
		   }
	};

	IabHelper mHelper;
	Context context;

	private Inventory inventoryActivity;
    /**
     * Called from onCreate after the sound manager starts. It installs ChartboostXBridge before
     * the lifecycle forwarders below use it, and creates handlerIAP on the UI thread.
     */
    public void initSocial() {
		ChartboostXBridge.install(this);
		handlerIAP = new VegaSlotHandlerIAP();
	}
	
	/**
	 * Static, so it holds no reference to the activity. It has no handling of its own and passes
	 * every message to Handler.
	 */
	public static class VegaSlotHandlerIAP extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		ChartboostXBridge.onStart();
	}

	
	
	  /**
	   * Pauses the music and the director together so that game time and audio stop while the
	   * activity is hidden.
	   */
	  @Override
	    public void  onPause()
	    {
		  super.onPause();
	      SoundManager.sharedSoundManager().pauseMusic();
	      CCDirector.sharedDirector().onPause();
	      ChartboostXBridge.onPause();
	    }
	 
	    @Override
	    public void  onStop()
	    {
	    	super.onStop();
	    	ChartboostXBridge.onStop();
	    }
	    
	    /**
	     * Resumes sound and the director that onPause stopped, after the superclass and
	     * ChartboostXBridge have resumed.
	     */
	    @Override
	    public void onResume()
	    {
	        super.onResume();
	        ChartboostXBridge.onResume();
	        SoundEngine.sharedEngine().resumeSound();
	        CCDirector.sharedDirector().onResume();
	    }
	
	    @Override
	    public void  onDestroy()
	    {
	    	super.onDestroy();
	    	SoundManager.sharedSoundManager().stopMusic();

    	ChartboostXBridge.onDestroy();
	    }
	    
	    /**
	     * Posts to the UI thread because it can be called from the game's render thread, and
	     * InterstitialAd must be used on the main thread. If no ad has loaded yet, nothing is
	     * shown.
	     */
	    public void showAdmobInterstitial(){
	    	runOnUiThread(new Runnable() { public void run() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			} });
	    	
	    }
	    /**
	     * Seconds since the epoch when back last showed an ad. It is static, so the throttle
	     * outlasts a recreated activity within the same process.
	     */
	    public static long lastTime = 0;
		@Override
		public void onBackPressed() {
			long timeNow = System.currentTimeMillis() / 1000;
			Log.i("hackyhack", "timeNow: " + timeNow + " || lastTime - timeNow: " + (timeNow - lastTime));
			// Shows at most one ad per 120 seconds. With lastTime 1000, a press at 1100 gives 100
			// and no ad, a press at 1121 gives 121 and shows one, and the first press ever always
			// qualifies because lastTime is 0.
			if (timeNow - lastTime > 2*60 || lastTime == 0 ) {// 2 min
				lastTime = timeNow;
				runOnUiThread(new Runnable() {
					public void run() {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
			}
			// The quit dialog opens on every back press, whether or not an ad was shown just
			// before it.
			AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_WithActionBar));
			alert.setTitle(R.string.app_name);
			alert.setIcon(R.drawable.icon);
			alert.setMessage("Are You Sure You Want To Quit?");

			alert.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				finish();
			}});

			alert.setNeutralButton("Keep Playing", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			}});
			alert.setNegativeButton("Rate Me", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	String appName = getPackageName();
	        			// Tries the Play Store app link first. If no app handles it, the
	        			// ActivityNotFoundException falls back to the web page for the same
	        			// package.
	        			try {
	        			 startActivity(new Intent(Intent.ACTION_VIEW,
	        			 Uri.parse("market://details?id=" + appName)));
	        			} catch (ActivityNotFoundException anfe) {
	        			 startActivity(new Intent(Intent.ACTION_VIEW,
	        			 Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
	        			}
	        		}
	            });
			alert.show();
		}
		
		public static void requestFacebookLogin() {
	}
		
		public void moreGames(){
			ChartboostXBridge.showMoreApps();
		}


		@Override
		public void onSignInFailed() {
			Log.i("hackyhack", getString(R.string.gamehelper_sign_in_failed));
		}


		@Override
		public void onSignInSucceeded() {
			Log.i("hackyhack", "onSignInSucceeded");
		}
		
		/**
		 * Starts an interactive sign-in on the UI thread, but only when the helper reports that
		 * the user is not signed in yet. Exceptions are logged rather than thrown to the caller.
		 */
		public void signIntoGoogleGameServices() {
			try {
				Log.i("hackyhack_publish", "signIntoGoogleGameServices");
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (!mActivity.getGameHelper().isSignedIn()) {
							mActivity.getGameHelper().beginUserInitiatedSignIn();
						}
					}
				});
			} catch (Exception e) {
				Log.i("hackyhack_publish", "" + e);
				e.printStackTrace();
			}
		}
		
		/**
		 * When the API client is not connected, it only starts sign-in, and the user must call it
		 * again afterwards. When connected and signed in, it opens the achievements screen with
		 * request code 5001 and then the payout leaderboard with request code 0.
		 */
		public void showLeaderBoards() {
			try {
				if (!mActivity.getApiClient().isConnected()) {
					mActivity.signIntoGoogleGameServices();
				} else {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							Log.i("hackyhack_publish", "showLeaderBoards");
							if (mActivity.getGameHelper().isSignedIn()) {
								mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mActivity
										.getApiClient()),5001);
								
								mActivity.startActivityForResult(
										Games.Leaderboards.getLeaderboardIntent(mActivity.getGameHelper().getApiClient(),
												mActivity.getString(R.string.leaderboard_win_payout_score)),0);
								Log.i("hackyhack_publish", "showLeaderBoards isSignedIn");
							} else {
								mActivity.getGameHelper().makeSimpleDialog(
										mActivity.getString(R.string.gamehelper_not_loged_in));
								Log.i("hackyhack_publish", "gamehelper_not_loged_in");

							}
						}
					});
				}
			} catch (Exception e) {
				Log.i("hackyhack_publish", "" + e);
				e.printStackTrace();
			}
		}

		/**
		 * The score is final so that the Runnable can capture it. It is submitted to the payout
		 * leaderboard only while signed in; otherwise it is only logged.
		 */
		public void submitScoreOnLeaderBoards(final long betsTotalPayout) {
			try {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (mActivity.getGameHelper().isSignedIn()) {
							Log.i("hackyhack_publish", "submitScoreOnLeaderBoards " + betsTotalPayout);
							Games.Leaderboards.submitScore(mActivity.getGameHelper().getApiClient(),
									mActivity.getString(R.string.leaderboard_win_payout_score), betsTotalPayout);
						} else {
							Log.i("hackyhack_publish", "submitScoreOnLeaderBoards failed");
						}
					}
				});
			} catch (Exception e) {
				Log.i("hackyhack_publish", "" + e);
				e.printStackTrace();
			}
		}
		
		/**
		 * Runs on the caller's thread. The unlock is sent only while the API client is connected,
		 * and it is dropped with no retry otherwise.
		 */
		public void achievementUnlocked(String acID) {
			if (mActivity.getApiClient().isConnected()) {
				Log.i("hackyhack", "Achievement Unlocked: " + acID);
				Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), acID);
			}
		}
	    
}
