/*
 * Keeps a reference's title, code and url; the constructor takes them in title, code, url order.
 */
package region;

public class TermReference {
	
	private String code;
	private String title;
	private String url;
	
	public TermReference(String title, String code, String url) {
		this.url = url;
		this.title = title;
		this.code = code;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}
}
