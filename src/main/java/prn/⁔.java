package prn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import app.ui.PrintConfig;
import net.cyneno.global2mobile.R;

/**
 * Opens the local database by name; a new database gets the tables of res/raw/schema.sql and the
 * version this program expects (PrintConfig.maxRows).
 */
public final class ⁔ {
    final Context context;

    public ⁔(Context context) {
        this.context = context;
    }

    public SQLiteDatabase ˊ(String name) throws IOException {
        SQLiteDatabase db = this.context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        if (db.getVersion() == 0) {
            createTables(db, PrintConfig.maxRows.intValue());
        }
        return db;
    }

    // Creates the tables that are missing and marks the database with version.
    public void createTables(SQLiteDatabase db, int version) throws IOException {
        InputStream in = this.context.getResources().openRawResource(R.raw.schema);
        String schema;
        try {
            schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
        db.beginTransaction();
        try {
            for (String statement : schema.split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setVersion(version);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
