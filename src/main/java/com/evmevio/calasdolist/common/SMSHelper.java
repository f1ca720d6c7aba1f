package com.evmevio.calasdolist.common;

import android.util.Log;

import com.evmevio.calasdolist.model.EvmevioList;
import com.evmevio.calasdolist.model.EvmevioListItem;

import java.util.ArrayList;
import java.util.List;

public class SMSHelper {
	
	private static final String CLASSNAME = "SMSHelper";
	
	/**
	 * Encodes the given evmevio list into a SMS message format.  The format
	 * is:  "EvmevioList\n<list name>: <item 1 name>, <item 2 name>, ..." An item whose name
	 * holds a comma is written in double quotes, marker included, so that decode keeps it whole.
	 * 
	 * @param evmevioList The evmevio list to encode
	 * @param fetchAllItems Whether to include unchecked items, each prefixed with "+" or "-"
	 * @return List of encoded SMS messages
	 */
	public static List<String> encode(EvmevioList evmevioList, 
			boolean fetchAllItems) {
		
		// Always returns at least one message, because every buffer starts with the prefix and
		// list name. With no items selected, the result is just that header.
		List<String> smsMessages = new ArrayList<String>();
		
		List<EvmevioListItem> evmevioListItems = 
			Helper.getDao().getEvmevioListItems(evmevioList.getId());
		
		boolean isFirstItem = true;
		StringBuilder buf = new StringBuilder();
		buf.append(Constants.SMS_PREFIX_NAME +"\n");
		buf.append(evmevioList.getName() +": ");
		for (EvmevioListItem evmevioListItem: evmevioListItems) {
			if (evmevioListItem.isChecked() || fetchAllItems) {
				// Split up the evmevio list items into separate messages
				// if we are nearing the max size (160) for a single SMS message
				if (buf.length()+ ", ".length() + evmevioListItem.getName().length() > 150) {
					// The "+" or "-" marker is not counted in the check above. Example: a 100-char
					// buffer and item "Milk" give 100+2+4=106, so the item stays in this part.
					// Each new part repeats the header so it decodes on its own. A name too long
					// for any part is still written whole.
					smsMessages.add(buf.toString());
					isFirstItem = true;
					buf = new StringBuilder();
					buf.append(Constants.SMS_PREFIX_NAME +"\n");
					buf.append(evmevioList.getName() +": ");
				}
				if (!isFirstItem) {
					buf.append(", ");
				}
				boolean quoted = evmevioListItem.getName().contains(",");
				if (quoted) {
					buf.append("\"");
				}
				if (fetchAllItems) {
					buf.append(evmevioListItem.isChecked() ? "+" : "-");
				}
				buf.append(evmevioListItem.getName());
				if (quoted) {
					buf.append("\"");
				}
				isFirstItem = false;
			}
		}
		
		if (buf.length() > 0) {
			smsMessages.add(buf.toString());
		}
		
		return smsMessages;
	}
	
