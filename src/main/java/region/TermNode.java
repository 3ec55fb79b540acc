/*
 * Immutable node of a term tree: a code, a depth level kept as a string, a title, optional text,
 * and a flag read through isDetail. Because the level is text, callers compare or parse it
 * themselves.
 */
package region;

public class TermNode {
	
	private String code;
	private String level;
	private String title;
	private String content;
	private boolean detail;
	
	/**
	 * level is a number "0" to "3"; content is null when the node has no text.
	 */
	public TermNode(String code, String level, String title, String content, boolean detail) {
		this.code = code;
		this.level = level;
		this.title = title;
		this.content = content;
		this.detail = detail;
	}
	
	public String getCode() {
		return code;
	}

	public String getLevel() {
		return level;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public boolean isDetail() {
		return detail;
	}
}
