/*
 * Wraps one string value set at construction, with no accessor.
 */
package region;

public class TermCode {
	
	private String value;
	
	public TermCode(String value) {
		this.value = value;
	}
}
