/*
 * Hosts a Unity game inside a NativeActivity and wraps it with ads, Play Games leaderboards and
 * push registration. onCreate builds the Unity view and lays two overlays over it: an XTAD layout
 * pinned to the top and a banner ad pinned to the bottom. It also preloads interstitials, starts
 * XTAD downloads and sets up GameHelper sign-in. Unity calls back through UnitySendToAndroid with
 * a scene or button code, and through UnitySendToAndroidWithStateInfo with a score; these toggle
 * the overlays, show interstitials, or open the leaderboard or rating page on the UI thread. Input
 * and lifecycle events are forwarded to the UnityPlayer. The sign-in flag, the ads-ready flag and
 * both overlays are shared state, and the overlays exist only once onCreate has run.
 */
package com.welretra.counterterrorrist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.lipufyroom.coreads.gmiles.XTAD;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity implements
        GameHelper.GameHelperListener {
    /**
     * Scene codes; their values match the literals UnitySendToAndroid switches on, e.g.
     * MainMenuScene 0 and GameLoseScene 9.
     */
    public int MainMenuScene = 0;
    public int OptionScene = 1;
    public int ModeSelectScene = 2;
    public int LevelSelectScene = 3;
    public int LoadingScene = 4;
    public int WeaponScene = 5;
    public int GameScene = 6;
    public int GamePauseScene = 7;
    public int GameWinScene = 8;
    public int GameLoseScene = 9;

    /**
     * Button codes sharing the same integer space as the scene codes; MoreBtn 11 and
     * ResumePauseBtn 33 line up with cases in UnitySendToAndroid.
     */
    public int StartBtn = 10;
    public int MoreBtn = 11;
    public int OptionBtn = 12;
    public int QuitBtn = 13;
    public int BackMainMenuBtn = 14;
    public int MissionModeBtn = 15;
    public int SurvivalBtn = 16;
    public int LevelBtn = 17;
    public int NextPageBtn = 18;
    public int PrevPageBtn = 19;
    public int SwitchAK47Btn = 20;
    public int SwitchM4Btn = 21;
    public int SwitchShotgunBtn = 22;
    public int SwitchMP5Btn = 23;
    public int SwitchSniperBtn = 24;
    public int GoBtn = 25;
    public int EquipeBtn = 26;
    public int GamePauseBtn = 27;
    public int FireBtn = 28;
    public int JumpBtn = 29;
    public int PickupBtn = 30;
    public int NextWeaponBtn = 31;
    public int ReplayBtn = 32;
    public int ResumePauseBtn = 33;
    public int NextLevelBtn = 34;


    private int adsproperty = 10;
    /**
     * Set true once XTAD reports its downloads finished; UnitySendToAndroid case 0 waits for it
     * before posting the XTAD dialog message.
     */
    private boolean sjpadsready = false;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int pausecount = 0;

    protected UnityPlayer mUnityPlayer;
    private AdView adView;
    /**
     * Holds this activity so the anonymous Runnables and listeners can pass it as a Context; it is
     * assigned at the start of onCreate.
     */
    private UnityPlayerNativeActivity _instance;
    /**
     * Bottom banner overlay created in addbanner; showbannerapp dereferences it, so that method
     * must not run before onCreate.
     */
    private RelativeLayout parentLayput;
    /**
     * Top overlay holding the XTAD image views; showxtadapp creates it on the first call and only
     * re-shows it afterwards.
     */
    public RelativeLayout parentLayput_xtad;
    private RelativeLayout startappparentLayput;
    private Banner startAppBanner;
    private String TAG = "AirRaiden";

    protected GameHelper mmHelper;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private boolean googleLoginSuccess = false;
    /**
     * firstgameover and overcount decide whether submitscoresUI shows the sign-in dialog or only a
     * toast while the player is signed out.
     */
    private boolean firstgameover = true;
    private int overcount = 0;

    XTAD xtad;
    private InterstitialAd interstitial;
    private InterstitialAd init_interstitial;

    public ImageView first_image;
    public ImageView second_image;
    public ImageView third_image;
    public ImageView forth_image;
    public ImageView present_img;

    /**
     * These four endpoint strings are only handed to the XTAD constructor in onCreate.
     */
    String jfnew = "http://ads.example/api/a.php?cid=005003";
    String jfall = "http://ads.example/api/a.php?cid=005003";

    String jfexit = "http://ads.example/api/a.php?cid=005001";
    String jfads = "http://kv.example/new/kv.php?type=jiaping&k=AirRaiden";

    /**
     * One-shot guard, so the XTAD dialog message is posted only on the first main-menu visit after
     * the downloads are ready.
     */
    public boolean firstvount = true;
    public Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        _instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        // Passing null clears the surface callback NativeActivity installs, so the UnityPlayer
        // view added below does the rendering.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
            getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Push registration starts early; the task it may create is cancelled in onDestroy.
        addGCM();

        // xtad must exist before showxtadapp, which passes the inflated image views to
        // xtad.getRootView.
        xtad=new XTAD( this,jfnew,jfall,jfexit,jfads);

        showxtadapp();
        xtad.addJFQ();//积分墙


        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);

        // startAppAd is a field initializer, so it already exists here even though it is declared
        // further down; loading now lets the later fallbacks show an ad at once.
        startAppAd.loadAd();

        initialads(); //init


        // addbanner runs after showxtadapp, so the banner overlay is added above the XTAD overlay
        // in the content stack.
        addbanner();
        xtad.setCacheMemory(true);
        //设置下载标志
        xtad.setDownAllAtStart(true);
        xtad.setResultForDown(new XTAD.resultForDown() {
            @Override
            public void loadFinsh() {
                //下载完成
                message = mHandler1.obtainMessage();
                // The message is built here but not sent; the dialog is shown later from
                // UnitySendToAndroid case 0, which checks sjpadsready.
                message.what = 0;

                if(!sjpadsready)
                {
                    sjpadsready = true;
                }

            }

        });
        //开始请求服务器
        xtad.start();
        xtad.setResultForDownads(new XTAD.resultForDownads() {

            @Override
            public void loadFinshads() {
                adsproperty = xtad.getads();
            }
        });


        // The "logined" flag persists across launches; onSignInSucceeded sets it, and when it is
        // set sign-in is retried 4000 ms after start.
        sharedPreferences = getSharedPreferences("google", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.getBoolean("logined", false)) {
            // The delayed Runnable dereferences mmHelper, which is still null at this point; the
            // lines below create it long before the 4000 ms delay ends.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mmHelper.beginUserInitiatedSignIn();
                }
            }, 4000);
        }
        if (mmHelper == null) {
            getGameHelper();
        }
        // setup must follow getGameHelper so the helper exists, and it registers this activity as
        // the GameHelperListener that receives the sign-in callbacks.
        mmHelper.setup(this);
    }



    /**
     * Entry point called from Unity with a scene or button code, possibly off the UI thread, so
     * every branch goes through a *UI wrapper that uses runOnUiThread. showbannerapp mode 0 shows
     * both overlays, 1 only the XTAD one, and 3 hides both. Codes with no case, such as 5 or 10,
     * do nothing.
     */
    public void UnitySendToAndroid(int sceneType) {
        switch (sceneType) {
            case 0:
                // Posts what=0 to mHandler1 at most once, and only if the XTAD downloads have
                // finished; otherwise the dialog is skipped until a later main-menu visit finds
                // sjpadsready true.
                if(firstvount && sjpadsready)
                {
                    message = mHandler1.obtainMessage();
                    message.what = 0;
                    message.sendToTarget();
                    firstvount = false;
                }
                showadmobadsUI();
                showbannerapp(0);
                break;
            case 1:
                showbannerapp(1);
                break;
            case 2:
                showbannerapp(3);
                break;
            case 3:
                showbannerapp(3);
                break;
            case 4:
                // On the loading scene an interstitial is attempted only about half the time; see
                // showadsUI.
                showadsUI();
                showbannerapp(3);
                break;
            case 6:
                showbannerapp(3);
                break;
            case 7:
                showadmobadsUI();
                showbannerapp(0);
                break;
            case 8:
                showadmobadsUI();
                showbannerapp(0);
                break;
            case 9:
                showadmobadsUI();
                showbannerapp(0);
                break;
            case 11:
                showleaderboardsUI();
                break;
            case 33:
                showbannerapp(3);
                break;
            case 36:
                showrateUI();
                break;
            case 37:
                showxtadadsUI();
                break;
            default:
                break;
        }
    }

    /**
     * Expects "label:number", e.g. "kills:120" gives 120 submitted to the leaderboard; a string
     * without a colon or with a non-integer second part throws before anything is submitted.
     */
    public void UnitySendToAndroidWithStateInfo(String stateInfo) {

        int killterroristscore = Integer.parseInt(stateInfo.split(":")[1]);

        submitscoresUI(killterroristscore);
    }

    /**
     * Lazily creates the helper once; later calls return the same instance.
     */
    public GameHelper getGameHelper() {
        if (mmHelper == null) {
            mmHelper = new GameHelper(this, 1);
            mmHelper.enableDebugLog(false);
        }

        return mmHelper;
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // GameHelper needs the result to finish sign-in resolution flows started with
        // startActivityForResult.
        mmHelper.onActivityResult(request, response, data);
    }

    protected GoogleApiClient getApiClient() {
        return mmHelper.getApiClient();
    }

    protected void beginUserInitiatedSignIn() {
        mmHelper.beginUserInitiatedSignIn();
    }

    protected String getInvitationId() {
        return mmHelper.getInvitationId();
    }

    protected void reconnectClient() {
        mmHelper.reconnectClient();
    }

    protected boolean hasSignInError() {
        return mmHelper.hasSignInError();
    }

    protected GameHelper.SignInFailureReason getSignInError() {
        return mmHelper.getSignInError();
    }

    @Override
    public void onSignInSucceeded() {
        // Marks the session signed in and persists it, so the next launch triggers the delayed
        // automatic sign-in in onCreate.
        googleLoginSuccess = true;
        editor.putBoolean("logined", true);
        editor.commit();
    }

    @Override
    public void onSignInFailed() {
        googleLoginSuccess = false;
    }

    public void showleaderboardsUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    showleaderboards();
                }
            });
        } catch (Exception e) {
            Log.e("error", "error", e);
        }
    }

    /**
     * When the player is signed in, opens the leaderboard with request code 7; otherwise it starts
     * sign-in instead of showing anything.
     */
    public void showleaderboards() {
        if (googleLoginSuccess) {
            startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(
                            mmHelper.getApiClient(), getResources().getString(
                                    R.string.leaderboard_leaderboards)), 7);
        } else {
            beginUserInitiatedSignIn();
        }
    }

    /**
     * When the player is signed out, the first call shows the login dialog and sets overcount to
     * 4. The second call still finds firstgameover true, shows the dialog again and raises
     * overcount to 5, which passes the >3 check and clears firstgameover. Every later call only
     * shows a toast.
     */
    public void submitscoresUI(final int submitscore) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (googleLoginSuccess) {
                        Games.Leaderboards.submitScore(mmHelper.getApiClient(),
                                _instance.getResources().getString(
                                        R.string.leaderboard_leaderboards),
                                submitscore);
                    } else {
                        if (firstgameover) {
                            dialog();
                            overcount++;
                            if ( overcount > 3) {
                                firstgameover = false;
                            }
                        } else {
                            Toast.makeText(_instance, "Please Login Google",
                                    Toast.LENGTH_SHORT).show();
                        }
                        overcount = 4;
                    }
                }
            });

        } catch (Exception e) {
            Log.e("error", "error", e);
        }
    }

    protected void dialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.logingoogle, null);

        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is shown.
        final Dialog dialog = new AlertDialog.Builder(_instance).create();

        dialog.show();

        dialog.getWindow().setContentView(layout);

        // The button starts sign-in and then dismisses the dialog; the dialog variable is final so
        // the listener can reach it.
        Button btnOK = layout.findViewById(R.id.login_btn);
        btnOK.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                beginUserInitiatedSignIn();
                dialog.dismiss();

            }
        });
    }

    /**
     * Same submission as submitscoresUI but runs on the caller's thread and only toasts when the
     * player is signed out.
     */
    public void submitscores(int submitscore) {
        if (googleLoginSuccess) {
            Games.Leaderboards.submitScore(mmHelper.getApiClient(),
                    getResources().getString(R.string.leaderboard_leaderboards),
                    submitscore);
        } else {
            Toast.makeText(_instance, "Login Google on Main Rank!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the list of all leaderboards when the player is signed in, otherwise starts sign-in.
     */
    public void getleaderboards() {
        if (googleLoginSuccess) {
            startActivityForResult(Games.Leaderboards
                    .getAllLeaderboardsIntent(mmHelper.getApiClient()), 7);
        } else {
            mmHelper.beginUserInitiatedSignIn();
        }
    }

    private void ShowMSG(final String msg) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(_instance, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("error", "error", e);
        }
    }

    private void showadsUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {

                    // Math.random()*10+1 lies in [1,11), so the cast yields 1..10; values 1..5
                    // pass, giving a 50% chance of calling showads.
                    int showproperty = (int) (Math.random() * 10 + 1);

                    if (showproperty < 6) {
                        showads();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    private void showadseveryUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    showads();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    /**
     * Shows the preloaded StartApp ad and immediately loads the next one, so a later call has an
     * ad ready.
     */
    private void showadseveryinitUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    startAppAd.showAd();
                    startAppAd.loadAd();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    /**
     * The banner sits at the bottom of a full-screen RelativeLayout added over the Unity view;
     * showbannerapp toggles that layout's visibility afterwards.
     */
    private void addbanner() {

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        parentLayput = new RelativeLayout(this);
        RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        parentLayput.addView(adView, layoutParams);


        addContentView(parentLayput, parentLayputParams);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        parentLayput.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a fresh InterstitialAd on every call and shows it as soon as it loads; if loading
     * fails, a StartApp ad is shown and reloaded instead, so each call tries to show exactly one
     * ad.
     */
    public void showads() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    startAppAd.showAd();
                    startAppAd.loadAd();
                    Log.d("aa", "Interstitial ad was not ready to be shown.");
                }
            }

            public void onAdFailedToLoad(int errorCode)
            {
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Preloads a separate interstitial that displayInterstitial shows if it has finished loading,
     * falling back to StartApp otherwise.
     */
    public void initialads() {
        init_interstitial = new InterstitialAd(this);
        init_interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        init_interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        if (init_interstitial.isLoaded()) {
            init_interstitial.show();
        }
        else
        {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }


    /**
     * Field initializers run before onCreate, so this instance is ready for the loadAd call in
     * onCreate.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Uses getBaseContext for inflation and pins the view to the top of a full-screen overlay;
     * repeated calls reuse the overlay instead of adding another.
     */
    public void showxtadapp(){
        if(parentLayput_xtad == null)
        {
            View mView= LayoutInflater.from(getBaseContext()).inflate(R.layout.xtadshow, null);

            first_image = mView.findViewById(R.id.simage1);
            second_image = mView.findViewById(R.id.simage2);
            third_image = mView.findViewById(R.id.simage3);
            forth_image = mView.findViewById(R.id.simage4);

            present_img=mView.findViewById(R.id.present_image);

            xtad.getRootView(_instance,first_image,second_image,third_image,forth_image,present_img,null,null,null);

            parentLayput_xtad = new RelativeLayout(this);
            RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            parentLayput_xtad.addView(mView, layoutParams1);

            addContentView(parentLayput_xtad, parentLayputParams);

        }
        else
        {
            parentLayput_xtad.setVisibility(View.VISIBLE);
        }

    }

    private void showadmobadsUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    showads();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    /**
     * overlayMode 0 shows both overlays, 1 shows only the top XTAD layout, 2 shows only the bottom
     * banner, and any other value hides both; UnitySendToAndroid passes 3 to hide them.
     */
    public void showbannerapp(final int overlayMode) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if(overlayMode == 0) {
                        parentLayput_xtad.setVisibility(View.VISIBLE);
                        parentLayput.setVisibility(View.VISIBLE);
                    }
                    else if(overlayMode == 1)
                    {
                        parentLayput_xtad.setVisibility(View.VISIBLE);
                        parentLayput.setVisibility(View.INVISIBLE);
                    }
                    else if(overlayMode == 2)
                    {
                        parentLayput_xtad.setVisibility(View.INVISIBLE);
                        parentLayput.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        parentLayput_xtad.setVisibility(View.INVISIBLE);
                        parentLayput.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("ll", "购买过程发送异常", e);
        }
    }


    private void showxtadadsUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Shows the XTAD exit image screen on the UI thread; Unity reaches it with
                    // code 37.
                    xtad.showBigImageExit(true);
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    private void showrateUI() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Rate();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    /**
     * Opens this app's store page by its package name, aimed at a specific store activity;
     * NEW_TASK starts it in its own task.
     */
    public void Rate(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    /**
     * Pausing the Unity player together with the analytics and StartApp SDKs keeps all three in
     * step with the activity lifecycle; onResume mirrors it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
        startAppAd.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
        startAppAd.onResume();
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Key events with ACTION_MULTIPLE go straight to Unity; other actions take the normal dispatch
     * path and reach onKeyDown and onKeyUp below.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return this.mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return this.mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return this.mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return this.mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return this.mUnityPlayer.injectEvent(event);
    }

    /**
     * Cancels any pending push-registration task and ignores errors from GCMRegistrar cleanup,
     * then quits Unity before the activity is torn down.
     */
    protected void onDestroy() {
        if(mRegisterTask != null)
        {
            mRegisterTask.cancel(true);
        }

        try
        {
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {

        }
        mUnityPlayer.quit();
        super.onDestroy();

    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs on the UI
     * thread where xtad.showDialog can touch views.
     */
    public Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //下载成功
                xtad.showDialog();
            }
        }
    };

    public void addGCM() {
        // Registration is attempted only when the Google services framework package is installed.
        if(new CheckPackage().isInstall("com.google.android.gsf", this)) {
            final String regId = GCMRegistrar.getRegistrationId(this);

            Log.v("StringID=", regId);
            System.out.println(regId);

            // An empty ID means the device has no registration yet, so registration is requested;
            // otherwise the existing ID is sent to the app server in the background.
            if (regId.equals("")) {
                GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            } else {
                final Context activity = this;
                mRegisterTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        boolean registered =
                                ServerUtilities.register(activity, regId);
                        // If the server registration fails, the device is unregistered so the next
                        // launch starts registration again.
                        if (!registered) {
                            GCMRegistrar.unregister(activity);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Clearing the field lets onDestroy skip cancelling a task that has
                        // already finished.
                        mRegisterTask = null;
                    }
                };
                mRegisterTask.execute(null, null, null);
            }
        }
    }
}
