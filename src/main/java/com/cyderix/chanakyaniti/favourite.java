/*
 * Shows the quotes returned by getfavourites(true) as a vertical list, using the theme and
 * language stored in the "myUserPrefs" preferences, with a banner ad in the layout. onCreate
 * applies the stored theme before inflating the layout. It then loads the banner, wires the
 * toolbar back arrow, builds the list and scrolls to the row index passed in the "scroll" extra.
 * The menu's language item flips the stored language, starts an interstitial load, and restarts
 * this same activity at the current first visible row so the adapter is rebuilt with the new
 * language. The share item sends a plain-text store link.
 */
package com.cyderix.chanakyaniti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class favourite extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    RoomDB database;
    QuoteAdapter adapter;
    List<QuoteData> dataList = new ArrayList<>();
    /**
     * Set only by the interstitial load callback in onOptionsItemSelected and reset to null when a
     * load fails.
     */
    private InterstitialAd change_language_InterstitialAd;
    String interstitial_change_language_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Built once in onCreate for the banner, then passed again to each interstitial load started
     * from the language menu item.
     */
    AdRequest adRequest;
    private AdView mAdView2;
    /**
     * Holds the "theme" and "language" keys; onOptionsItemSelected writes the language through its
     * own lookup of the same file.
     */
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, because the style in
        // force at inflation decides how the views look, so preferences are read first.
        sp = getApplicationContext().getSharedPreferences("myUserPrefs", Context.MODE_PRIVATE);
        String theme = sp.getString("theme", "LightTheme1");
        // A stored name that matches none of these cases leaves the manifest theme in place;
        // "LightTheme1" is used when nothing has been stored yet.
        switch (theme) {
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
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        //banner ad
        MobileAds.initialize(favourite.this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView2 = findViewById(R.id.adView2);
        adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);

        // Row to scroll to, sent as a decimal string. The home screen sends "0", and the language
        // restart sends the previous first visible position; it is parsed at the end of onCreate.
        String scroll_data = getIntent().getStringExtra("scroll");
        //ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar's action bar here because setSupportActionBar
        // was called just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_twotone_arrow_back_24);
        //go back on arrow pressed
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //language
        String language = sp.getString("language", "hindi");

        recyclerView = findViewById(R.id.favourite_recycleView);

        database = RoomDB.getInstance(this);
        // Fetched once in onCreate and handed to the adapter as is, so the rows reflect the
        // database as of this call.
        dataList = database.quoteDao().getfavourites(true);
        //initialize linear layout manger
        linearLayoutManager = new LinearLayoutManager(this);
        //set layout
        recyclerView.setLayoutManager(linearLayoutManager);
        //initialize adapter
        adapter = new QuoteAdapter(this,dataList,language);
        //set adapter
        recyclerView.setAdapter(adapter);
        // Reopens at the row that was first visible before a language switch; "-1" changes nothing.
        linearLayoutManager.scrollToPositionWithOffset(Integer.parseInt(scroll_data), 0);
    }

    //top3 dots menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu2, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Toggle rule: "hindi" becomes "english", and any other stored value, "english" included,
        // becomes "hindi". commit() writes synchronously, so the new value is saved before the
        // restarted activity reads it.
        if(id == R.id.quicktranslate){
            SharedPreferences sp = getApplicationContext().getSharedPreferences("myUserPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String language = sp.getString("language", "hindi");
            if(language.equals("hindi")){
                editor.putString("language","english");
                editor.commit();
            }
            else {
                editor.putString("language","hindi");
                editor.commit();
            }

            //show ad on language change
            InterstitialAd.load(this, interstitial_change_language_id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    change_language_InterstitialAd = interstitialAd;
                    change_language_InterstitialAd.show(favourite.this);
                    Log.i("interstitial","onAdLoaded");
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i("interstitial",loadAdError.getMessage());
                    change_language_InterstitialAd = null;
                }
            });

            // Captures the top row before finishing so the new instance reopens at the same place.
            // For example, if row 7 is first visible, the intent carries "7" and the new list
            // scrolls to row 7 with zero offset.
            int index = linearLayoutManager.findFirstVisibleItemPosition();
            Intent intent = new Intent(favourite.this,favourite.class);
            intent.putExtra("scroll", String.valueOf(index));
            startActivity(intent);
            // Replaces the default open animation with a fade so the restart looks like an
            // in-place refresh; it has to follow startActivity to apply to that transition.
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            // Finishing the old instance keeps a single favourites screen on the back stack after
            // the restart.
            finish();
        }
        else if (id==R.id.appshare){
            // Same message and store link as the share item on the home screen.
            String appName = "Download acmesoft चाणक्य नीति in Hindi and English and enjoy reading chanakya's quotes and share it with your loved ones.\n\n";
            String appurl = "https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti";
            String urlToShare = appName+appurl;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,urlToShare);
            intent.setType("text/plain");
            startActivity(intent);

        }
        // Returns true for every item, handled or not, so the superclass handling never runs.
        return true;
    }
}
