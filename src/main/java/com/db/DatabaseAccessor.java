/*
 * Keeps one shared SQLite connection pair in static fields and offers static helpers that read and
 * update a word-puzzle store: the wordlist table (category, quote, author, word, image, found
 * flag) and an unlocked table of per-category level scores. initDB must run before any other
 * method, because every helper reads rdb or wdb directly. closeDB releases the connections and
 * nulls the fields so a later initDB reopens them. Word rows become Word objects, and their found
 * flags are set as words are solved and cleared to replay. Most helpers catch exceptions, print
 * them, and return a default such as false, 0, an empty list or null.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.items.BigSentence;
import com.items.LevelItem;
import com.items.Quote;
import com.items.Word;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccessor {
	/**
	 * Non-null means the database is open; initDB and closeDB both test this field, so it acts as
	 * the single open/closed flag for rdb and wdb.
	 */
	public static DataBaseHelper myDbHelper = null;

	public static SQLiteDatabase rdb = null;
	public static SQLiteDatabase wdb = null;
	
	private static String tblName = "wordlist";

	/**
	 * synchronized so two threads calling at once cannot both see null and build two helpers; once
	 * setup succeeds, later calls do nothing.
	 */
	public static final synchronized void initDB(Context context)
			throws Exception {
		if (myDbHelper == null) {
			myDbHelper = new DataBaseHelper(context);
			myDbHelper.openDataBase(); // open database
			// rdb is used only by isTableExists; every other helper goes through wdb.
			rdb = myDbHelper.getReadableDatabase();
			wdb = myDbHelper.getWritableDatabase();
		}
	}

	public static final synchronized void closeDB() {
		if (myDbHelper != null) {
			// Clearing all three fields after closing lets a later initDB build a fresh helper
			// instead of returning early.
			myDbHelper.close();
			rdb.close();
			wdb.close();
			myDbHelper = null;
			rdb = null;
			wdb = null;
		}
	}

	/**
	 * The COUNT row always exists, so the loop runs once and ret turns true only when the count is
	 * above 0. Any error, including rdb still being null before initDB, leaves the result false.
	 */
	public final static boolean isTableExists(String tableName) {
		boolean ret = false;
		Cursor cursor = null;
		try {
			String qry = "SELECT COUNT(*) FROM sqlite_master WHERE (type='table') AND (name=?)ORDER BY name;";
			cursor = rdb.rawQuery(qry, new String[] { tableName });
			while (cursor.moveToNext()) {
				if (Integer.parseInt(cursor.getString(0)) > 0) ret = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static final void createTables() {
		try {	
			// Checks first so an existing table and its rows are left alone. The found column
			// defaults to 0, which getWordList and isAllWordFound treat as unsolved.
			if (!isTableExists(tblName)){
				String sql = "create table if not exists " + tblName + " ("
						+ "id INTEGER primary key autoincrement,"
						+ "category text not null,"
						+ "quote text DEFAULT '',"
						+ "author text DEFAULT '',"
						+ "word text DEFAULT '',"
						+ "image text DEFAULT '',"
						+ "found INTEGER DEFAULT 0 )";
				wdb.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts only category and word, so quote, author and image take their '' defaults and found
	 * starts at 0. insertOrThrow raises on a constraint failure, which is caught and reported as
	 * false.
	 */
	public static boolean addWord(String category,String word){
		boolean success;
		try {
			ContentValues values = new ContentValues();
			values.put("category", category);
			values.put("word", word);
			wdb.insertOrThrow(tblName, null, values);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
	
	/**
	 * Adds a row to the unlocked table; a failed insert returns false instead of throwing.
	 */
	public static boolean unlockedLevel(String category,int level,int score){
		boolean success;
		try {
			ContentValues values = new ContentValues();
			values.put("category", category);
			values.put("level", level);
			values.put("score", score);
			wdb.insertOrThrow("unlocked", null, values);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
	/**
	 * Looks up the (category, level) pair first, so an existing pair is updated rather than
	 * duplicated. For example, a first score of 30 for level 2 inserts a row, and a later 45 for
	 * level 2 overwrites it with 45.
	 */
	public static boolean insertOrUpdateScore(String category,int level,int score){
		boolean isSusccess;
		boolean isLevelExist=isLevelExist(category,level);
		if(isLevelExist){
			isSusccess = updateScore(category, level, score);
		} else {
			isSusccess = unlockedLevel(category,level,score);
		}
		
		return isSusccess;
	}
	public static boolean updateScore(String category, int level, int score){
		boolean success = true;
		try {
			ContentValues values = new ContentValues();
			values.put("score", score);
			// category is bound as an argument, while the int level is formatted into the clause
			// with %d. success stays true even when no row matches; only an exception makes it
			// false.
			long update = wdb.update("unlocked", values, String.format("category=? and level=%d", level), new String[] { category });
			
			Log.i("DREG","Update ="+update);
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
	public static boolean updateFoundById(int id){
		boolean success = true;
		try {
			ContentValues values = new ContentValues();
			values.put("found", 1);
			Log.i("DREG","ID ="+id);
			// Sets found to 1 for the row with this id; the int id is concatenated straight into
			// the where clause.
			long update = wdb.update(tblName, values,"id = "+id, null);
			
			Log.i("DREG","Update ="+update);
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
	public static boolean updateFoundByWord(String word){
		boolean success = true;
		try {
			ContentValues values = new ContentValues();
			values.put("found", 1);
			// COLLATE NOCASE makes "apple" match a stored "Apple". Every matching row in every
			// category is marked, not just one.
			long update = wdb.update(tblName, values,"word = ? COLLATE NOCASE", new String[] { word });
			
			Log.i("DREG","Update ="+update);
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
	/**
	 * A null where clause clears found on every wordlist row, so all categories become unsolved
	 * again.
	 */
	public static boolean resetAllFound(){
		boolean success = false;
		try {
			ContentValues values = new ContentValues();
			values.put("found", 0);
			long update = wdb.update(tblName, values, null, null);
			
			Log.i("DREG","Update ="+update);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return success;
	}

	/**
	 * Keeps the value from the last row, parsed from text, or 0 if the query fails.
	 */
	public static int getNumOfProduct() {
		int ret = 0;
		String qry = "Select COUNT(ProductName) as num from catalog where qty>0";
		Cursor cursor = null;
		String[] selections = null;

		try {
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				ret = Integer.parseInt(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean isWordInDB(String category,String word) {
		boolean exists = false;
		int result = 0;
		Cursor cursor = null;
		String[] selections = new String[] { category, word };

		try {
			// COLLATE NOCASE applies only to the word comparison, so category must match exactly.
			String qry = "SELECT COUNT(*) FROM wordlist where category=? and word=? COLLATE NOCASE";
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(result>0) exists=true;
		
		return exists;
	}
	public static boolean isAllWordFound(String category){
		boolean allFound=false;
		
		int result = 0;
		Cursor cursor = null;
		String[] selections = new String[] { category };

		try {
			// Counts rows still unsolved, so a count of 0 means every word is found. An empty or
			// unknown category also yields 0 and so returns true.
			String qry = "SELECT COUNT(*) FROM wordlist where category=? and found=0";
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				result = cursor.getInt(0);
				Log.i("DREG","Result ="+result);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(result==0) allFound=true;
		
		return allFound;
	}

	
	/**
	 * MAX gives NULL on an empty table. Parsing that NULL throws inside the inner catch, max stays
	 * 0, and the method returns 1. With a highest order of 7 it returns 8.
	 */
	public static int getMaxOrder() {
		int max = 0;
		String qry = "SELECT MAX(orderNo) FROM productOrder";

		Cursor cursor = null;
		try {			
			String[] selections = null;

			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				try {
					max = Integer.parseInt(cursor.getString(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return max + 1;
	}
	public static List<String> getCategoryList() {
		List<String> ret = null;
		// Returns each category once. The list exists before the query runs, so a failed query
		// returns an empty list rather than null.
		String qry = "SELECT distinct category from wordlist order by ordre";

		Cursor cursor = null;
		String[] selections = null;

		try {
			ret = new ArrayList<String>();
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				String category = cursor.getString(0);
				ret.add(category);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static boolean isLevelExist(String category,int level) {
		boolean exists=false;
		int ret = 0;
		Cursor cursor = null;
		String[] selections = new String[] { category };

		try {
			// SELECT 1 yields the value 1 for each matching row, so ret becomes 1 when any row
			// exists and stays 0 otherwise.
			String qry = "SELECT 1 from unlocked where category=? and level="+level;
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				ret = Integer.parseInt(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(ret>0) exists = true;
		
		return exists;
	}
	
	/**
	 * Reads only unsolved rows (found=0) in id order. Column positions 0 to 6 follow the
	 * createTables layout: id, category, quote, author, word, image, found.
	 */
	public static List<Word> getWordList(String category) {
		List<Word> wordItems = null;

		String qry = "SELECT *from wordlist where category=? and found=0 order by id";

		Cursor cursor = null;
		String[] selections = new String[] { category };

		try {
			wordItems = new ArrayList<Word>();
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				Word item = new Word();
				item.setId(cursor.getInt(0));
				item.setCategory(cursor.getString(1));
				// For the "Word in quotes" category (in any case), the quote column holds a
				// combined sentence that BigSentence splits into the sentence and its hidden word.
				// Other categories read the quote and word columns directly. The word is
				// upper-cased, and its length is taken from the same string.
				if(!category.equalsIgnoreCase("Word in quotes")){
					item.setQuote(cursor.getString(2));
					item.setWord(cursor.getString(4).toUpperCase());
					item.setWordLength(cursor.getString(4).length());
				} else {
					BigSentence bigSen = new BigSentence(cursor.getString(2));
					Quote quote = bigSen.getQuote();
					item.setQuote(quote.getSentence());
					item.setWord(quote.getWord().toUpperCase());
					item.setWordLength(quote.getWord().length());
				}
				item.setAuthor(cursor.getString(3));
				item.setImage(cursor.getString(5));
				item.setFound(cursor.getInt(6));
					wordItems.add(item);
			}
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wordItems;
	}
	/**
	 * Unlike getWordList, this includes solved rows and returns a page of at most 20 rows.
	 */
	public static List<Word> getNewWordList(String category, int level){
		List<Word> wordItems = null;
		// LIMIT a,20 skips a rows and then takes 20 in id order, so level 1 gives offset 0 (rows
		// 1-20) and level 2 gives offset 20 (rows 21-40).
		int startIndex=(level-1)*20;
		String qry = "SELECT *from wordlist where category=? order by id limit "+ startIndex + ",20";

		Cursor cursor = null;
		String[] selections = new String[] { category };

		try {
			wordItems = new ArrayList<Word>();
			cursor = wdb.rawQuery(qry, selections);	
			while (cursor.moveToNext()) {
				Word item = new Word();
				item.setId(cursor.getInt(0));
				item.setCategory(cursor.getString(1));
				if(!category.equalsIgnoreCase("Word in quotes")){
					item.setQuote(cursor.getString(2));
					item.setWord(cursor.getString(4).toUpperCase());
					item.setWordLength(cursor.getString(4).length());
				} else {
					BigSentence bigSen = new BigSentence(cursor.getString(2));
					Quote quote = bigSen.getQuote();
					item.setQuote(quote.getSentence());
					item.setWord(quote.getWord().toUpperCase());
					item.setWordLength(quote.getWord().length());
				}
				item.setAuthor(cursor.getString(3));
				item.setImage(cursor.getString(5));
				item.setFound(cursor.getInt(6));
				wordItems.add(item);
			}
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wordItems;
	}
	/**
	 * Runs one update per item with no catch, so a failure stops the loop and propagates. Items
	 * already updated stay reset.
	 */
	public static void resetFound(List<Word> items){
		for(int i=0;i<items.size();i++){
			ContentValues values = new ContentValues();
			values.put("found", 0);
			wdb.update(tblName, values,"id="+items.get(i).getId(), null);
		}
	}
	public static LevelItem getLevelInfo(String category){
		LevelItem level=null;
		
		// Without GROUP BY the aggregates give a single row. count(word) counts non-null words,
		// and sum(found) counts solved rows because this class writes only 0 or 1. For example, 20
		// words with 5 found gives a total of 20 and 5 completed.
		String qry = "SELECT distinct category,count(word),sum(found) from wordlist where category=? order by id";

		Cursor cursor = null;
		String[] selections = new String[] { category };

		try {
			cursor = wdb.rawQuery(qry, selections);
			while (cursor.moveToNext()) {
				level = new LevelItem();
				level.setLevelName(cursor.getString(0));
				level.setWordsTotal(cursor.getInt(1));
				level.setWordsCompleted(cursor.getInt(2));
			}
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;
	}
	/**
	 * Deletes by clientID bound as an argument and returns true in every case.
	 */
	public static boolean deleteClient(String id) {
		try {
			wdb.delete("client", "clientID = ?", new String[] { id });

		} catch (Exception e) {

			e.printStackTrace();
		}
		return true;
	}
	

}
