package com.evmevio.calasdolist.model;

import java.util.List;

/**
 * A named list with its items. hasCheckedItems is stored separately from items and is what
 * EvmevioListView reads to decide whether to show the check icon.
 */
public class EvmevioList {

    private long id;
    private String name;
    private boolean hasCheckedItems;
    private List<EvmevioListItem> items;
    private boolean merged = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasCheckedItems() {
        return hasCheckedItems;
    }

    public void setHasCheckedItems(boolean hasCheckedItems) {
        this.hasCheckedItems = hasCheckedItems;
    }

    @Override
    public String toString() {
        // Shows name and id, e.g. name "Food" with id 3 gives "Food (3)"; a null name prints as
        // "null (3)".
        return name + " (" + id + ")";
    }

    public List<EvmevioListItem> getItems() {
        return items;
    }

    public void setItems(List<EvmevioListItem> items) {
        this.items = items;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }
}
