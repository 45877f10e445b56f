/*
 * Shows a gallery of analog, digital, text and animated clock styles, a toggle that starts or
 * stops the clock overlay service, a navigation drawer, a banner and interstitial ads. Each style
 * button writes its choices into static fields of ConstantsAll and then opens the matching style
 * activity, for some buttons after an interstitial. The toggle either stops the service or runs a
 * two-step permission flow (phone state, then drawing over other apps), with position tracking the
 * step, before startService launches the service for the running Android version and stores the on
 * state in CustomizeSharedPreference. onResume retries that start when the user comes back with
 * both permissions already granted.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.safedk.android.internal.special.SpecialsBridge;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.Service_Toshow_Watch;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.ToShowWatchOnOreo;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.CustomizeSettingsClockActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.AdaptiveBannerAD;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

import java.util.Locale;

public class NewStyleMainActivity extends AppCompatActivity {

    TextView tvHelloworld,tvDoGood,tvWorkHard;
    ImageView btnScreenService;
    Class NextClass;
    CustomizeSharedPreference sharedPreference_obj;
    RelativeLayout relAllPermission;
    /**
     * Set by each clock button just before goToStylishAnalogClock, which reads it to decide
     * whether an interstitial is shown first.
     */
    boolean showInterstitial=true;
    boolean isConsoliAdTextClock=true;
    /**
     * Step of the permission panel: 1 asks for phone-state permission, 2 checks the overlay
     * permission, and 3 means the service was started from the panel.
     */
    int position=1 ;
    boolean isStartService=false;
    /**
     * isDrawOverAllow caches the last checkDrawPermission result, refreshed in onResume and
     * handlePermission.
     */
    boolean isCheckResume =true;    boolean isDrawOverAllow = true;
    boolean isDevMode = false;
    boolean isUserConcent = false ;
    LinearLayout llDrawOver;
    Button btn_givePermission;
    /**
     * Holds a loaded interstitial, or null while none is loaded or after one has been shown;
     * goToStylishAnalogClock opens the clock directly when it is null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initlization must run first: applyColorEffect needs the three text views it finds, and
        // onResume relies on sharedPreference_obj and relAllPermission being set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initlization();
        applyColorEffect();
        drawerClicke();
        // Starts loading the first interstitial now, so one may be ready by the time a clock
        // button is tapped.
        requestNewInterstitial();
        new AdaptiveBannerAD().showAdaptiveBanner(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // isCheckResume keeps this block from running on every resume. It is true at launch, unless
        // the user switched the service off, and after the toggle is switched on, so coming back
        // from the overlay or permission screens can start the service without another tap. It is
        // cleared once the service starts, so later resumes never restart it.
        if(isCheckResume){

            isDrawOverAllow = checkDrawPermission();
            // Before Android 6 runtime permissions do not exist, so the phone-state check passes
            // when the permission is declared; checkDrawPermission also returns true below Android
            // 10.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && isDrawOverAllow) {
                // isStartService is never reset. After one start in this
                // activity instance, later resumes here will not start the service again.
                if(!isStartService){
                    startService();
                    isCheckResume =false;
                }
            }
        }
    }
    /**
     * Finds the views, reads the saved service state and wires the toggle; the toggle's action
     * depends on the stored flag rather than on the toggle image.
     */
    void initlization(){
        tvHelloworld=findViewById(R.id.tv_hellowordl);
        tvDoGood=findViewById(R.id.tv_passion);
        tvWorkHard=findViewById(R.id.tv_workhard);
        sharedPreference_obj=new CustomizeSharedPreference(this);
        // If the user last switched the service off, onResume will not start it on its own.
        isCheckResume = !sharedPreference_obj.getClock_mainserviceSwitchedOff();
        relAllPermission=findViewById(R.id.rel_permission);
        btnScreenService=findViewById(R.id.btn_Firstservice);
        btn_givePermission=findViewById(R.id.btn_givePermission);

        btnScreenService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored service on means this tap turns it off; otherwise the tap runs the
                // permission flow, which starts the service at once when both permissions are
                // already granted.
                if(sharedPreference_obj.getClock_mainservice()){
                    // Cleared so the next onResume does not start the service the user has just
                    // stopped.
                    isCheckResume =false;
                    StopService();

                }else{
                    // Set so that returning from a settings screen can start the service in
                    // onResume without another tap.
                    isCheckResume =true;
                    handlePermission();

                }
            }
        });

        // on xiaomi mobiles, settings permission option shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("xiaomi"))
        {
            // This settings icon opens a vendor permission screen; launchSettingPermi applies the
            // same SDK and manufacturer test, so on other devices the icon stays hidden and the
            // handler would do nothing.
            findViewById(R.id.iv_setting_per).setVisibility(View.VISIBLE);

        }
    }
    void startService(){
        // Set first so that onResume will not start the service a second time.
        isStartService=true;
        Log.i("iaminfd"," start servcie");
        // Hides the permission panel in case the start came from one of its steps.
        relAllPermission.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent=new Intent(NewStyleMainActivity.this,ToShowWatchOnOreo.class);
            // Stopping before starting makes a running instance stop and start again rather than
            // keep its old state.
            stopService(intent);
            // From Android 8 a service started from here must be started as a foreground service,
            // so ToShowWatchOnOreo is used there and Service_Toshow_Watch on older versions.
            startForegroundService(intent);

        }else{
            Intent intent=new Intent(NewStyleMainActivity.this,Service_Toshow_Watch.class);
            stopService(intent);
            startService(intent);
        }
        btnScreenService.setBackgroundResource(R.drawable.toggle_on);
        // The stored flag decides what the next toggle tap does and is what StopService clears.
        sharedPreference_obj.setClock_mainservice(true);


    }
    /**
     * Every clock button takes a View parameter, the signature Android requires for a layout
     * onClick handler; each passes a dial drawable and three hand drawables and sets
     * showInterstitial to choose whether an ad comes first.
     */
    public void GoToStylishClock(View view){
        showInterstitial=false;
        goToStylishAnalogClock(R.drawable.stylishbg_1,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }

    public void GoToStylishClockTwo(View view){
        showInterstitial=true;
        goToStylishAnalogClock(R.drawable.stylishbg_2,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }
    public void GoToStylishClockThree(View view){
        showInterstitial=true;
        goToStylishAnalogClock(R.drawable.stylishbg_6,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }

    public void GoToStylishClockFour(View view){
        showInterstitial=false;
        goToStylishAnalogClock(R.drawable.stylishbg_4,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }

    public void GoToStylishClockFive(View view){
        showInterstitial=false;
        goToStylishAnalogClock(R.drawable.stylishbg_7,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }

    public void AnlogClockOne(View view){
        showInterstitial=true;
        goToStylishAnalogClock(R.drawable.c_8,R.drawable.custom_hour,R.drawable.custom_minute,R.drawable.flat_red_scnd);

    }

    public void AnlogClockTwo(View view){
        showInterstitial=false;
        goToStylishAnalogClock(R.drawable.flat_face_red,R.drawable.custom_hour,R.drawable.custom_minute,R.drawable.flat_red_scnd );

    }



    public void AnlogClockThree(View view){
        showInterstitial=true;
        goToStylishAnalogClock(R.drawable.analog_clock_3,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }

    public void AnlogClockFour(View view){
        showInterstitial=false;
        goToStylishAnalogClock(R.drawable.analog_clock_1,R.drawable.flat_hour_hand,R.drawable.flat_minute_hand,R.drawable.flat_red_scnd);

    }

    /**
     * Each text-clock button sets the text style number and angle in ConstantsAll before opening
     * TextStyleActivity; only style "2" uses an angle of 270, the rest use 0.
     */
    public void GoToHollowWorld(View view){
        showInterstitial=false;
        ConstantsAll.styleTextNum="1";
        ConstantsAll.styleTextAngle=0;
        // Opens TextStyleActivity directly rather than through TextClock, so isConsoliAdTextClock
        // keeps whatever value it had.
        startActivity(new Intent(this,TextStyleActivity.class));
    }
    public void GoToDoGood(View view){
        showInterstitial=false;
        ConstantsAll.styleTextNum="2";
        ConstantsAll.styleTextAngle=270;
        TextClock();
    }
    public void GoToHardWork(View view){
        showInterstitial=false;
        ConstantsAll.styleTextNum="3";
        ConstantsAll.styleTextAngle=0;
        TextClock();

    }
    public void CustomizeText(View view){
        showInterstitial=false;
        ConstantsAll.styleTextNum="4";
        ConstantsAll.styleTextAngle=0;
        TextClock();

    }

    void TextClock(){
        isConsoliAdTextClock=true;
        startActivity(new Intent(this,TextStyleActivity.class));

    }

    /**
     * Loads one interstitial asynchronously; the result arrives later in a callback, so
     * mInterstitialAd stays null until then and is set to null again if loading fails.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("iaminf", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("iamind", adError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Wires the drawer button and five drawer items; each item closes the drawer first and runs
     * its action on a Handler 300 ms later, after the close animation has had time to run.
     */
    void drawerClicke(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navi_view);

        findViewById(R.id.iv_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        navigationView.findViewById(R.id.ll_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                // A Handler made with no arguments posts to the looper of the current thread, the
                // main thread here, so the delayed action can start activities.
                new Handler().postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // This method will be executed once the timer is over
                        PreviewLayout();

                    }
                },300);
            }
        });
        navigationView.findViewById(R.id.ll_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Builds the store page address from this app's own package name, so it
                        // follows whatever package is installed.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }, 300);
            }
        });

        navigationView.findViewById(R.id.ll_moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                new Handler().postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Placeholder+Studio");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }, 300);
            }
        });

        navigationView.findViewById(R.id.ll_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        SettingsLayout();

                    }
                }, 300);
            }
        });
        navigationView.findViewById(R.id.ll_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/example-privacy-policy/edit"));
                        startActivity(i);
                    }
                }, 300);
            }
        });
    }
    /**
     * Decodes the gradient image once and uses it as a shader for all three text views, so their
     * letters are filled with the image, tiled by REPEAT when the text is larger than the bitmap.
     */
    void applyColorEffect() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grident_1);
        BitmapShader shader= new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tvHelloworld.getPaint().setShader(shader);
        tvDoGood.getPaint().setShader(shader);
        tvWorkHard.getPaint().setShader(shader);

    }





    /**
     * Writes the dial and hand drawables into the shared ConstantsAll fields before
     * StylishClockActivity starts, so they have to be set before any of the three start paths
     * below.
     */
    void goToStylishAnalogClock(int clock_dial , int clock_hour, int clock_minute,int clock_sec){
        ConstantsAll.clock_dial=clock_dial;
        ConstantsAll.clock_hour=clock_hour;
        ConstantsAll.clock_minute=clock_minute;
        ConstantsAll.clock_sec=clock_sec;
        // showInterstitial is set by each clock button just before the call, and it decides whether
        // an interstitial goes first. If no ad has loaded yet, the clock opens at once.
        if(showInterstitial) {
            if (mInterstitialAd != null) {
                // The loaded ad is handed to SpecialsBridge.interstitialAdShow to be shown, and
                // the callback set next opens the clock once the ad has closed.
                SpecialsBridge.interstitialAdShow(mInterstitialAd,this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // An interstitial can be shown only once, so the reference is dropped and
                        // a new one is requested for the next clock tap.
                        mInterstitialAd = null;
                        requestNewInterstitial();
                        // The clock opens only after the ad is gone; in this branch nothing else
                        // starts StylishClockActivity.
                        startActivity(new Intent(NewStyleMainActivity.this,StylishClockActivity.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show goes the same way as a dismissal.
                        onAdDismissedFullScreenContent();
                    }
                });
            } else {
                startActivity(new Intent(this,StylishClockActivity.class));

            }
        }else{
            startActivity(new Intent(this,StylishClockActivity.class));
        }
    }

    /**
     * Each digital button passes the clock name, a typeface number, a text size converted from a
     * dimension resource to pixels, and a gradient number; for example DigitalHorizontalClockTwo
     * sends "no", typeface 6, the _20sdp size and gradient 6.
     */
    public void  DigitalVerticalClockOne(View view){
        showInterstitial=false;
        handleDigitalClocks("no8",1,getResources().getDimensionPixelSize(R.dimen._20sdp),0);
    }

    public void  DigitalVerticalClockTwo(View view){
        showInterstitial=false;
        handleDigitalClocks("no7",2,getResources().getDimensionPixelSize(R.dimen._14sdp),0);
    }
    public void  DigitalVerticalClockThree(View view){
        showInterstitial=false;
        handleDigitalClocks("no8",3,getResources().getDimensionPixelSize(R.dimen._25sdp),0);
    }
    public void  DigitalVerticalClockFour(View view){
        showInterstitial=false;
        handleDigitalClocks("no8",4,getResources().getDimensionPixelSize(R.dimen._20sdp),0);
    }

    public void DigitalHorizontalClockOne(View view) {
        showInterstitial=true;
        handleDigitalClocks("no",5,getResources().getDimensionPixelSize(R.dimen._30sdp),5);
    }

    public void DigitalHorizontalClockTwo(View view) {
        showInterstitial=true;
        handleDigitalClocks("no",6,getResources().getDimensionPixelSize(R.dimen._20sdp),6);
    }
    public void DigitalHorizontalClockThree(View view) {
        showInterstitial=true;
        handleDigitalClocks("no",7,getResources().getDimensionPixelSize(R.dimen._20sdp),0);
    }
    public void DigitalHorizontalClockFour(View view) {
        showInterstitial=false;
        handleDigitalClocks("no",8,getResources().getDimensionPixelSize(R.dimen._20sdp),7);
    }


    /**
     * The animated clocks leave showInterstitial as the previous button set it, and
     * handleDigitalClocks does not read it.
     */
    public void  AnimatedClockOne(View view){
        handleDigitalClocks("anim",3,getResources().getDimensionPixelSize(R.dimen._30sdp),0);
    }

    public void  AnimatedClockTwo(View view){
        handleDigitalClocks("anim2",3,getResources().getDimensionPixelSize(R.dimen._30sdp),0);
    }

    /**
     * Copies the four values into ConstantsAll and opens StylishDigitalActivity directly; no
     * interstitial is considered on this path.
     */
    void handleDigitalClocks(String digiClockName , int digitalClockTypeface, int digiClockSize,int selectedGraident){
        ConstantsAll.digiClockName=digiClockName;
        ConstantsAll.digitalClockTypeface=digitalClockTypeface;
        ConstantsAll.digiClockSize=digiClockSize;
        ConstantsAll.selectedGraident=selectedGraident;
        isConsoliAdTextClock=false;
        startActivity(new Intent(this,StylishDigitalActivity.class));
    }

    /**
     * Starts the same service as startService but does not stop a running instance first and does
     * not set isStartService or hide the permission panel.
     */
    private void launchOverlayService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(NewStyleMainActivity.this, ToShowWatchOnOreo.class));
        } else {
            startService(new Intent(NewStyleMainActivity.this, Service_Toshow_Watch.class));
        }
        btnScreenService.setBackgroundResource(R.drawable.toggle_on);
        sharedPreference_obj.setClock_mainservice(true);
    }
    /**
     * Turns the toggle image off and stops the service matching the running Android version, then
     * clears the stored flag so the next toggle tap runs the permission flow again.
     */
    public void StopService(){
        btnScreenService.setBackgroundResource(R.drawable.toggle_off);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopService(new Intent(this,ToShowWatchOnOreo.class));
        }else{
            stopService(new Intent(this,Service_Toshow_Watch.class));
        }

        sharedPreference_obj.setClock_mainservice(false);
    }


    public void PreviewLayout(){
        startActivity(new Intent(this,Soft_Act_To_LounchClock.class));
    }

    public void SettingsLayout(){
        startActivity(new Intent(this,CustomizeSettingsClockActivity.class));
    }

    public void InfoSettingPermission(View view){

        launchSettingPermi();
    }

    /**
     * Only on Android 6 or later and one specific manufacturer does this build an intent for that
     * vendor's app permission editor, carrying this package name; on any other device it does
     * nothing.
     */
    void launchSettingPermi(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("xiaomi"))
        {
            Intent intent = new Intent( "miui.intent.action.APP_PERM_EDITOR" );
            intent.setClassName( "com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity" );
            intent.putExtra( "extra_pkgname", getPackageName() );

            // The dialog cannot be dismissed by back or outside taps and has only a positive
            // button, so the user must press it to close the dialog.
            new AlertDialog.Builder(this).setTitle("Need More Permissions !")
                    .setMessage("If Amoled Screen not shown please grant permission in settings.")
                    .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(intent);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .show();
        }
    }
    /**
     * If both permissions are granted the service starts at once; otherwise it arms the panel
     * button and slides the panel up, showing the overlay row only when that permission is
     * missing.
     */
    protected void handlePermission() {

        isDrawOverAllow = checkDrawPermission();
        Log.i("iamins", " is drwe = " + isDrawOverAllow);

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && isDrawOverAllow) {
            startService();
        } else {

            // The listener is set again on every call; it reads the field position, so the step
            // reached carries over between openings of the panel.
            btn_givePermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position) {
                        case 1:
                            // Step 1 moves on only when the permission is already granted; if a
                            // request is made instead, the next tap after granting sees the grant
                            // and advances.
                            if (callPhoneStatePermission()) {
                                position = 2;
                            }
                            break;
                        case 2:
                            if (checkDrawPermission()) {
                                position = 3;
                                // In step 2 the service starts as soon as overlay drawing is
                                // allowed; otherwise the dialog offers the system settings screen.
                                startService();
                            } else {
                                dialogDrawPermission();

                            }
                            // Once position is 3 no case matches, so further taps on this button
                            // do nothing.
                            break;
                    }
                }
            });
            // The slide-up animation plays each time the panel is shown this way.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            findViewById(R.id.ll_pemisions).startAnimation(animation);
            llDrawOver = findViewById(R.id.ll_drawover);
            relAllPermission.setVisibility(View.VISIBLE);
            if (!isDrawOverAllow) {

                llDrawOver.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Below Android 10 this always returns true, so the overlay step is skipped there; from
     * Android 10 it reports Settings.canDrawOverlays.
     */
    public boolean checkDrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
    /**
     * Returns true when no request is needed: below Android 6, or when the permission is already
     * granted. Otherwise it asks the system with request code 1 and returns false, and the answer
     * arrives in onRequestPermissionsResult.
     */
    protected boolean callPhoneStatePermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},1);
            return false;

        }
        return true;
    }

    /**
     * "Ok" opens the system overlay settings page for this package with request code 10, handled
     * in onActivityResult; "No" only closes the dialog.
     */
    private void dialogDrawPermission() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Please enable Draw Overlay over other apps permission.");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 10, the overlay settings page, is handled. The result code is ignored because
        // that screen reports no grant; the permission is checked again instead.
        switch (requestCode) {
            case 10:
                if (checkDrawPermission()) {

                    startService();

                } else {
                    // If the permission is still missing the dialog is shown again, so the user
                    // keeps being asked until they grant it or press "No".
                    dialogDrawPermission();
                }
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This acts only during the first step. It does not change position, but on the next tap
        // callPhoneStatePermission will see the grant and move to step 2.
        if (position == 1) {
            // The request code is not checked; only code 1 is requested in this activity. An empty
            // results array, which can happen if the request was interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Stores that the phone-state permission was granted, then goes straight on to the
                // overlay check so the user need not tap the panel button again.
                sharedPreference_obj.setIsCallPermission(true);
                if (!checkDrawPermission()) {
                    dialogDrawPermission();
                } else {
                    startService();

                }
            } else {
                Toast.makeText(this, "permission is needed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the permission panel is shown, back only hides it; otherwise the activity finishes
        // without calling the superclass method.
        if (relAllPermission.getVisibility()==View.VISIBLE)
            relAllPermission.setVisibility(View.GONE);
        else
            finish();
    }
}
