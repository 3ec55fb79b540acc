/*
 * Holds a named code link with a primary flag as an ApiResult; the three-argument constructor
 * leaves the url unset, so getUrl returns null for those links.
 */
package region;

public class TermLink extends ApiResult {
	
	private String code;
	private String name;
	private String url;
	private boolean primary;
	
	public TermLink(String name, String code, String url, boolean primary) {
		this.name = name;
		this.code = code;
		this.url = url;
		this.primary = primary;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
	
	public boolean isPrimary() {
		return primary;
	}

	public TermLink(String name, String code, boolean primary) {
		this.name = name;
		this.code = code;
		this.primary = primary;
	}

}
