/*
 * Stores named scheme decks in one SQLite table, each row a unique name with its card numbers as
 * comma-separated text. addDeck writes or overwrites a row, removeDeck deletes by name, and
 * generateDeckLists reads every row back, parsing the text into int arrays that it wraps in
 * SchemeDeck objects. Each access method gets a database from this helper and closes it before
 * returning, so no connection is kept between calls. Raising the version or calling kill drops the
 * table and recreates it empty.
 */
package com.example.roberto.archenemy.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DecksDatabase extends SQLiteOpenHelper{
    public DecksDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static final String DATABASE_NAME = "Planechase.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "planar_decks";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_CARDLIST = "cards";

    /**
     * The name column is the primary key, so a second insert with an existing name fails; addDeck
     * relies on that failure to switch to an update.
     */
    public static final String SQL_CREATE =
            "create table " + TABLE_NAME +
            " (" + COLUMN_NAME_NAME + " text primary key, " + COLUMN_NAME_CARDLIST + " text)";

    public static final String SQL_DROP =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String TAG = "PLAN";

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.w(TAG, "Create Database");
        db.execSQL(SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored deck instead of migrating them.
        db.execSQL(SQL_DROP);
        onCreate(db);
    }

    //Adds a new deck to database with name and list of cards. If existing it updates the value
    public void addDeck (String name, String cards){
        ContentValues v = new ContentValues();
        v.put(COLUMN_NAME_NAME, name);
        v.put(COLUMN_NAME_CARDLIST, cards);

        SQLiteDatabase db = this.getWritableDatabase();

        long insert = 0;

        try{
            Log.i(TAG, "Try to add");
            // insertOrThrow raises SQLException on the key conflict instead of returning -1, which
            // sends a duplicate name into the update branch; afterwards insert holds either the
            // new row id or the count of rows updated.
            insert = db.insertOrThrow(TABLE_NAME, null, v);
        }catch (SQLException e){
            Log.i(TAG, "Deck already existing, update...");
            insert = db.update(TABLE_NAME, v, COLUMN_NAME_NAME + " = ?", new String[] {name});
            Log.i(TAG, "Database updated.");
        }
        db.close();

        Log.i(TAG, "Completed with id: " +insert);
    }

    //Deletes the Deck
    public void removeDeck (String name){
        SQLiteDatabase db = this.getWritableDatabase();

        long delete = 0;

        try {
            Log.i(TAG, "Try to delete");
            // delete returns the number of rows removed, so a name not in the table logs 0.
            delete = db.delete(TABLE_NAME, COLUMN_NAME_NAME + " = ?", new String[] {name});
        } catch (SQLException e) {
            Log.i(TAG, "Deck not existing");
        }

        db.close();
        Log.i(TAG, "Completed with id: " +delete);
    }

    //Fills the database with sample decks
    public void debugFiller (){
        addDeck("Test1", "0,5,6");
        addDeck("Test2", "0,66,12," +
                "62,63,64,65,66,67,68");
    }

    //Returns a list of Schemedecks
    public ArrayList<SchemeDeck> generateDeckLists(){
        String[] projection = {
                COLUMN_NAME_NAME,
                COLUMN_NAME_CARDLIST
        };

        ArrayList<SchemeDeck> decks = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, projection, null, null, null, null, null);

        Log.i(TAG, "Query Rows returned: " + c.getCount());

        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndexOrThrow(COLUMN_NAME_NAME));
            String cards = c.getString(c.getColumnIndexOrThrow(COLUMN_NAME_CARDLIST));

            // Rows arrive in no specified order, since the query passes no orderBy.
            decks.add(new SchemeDeck(name, convertStringtoInt(cards)));
        }
        c.close();
        db.close();

        return decks;
    }

    private int[] convertStringtoInt (String cards){
        // Every comma-separated entry must parse as an int; "0,5,6" yields {0, 5, 6}.
        String[] tempCards = cards.split(",");
        int[] intCards = new int[tempCards.length];
        for (int i = 0; i < tempCards.length; i++){
            intCards[i] = Integer.parseInt(tempCards[i]);
        }

        return intCards;
    }

    //Drops and recreates the decks table
    public void kill (SQLiteDatabase db){
        db.execSQL(SQL_DROP);
        onCreate(db);
    }
}
