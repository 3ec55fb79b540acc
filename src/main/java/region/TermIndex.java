package region;

public class TermIndex {
	
	private String min;
	private String max;
	
	/**
	 * Bounds are kept as strings, in the order read from the file.
	 */
	public TermIndex(String min, String max) {
		this.min = min;
		this.max = max;
	}
	
	public String getMax() {
		return max;
	}
	
	public String getMin() {
		return min;
	}
}