	/**
	 * Decodes the SMS message into a EvmevioList object, if possible. Returns 
	 * null if the SMS message cannot be parsed correctly.
	 * 
	 * The format expected is:  "EvmevioList\n<list name>: <item 1 name>, <item 2 name>, ..."
	 */
	public static EvmevioList decode(String smsMessage) {
		
		EvmevioList evmevioList = null;
		
		try {
			// A null message throws here and, like any parse error, ends in the catch with null
			// returned.
			smsMessage = smsMessage.trim();
			
			// Check start .. expecting SMS message in the format:
			// "EvmevioList\n<list name>: <item 1 name>, <item 2 name>, ..."
			if (smsMessage.startsWith(Constants.SMS_PREFIX_NAME) && 
					smsMessage.length() > Constants.SMS_PREFIX_NAME.length() &&
					smsMessage.contains(":") && 
					smsMessage.indexOf(":") < smsMessage.length() -1) {
				Log.i(CLASSNAME, "Parsing SMS message"+ smsMessage);
				
				// Removes chars U+0000 to U+0019, which includes the newline after the prefix.
				smsMessage = smsMessage.substring(Constants.SMS_PREFIX_NAME.length())
					.replaceAll("[\\x00-\\x19]", "");
				// The list name ends at the first colon, so it cannot contain one. Later colons
				// stay in item names.
				String evmevioListName = smsMessage.substring(0, smsMessage.indexOf(":")).trim();
				Log.i(CLASSNAME, "Evmevio list name: "+ evmevioListName);
				smsMessage = smsMessage.substring(smsMessage.indexOf(":") + 1);
				
				// Now we're expecting <item 1 name>, <item 2 name>, ...
				List<EvmevioListItem> evmevioListItems = new ArrayList<EvmevioListItem>();
			    boolean readingWord = false;
			    boolean inQuotes = false;
			    StringBuilder currentWord = new StringBuilder();
			    // Items are split on commas. An item opening with '"' runs to the next '"', so it
			    // may hold commas. Spaces and control chars before an item are skipped.
			    for (int i=0; i < smsMessage.length(); i++) {
			        char currentChar = smsMessage.charAt(i);
			        if (readingWord) {
			            // Note currently just support "+" and "-" prefixes
			            // for first character of a evmevio list item to indicate
			            // item is checked or unchecked.
			            if (inQuotes && currentChar == '"') {
			                // End evmevio list item
			                addEvmevioListItem(currentWord, evmevioListItems);
			                currentWord = new StringBuilder();
			                inQuotes = false;
			                readingWord = false;
			            } else if (!inQuotes && currentChar == ',') {
			                // End evmevio list item
			                addEvmevioListItem(currentWord, evmevioListItems);
			                currentWord = new StringBuilder();
			                readingWord = false;
			            } else {
			                // Add character to word
			                currentWord.append(currentChar);
			            }
			        } else {
			            // Skip control chars (like line breaks),
			            // space and commas
			            if (currentChar > 32 && currentChar != ',') {
			                if (currentChar == '"') {
			                    // This is the opening double quote of the evmevio list item
			                    inQuotes = true;
			                } else {
			                    inQuotes = false;
			                }
			                // This is the first character of the word
			                readingWord = true;
			                if (!inQuotes) {
		                        currentWord.append(currentChar);
			                }
			            }   
			        }
			    }
			    // We probably have a hanging word
			    addEvmevioListItem(currentWord, evmevioListItems);
			    
			    Log.i(CLASSNAME, "Number of evmevio list items: "+ evmevioListItems.size());
			    
				// Returns null unless both a name and at least one item were found.
				if (evmevioListName.length() > 0 && evmevioListItems.size() > 0) {
					evmevioList = new EvmevioList();
					// -1 marks a list that is not stored yet.
					evmevioList.setId(-1);
					evmevioList.setName(evmevioListName);
					evmevioList.setItems(evmevioListItems);
				}
			}
		}catch (Exception e) {
			Log.w(CLASSNAME, "Failed to read SMS message: "+ e);
		}
		
		return evmevioList;
	}
	
	/**
	 * Blank words are dropped. A leading "+" or no marker means checked, and "-" means unchecked.
	 * Only the one marker char is removed, and the rest is not trimmed again.
	 */
	private static void addEvmevioListItem(StringBuilder currentWord, 
			List<EvmevioListItem> evmevioListItems) {
		if (currentWord.toString().trim().length() > 0) {
			boolean isChecked = true;
		    String evmevioListItemString = currentWord.toString().trim();
		    if (evmevioListItemString.startsWith("+") ||
		    		evmevioListItemString.startsWith("-")) {
		    	if (evmevioListItemString.startsWith("-")) {
		    		isChecked = false;
		    	}
		    	evmevioListItemString = evmevioListItemString.substring(1);
		    }
		    // Both ids stay -1 until the item is stored under a list.
		    EvmevioListItem evmevioListItem = new EvmevioListItem(-1);
		    evmevioListItem.setId(-1);
		    evmevioListItem.setChecked(isChecked);
		    evmevioListItem.setName(evmevioListItemString);
		    evmevioListItems.add(evmevioListItem);
		}
	}

}
