/*
 * Holds a named category with caller-supplied item and note lists kept by reference, plus its own
 * word list that starts empty and grows through addWord.
 */
package region;

import java.util.ArrayList;
import java.util.List;

public class TermCategory {
	
	private String name;
	private List words = new ArrayList();
	private List items;
	private List notes;
	
	public TermCategory(String name, List items, List notes) {
		this.name = name;
		this.items = items;
		this.notes = notes;
	}
	
	public void addWord(String word) {
		words.add(word);
	}
	
	public String getName() {
		return name;
	}
	
	public List getWords() {
		return words;
	}
	
	public List getItems() {
		return items;
	}
	
	public List getNotes() {
		return notes;
	}
}
