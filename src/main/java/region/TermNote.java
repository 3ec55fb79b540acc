/*
 * Stores a key and value as an ApiResult; only the value has a getter.
 */
package region;

public class TermNote extends ApiResult {
	
	private String key;
	private String value;
	
	public TermNote(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

}
