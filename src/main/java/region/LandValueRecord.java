/*
 * Immutable triple of an area code and its two new-item counts, kept as strings exactly as given.
 */
package region;

public class LandValueRecord {
	
	private String rootPnu;
	/**
	 * Null or non-numeric counts are stored as they are; nothing here parses them.
	 */
	private String noticeCount;
	private String hearingCount;
	
	/**
	 * An area code with its count of new notices (TMAPNTC_CNT, the gosi pages) and of new
	 * hearings (OPN_CNT, the listen pages).
	 */
	public LandValueRecord(String rootPnu, String noticeCount, String hearingCount) {
		this.rootPnu = rootPnu;
		this.noticeCount = noticeCount;
		this.hearingCount = hearingCount;
	}
	
	public String getRootPnu() {
		return rootPnu;
	}

	public String getNoticeCount() {
		return noticeCount;
	}

	public String getHearingCount() {
		return hearingCount;
	}
}
