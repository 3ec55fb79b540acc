/*
 * Holds a key and value string pair as an ApiResult, both readable through getters.
 */
package region;

public class TermPair extends ApiResult {
	
	private String key;
	private String value;
	
	public TermPair(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

}
