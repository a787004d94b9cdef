/*
 * Stores named lists of strings in one private SharedPreferences file, each list encoded as a JSON
 * array under its own key. Every add or remove reads the whole list, changes it in memory and
 * writes it all back, so the key picks which list is touched.
 */
package big.blaster.Ishqbaaz.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SharedPreference {
    public static final String PREFS_NAME = "WallPaper_App";

    private void saveFavorites(Context context, ArrayList<String> favorites, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so an immediate getFavorites already sees the new list.
        settings.edit().putString(key, new Gson().toJson(favorites)).apply();
    }

    public void addFavorite(Context context, String item, String key) {
        ArrayList<String> favorites = getFavorites(context, key);
        // Null means the key was never stored, so the first add creates a one-item list.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(item);
        saveFavorites(context, favorites, key);
    }

    public void removeFavorite(Context context, int index, String key) {
        ArrayList<String> favorites = getFavorites(context, key);
        if (favorites != null) {
            // remove(int) removes by position, not by value; an index outside the stored list
            // throws IndexOutOfBoundsException.
            favorites.remove(index);
            saveFavorites(context, favorites, key);
        }
    }

    public ArrayList<String> getFavorites(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key gives null rather than an empty list, so callers must check for null.
        if (!settings.contains(key)) {
            return null;
        }
        return new Gson().fromJson(settings.getString(key, null), new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
