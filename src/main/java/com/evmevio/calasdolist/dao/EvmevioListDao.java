/*
 * Wraps one writable SQLite connection and maps rows of the list and item tables to EvmevioList
 * and EvmevioListItem objects. Lists are found by case-insensitive name, and items are kept one
 * per name within a list: creating an item whose name already exists only updates that row's
 * checked flag. createOrMergeEvmevioList builds on this by reusing an existing list of the same
 * name and folding the incoming items into it. Reads sort lists by name and items checked-first.
 * The read methods log SQLException and return what they have.
 */
package com.evmevio.calasdolist.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evmevio.calasdolist.common.Constants;
import com.evmevio.calasdolist.model.EvmevioList;
import com.evmevio.calasdolist.model.EvmevioListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object to read and write to the SQLite
 * database.
 * 
 */
public class EvmevioListDao {
	
	/**
	 * The connection is opened once in the constructor and shared by every method; cleanup closes
	 * it and clears the field.
	 */
	private final DbOpenHelper dbOpenHelper;
	private SQLiteDatabase db;

	public EvmevioListDao(Context ctx) {
		dbOpenHelper = new DbOpenHelper(ctx);
		establishDb();
	}
	
    /**
     * getWritableDatabase creates or opens the file, running DbOpenHelper.onCreate on first use.
     */
    private void establishDb() {
        if (db == null) {
            db = dbOpenHelper.getWritableDatabase();
        }
    }
    
    public void cleanup() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
    
    /**
     * The list row is inserted first so its row id can be given to each item. db.insert returns -1
     * on failure, such as a name already taken; that -1 then becomes the list id, and no items
     * are stored.
     */
    public EvmevioList createEvmevioList(EvmevioList evmevioList) {
    	// Create evmevio list
    	ContentValues values = new ContentValues();
    	values.put(Constants.DB_COLS_CALASDOLIST[1], evmevioList.getName());
    	long evmevioListId = db.insert(Constants.DB_TABLE_CALASDOLIST, null,
    		values);
    	
    	// Items are written only when the list row was stored; a list without items is still
    	// created, empty.
    	if (evmevioListId != -1 && evmevioList.getItems() != null) {
    		// Insert the evmevio list items, if any
    	    for (EvmevioListItem evmevioListItem: evmevioList.getItems()) {
    	    	evmevioListItem.setEvmevioListId(evmevioListId);
    	    	// Goes through the per-name merge in createEvmevioListItem, so repeated names
    	    	// within the list collapse into one row.
    	    	createEvmevioListItem(evmevioListItem);
    	    }
    	}
    	
    	evmevioList.setId(evmevioListId);
    	return evmevioList;
    }
    
    /**
     * Looks the name up case-insensitively. With no match, the list is created as new and marked
     * not merged. With a match, the incoming object takes the existing id and is marked merged,
     * and each incoming item is matched to a stored item by trimmed, case-insensitive name. For
     * example, stored "Milk" unchecked plus incoming "milk" checked updates that row to the name
     * "milk" with checked 1.
     */
    public EvmevioList createOrMergeEvmevioList(EvmevioList evmevioList) {
    	EvmevioList existingEvmevioList = getEvmevioListByName(evmevioList.getName());
    	if (existingEvmevioList == null) {
    		evmevioList = createEvmevioList(evmevioList);
    		evmevioList.setMerged(false);
    	} else {
    		evmevioList.setId(existingEvmevioList.getId());
    		evmevioList.setMerged(true);
    		
    		if (evmevioList.getItems() != null) {
	    		// Add, merge evmevio list items
	    	    for (EvmevioListItem evmevioListItem: evmevioList.getItems()) {
	    	    	evmevioListItem.setEvmevioListId(existingEvmevioList.getId());
	    	    	boolean evmevioListItemFound = false;
	    	    	// The stored items come from the lookup at the top, so items created earlier
	    	    	// in this loop are not among them; createEvmevioListItem rereads the table,
	    	    	// which still collapses repeated incoming names.
	    	    	if (existingEvmevioList.getItems() != null) {
	    	    		for (EvmevioListItem existingEvmevioListItem: existingEvmevioList.getItems()) {
	    	    			if (existingEvmevioListItem.getName()
	    	    					.equalsIgnoreCase(evmevioListItem.getName().trim())) {
	    	    				// Update existing list item
	    	    				evmevioListItem.setId(existingEvmevioListItem.getId());
	    	    				updateEvmevioListItem(evmevioListItem);
	    	    				evmevioListItemFound = true;
	    	    				break;
	    	    			}
	    	    		}
	    	    	}
	    	    	if (!evmevioListItemFound) {
	    	    		// If not found, create the list item
	    	    		createEvmevioListItem(evmevioListItem);
	    	    	}
	    	    }
	    	}
    	}
    	
    	return evmevioList;
    }
    
