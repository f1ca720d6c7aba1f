/*
 * Plain data holder for one list item: a database id, the id of its list, a name and a checked
 * flag, each read and written through getters and setters with no checks.
 */
package com.evmevio.calasdolist.model;

/**
 * One item of an evmevio list: its name and whether it is checked.
 */
public class EvmevioListItem {

    /**
     * Stays 0 until set, because the constructor sets only the owning list id.
     */
    private long id;
    private long evmevioListId;
    private String name;
    private boolean checked;

    /**
     * Name starts null and checked starts false; the tests pass -1 as the list id for items not
     * yet stored.
     */
    public EvmevioListItem(long evmevioListId) {
        this.evmevioListId = evmevioListId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEvmevioListId() {
        return evmevioListId;
    }

    public void setEvmevioListId(long evmevioListId) {
        this.evmevioListId = evmevioListId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
