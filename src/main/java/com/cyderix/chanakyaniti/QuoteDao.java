/*
 * Room queries on the quote table that the adapter uses to write the favourite flag; rows can also
 * be read by chapter, favourite flag or id, and inserting an existing id replaces its row.
 */
package com.cyderix.chanakyaniti;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QuoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuoteData quote);

    @Query("Update quote SET favourite = :fav where id = :id")
    void updateFavourite(int id, boolean fav);

    @Query("SELECT * FROM quote where chapter = :chap")
    List<QuoteData> getchapterwise(int chap);

    @Query("SELECT * FROM quote where favourite = :fav")
    List<QuoteData> getfavourites(boolean fav);

    @Query("SELECT * FROM quote where id = :id")
    QuoteData getQuoteById(int id);

}
