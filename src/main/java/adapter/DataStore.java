/*
 * Binds the shared search-log adapter to one screen, passing the activity for both constructor
 * arguments and fixing the stored log to the KEY_WHERE_SEARCH_LOG key.
 */
package adapter;

import com.syletia.LandUseControlSystem.SearchLogAdapter;

import android.app.Activity;

/**
 * Lists the recent parcels stored under KEY_WHERE_SEARCH_LOG, in the same format as
 * SearchLogAdapter: entries separated by ':' and fields by ';', in the order whereText,
 * addressCode, addressType, mailNumber1, mailNumber2. A row's 삭제 removes it from that log.
 */
public class DataStore extends SearchLogAdapter {

	public DataStore(Activity activity) {
		super(activity, activity, "KEY_WHERE_SEARCH_LOG");
	}

}
