package com.cyderix.chanakyaniti;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The quotes database. One instance is shared by every screen, and it allows queries on the main
 * thread, where the screens run them. The quote table is filled from res/raw/quotes.tsv only when
 * it is found empty, so later starts keep the favourite flags.
 */
@Database(entities = {QuoteData.class}, version = 1, exportSchema = false)
public abstract class RoomDB extends RoomDatabase {
    private static RoomDB database;
    private static final String DATABASE_NAME = "quotes";

    public synchronized static RoomDB getInstance(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
            if (database.quoteDao().getQuoteById(1) == null) {
                database.runInTransaction(() -> fill(context, database.quoteDao()));
            }
        }
        return database;
    }

    // Each line after the header: id, chapter, image_id, hindi_text, eng_text, separated by tabs.
    private static void fill(Context context, QuoteDao dao) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.quotes), StandardCharsets.UTF_8))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                dao.insert(new QuoteData(Integer.parseInt(f[0]), Integer.parseInt(f[1]),
                        Integer.parseInt(f[2]), f[3], f[4], false));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public abstract QuoteDao quoteDao();
}