    public void updateEvmevioList(EvmevioList evmevioList) {
    	ContentValues values = new ContentValues();
    	// Only the name is written, trimmed; the row is chosen by id.
    	values.put(Constants.DB_COLS_CALASDOLIST[1], evmevioList.getName().trim());
    	
    	db.update(Constants.DB_TABLE_CALASDOLIST, values, 
    		Constants.DB_COLS_CALASDOLIST[0] +"="+ evmevioList.getId(), 
    		null);
    }
    
    /**
     * Items are removed by their list id before the list row itself.
     */
    public void deleteEvmevioList(long id) {
    	// Delete list items
    	db.delete(Constants.DB_TABLE_CALASDOLIST_ITEM, 
    		Constants.DB_COLS_CALASDOLIST_ITEM[1] +"="+ id, 
    		null);
    	// Delete list
    	db.delete(Constants.DB_TABLE_CALASDOLIST, 
    		Constants.DB_COLS_CALASDOLIST[0] +"="+ id, 
    		null);
    }
    
    /**
     * Removes the list row, matched by upper-cased trimmed name, and its items.
     */
    public void deleteEvmevioListByName(String name) {
    	// Items go first because the subquery finds the list ids by name; once the list row is
    	// deleted, it would match nothing and the items would stay.
    	db.delete(Constants.DB_TABLE_CALASDOLIST_ITEM, 
    		Constants.DB_COLS_CALASDOLIST_ITEM[1] +" IN (SELECT "+ Constants.DB_COLS_CALASDOLIST[0] +
    		" FROM "+ Constants.DB_TABLE_CALASDOLIST +" WHERE upper("+ Constants.DB_COLS_CALASDOLIST[1] +")=?)", 
    		new String[] { name.toUpperCase().trim() });
    	db.delete(Constants.DB_TABLE_CALASDOLIST, 
    		"upper("+ Constants.DB_COLS_CALASDOLIST[1] +")=?", 
    		new String[] { name.toUpperCase().trim() });
    }
    
    public EvmevioList getEvmevioListByName(String name) {
    	EvmevioList evmevioList = null;
        Cursor c = null;
        try {
        	// Compares the upper-cased column with the upper-cased argument, so "Groceries"
        	// matches "GROCERIES"; if several rows match, the first row the cursor returns is
        	// used.
        	c = db.query(Constants.DB_TABLE_CALASDOLIST, 
        	    Constants.DB_COLS_CALASDOLIST, 
        	    "upper("+ Constants.DB_COLS_CALASDOLIST[1] +")=?", 
        	    new String[] { name.toUpperCase() }, null, null, null);
            int numRows = c.getCount();
            if (numRows > 0) {
                c.moveToFirst();
                evmevioList = new EvmevioList();
                evmevioList.setId(c.getLong(0));
                evmevioList.setName(c.getString(1));
            }
        } catch (SQLException e) {
            Log.v("EvmevioListDao", getClass().getSimpleName(), e);
        } finally {
            if ((c != null) && !c.isClosed()) {
                c.close();
            }
        }
        
    	// Items are fetched after the cursor is closed; a list with no items gets an empty item
    	// list, and no match returns null.
    	if (evmevioList != null) {
        	evmevioList.setItems(getEvmevioListItems(evmevioList.getId()));
        }
    	
    	return evmevioList;
    }
    
