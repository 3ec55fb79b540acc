/*
 * Creates a new, empty DataManager on each call; the context argument is not read.
 */
package app;

import android.content.Context;

import data.DataManager;

public class AppFactory {

    public static DataManager createDataManager(Context context) {
        return new DataManager();
    }
}
