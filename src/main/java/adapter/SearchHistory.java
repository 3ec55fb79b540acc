package adapter;

/** Return type of MainActivity.getInterestHolder, which always returns null; nothing is called on it. */
public class SearchHistory {
}
