package region;

import java.util.List;

public class TermWords extends ApiResult {
	
	private String name;
	private List categories;
	
	/**
	 * Stores the given list by reference; getCategories returns that same list.
	 */
	public TermWords(String name, List categories) {
		this.name = name;
		this.categories = categories;
	}
	
	public List getCategories() {
		return categories;
	}
	
	public String getName() {
		return name;
	}
}
