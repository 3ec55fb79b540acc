/*
 * Immutable record of one business row. Most fields have two getters that return the same value,
 * so getFacility and getFacilityName, getLand and getLandName, getBusiness and getBusinessName,
 * and getRgexecdt and getRgExecDt are interchangeable.
 */
package region;

public class FacilityRecord {
	
	private String facility;
	private String land;
	private String business;
	private String rgcd;
	private String rgexecdt;
	
	/**
	 * One row of the business list: business name (RG_NM), location type, facility path, code
	 * and date.
	 */
	public FacilityRecord(String business, String land, String facility, String rgcd, String rgexecdt) {
		// The arguments come business first, not in field order; swapping them at a call site
		// still compiles but mixes the columns.
		this.facility = facility;
		this.land = land;
		this.business = business;
		this.rgcd = rgcd;
		this.rgexecdt = rgexecdt;
	}
	
	public String getFacility() {
		return facility;
	}

	public String getFacilityName() {
		return facility;
	}

	public String getLand() {
		return land;
	}

	public String getLandName() {
		return land;
	}

	public String getBusiness() {
		return business;
	}

	public String getBusinessName() {
		return business;
	}

	public String getRgcd() {
		return rgcd;
	}

	public String getRgexecdt() {
		return rgexecdt;
	}

	public String getRgExecDt() {
		return rgexecdt;
	}
}
