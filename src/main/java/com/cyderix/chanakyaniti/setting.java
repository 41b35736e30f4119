/*
 * Lets the user pick one of ten display themes and a Hindi or English content language, and saves
 * each choice as a string under "theme" and "language" in the "myUserPrefs" shared preferences. On
 * creation it reads the saved theme and applies the matching style before the layout is inflated.
 * It then loads a banner ad and checks the chips that match the saved language and theme. The
 * change handlers start an interstitial ad load, which shows the ad once it arrives, and save the
 * new value without waiting for that load. A theme change then relaunches this activity through
 * restart so the new style takes effect.
 */
package com.cyderix.chanakyaniti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.chip.Chip;

public class setting extends AppCompatActivity {
    /**
     * Preferences handle, reassigned to the same "myUserPrefs" file by each method that writes a
     * choice.
     */
    SharedPreferences sp;
    /**
     * Holds the most recently loaded theme-change interstitial, and is set to null when a load
     * fails.
     */
    private InterstitialAd change_theme_InterstitialAd;
    private InterstitialAd change_language_InterstitialAd;
    /**
     * Ad unit id passed to InterstitialAd.load in changeTheme.
     */
    String interstitial_change_theme_id = "ca-app-pub-0000000000000000/0000000000";
    String interstitial_change_language_id = "ca-app-pub-0000000000000000/0000000001";
    private RewardedAd mRewardedAd;
    private final String TAG = setting.class.getSimpleName();
    String rewarded_id = "ca-app-pub-0000000000000000/0000000002";
    /**
     * Built once in onCreate and reused by the banner and by both interstitial loads, so the
     * change handlers depend on onCreate having run first.
     */
    private AdRequest adRequest;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is read before super.onCreate because setTheme must be called before any view
        // is inflated.
        sp = getApplicationContext().getSharedPreferences("myUserPrefs", MODE_PRIVATE);
        String yourselectedtheme = sp.getString("theme","LightTheme1");

