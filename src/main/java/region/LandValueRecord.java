package region;

public class LandValueRecord {
	
	private String rootPnu;
	private String noticeCount;
	private String concernCount;
	
	/**
	 * An area code with its count of new notices (TMAPNTC_CNT, the gosi pages) and of new
	 * hearings (OPN_CNT, the listen pages).
	 */
	public LandValueRecord(String rootPnu, String noticeCount, String concernCount) {
		this.rootPnu = rootPnu;
		this.noticeCount = noticeCount;
		this.concernCount = concernCount;
	}
	
	public String getRootPnu() {
		return rootPnu;
	}

	public String getNoticeCount() {
		return noticeCount;
	}

	public String getRegionRate() {
		return noticeCount;
	}

	public String getGosiCount() {
		return noticeCount;
	}

	public String getNoticeTo() {
		return noticeCount;
	}

	public String getConcernCount() {
		return concernCount;
	}

	public String getRegionValue() {
		return concernCount;
	}

	public String getLandValue() {
		return concernCount;
	}

	public String getNoticeFrom() {
		return concernCount;
	}
}
