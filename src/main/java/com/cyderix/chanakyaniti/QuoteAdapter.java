/*
 * Binds a list of QuoteData rows to quote cards in a RecyclerView, showing English text when lang
 * is "english" and Hindi text otherwise, with an image picked from a fixed drawable array. The
 * favourite button writes the new flag through RoomDB's quoteDao and also updates the in-memory
 * QuoteData, so later rebinds stay in step without a reload. The copy button puts the text on the
 * clipboard. The share button opens a dialog offering text sharing, image sharing through a
 * FileProvider cache file, or saving the card image to the media store. Each of these actions
 * starts an asynchronous interstitial ad load and shows the ad once it arrives, while the action
 * itself runs at once.
 */
package com.cyderix.chanakyaniti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Holds the activity, the data list and the ad state shared by every click listener that
 * onBindViewHolder creates.
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.ViewHolder> {
    /**
     * Reassigned on every bind and read later by the favourite listeners; it must be set before
     * any favourite click, which binding guarantees.
     */
    private RoomDB database;
    private Activity context;
    AdRequest adRequest;

    /**
     * Ad unit ids passed to InterstitialAd.load, one for each user action, so each action requests
     * its own unit.
     */
    String interstitial_download_image_id = "YOUR_DOWNLOAD_IMAGE_AD_UNIT_ID";
    String interstitial_copy_btn_id = "YOUR_COPY_BTN_AD_UNIT_ID";
    String interstitial_share_text_id = "YOUR_SHARE_TEXT_AD_UNIT_ID";
    String interstitial_share_image_id = "YOUR_SHARE_IMAGE_AD_UNIT_ID";

    /**
     * Each field holds the last ad loaded for its action, is replaced on every successful load and
     * is set to null when a load fails.
     */
    private InterstitialAd copy_btn_interstitialAd;
    private InterstitialAd download_image_InterstitialAd;
    private InterstitialAd share_text_InterstitialAd;
    private InterstitialAd share_image_InterstitialAd;


    private List<QuoteData> dataList;
    private String lang;
    /**
     * Indexed directly by QuoteData.getImage_id(), so image ids must fall in 0 to 7; for example,
     * id 3 selects cnn4.
     */
    private int[] chanakya_image = {R.drawable.cnn1, R.drawable.cnn2, R.drawable.cnn3, R.drawable.cnn4, R.drawable.cnn5, R.drawable.cnn6, R.drawable.cnn7, R.drawable.cnn8};

    /**
     * The list is stored as given and read on every bind and count. The single AdRequest built
     * here is reused by all four ad loads.
     */
    public QuoteAdapter(Activity context, List<QuoteData> dataList, String lang) {
        this.context = context;
        this.dataList = dataList;
        this.lang = lang;
        notifyDataSetChanged();
        adRequest = new AdRequest.Builder().build();

    }

    @NonNull
    @Override
    public QuoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_card_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteAdapter.ViewHolder holder, int position) {
        final QuoteData data = dataList.get(position);
        database = RoomDB.getInstance(context);

        final String text;
        // Any lang value other than "english" selects Hindi text, and lang must not be null
        // because equals is called on it.
        if (lang.equals("english")) {
            text = data.getEng_text();
        } else {
            text = data.getHindi_text();
        }

        holder.quote_text.setText(text);
        // Throws if the image id is outside the array's 0 to 7 range.
        holder.quote_image.setImageDrawable(context.getResources().getDrawable(chanakya_image[data.getImage_id()]));

        // The icon is set on every bind because holders are recycled, and a reused holder would
        // otherwise keep the previous item's icon.
        if (data.isFavourite()) {
            holder.favourite_icon.setImageResource(R.drawable.ic_favourite_selected);
        } else {
            holder.favourite_icon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
        }

        // Toggles in three steps: database row, captured list element, icon. For example, a
        // favourite quote calls updateFavourite(id, false), then setFavourite(false), then shows
        // the border icon. Because data is the list element itself, a later rebind of this
        // position reads the new flag.
        holder.favouritebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isFavourite()) {
                    database.quoteDao().updateFavourite(data.getId(), false);
                    data.setFavourite(false);
                    holder.favourite_icon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                } else {
                    database.quoteDao().updateFavourite(data.getId(), true);
                    data.setFavourite(true);
                    holder.favourite_icon.setImageResource(R.drawable.ic_favourite_selected);
                }
            }
        });
        holder.copybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The load is asynchronous, so the clipboard copy and toast below run immediately
                // whether or not the ad loads. A loaded ad is shown over the context activity.
                InterstitialAd.load(context,interstitial_copy_btn_id,adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                copy_btn_interstitialAd=interstitialAd;
                                copy_btn_interstitialAd.show(context);
                                Log.i("interstitial", "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i("interstitial", loadAdError.getMessage());
                                copy_btn_interstitialAd = null;
                            }
                        });

                // Before API 11 only the older text ClipboardManager exists. Newer versions store
                // a ClipData labelled "Copied Text".
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text",text);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(context, "Quote copied", Toast.LENGTH_SHORT).show();
            }
        });

        holder.sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is created on each share click. Its transparent window background
                // lets only the layout's own drawing show, and a touch outside cancels it.
                final Dialog share_dialog = new Dialog(context);
                share_dialog.setContentView(R.layout.share_quote_dialog);
                share_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                share_dialog.setCanceledOnTouchOutside(true);
                share_dialog.show();

                // The three TextViews act as the dialog's option buttons, and each listener closes
                // over share_dialog, text and holder.
                TextView share_image = share_dialog.findViewById(R.id.s_image);
                TextView share_text = share_dialog.findViewById(R.id.s_text);
                TextView download_image = share_dialog.findViewById(R.id.d_image);

                share_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed first so it is not left open behind the share
                        // target.
                        share_dialog.dismiss();


                        InterstitialAd.load(context,interstitial_share_text_id,adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        share_text_InterstitialAd=interstitialAd;
                                        share_text_InterstitialAd.show(context);
                                        Log.i("interstitial", "onAdLoaded");
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.i("interstitial", loadAdError.getMessage());
                                        share_text_InterstitialAd = null;
                                    }
                                });



                        // A plain ACTION_SEND with no chooser, so the system decides how to pick
                        // the receiving app.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        shareIntent.setType("text/plain");
                        context.startActivity(shareIntent);
                    }
                });

                share_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_dialog.dismiss();


                        InterstitialAd.load(context,interstitial_share_image_id,adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        share_image_InterstitialAd=interstitialAd;
                                        share_image_InterstitialAd.show(context);
                                        Log.i("interstitial", "onAdLoaded");
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.i("interstitial", loadAdError.getMessage());
                                        share_image_InterstitialAd = null;
                                    }
                                });


                        // Sent as EXTRA_TEXT alongside the image, so targets that accept both get
                        // the promotional line and the link.
                        String download_text="Download Sutra Apps चाणक्य नीति in Hindi and English and enjoy reading chanakya's quotes and share it with your loved ones.\n\n";
                        download_text=download_text+"https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti";
                        // The copyright line is shown only while the card is drawn into the bitmap
                        holder.copyright_text.setVisibility(View.VISIBLE);
                        // The bitmap matches the card layout's current size, so the card must
                        // already be laid out, because a width or height of zero makes
                        // createBitmap throw.
                        Bitmap bitmap = Bitmap.createBitmap(holder.qouteRelativeLayout.getWidth(),holder.qouteRelativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        holder.qouteRelativeLayout.draw(canvas);
                        // INVISIBLE rather than GONE keeps the line's space reserved, so the
                        // card's on-screen size does not change between captures.
                        holder.copyright_text.setVisibility(View.INVISIBLE);
                        // Each share overwrites the same cache file, so only the most recent image
                        // exists. If writing fails, the stack trace is printed and nothing is shared.
                        FileOutputStream outputStream = null;
                        try {
                            // Getting the path where the image will be saved.
                            File file = new File (context.getCacheDir(), "images");
                            // Making the directories if not existing.
                            file.mkdirs();
                            // Creating the output stream
                            outputStream = new FileOutputStream(new File(file, "image.png"));
                            // Compressing the image to PNG format
                            bitmap.compress (Bitmap.CompressFormat.PNG, 100, outputStream);
                            // Closing the stream
                            outputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Rebuilds the same images/image.png path written above. getUriForFile
                        // throws IllegalArgumentException if the file lies outside the paths
                        // configured for this authority.
                        File dir = new File(context.getCacheDir(),"images");
                        File imageFile = new File(dir,"image.png");


                        // Getting the image URI using the Fileprovider class
                        Uri uri = FileProvider.getUriForFile(context, "com.cyderix.chanakyaniti.fileprovider", imageFile);
                        // Checking if the uri is null
                        if (uri != null) {
                            // Creating an intent to share the file
                            Intent shareIntent = new Intent();

                            // Setting the intent action to send the stream
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Adding the flag to grant read permission to uri
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // Setting the data type to image
                            shareIntent.setType("image/png");
                            // Adding the share text and the URI as the extra stream in intent
                            shareIntent.putExtra(Intent.EXTRA_TEXT, download_text);
                            // EXTRA_STREAM carries a content URI rather than a file path, and the
                            // read-permission flag added earlier lets the chosen app open it.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Letting the user choose the app with which to share the photo
                            context.startActivity(Intent.createChooser(shareIntent, "Share"));
                        }
                    }
                });


                        // Saving needs no cache file or FileProvider, because the bitmap goes
                        // straight to the media store.
                        download_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // As with copy and share, the ad loads in the background while the capture
                        // and save below proceed without waiting.
                        InterstitialAd.load(context,interstitial_download_image_id,adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        download_image_InterstitialAd=interstitialAd;
                                        download_image_InterstitialAd.show(context);
                                        Log.i("interstitial", "onAdLoaded");
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.i("interstitial", loadAdError.getMessage());
                                        download_image_InterstitialAd = null;
                                    }
                                });


                        holder.copyright_text.setVisibility(View.VISIBLE);
                        Bitmap bitmap = Bitmap.createBitmap(holder.qouteRelativeLayout.getWidth(),holder.qouteRelativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        holder.qouteRelativeLayout.draw(canvas);
                        holder.copyright_text.setVisibility(View.INVISIBLE);
                        // With this pattern the title becomes "chanakya_niti_" followed by eight
                        // date digits, an underscore and six time digits. Two saves within the
                        // same second get the same title.
                        SimpleDateFormat s =
                                new SimpleDateFormat(
                                        "yyyyMMdd_HHmmss",
                                        Locale.getDefault());

                        String current_date=s.format(System.currentTimeMillis());
                        // The return value is null on failure, and then the toast says so.
                        String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap
                                ,"chanakya_niti_"+current_date,"Chanakya niti quote ");

                        // Unlike the share options, the dialog closes only after the save call
                        // returns.
                        share_dialog.dismiss();
                        Toast.makeText(context, saved != null ? "Image saved" : "Image not saved", Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });
    }

    /**
     * Reflects the stored list's current size.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per holder. Every id must exist in quote_card_view, or the
     * matching field is null and binding fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView quote_image, favourite_icon;
        TextView quote_text,copyright_text;
        LinearLayout favouritebtn, copybtn, sharebtn;
        RelativeLayout qouteRelativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            quote_image = itemView.findViewById(R.id.quote_image);
            quote_text = itemView.findViewById(R.id.quote_text);
            favourite_icon = itemView.findViewById(R.id.favourite_icon);
            favouritebtn = itemView.findViewById(R.id.favouritebtn);
            copybtn = itemView.findViewById(R.id.copybtn);
            sharebtn = itemView.findViewById(R.id.sharebtn);
            copyright_text=itemView.findViewById(R.id.copyright_text);
            qouteRelativeLayout=itemView.findViewById(R.id.qouteRelativeLayout);
        }
    }
}
