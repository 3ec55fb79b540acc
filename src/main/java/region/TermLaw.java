/*
 * Immutable pair of a law's display name and its link path, which may be null.
 */
package region;

public class TermLaw {
	
	private String name;
	private String lawId;
	
	/**
	 * lawId is the LAW element's URL path and may be null.
	 */
	public TermLaw(String name, String lawId) {
		this.name = name;
		this.lawId = lawId;
	}
	
	public String getName() {
		return name;
	}

	public String getLawId() {
		return lawId;
	}
}
