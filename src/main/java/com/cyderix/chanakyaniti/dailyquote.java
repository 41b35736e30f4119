/*
 * Shows a single quote of the day from the Room database. The quote is picked by an id counter in
 * shared preferences that advances whenever the saved date differs from today. The quote text is
 * shown in the stored language over one of eight background drawables chosen by the quote's image
 * id. Four actions are offered: a favourite toggle that writes to the database, copy to the
 * clipboard, and a share dialog. The dialog can share the text, share the rendered quote card as a
 * PNG through FileProvider, or save the card to the device gallery. Each copy, share and save
 * action starts an interstitial load whose callback shows the ad, while the action itself carries
 * on at once.
 */
package com.cyderix.chanakyaniti;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class dailyquote extends AppCompatActivity {
    SharedPreferences sp;
    RoomDB database;
    private AdView mAdView;
    /**
     * Ad unit id for the interstitial requested by the save-image action.
     */
    String  interstitial_download_image_id = "ca-app-pub-0000000000000000/0000000003";
    /**
     * Each InterstitialAd field holds the last ad loaded for its action, and is set to null when
     * that load fails.
     */
    private InterstitialAd download_image_InterstitialAd;
    /**
     * Ad unit id for the interstitial requested by the copy button.
     */
    String interstitial_copy_btn_id = "ca-app-pub-0000000000000000/0000000004";
    private InterstitialAd copy_btn_interstitialAd;
    /**
     * Ad unit id for the interstitial requested when sharing the quote as text.
     */
    String interstitial_share_text_id = "ca-app-pub-0000000000000000/0000000005";
    private InterstitialAd share_text_InterstitialAd;
    /**
     * Ad unit id for the interstitial requested when sharing the quote as an image.
     */
    String interstitial_share_image_id = "ca-app-pub-0000000000000000/0000000006";
    private InterstitialAd share_image_InterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sp=getApplicationContext().getSharedPreferences("myUserPrefs",Context.MODE_PRIVATE);
        String currentTheme = sp.getString("theme","LightTheme1");
        // Same theme selection as the chapter screen. An unmatched value keeps the manifest theme,
        // and it must run before super.onCreate and setContentView.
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
        setContentView(R.layout.activity_dailyquote);

        // Empty completion callback, so the banner load below does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        //Banner Ad
        mAdView = findViewById(R.id.adView);
        // A local variable, effectively final, so the copy and share listeners below can capture
        // and reuse it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Configure ToolBar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //make ToolBar Interactive
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_twotone_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailyquote.this.finish();
            }
        });

        // Compared to today by string equality in dd-MM-yyyy form. Any different day, earlier or
        // later, therefore causes one advance, and further opens on the same day cause none.
        String current_date = sp.getString("quotedate","02-05-2021");
        // Formats with the device's default time zone, so the day rolls over at local midnight.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String today_date = dateFormat.format(date);
        //advance to the next quote once per day, wrapping back to 4
        if(!current_date.equals(today_date)){
            SharedPreferences.Editor editor = sp.edit();
            // A missing counter defaults to "3", so the first advance yields 4. Stored "320" gives
            // 321, which hits the bound and resets to "4". Ids therefore cycle through 4 to 320.
            Integer next_id = Integer.parseInt(sp.getString("dailyquoteid","3")) + 1;
            if(next_id>=321){
                editor.putString("dailyquoteid", String.valueOf(4));
            }else{
                editor.putString("dailyquoteid", String.valueOf(next_id));
            }
            editor.putString("quotedate",today_date);
            // Committed synchronously before dailyquoteid is read below, so the quote shown is the
            // advanced one.
            editor.commit();
        }
        // Indexed by the quote's image id, so that id must lie between 0 and 7.
        final int[] qbg= {R.drawable.cnn1, R.drawable.cnn2, R.drawable.cnn3, R.drawable.cnn4, R.drawable.cnn5, R.drawable.cnn6, R.drawable.cnn7, R.drawable.cnn8};

        database=RoomDB.getInstance(this);
        // The default "1" applies only when the counter key is absent.
        final String dailyquoteid = sp.getString("dailyquoteid","1");
        final QuoteData dailyquote = database.quoteDao().getQuoteById(Integer.parseInt(dailyquoteid));
        final String language=sp.getString("language","hindi");

        ImageView quoteImage = findViewById(R.id.quote_image);
        TextView quoteText = findViewById(R.id.quote_text);
        final ImageView favouriteicon = findViewById(R.id.favourite_icon);
        LinearLayout favourite_button = findViewById(R.id.favouritebtn);
        LinearLayout copyButton = findViewById(R.id.copybtn);
        LinearLayout shareButton = findViewById(R.id.sharebtn);
        final RelativeLayout qouteRelativeLayout = findViewById(R.id.qouteRelativeLayout);

        String qText="";
        // Any language value other than "english" shows the Hindi text.
        if(language.equals("english"))
            qText =dailyquote.getEng_text();
        else
            qText =dailyquote.getHindi_text();
        quoteText.setText(qText);
        quoteImage.setImageDrawable(getResources().getDrawable(qbg[dailyquote.getImage_id()]));
        if(dailyquote.isFavourite())
            favouriteicon.setImageResource(R.drawable.ic_favourite_selected);
        else
            favouriteicon.setImageResource(R.drawable.ic_baseline_favorite_border_24);

        //favourite Button
        favourite_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches write the negation of the current flag to the database, then
                // mirror it in the in-memory quote and the icon. The next click tests that
                // in-memory flag, so it has to be updated together with the database.
                if(dailyquote.isFavourite()) {
                    database.quoteDao().updateFavourite(dailyquote.getId(), !dailyquote.isFavourite());
                    dailyquote.setFavourite(false);
                    favouriteicon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                }else{
                    database.quoteDao().updateFavourite(dailyquote.getId(), !dailyquote.isFavourite());
                    dailyquote.setFavourite(true);
                    favouriteicon.setImageResource(R.drawable.ic_favourite_selected);
                }
            }
        });
        // qText is reassigned above, so the inner listeners capture this final copy instead.
        final String finalQText = qText;
        //copy button
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts an asynchronous load whose callback shows the ad. The copy below proceeds
                // without waiting for it.
                InterstitialAd.load(dailyquote.this, interstitial_copy_btn_id, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        copy_btn_interstitialAd = interstitialAd;
                        copy_btn_interstitialAd.show(dailyquote.this);
                        Log.i("interstitial","onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("interstitial",loadAdError.getMessage());
                        copy_btn_interstitialAd = null;
                    }
                });

                int sdk = Build.VERSION.SDK_INT;
                // Below API 11 the legacy text ClipboardManager is used. From API 11 up the text
                // is wrapped in a plain-text ClipData labelled "Copied Text".
                if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(finalQText);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", finalQText);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getApplicationContext(),"Quote copied",Toast.LENGTH_SHORT).show();

            }
        });
        //share button
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //share options dialog
                final Dialog dialog = new Dialog(dailyquote.this);
                dialog.setContentView(R.layout.share_quote_dialog);
                // A transparent window background lets the dialog layout's own shape and corners
                // show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                TextView sImage = dialog.findViewById(R.id.s_image);
                TextView sText = dialog.findViewById(R.id.s_text);
                TextView dImage = dialog.findViewById(R.id.d_image);

                sText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, then the ad load starts and the plain-text
                        // share intent is sent without a chooser.
                        dialog.dismiss();

                        InterstitialAd.load(dailyquote.this, interstitial_share_text_id, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                share_text_InterstitialAd = interstitialAd;
                                share_text_InterstitialAd.show(dailyquote.this);
                                Log.i("interstitial","onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("interstitial",loadAdError.getMessage());
                                share_text_InterstitialAd = null;
                            }
                        });

                        Intent share_text = new Intent();
                        share_text.setAction(Intent.ACTION_SEND);
                        share_text.putExtra(Intent.EXTRA_TEXT, finalQText);
                        share_text.setType("text/plain");
                        startActivity(share_text);
                    }
                });

                sImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        InterstitialAd.load(dailyquote.this, interstitial_share_image_id, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                share_image_InterstitialAd = interstitialAd;
                                share_image_InterstitialAd.show(dailyquote.this);
                                Log.i("interstitial","onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("interstitial",loadAdError.getMessage());
                                share_image_InterstitialAd = null;
                            }
                        });

                        // Renders the quote card at its current on-screen width and height into an
                        // ARGB_8888 bitmap. Drawing the view onto a canvas over that bitmap copies
                        // the card exactly as displayed.
                        Bitmap bitmap = Bitmap.createBitmap(qouteRelativeLayout.getWidth(),qouteRelativeLayout.getHeight(),Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        qouteRelativeLayout.draw(canvas);
                        // Caption sent with the image as EXTRA_TEXT.
                        String appname = "Download examplelabs चाणक्य नीति in Hindi and English and enjoy reading chanakya's quotes and share it with your loved ones.\n\n";
                        String linktoapp = "https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti";
                        String shareText =appname+linktoapp;

                        //saving image
                        try{
                            // Writes to a fixed cache file, images/image.png, which each share
                            // overwrites. mkdirs does nothing if the folder already exists.
                            File cachePath = new File(getCacheDir(),"images");
                            cachePath.mkdirs();
                            FileOutputStream stream = new FileOutputStream(new File(cachePath,"image.png"));
                            bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
                            stream.close();
                        }catch (FileNotFoundException e){
                            e.printStackTrace();
                            return;
                        }catch (IOException e){
                            e.printStackTrace();
                            return;
                        }
                        //sharing saved image
                        File cachePath = new File(getCacheDir(),"images");
                        File newFile = new File(cachePath,"image.png");
                        // The authority must match a FileProvider declared by the app, which turns
                        // the cache file into a content URI that other apps can be granted access
                        // to.
                        Uri contentUri = FileProvider.getUriForFile(dailyquote.this,"com.cyderix.chanakyaniti.fileprovider",newFile);

                        if(contentUri != null){
                            Intent share_image = new Intent();
                            share_image.setAction(Intent.ACTION_SEND);
                            // Grants the receiving app temporary read access to the content URI,
                            // without which it could not open the PNG.
                            share_image.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share_image.setType("image/png");
                            share_image.putExtra(Intent.EXTRA_TEXT, shareText);
                            share_image.putExtra(Intent.EXTRA_STREAM, contentUri);
                            // Shows a chooser titled "Share" instead of starting a default handler
                            // directly.
                            startActivity(Intent.createChooser(share_image,"Share"));
                        }
                    }
                });

                // Unlike the two share options, this handler keeps the dialog open until the save
                // has finished.
                dImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        InterstitialAd.load(dailyquote.this, interstitial_download_image_id, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                download_image_InterstitialAd = interstitialAd;
                                download_image_InterstitialAd.show(dailyquote.this);
                                Log.i("interstitial","onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("interstitial",loadAdError.getMessage());
                                download_image_InterstitialAd = null;
                            }
                        });

                        // Renders the quote card into a bitmap at its current size, the same way
                        // as the share-image option.
                        Bitmap bitmap = Bitmap.createBitmap(qouteRelativeLayout.getWidth(),qouteRelativeLayout.getHeight(),Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        qouteRelativeLayout.draw(canvas);

                        // Adds a timestamp suffix from the pattern yyyyMMdd_HHmmss, so saves made
                        // in different seconds get different titles.
                        String imageName = "chanakya_niti_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());

                        // insertImage returns the new image's URI as a string, or null when the
                        // insert fails. The toast below picks its message from that result.
                        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, imageName, "Chanakya niti quote ");
                        dialog.dismiss();
                        Toast.makeText(dailyquote.this, saved != null ? "Image saved" : "Image not saved", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
