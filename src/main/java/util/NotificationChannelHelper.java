/*
 * Builds a NotificationChannel, a class that exists only from API 26, so callers check the version
 * first.
 */
package util;

import android.app.NotificationChannel;

public class NotificationChannelHelper {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
