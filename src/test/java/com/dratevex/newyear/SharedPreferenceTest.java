/*
 * Checks the favourites list kept by SharedPreference under the application context: nothing
 * stored reads back as null, two added products read back as two, and removeFavorite leaves an
 * empty list rather than null.
 */
package com.dratevex.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void favouritesAreStoredAsJsonAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the no-argument constructor, so each call passes the context itself.
        SharedPreference preference = new SharedPreference();
        assertNull(preference.getFavorites(context));
        preference.addFavoritelist(context, Arrays.asList(new MoreProduct(), new MoreProduct()));
        assertEquals(2, preference.getFavorites(context).size());
        preference.removeFavorite(context);
        assertEquals(0, preference.getFavorites(context).size());
    }
}
