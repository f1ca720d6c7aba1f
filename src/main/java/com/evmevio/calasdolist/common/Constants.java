/*
 * Holds the string keys, ids and SQL text shared across the app: intent extras and actions, the
 * notification id, the SMS header word, and the SQLite schema. The column arrays are read by
 * position elsewhere, so index 0 is the row id and, for items, 1 is the owning list id, 2 the name
 * and 3 the checked flag; reordering an array changes which column each indexed lookup reads.
 */
package com.evmevio.calasdolist.common;

public class Constants {
	
	public static final String URL_EVMEVIO = "http://www.listmaker.example";
	
	/**
	 * Posting and cancelling the notification both use this id, so the cancel removes the
	 * notification that was posted.
	 */
	public static final int NOTIFICATION_ID = 0;
	
	public static final String INTENT_EXTRA_NOTIFICATION_MESSAGE = "NotificationMessage";
	public static final String INTENT_EXTRA_CALASDOLIST_ID = "EvmevioListId";
	public static final String INTENT_EXTRA_CALASDOLIST_NAME = "EvmevioListName";
	public static final String INTENT_EXTRA_SHOW_ALL_ITEMS = "ShowAllItems";
	public static final String INTENT_ACTION_VIEW_DETAIL = "com.evmevio.calasdolist.VIEW_DETAIL";
	public static final String INTENT_ACTION_VIEW_EVMEVIO_LIST_NAME_LIST = 
		"com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_NAME_LIST";
	public static final String INTENT_ACTION_VIEW_EVMEVIO_LIST_LIST = 
		"com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_LIST";
	public static final String INTENT_ACTION_SEND_EVMEVIO_LIST = "com.evmevio.calasdolist.SEND_EVMEVIO_LIST";
	public static final String INTENT_ACTION_RENAME_EVMEVIO_LIST = 
		"com.evmevio.calasdolist.RENAME_EVMEVIO_LIST";
	public static final String INTENT_ACTION_DELETE_EVMEVIO_LIST = 
		"com.evmevio.calasdolist.DELETE_EVMEVIO_LIST";
	public static final String INTENT_ACTION_CREATE_EVMEVIO_LIST = 
		"com.evmevio.calasdolist.CREATE_EVMEVIO_LIST";
	
	public static final float FONT_DEFAULT_SIZE = 24;
	
	/**
	 * The first word of every encoded list message; decoding rejects text that does not start with
	 * it.
	 */
	public static final String SMS_PREFIX_NAME = "EvmevioList";
	
	public static final String DB_NAME = "CALASDOLIST";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on an existing
	 * database.
	 */
	public static final int DB_VERSION = 1;
	public static final String DB_TABLE_CALASDOLIST = "CALASDOLIST";
	public static final String DB_COL_ID = "_ID";
	public static final String[] DB_COLS_CALASDOLIST = { 
		DB_COL_ID, 
		"_NAME" // Evmevio list name
		};	
	/**
	 * Expands to CREATE TABLE CALASDOLIST (_ID INTEGER PRIMARY KEY, _NAME TEXT UNIQUE NOT NULL);
	 * the UNIQUE name makes a second insert of an identical name fail.
	 */
	public static final String DB_CREATE_CALASDOLIST = 
	    "CREATE TABLE "+ DB_TABLE_CALASDOLIST +" ("+ DB_COLS_CALASDOLIST[0] +" INTEGER PRIMARY KEY, "+ 
	        DB_COLS_CALASDOLIST[1] +" TEXT UNIQUE NOT NULL);";
	public static final String DB_DROP_CALASDOLIST = 
		"DROP TABLE IF EXISTS "+ DB_TABLE_CALASDOLIST;
	
	public static final String DB_TABLE_CALASDOLIST_ITEM = "CALASDOLIST_ITEM";
	public static final String[] DB_COLS_CALASDOLIST_ITEM = { 
		DB_COL_ID, 
		"_CALASDOLIST_ID", // Id of the EvmevioList
		"_NAME", // Evmevio list item name
		"_CHECKED" // boolean value whether item is checked or not
		};
	/**
	 * Checked is an integer that defaults to 0 when an insert leaves it out; the DAO writes only 0
	 * or 1.
	 */
	public static final String DB_CREATE_CALASDOLIST_ITEM = 
	    "CREATE TABLE "+ DB_TABLE_CALASDOLIST_ITEM +" ("+ DB_COLS_CALASDOLIST_ITEM[0] +" INTEGER PRIMARY KEY"
	    	+", "+ DB_COLS_CALASDOLIST_ITEM[1] +" INTEGER NOT NULL"
	    	+", "+ DB_COLS_CALASDOLIST_ITEM[2] +" TEXT NOT NULL"
	    	+", "+ DB_COLS_CALASDOLIST_ITEM[3] +" INTEGER DEFAULT 0"
	    	+");";
	public static final String DB_DROP_CALASDOLIST_ITEM = 
		"DROP TABLE IF EXISTS "+ DB_TABLE_CALASDOLIST_ITEM;
	
}