	public List<EvmevioList> getAllEvmevioLists() {
		List<EvmevioList> result = new ArrayList<EvmevioList>();
        Cursor c = null;
        try {
        	// Sorted by upper-cased name, so ordering ignores case.
        	c = db.query(Constants.DB_TABLE_CALASDOLIST, 
        	    Constants.DB_COLS_CALASDOLIST, 
        	    null, null, null, null, "upper("+ Constants.DB_COLS_CALASDOLIST[1] +") ASC");
            int numRows = c.getCount();
            // With no rows, moveToFirst finds nothing and the loop never runs, so the result is an
            // empty list.
            c.moveToFirst();

            for (int i = 0; i < numRows; ++i) {
            	EvmevioList evmevioList = new EvmevioList();
            	evmevioList.setId(c.getLong(0));
            	evmevioList.setName(c.getString(1));
            	result.add(evmevioList);
                c.moveToNext();
            }
        } catch (SQLException e) {
            Log.v("EvmevioListDao", getClass().getSimpleName(), e);
        } finally {
            if ((c != null) && !c.isClosed()) {
                c.close();
            }        	
        }
        
        // Now establish if the list has any checked items
        for (EvmevioList evmevioList: result) {
            try {
            	// One extra query per list; a list counts as having checked items when any of its
            	// item rows has the checked column equal to 1.
            	c = db.query(Constants.DB_TABLE_CALASDOLIST_ITEM, 
            		Constants.DB_COLS_CALASDOLIST, 
            		Constants.DB_COLS_CALASDOLIST_ITEM[1] +"="+ evmevioList.getId() +
            		" AND "+ Constants.DB_COLS_CALASDOLIST_ITEM[3] +"=1",  
            		null, null, null, null);
            	evmevioList.setHasCheckedItems(c.getCount() > 0);
            } catch (SQLException e) {
            	Log.v("EvmevioListDao", getClass().getSimpleName(), e);
            } finally {
 		       if ((c != null) && !c.isClosed()) {
		            c.close();
		       }
            }
        }
    	
		return result;
	}
	
	/**
	 * Names are trimmed and get a capital first letter, e.g. "  milk " becomes "Milk". A name that
	 * is blank after trimming is not stored.
	 */
	public void createEvmevioListItem(EvmevioListItem evmevioListItem) {
		String evmevioListItemName = evmevioListItem.getName().trim();
		if (evmevioListItemName.length() == 0) {
			return;
		}
		// Always have first letter as capital
		evmevioListItemName = evmevioListItemName.substring(0, 1).toUpperCase() +
			(evmevioListItemName.length() > 1 ? 
				evmevioListItemName.substring(1) : "");
		
		// Find existing evmevio list item of same name
		List<EvmevioListItem> existingEvmevioListItems = 
			getEvmevioListItems(evmevioListItem.getEvmevioListId());
		// The capitalised name is compared case-insensitively with each stored item of the same
		// list; on a match, only the checked flag is copied and the stored spelling stays, so no
		// second row is inserted.
		for (EvmevioListItem existingEvmevioListItem: existingEvmevioListItems) {
			if (existingEvmevioListItem.getName().equalsIgnoreCase(evmevioListItemName)) {
				// Update existing evmevio list item
				existingEvmevioListItem.setChecked(evmevioListItem.isChecked());
				updateEvmevioListItem(existingEvmevioListItem);
				return;
			}
		}
		
    	ContentValues values = new ContentValues();
    	values.put(Constants.DB_COLS_CALASDOLIST_ITEM[1], evmevioListItem.getEvmevioListId());
    	values.put(Constants.DB_COLS_CALASDOLIST_ITEM[2], evmevioListItemName);
    	// The boolean is stored as 1 or 0 to match the integer checked column.
    	values.put(Constants.DB_COLS_CALASDOLIST_ITEM[3], evmevioListItem.isChecked() ? 
    		1 : 0);
    	
    	db.insert(Constants.DB_TABLE_CALASDOLIST_ITEM, null,
    		values);
	}
	
