/*
 * Robolectric tests of the list DAO, built through the Hosts helpers, where each item string is
 * marked + for checked and - for unchecked. They pin down how stored items are trimmed,
 * capitalized, merged by name ignoring case and ordered. They also check how the any-checked query
 * follows updates and deletes, and how createOrMerge joins an incoming list to a stored one of the
 * same name.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;

import com.evmevio.calasdolist.model.EvmevioList;
import com.evmevio.calasdolist.model.EvmevioListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvmevioListDaoTest {

	@Test
	public void itemsAreTrimmedCapitalizedAndMergedByNameIgnoringCase() {
		// " bread " is stored as "Bread" and "-x" as "X", while "+ " is blank after its marker and
		// does not appear in the result.
		long id = list("Shop", "- bread ", "-x", "+ ").getId();
		EvmevioListItem again = new EvmevioListItem(id);
		again.setName("BREAD");
		again.setChecked(true);
		// Creating "BREAD" in the same list merges into the stored Bread: the name stays "Bread"
		// and the checked flag becomes true, so the list still holds two items.
		dao().createEvmevioListItem(again);
		assertEquals(List.of("+Bread", "-X"), items(id));
	}

	@Test
	public void itemsComeCheckedFirstThenByNameIgnoringCase() {
		// Checked items come first, then names sort ignoring case within each group, so "+avocado"
		// precedes "+cherry" and "-Apple" precedes "-Banana".
		long id = list("Shop", "-banana", "+cherry", "-Apple", "+avocado").getId();
		assertEquals(List.of("+Avocado", "+Cherry", "-Apple", "-Banana"), items(id));
	}

	@Test
	public void checkedItemsAreFoundInAnyListUntilUpdatedOrDeleted() {
		list("Empty");
		long other = list("Other", "-Nail").getId();
		assertFalse(dao().hasCheckedItemsInAnyEvmevioList());
		long shop = list("Shop", "+Bread", "-Salt").getId();
		assertTrue(dao().hasCheckedItemsInAnyEvmevioList());

		// Index 0 is Bread because checked items sort first.
		EvmevioListItem bread = dao().getEvmevioListItems(shop).get(0);
		bread.setChecked(false);
		dao().updateEvmevioListItem(bread);
		assertFalse(dao().hasCheckedItemsInAnyEvmevioList());
		bread.setChecked(true);
		dao().updateEvmevioListItem(bread);

		// Bread was checked again just above, so the false result after the delete comes from the
		// delete and not from the update.
		dao().deleteEvmevioList(shop);
		assertFalse("the list's items go with it", dao().hasCheckedItemsInAnyEvmevioList());
		assertEquals(List.of(), items(shop));
		assertEquals(List.of("-Nail"), items(other));
		assertEquals(2, dao().getAllEvmevioLists().size());
	}

	@Test
	public void createOrMergeAddsNewListsAndMergesByNameIgnoringCase() {
		long id = list("Party", "+Chips", "-Salsa").getId();

		// The merge writes the incoming name as given, untrimmed and lowercase, over the stored
		// Chips and takes its unchecked state; Dip is added as a new checked item.
		EvmevioList merged = dao().createOrMergeEvmevioList(unsaved("PARTY", "-chips ", "+Dip"));
		assertTrue(merged.isMerged());
		assertEquals(id, merged.getId());
		assertEquals("the known item is updated, not added", List.of("+Dip", "-chips ", "-Salsa"), items(id));

		EvmevioList created = dao().createOrMergeEvmevioList(unsaved("Picnic", "+cake"));
		assertFalse(created.isMerged());
		assertNotEquals(id, created.getId());
		assertEquals(List.of("+Cake"), items(created.getId()));
		assertEquals(2, dao().getAllEvmevioLists().size());
	}
}
