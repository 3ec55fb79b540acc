package region;

import java.util.List;

public class TermWords extends ApiResult {
	
	private String name;
	private List words;
	
	/**
	 * Stores the given list by reference; getWords returns that same list.
	 */
	public TermWords(String name, List words) {
		this.name = name;
		this.words = words;
	}
	
	public List getWords() {
		return words;
	}
	
	public String getName() {
		return name;
	}
}