	/**
	 * Writes the name and checked flag as given, without the trimming or capitalising that
	 * createEvmevioListItem applies; the row is chosen by item id.
	 */
	public void updateEvmevioListItem(EvmevioListItem evmevioListItem) {
    	ContentValues values = new ContentValues();
    	values.put(Constants.DB_COLS_CALASDOLIST_ITEM[2], evmevioListItem.getName());
    	values.put(Constants.DB_COLS_CALASDOLIST_ITEM[3], evmevioListItem.isChecked() ? 1 : 0);
    	
    	db.update(Constants.DB_TABLE_CALASDOLIST_ITEM, values, 
    		Constants.DB_COLS_CALASDOLIST_ITEM[0] +"="+ evmevioListItem.getId(), 
    		null);		
	}

	public void deleteEvmevioListItem(long id) {
    	db.delete(Constants.DB_TABLE_CALASDOLIST_ITEM, 
    		Constants.DB_COLS_CALASDOLIST_ITEM[0] +"="+ id, 
    		null);
	}

	public List<EvmevioListItem> getEvmevioListItems(long evmevioListId) {
		List<EvmevioListItem> result = new ArrayList<EvmevioListItem>();
        Cursor c = null;
        try {
        	// Rows come checked first, since 1 sorts before 0 in descending order, then by
        	// case-insensitive name; columns are read by position in DB_COLS_CALASDOLIST_ITEM
        	// order.
        	c = db.query(Constants.DB_TABLE_CALASDOLIST_ITEM, 
        	    Constants.DB_COLS_CALASDOLIST_ITEM, 
        	    Constants.DB_COLS_CALASDOLIST_ITEM[1] +"="+ evmevioListId, 
        	    null, null, null, 
        	    Constants.DB_COLS_CALASDOLIST_ITEM[3] +" DESC, upper("+ 
        	    	Constants.DB_COLS_CALASDOLIST_ITEM[2] +") ASC");
            int numRows = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < numRows; ++i) {
            	// Column 1, the owning list id, goes to the constructor; column 0 is the item's
            	// own id.
            	EvmevioListItem evmevioListItem = new EvmevioListItem(c.getLong(1));
            	evmevioListItem.setId(c.getLong(0));
            	evmevioListItem.setName(c.getString(2));
            	evmevioListItem.setChecked(c.getInt(3) != 0);
            	result.add(evmevioListItem);
                c.moveToNext();
            }
        } catch (SQLException e) {
            Log.v("EvmevioListDao", getClass().getSimpleName(), e);
        } finally {
            if ((c != null) && !c.isClosed()) {
                c.close();
            }         	
        }
        
		return result;
	}

	/**
	 * True when any item row in any list has checked equal to 1;
	 * Helper.updateStatusBarNotification uses this to decide whether to show the notification.
	 */
	public boolean hasCheckedItemsInAnyEvmevioList() {
		boolean result = false;
        Cursor c = null;
        try {
        	c = db.query(Constants.DB_TABLE_CALASDOLIST_ITEM, 
        	    null, 
        	    Constants.DB_COLS_CALASDOLIST_ITEM[3] +"=1", 
        	    null, null, null, null);
        	result = (c.getCount() > 0);
        } catch (SQLException e) {
            Log.v("EvmevioListDao", getClass().getSimpleName(), e);
        } finally {
            if ((c != null) && !c.isClosed()) {
                c.close();
            }         	
        }
		return result;
	}
	
}
