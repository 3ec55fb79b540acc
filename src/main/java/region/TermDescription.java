/*
 * Pairs a sub-description title with its text; the loader fills the title from the latest nested
 * NAME.
 */
package region;

public class TermDescription {

	private String title;
	private String description;
	
	public TermDescription(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}
}
