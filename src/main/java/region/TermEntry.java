/*
 * Holds one parsed dictionary term: code, name, sub name, main description, and lists of types,
 * laws, titled descriptions and words, all kept by reference as the loader built them. Code and
 * sub name have no getters.
 */
package region;

import java.util.List;

public class TermEntry {
	
	private String code;
	private String name;
	private String subName;
	private List types;
	private List laws;
	private String description;
	private List descriptions;
	private List words;
	
	public TermEntry(String code, String name, String subName,
			List types, List laws, String description,
			List descriptions, List words) {
		this.code = code;
		this.name = name;
		this.subName = subName;
		this.types = types;
		this.laws = laws;
		this.description = description;
		this.descriptions = descriptions;
		this.words = words;
	}
	
	public String getDescription() {
		return description;
	}

	public List getLaws() {
		return laws;
	}

	public String getName() {
		return name;
	}

	public List getDescriptions() {
		return descriptions;
	}

	public List getWords() {
		return words;
	}

	public List getTypes() {
		return types;
	}
}
