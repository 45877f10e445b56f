/*
 * Previews one clock style full screen and, when the user applies it, saves the previewed settings
 * into preferences. onCreate raises the static ConstantsAll.isPreview flag, picks a fragment by
 * ConstantsAll.previewClockName ("analog", "digital" or "text") and starts loading an interstitial
 * ad. Cancel, apply and back all leave through finsihAct, which lowers the flag and either shows
 * the loaded ad and finishes once it closes, or finishes at once. The values saved on apply are
 * read from ConstantsAll statics that are set outside this class.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledAnalogClockFrag;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledDigitalFrag;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledTextStyleFrag;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

public class ApplyActivity extends AppCompatActivity {


    /**
     * Preferences wrapper that receives the applied clock name and that style's settings.
     */
    CustomizeSharedPreference sharedPreference_obj;

    /**
     * Stays null until the load callback delivers an ad, and goes back to null after a failed load
     * or once the ad closes; finsihAct checks it to choose between showing an ad and finishing
     * directly.
     */
    InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//the title bar will be hidden when making full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   //making the activty full screen
        setContentView(R.layout.activity_apply);
        sharedPreference_obj = new CustomizeSharedPreference(this);


        // Stays raised for as long as this screen is open; finsihAct lowers it again on every exit
        // path.
        ConstantsAll.isPreview = true;

        // Names are matched exactly and are case sensitive. Any other name adds no fragment, so
        // the container stays empty, while cancel and apply still work.
        if (ConstantsAll.previewClockName.equals("analog")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rel_coantiner, new AmoledAnalogClockFrag())
                    .commit();
        }
        else  if (ConstantsAll.previewClockName.equals("digital")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rel_coantiner, new AmoledDigitalFrag())
                    .commit();
        }
        else  if (ConstantsAll.previewClockName.equals("text")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rel_coantiner, new AmoledTextStyleFrag())
                    .commit();
        }





        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finsihAct();
            }
        });
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is saved before the branch, so a name that matches no branch is still
                // stored as the applied clock, with no style settings saved alongside it.
                sharedPreference_obj.setApplyClock(ConstantsAll.previewClockName);
                // Only the previewed style's settings are written. For "analog", the dial, hour,
                // minute and second drawable values are copied, and the saved settings of the
                // other styles stay as they were.
                if (ConstantsAll.previewClockName.equals("analog")) {

                    sharedPreference_obj.setDialAnlogClock(ConstantsAll.clock_dial);
                    sharedPreference_obj.setHourAnlogClock(ConstantsAll.clock_hour);
                    sharedPreference_obj.setMinuteAnlogClock(ConstantsAll.clock_minute);
                    sharedPreference_obj.setSecAnlogClock(ConstantsAll.clock_sec);
                }
                else  if (ConstantsAll.previewClockName.equals("digital")) {

                    sharedPreference_obj.setDigiClockName(ConstantsAll.digiClockName);
                    sharedPreference_obj.setFontDigiClock(ConstantsAll.digitalClockTypeface);
                    sharedPreference_obj.setDigiClockSize(ConstantsAll.digiClockSize);
                }
                else  if (ConstantsAll.previewClockName.equals("text")) {

                    sharedPreference_obj.setTextClockNum(ConstantsAll.styleTextNum);
                }
                finsihAct();
            }
        });

        // Loading is asynchronous, so if the user leaves before onAdLoaded runs, finsihAct sees a
        // null ad and finishes without showing one.
        requestNewInterstitial();
    }

    /**
     * Single exit path: shows the interstitial if one has loaded and finishes only when it is
     * dismissed or fails to show, otherwise finishes at once.
     */
    void finsihAct() {
        ConstantsAll.isPreview = false;
        if (mInterstitialAd != null) {
            SpecialsBridge.interstitialAdShow(mInterstitialAd, this);
            // The callback is attached after the show call; dismissal and a failed show both clear
            // the ad and finish.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    mInterstitialAd = null;
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }

            });
        } else {

            finish();
        }


    }

    /**
     * Builds a default request for the interstitial unit id held in string resources. The
     * callbacks only store or clear mInterstitialAd and show nothing.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        mInterstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("TAG", adError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Back goes through finsihAct instead of the default handler, so it also lowers the preview
     * flag and may show the ad before closing.
     */
    @Override
    public void onBackPressed() {
        finsihAct();
    }
}
