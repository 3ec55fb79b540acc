/*
 * Names one tree group and keeps the node list the loader collected for it, by reference.
 */
package region;

import java.util.List;

public class TermGroup {
	
	private String name;
	private List nodes;
	
	public TermGroup(String name, List nodes) {
		this.name = name;
		this.nodes = nodes;
	}
	
	public List getNodes() {
		return nodes;
	}
	
	public String getName() {
		return name;
	}
}
