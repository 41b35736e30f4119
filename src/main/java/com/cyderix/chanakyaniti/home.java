/*
 * Main screen of the app. It applies the stored theme, prepares an exit dialog that carries its
 * own banner ad, and turns eighteen chapter rows into buttons. Rows 1 to 17 open chapterwise with
 * the chapter number and a scroll value of "0" as string extras. Row 18 instead loads an
 * interstitial ad and shows it once it arrives. The options menu opens the daily quote, favourites
 * and settings screens, the store page, a plain-text share intent and the developer page. Pressing
 * back shows the exit dialog, whose buttons start a review, cancel, or finish the activity.
 */
package com.cyderix.chanakyaniti;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class home extends AppCompatActivity {
    /**
     * Assigned only by the chapter 18 load callback, which shows it at once, and reset to null
     * when that load fails.
     */
    private InterstitialAd mInterstitialAd;
    String interstitial_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    SharedPreferences sp;
    /**
     * mAdView is looked up in the exit dialog's layout, not in the activity's layout.
     */
    private AdView mAdView,mAdView2;
    /**
     * Built once in onCreate and reused on every back press, so its banner is requested only once
     * per activity instance.
     */
    Dialog exitDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the same preference file and theme key as the favourites screen, so both screens
        // follow one stored choice. setTheme must run before super.onCreate and setContentView to
        // affect the inflated views.
        sp = getApplicationContext().getSharedPreferences("myUserPrefs", Context.MODE_PRIVATE);
        String theme = sp.getString("theme", "LightTheme1");
        // Names matching no case fall through and keep the manifest theme.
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
        setContentView(R.layout.activity_home);

        //exit dialog

        exitDialog = new Dialog(home.this);
        exitDialog.setContentView(R.layout.app_exit_dialog);
        // A transparent window background plus a MATCH_PARENT size lets the dialog's own layout
        // draw over the whole screen instead of the default framed dialog box.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window=exitDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        //banner at dialog box
        MobileAds.initialize(home.this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Looked up through the dialog because the banner belongs to app_exit_dialog, not
        // activity_home. The dialog's setContentView must come first, or findViewById returns null
        // here.
        mAdView = exitDialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        //ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("चाणक्य नीति");
        setSupportActionBar(toolbar);



        // Each chapter row in activity_home acts as a button; the handlers below differ only in
        // the chapter string they send.
        LinearLayout chap1 = findViewById(R.id.chap1);
        LinearLayout chap2 = findViewById(R.id.chap2);
        LinearLayout chap3 = findViewById(R.id.chap3);
        LinearLayout chap4 = findViewById(R.id.chap4);
        LinearLayout chap5 = findViewById(R.id.chap5);
        LinearLayout chap6 = findViewById(R.id.chap6);
        LinearLayout chap7 = findViewById(R.id.chap7);
        LinearLayout chap8 = findViewById(R.id.chap8);
        LinearLayout chap9 = findViewById(R.id.chap9);
        LinearLayout chap10 = findViewById(R.id.chap10);
        LinearLayout chap11 = findViewById(R.id.chap11);
        LinearLayout chap12 = findViewById(R.id.chap12);
        LinearLayout chap13 = findViewById(R.id.chap13);
        LinearLayout chap14 = findViewById(R.id.chap14);
        LinearLayout chap15 = findViewById(R.id.chap15);
        LinearLayout chap16 = findViewById(R.id.chap16);
        LinearLayout chap17 = findViewById(R.id.chap17);
        LinearLayout chap18 = findViewById(R.id.chap18);


        // Every handler up to chapter 17 sends the same two string extras; only "chapter" changes,
        // and "scroll" is always "0".
        chap1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "1");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "2");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "3");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "4");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "5");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "6");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "7");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "8");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "9");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        // Two-digit chapters go out the same way, as the decimal string "10" rather than as an int
        // extra.
        chap10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "10");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "11");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "12");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "13");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "14");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "15");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        chap16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "16");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        // Last row that opens a chapter screen; the row after it takes a different path.
        chap17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(home.this,chapterwise.class);
                intent.putExtra("chapter", "17");
                intent.putExtra("scroll", "0");
                startActivity(intent);
            }
        });
        // The chapter 18 handler below reuses the request built for the dialog banner.
        chap18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Issues a fresh load on every tap, because nothing is kept from an earlier load.
                // This handler starts no activity, so the tap shows only an ad, once loading
                // completes.
                InterstitialAd.load(home.this, interstitial_id, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.show(home.this);
                        Log.i("interstitial","onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failure is reported with a toast as well as the log, whereas the
                        // favourites screen only logs it.
                        Toast.makeText(home.this,"Failed to load Ad",Toast.LENGTH_SHORT).show();
                        Log.i("interstitial",loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates R.menu.menu, a different menu resource from the menu2 used by the favourites
        // screen.
        menuInflater.inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.quoteOfDay){
            Intent intent= new Intent(home.this,dailyquote.class);
            startActivity(intent);
        }

        else if(id==R.id.favourite){
            // The favourites screen parses "scroll" as an int in onCreate, so the extra is always
            // sent; "0" opens it at the top of the list.
            Intent intent = new Intent(home.this,favourite.class);
            intent.putExtra("scroll", "0");
            startActivity(intent);
        }
        else if(id==R.id.setting){
            // Settings is the only destination that finishes home, so this instance, with its
            // already applied theme, is not returned to when settings closes.
            Intent intent= new Intent(home.this,setting.class);
            startActivity(intent);
            finish();
        }
        else if (id==R.id.rating){
            // Opens the store listing through ACTION_VIEW; any installed app that handles the link
            // receives it.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti"));
            startActivity(intent);
        }

        else if (id==R.id.share){
            String appName = "Download acmesoft चाणक्य नीति in Hindi and English and enjoy reading chanakya's quotes and share it with your loved ones.\n\n";
            String appurl = "https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti";
            String urlToShare = appName+appurl;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,urlToShare);
            intent.setType("text/plain");
            startActivity(intent);

        }
        else if(id==R.id.moreapps){
            // Developer page on the store, opened the same way as the rating link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=acmesoft"));
            startActivity(intent);
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    /**
     * super.onBackPressed is not called, which stops back from finishing the activity on its own;
     * the annotation silences the lint check for that missing call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // The dialog is shown before its buttons are looked up. setOnClickListener replaces any
        // listener set on an earlier press, so handlers do not pile up across presses.
        exitDialog.show();
        TextView rate = exitDialog.findViewById(R.id.rate_on_exit);
        TextView cancel = exitDialog.findViewById(R.id.cancel);
        TextView exit = exitDialog.findViewById(R.id.exit);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first keeps the dialog from covering the review sheet or the store
                // page opened next.
                exitDialog.dismiss();
                in_app_review_function();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the dialog; home stays open.
                exitDialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only way back leads out of home. Dismissing before finish avoids
                // leaving the dialog's window attached to a finished activity.
                exitDialog.dismiss();
                finish();
            }
        });
    }
    /**
     * Both requestReviewFlow and launchReviewFlow are asynchronous, so each result arrives in a
     * listener on the returned task rather than as a return value.
     */
    private void in_app_review_function() {

        // In-App Review
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(home.this, reviewInfo);
                // The completion listener runs whether the flow succeeded or failed, so the
                // thank-you toast does not confirm that a review was submitted.
                flow.addOnCompleteListener(task1 -> Toast.makeText(home.this, "Thanks for your review!", Toast.LENGTH_SHORT).show());
            } else {
                // review flow unavailable: open the store page instead
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti"));
                startActivity(intent);
            }
        });
    }


}
