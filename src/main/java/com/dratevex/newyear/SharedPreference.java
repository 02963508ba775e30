/*
 * Stores three boolean flags in one private preference file and a list of MoreProduct favourites
 * in another. The Context constructor opens the flags file and keeps one editor for it. The
 * no-argument constructor leaves pref and editor null, so the flag methods work only after the
 * Context form. Every setter commits at once. Favourites are always handled as a whole list: it is
 * read, changed in memory and written back.
 */
package com.dratevex.newyear;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses two preference files. The one called name holds the flags, and PREFS_NAME holds the
 * favourites as JSON.
 */
public class SharedPreference {
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private int mode = Context.MODE_PRIVATE;
    public final String name = "Rosephotoframes";
    public static final String FAVORITES = "Product_Favorite";
    public final String rating="Rating";
    private final String notificationlanch = "notoficationlanch";
    private  String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public final String PREFS_NAME = "PRODUCT_APP";
    public  SharedPreference()
    {

    }
    public SharedPreference(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(name, mode);
        editor = pref.edit();

    }

    public boolean notificationlanch() {
        // Unset means true, so this flag reads as on until it is explicitly stored.
        return pref.getBoolean(notificationlanch, true);
    }

    public void setNotificationlanch(boolean value) {
        this.editor.putBoolean(notificationlanch, value);
        this.editor.commit();
    }
    public boolean RateSubmit() {
        // Also defaults to true; Save1 shows its rating dialog while this returns true.
        return pref.getBoolean(rating, true);
    }

    public void setRateSubmit(boolean value) {
        this.editor.putBoolean(rating, value);
        this.editor.commit();
    }


    public boolean isFirstTimeLaunch() {
        // Unlike the other two flags, this defaults to false when nothing has been stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, false );
    }

    public void setFirstTimeLaunch(boolean value) {
        this.editor.putBoolean(IS_FIRST_TIME_LAUNCH, value);
        this.editor.commit();
    }

    public ArrayList<MoreProduct> getFavorites(Context context) {
        SharedPreferences settings;
        List<MoreProduct> favorites;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key returns null rather than an empty list, so callers must check for null, as
        // removeFavorite and addFavoritelist do.
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            MoreProduct[] favoriteItems = gson.fromJson(jsonFavorites,
                    MoreProduct[].class);
            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that
            // callers can add to or clear.
            favorites = new ArrayList<MoreProduct>(favorites);
        } else
            return null;

        return (ArrayList<MoreProduct>) favorites;
    }

    public void saveFavorites(Context context, List<MoreProduct> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        // The whole list is serialised each time; an empty list is stored as "[]".
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    public void removeFavorite(Context context) {
        try {
            ArrayList<MoreProduct> favorites = getFavorites(context);
            if (favorites != null) {
                // After this runs the key still exists, holding "[]", so getFavorites returns an
                // empty list instead of null.
                favorites.clear();
                saveFavorites(context, favorites);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public void addFavoritelist(Context context,List<MoreProduct> favoriteslist){

        // Each item triggers a full read, an append and a commit, so n items cost n round trips.
        // Duplicates are not checked and are appended again.
        for(int i =0;i<favoriteslist.size();i++) {
            MoreProduct favorite = favoriteslist.get(i);
            ArrayList<MoreProduct> favorites = getFavorites(context);
            if (favorites == null)
                favorites = new ArrayList<MoreProduct>();
            favorites.add(favorite);
            saveFavorites(context, favorites);

        }
    }
}