        // For example, a saved "DarkTheme2" applies R.style.DarkTheme2, and with nothing saved the
        // default "LightTheme1" applies R.style.LightTheme1.
        switch (yourselectedtheme){
            case "LightTheme1":
                setTheme(R.style.LightTheme1);
                break;
            case "LightTheme2":
                setTheme(R.style.LightTheme2);
                break;
            case "LightTheme3":
                setTheme(R.style.LightTheme3);
                break;
            case "LightTheme4":
                setTheme(R.style.LightTheme4);
                break;
            case "LightTheme5":
                setTheme(R.style.LightTheme5);
                break;
            case "LightTheme6":
                setTheme(R.style.LightTheme6);
                break;
            case "LightTheme7":
                setTheme(R.style.LightTheme7);
                break;
            case "LightTheme8":
                setTheme(R.style.LightTheme8);
                break;
            case "DarkTheme1":
                setTheme(R.style.DarkTheme1);
                break;
            case "DarkTheme2":
                setTheme(R.style.DarkTheme2);
                break;
            // An unrecognised theme string calls no setTheme, so the activity keeps its default
            // style, and the chip switch below checks nothing either.
            default:

                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The completion listener is empty, so the banner request below is sent without waiting
        // for initialisation to finish.
        MobileAds.initialize(setting.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // For toolbar changing
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_twotone_arrow_back_24);
        // The toolbar arrow starts home explicitly and finishes this screen, rather than relying
        // on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back_intent = new Intent(setting.this, home.class);
                startActivity(back_intent);
                finish();
            }
        });

        // code to check the radio button which is marked on app open before the onclick function for them happen
        if(sp.getString("language","hindi").equals("hindi")){
            Chip r1 = findViewById(R.id.radio_hindi);
            r1.setChecked(true);
        } else {
            Chip r1 = findViewById(R.id.radio_english);
            r1.setChecked(true);
        }
        // code to check the radio button which is marked on app open before the onclick function for them happen
        switch (yourselectedtheme){
            case "LightTheme1":
                Chip r1 = findViewById(R.id.LightTheme1);
                r1.setChecked(true);
                break;
            case "LightTheme2":
                Chip r2 = findViewById(R.id.LightTheme2);
                r2.setChecked(true);
                break;
            case "LightTheme3":
                Chip r3 = findViewById(R.id.LightTheme3);
                r3.setChecked(true);
                break;
            case "LightTheme4":
                Chip r4 = findViewById(R.id.LightTheme4);
                r4.setChecked(true);
                break;
            case "LightTheme5":
                Chip r5 = findViewById(R.id.LightTheme5);
                r5.setChecked(true);
                break;
            case "LightTheme6":
                Chip r6 = findViewById(R.id.LightTheme6);
                r6.setChecked(true);
                break;
            case "LightTheme7":
                Chip r7 = findViewById(R.id.LightTheme7);
                r7.setChecked(true);
                break;
            case "LightTheme8":
                Chip r8 = findViewById(R.id.LightTheme8);
                r8.setChecked(true);
                break;
            case "DarkTheme1":
                Chip r9 = findViewById(R.id.DarkTheme1);
                r9.setChecked(true);
                break;
            case "DarkTheme2":
                Chip r10 = findViewById(R.id.DarkTheme2);
                r10.setChecked(true);
                break;
            default:

                break;
        }


    }

    @Override
    public void onBackPressed() {

        // Back opens home explicitly and finishes this activity, the same as the toolbar arrow.
        Intent back_intent = new Intent(this, home.class);
        startActivity(back_intent);
        finish();
        super.onBackPressed();

    }


    public void progressbar_visiblity(View view) {
        sp = getApplicationContext().getSharedPreferences("myUserPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
    }




    /**
     * Click handler for the language chips. The interstitial load runs asynchronously while the
     * preference is written at once, and no restart follows, so only screens read after this point
     * use the new language.
     */
    public void changeLanguage(View view) {

        InterstitialAd.load(this,interstitial_change_language_id, adRequest, new
                InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is shown as soon as it loads, using this activity as the host.
                        change_language_InterstitialAd = interstitialAd;
                        change_language_InterstitialAd.show(setting.this);
                        Log.i("interstitial", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("interstitial", loadAdError.getMessage());
                        // A failed load leaves no ad to show and only logs the error message.
                        change_language_InterstitialAd  = null;
                    }
                });


        sp = getApplicationContext().getSharedPreferences("myUserPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_english:
                editor.putString("language", "english");
                // commit writes synchronously, so the value is already stored when this method
                // returns.
                editor.commit();
                break;
            case R.id.radio_hindi:
                editor.putString("language", "hindi");
                editor.commit();
                break;
        }
    }

    /**
     * Click handler for the theme chips. It requests an interstitial, then calls deepak
     * immediately, so the save and the relaunch happen without waiting for the ad load to finish.
     */
    public void changeTheme(View view){  // to avoid confusion, view is just parameer nothing else

        InterstitialAd.load(this,interstitial_change_theme_id, adRequest, new
                InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        change_theme_InterstitialAd = interstitialAd;
                        change_theme_InterstitialAd.show(setting.this);
                        Log.i("interstitial", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("interstitial", loadAdError.getMessage());
                        change_theme_InterstitialAd  = null;
                    }
                });
        deepak(view);
    }

    /**
     * Maps the clicked chip's id to the theme name that onCreate switches on. For example, the
     * LightTheme3 chip stores "LightTheme3", and the relaunched activity then applies
     * R.style.LightTheme3. An unknown id changes nothing and does not restart.
     */
    public void deepak(View view) {

        sp = getApplicationContext().getSharedPreferences("myUserPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        switch (view.getId()) {
            case R.id.LightTheme1:
                editor.putString("theme", "LightTheme1");
                // commit is synchronous, so the new instance started by restart reads the updated
                // theme in its onCreate.
                editor.commit();
                restart();
                break;
            case R.id.LightTheme2:
                editor.putString("theme", "LightTheme2");
                editor.commit();
                restart();
                break;
            case R.id.LightTheme3:
                editor.putString("theme", "LightTheme3");
                editor.commit();
                restart();
                break;
            case R.id.LightTheme4:
                editor.putString("theme", "LightTheme4");
                editor.commit();
                restart();
                break;
            case R.id.LightTheme5:
                editor.putString("theme", "LightTheme5");
                editor.commit();
                restart();
                break;
            case R.id.LightTheme6:
                editor.putString("theme", "LightTheme6");
                editor.commit();
                restart();
                break;
            case R.id.LightTheme7:
                editor.putString("theme", "LightTheme7");
                editor.commit();
                restart();
                break;
            case R.id.LightTheme8:
                editor.putString("theme", "LightTheme8");
                editor.commit();
                restart();
                break;
            case R.id.DarkTheme1:
                editor.putString("theme", "DarkTheme1");
                editor.commit();
                restart();
                break;
            case R.id.DarkTheme2:
                editor.putString("theme", "DarkTheme2");
                editor.commit();
                restart();
                break;
        }
    }


    /**
     * Starts a fresh instance of this activity and finishes the current one, so the saved theme is
     * applied by onCreate before the layout is inflated. overridePendingTransition follows
     * startActivity so that the fade applies to this switch.
     */
    public void restart() {
        Intent intent = new Intent(this, setting.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); //to create fade in out
        finish();
    }


}
