package region;

public class TermIndex {
	
	private String name;
	private String code;
	
	/**
	 * Name and code are kept as strings, in the order read from the file.
	 */
	public TermIndex(String name, String code) {
		this.name = name;
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
}
