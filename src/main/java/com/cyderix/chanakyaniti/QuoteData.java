package com.cyderix.chanakyaniti;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One quote: a row of table quote, with its chapter, its background image (0..7, indexing
 * cnn1..cnn8), its Hindi and English texts and whether it is a favourite.
 */
@Entity(tableName = "quote")
public class QuoteData {
    @PrimaryKey
    int id;
    int chapter;
    int image_id;
    String hindi_text;
    String eng_text;
    boolean favourite;

    public QuoteData(int id, int chapter, int image_id, String hindi_text, String eng_text, boolean favourite) {
        this.id = id;
        this.chapter = chapter;
        this.image_id = image_id;
        this.hindi_text = hindi_text;
        this.eng_text = eng_text;
        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getHindi_text() {
        return hindi_text;
    }

    public String getEng_text() {
        return eng_text;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
