/*
 * Exercises CityDBHelper's insert, update, query, delete and count on a fresh app database, with
 * regions keyed by id and separated by the helper's first argument.
 */
package com.calrator;

import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The local city table through BaseDBHelper (CityDBHelper on MyDBHelper's database). */
@RunWith(AppRunner.class)
public class CityDataTest {

    /**
     * Level 3 and enabled 1 are set so the queryByParentId calls below, which ask for level 3, can
     * match these rows.
     */
    private static City city(int id, String name, int parentId) {
        City c = new City();
        c.setRegionID(id);
        c.setRegionName(name);
        c.setLevel(3);
        c.setParentId(parentId);
        c.setEnabled(1);
        return c;
    }

    @Test
    public void cityHelperStoresUpdatesAndDeletesPerUser() {
        CityDBHelper helper = new CityDBHelper(RuntimeEnvironment.getApplication());
        helper.insert(1, city(900001, "甲区", 900000));
        // The list insert skips a region already stored and counts only the new ones.
        assertEquals(1, helper.insert(1, Arrays.asList(city(900001, "甲区", 900000), city(900002, "乙区", 900000))));
        assertEquals(2, helper.queryByParentId(1, 3, 900000, true).size());
        // Nothing is found under the first argument 2 although both rows exist under 1.
        assertEquals(0, helper.queryByParentId(2, 3, 900000, false).size());

        helper.update(1, city(900002, "丙区", 900000));
        assertEquals("丙区", helper.query(1, 900002).getRegionName());

        // delete returns the number of rows removed; 900002 remains, so the count drops from 2 to
        // 1.
        assertEquals(1, helper.delete(1, 900001));
        assertNull(helper.query(1, 900001));
        assertEquals(1, helper.getSize(1));
    }
}
