/*
 * Keeps the game's data in one SQLite database: two score tables with identical columns, a one-row
 * game save and a one-row table of running stats. Callers get the shared instance through
 * getInstance, which opens a writable connection once and reuses it until close clears it.
 * saveScore inserts a score only after makeRoomForScore has made space in a table capped at five
 * rows. updateStats reads the stats row through getStats, adds the new values and writes the sums
 * back. The query methods return cursors already moved to their first row, and the caller closes
 * them.
 */
package de.lorrinia.dronezapper.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.lorrinia.dronezapper.pickup.Pickup;

public class ScoreDatabase extends SQLiteOpenHelper {

	//singleton instance
	private static ScoreDatabase instance;
	/**
	 * Opened once in the constructor and used by every method; close() closes it.
	 */
	private SQLiteDatabase database;

	private ScoreDatabase (Context context) {
		// If an existing file has a lower version than 5, onUpgrade drops every table, so stored
		// scores, saves and stats are lost.
		super(context, "Game.db", null, 5);
		database=this.getWritableDatabase();
		Log.d("DB","db object created");
	}	
	
	public static ScoreDatabase getInstance (Context context) {
		Log.d ("instance","getInstance");
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// hold on to an activity.
			instance = new ScoreDatabase(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns true when a score may be inserted. A table with fewer than five rows always accepts.
	 * A full table accepts only if its lowest score is at most newPoints, and then one row with
	 * that score is deleted first. With scores 10, 20, 30, 40, 50, newPoints 10 evicts the 10,
	 * while newPoints 5 returns false. An SQLiteException also gives false.
	 */
	private boolean makeRoomForScore (int newPoints, String tableName) {
		String query;
		Cursor result;
		int scAnzahl;
		int lowScore = -1;
		boolean insertable = false;
		try {
			scAnzahl = countRows(tableName);
			if (scAnzahl >= 5) {
				query = "SELECT min(points) FROM "+tableName;
				result = database.rawQuery(query, null);
				result.moveToFirst(); 
				if (result.getCount() > 0) {
					lowScore = result.getInt(0);
				}
				result.close();
				if (lowScore <= newPoints && lowScore != -1) {
					deleteScoreRow (lowScore, tableName);
					insertable = true;
				}
			}
			else insertable = true;
		} catch (SQLiteException sex){
			Log.e("DB", sex.getMessage());
		}
		return insertable;
	}		

	private void deleteScoreRow(int delPoints, String tableName){
		String[] whereArgs = { String.valueOf(delPoints) };
		// The rowid subquery removes a single matching row, so when several rows share the lowest
		// score, the others stay.
		database.delete(tableName, "rowid = (SELECT rowid FROM "+tableName+" WHERE points=? LIMIT 1)", whereArgs);
		Log.d ("DB","Deleted Scoreboard row");
	}



	public short countRows(String tableName) {
		// queryNumEntries returns a long, which is narrowed to short here.
		short elements = (short)DatabaseUtils.queryNumEntries(database,tableName);
		return elements;
	}

	// deletes gameSave entry
	public void clearGameSave() {
		database.delete("gamesave",null,null);
		Log.d("DB","GameSave deleted");
	}

	// saves a gameSave entry
	public void saveGame (int points, int health, Pickup item) {
		// if a game save already exists, delete the old one first
		if (countRows("gamesave")>0)	clearGameSave();

		// Only the pickup's class name is stored, and the item column stays null when there is no
		// pickup.
		ContentValues cv=new ContentValues();
		cv.put("points",points);
		cv.put("health",health);
		if (item != null) {
			cv.put("item", item.getClass().getName());
		}
		database.insert("gamesave",null,cv);
		Log.d("DB","Saved game");
	}

	/**
	 * Adds each argument to the totals in the stats row that onCreate inserts. This method never
	 * inserts a row, so it relies on that one existing. games only counts up when continuedGame is
	 * false, so a resumed game is not counted twice. With a stored time of 100 and time 40, the
	 * stored value becomes 140.
	 */
	public void updateStats(long time, int points, long shots,
			int asteroids, int comets, int drones, int items,
			boolean continuedGame) {

		try{
			Cursor cursor = getStats();
			
			ContentValues cv=new ContentValues();
			
			int col = cursor.getColumnIndex("time");
			long oldVal = cursor.getLong(col);
			cv.put("time", oldVal + time);
			
			col = cursor.getColumnIndex("points");
			int oldVali = cursor.getInt(col);
			cv.put("points", oldVali + points);
			
			col = cursor.getColumnIndex("shots");
			oldVal = cursor.getLong(col);
			cv.put("shots", oldVal + shots);
			
			col = cursor.getColumnIndex("asteroids");
			oldVali = cursor.getInt(col);
			cv.put("asteroids", oldVali + asteroids);
			
			col = cursor.getColumnIndex("comets");
			oldVali = cursor.getInt(col);
			cv.put("comets", oldVali + comets);
			
			col = cursor.getColumnIndex("drones");
			oldVali = cursor.getInt(col);
			cv.put("drones", oldVali + drones);
			
			col = cursor.getColumnIndex("items");
			oldVali = cursor.getInt(col);
			cv.put("items", oldVali + items);
			
			col = cursor.getColumnIndex("games");
			oldVali = cursor.getInt(col);
			cv.put("games", oldVali + (continuedGame ? 0 : 1));
			cursor.close();
			
			database.update("stats", cv, null, null);
			Log.d("DB", "Saved to stats");
		}catch(SQLiteException se){
			Log.e("DB",se.getMessage());
		}
		
	}

	// saves a score for a new highscore
	public void saveScore (String name, int points, String date, String tableName){
		try {
			// If no room is made, the score is dropped without an insert.
			boolean b = makeRoomForScore (points, tableName);
			if (b) {
				ContentValues cv=new ContentValues();
				cv.put("name", name);
				cv.put("points",points);
				cv.put("date",date);
				database.insert(tableName, null, cv);
				Log.d("DB","Saved to scoreboard");
			}
		}catch(SQLiteException se){
			Log.e("DB",se.getMessage());
		}
	}

	public Cursor getGameSave () {
		Cursor result = database.rawQuery("SELECT * FROM gamesave",null);
		result.moveToFirst();
		return result;
	}

	public void clearTable(String table) {
		try {
			database.delete(table, null, null);
			Log.d("DB","Deleted Scoreboard");
		} catch (SQLiteException sex){
			Log.e("DB", sex.getMessage());
		}
	}

	public Cursor getStats() {
		Cursor result = database.rawQuery("SELECT * FROM stats",null);
		result.moveToFirst();
		return result;
	}

	public Cursor getScoreboard (String tableName) {
		// Highest score first.
		Cursor result = database.rawQuery("SELECT * FROM "+tableName+" ORDER BY points DESC", null);
		result.moveToFirst();
		return result;
	}

	@Override
	public void close () {
		// Clearing the instance lets the next getInstance build a fresh helper with a new
		// connection.
		instance = null;
		database.close();
		Log.d("DB","db closed");
	}

	public int [] getSortedPoints(String tableName) {
		int [] result;
		// Ascending order, so result[0] is the lowest score and the last element is the highest.
		Cursor c = database.rawQuery("SELECT points FROM "+tableName+" ORDER BY points ASC", null);
		c.moveToFirst();
		result = new int [c.getCount()];
		for (int i=0;i<c.getCount();i++){
			result[i]=c.getInt(0);
			c.moveToNext();
		}
		c.close();
		return result;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs on first creation and again from onUpgrade. It seeds stats with one all-zero row.
		db.execSQL("CREATE TABLE scoreboard(name TEXT,points INTEGER,date TEXT);");
		db.execSQL("CREATE TABLE hardboard(name TEXT,points INTEGER,date TEXT);");		
		db.execSQL("CREATE TABLE gamesave(health INTEGER,points INTEGER,item TEXT);");
		db.execSQL("CREATE TABLE stats(time INTEGER,points INTEGER,shots INTEGER,asteroids INTEGER,comets INTEGER,"
				+ "drones INTEGER,items INTEGER,games INTEGER);");
		ContentValues cv = new ContentValues();
		cv.put("time", 0);
		cv.put("points", 0);
		cv.put("shots", 0);
		cv.put("asteroids", 0);
		cv.put("comets", 0);
		cv.put("drones", 0);
		cv.put("items", 0);
		cv.put("games", 0);
		db.insert("stats", null, cv);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS scoreboard");
		db.execSQL("DROP TABLE IF EXISTS hardboard");
		db.execSQL("DROP TABLE IF EXISTS gamesave");
		db.execSQL("DROP TABLE IF EXISTS stats");
		this.onCreate(db);		
	}

}
