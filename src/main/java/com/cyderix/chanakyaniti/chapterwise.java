/*
 * Shows the quotes of one chapter as a scrolling list. It takes the theme and language from shared
 * preferences, and the chapter number and start row from the string intent extras "chapter" and
 * "scroll". The previous and next arrows and the language toggle never change the screen in place.
 * Each one starts a fresh instance of this same activity with new extras and finishes the current
 * one, so onCreate is the only place that loads rows. A banner ad loads on create. An interstitial
 * is requested on a language switch and on back press, and it is shown from its load callback
 * whenever it arrives.
 */
package com.cyderix.chanakyaniti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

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

public class chapterwise extends AppCompatActivity {
    SharedPreferences sp;
    RecyclerView recyclerView;
    RoomDB database;
    QuoteAdapter adapter;
    /**
     * Starts as an empty list. onCreate replaces it with the rows returned by the DAO, and the
     * adapter is built on that returned list.
     */
    List<QuoteData> dataList = new ArrayList<>();
    /**
     * Numeric form of the "chapter" extra. The arrow listeners change this field in place just
     * before they build the intent for the neighbouring chapter.
     */
    int chapterid;
    /**
     * Raw "chapter" extra, kept so that a language switch can reopen the same chapter without
     * converting it back from the int.
     */
    String chapteridstring;
    private AdView mAdView2;
    private InterstitialAd change_language_InterstitialAd;
    private InterstitialAd back_from_chapter_InterstitialAd;
    /**
     * Built once in onCreate and reused by the interstitial loads in the menu handler and
     * onBackPressed, so onCreate must have run before either of them.
     */
    AdRequest adRequest;
    String interstitial_change_language_id = "ca-app-pub-0000000000000000/0000000001";
    String interstitial_back_from_chapter_id = "ca-app-pub-0000000000000000/0000000002";
    /**
     * Kept as a field so the menu handler can read the first visible row when the language is
     * switched.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and language are both read from this "myUserPrefs" file.
        sp=getApplicationContext().getSharedPreferences("myUserPrefs",MODE_PRIVATE);
        String currentTheme = sp.getString("theme","LightTheme1");
        // A stored value that matches no case leaves the theme from the manifest. The switch runs
        // before super.onCreate and setContentView so the views inflate with the chosen style.
        switch (currentTheme){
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
        setContentView(R.layout.activity_chapterwise);

        // The completion callback is empty, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        //Banner Ad2
        mAdView2 = findViewById(R.id.adView2);
        adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);

        //Intent Data
        Intent intent = getIntent();
        chapteridstring=intent.getStringExtra("chapter");
        // The extra must be a decimal string. For example "3" gives chapterid 3 and the title
        // "Chapter 3".
        chapterid=Integer.parseInt(chapteridstring);
        String chapterTittle="Chapter "+chapteridstring;
        // Stays a string until it is parsed for the scroll below. Every launch in this file
        // supplies it: "0" from the arrows, and the first visible row from a language switch.
        String scrollTo=intent.getStringExtra("scroll");

        //Configure ToolBar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(chapterTittle);
        setSupportActionBar(toolbar);

        //make ToolBar Interactive
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_twotone_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly, so unlike the system back press it requests no interstitial.
                finish();
            }
        });

        //getLanguage
        final String language=sp.getString("language","hindi");

        //RecyclerView
        recyclerView=findViewById(R.id.chapterwise_recycleView);
        database=RoomDB.getInstance(this);
        // Runs synchronously in onCreate and returns every quote of chapterid.
        dataList=database.quoteDao().getchapterwise(chapterid);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new QuoteAdapter(this,dataList,language);
        recyclerView.setAdapter(adapter);
        // Reopens at the row that was first visible before a language switch; "-1" changes nothing.
        linearLayoutManager.scrollToPositionWithOffset(Integer.parseInt(scrollTo), 0);

        //Navigation bar between chapters
        ImageView previousNav=findViewById(R.id.previousChapterNav);
        ImageView nextNav=findViewById(R.id.nextChapterNav);

        //If current chapter is 1, hide 'prev' button
        if(chapterid==1)
            previousNav.setVisibility(View.INVISIBLE);
        //If current chapter is 17, hide 'next' button
        if(chapterid==17)
            nextNav.setVisibility(View.INVISIBLE);
        //prev button
        previousNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(chapterwise.this,chapterwise.class);
                // Decrements the field before the extra is built, so on chapter 5 the new instance
                // gets "4" with scroll "0" and opens at the top. finish() then drops this instance
                // so the stack does not grow.
                chapterid--;
                intent.putExtra("chapter",String.valueOf(chapterid));
                intent.putExtra("scroll","0");
                startActivity(intent);
                // Called right after startActivity so the fade replaces the default transition
                // between the two instances.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
            }
        });
        //next button
        nextNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(chapterwise.this,chapterwise.class);
                // Same flow as the previous arrow. On chapter 16 this opens "17", where the next
                // arrow is hidden.
                chapterid++;
                intent.putExtra("chapter",String.valueOf(chapterid));
                intent.putExtra("scroll","0");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
            }
        });
    }

    //Inflating menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The inflated menu's quicktranslate and appshare items are handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu2,menu);
        return true;
    }
    //Handling menu items
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.quicktranslate) {
            SharedPreferences sp = getApplicationContext().getSharedPreferences("myUserPrefs",MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            String currentLang = sp.getString("language","hindi");
            // Any stored value other than "hindi" becomes "hindi", so repeated taps alternate
            // between the two languages.
            if(currentLang.equals("hindi")){
                editor.putString("language","english");
                // commit writes synchronously, so the new instance started below reads the updated
                // language in its onCreate.
                editor.commit();
            }else{
                editor.putString("language","hindi");
                editor.commit();
            }

            // The load is asynchronous and does not block the restart below. On success the
            // callback keeps the ad and shows it. On failure it logs the message and clears the
            // field.
            InterstitialAd.load(this, interstitial_change_language_id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    change_language_InterstitialAd = interstitialAd;
                    change_language_InterstitialAd.show(chapterwise.this);
                    Log.i("interstitial","onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    Log.i("interstitial",loadAdError.getMessage());
                    change_language_InterstitialAd = null;
                }
            });

            // Captures the row at the top of the screen, for example 12, so the recreated list
            // reopens at row 12 in the other language. It is -1 when no row is visible.
            int scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
            Intent intent = new Intent(chapterwise.this,chapterwise.class);
            // Reuses the original string, so the chapter stays the same and only the language
            // changes.
            intent.putExtra("chapter",chapteridstring);
            intent.putExtra("scroll",String.valueOf(scrollPosition));
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            chapterwise.this.finish();
        } else if (itemId == R.id.appshare) {
            String appname = "Download examplelabs चाणक्य नीति in Hindi and English and enjoy reading chanakya's quotes and share it with your loved ones.\n\n";
            String linktoapp = "https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti";
            String shareText =appname+linktoapp;
            // Plain-text ACTION_SEND started without a chooser.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.setType("text/plain");
            this.startActivity(share);
        }
        // Returns true for every item, including ones neither branch matches.
        return true;
    }

    //back from chapter interstitial ad before finishing
    @Override
    public void onBackPressed() {

        // Only starts the load. super.onBackPressed runs right after without waiting, so any ad
        // appears from the callback after the activity has begun finishing.
        InterstitialAd.load(this, interstitial_back_from_chapter_id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                back_from_chapter_InterstitialAd = interstitialAd;
                back_from_chapter_InterstitialAd.show(chapterwise.this);
                Log.i("interstitial","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("interstitial",loadAdError.getMessage());
                back_from_chapter_InterstitialAd = null;
            }
        });
        super.onBackPressed();
    }
}
