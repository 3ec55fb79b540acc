/*
 * Carries one parcel's lookup result: land category, area, price, zone texts, ucodes, map image,
 * legend and scale. The constructor sets them once and getters read them. Only pnuCode stays
 * writable, and getAddress returns that code rather than a textual address.
 */
package region;

import android.graphics.Bitmap;

import java.util.List;

public class ParcelInfo extends ApiResult {
	
	/**
	 * The parcel code the screen looked up; set by the caller, not the parser.
	 */
	public String pnuCode;
	
	private String jimok;
	private String area;
	private String price;
	private String planningZones;
	private String otherZones;
	private String extraItems;
	private String code;
	/**
	 * The bitmap reference is stored as passed.
	 */
	private Bitmap mapImage;
	/**
	 * A raw List, so the element type is not checked here.
	 */
	private List concerns;
	private String scale;
	
	/**
	 * Zone texts are Rule1, Rule2 and Rule3 (or Rule4); code holds the ucodes; concerns is the
	 * legend list of TermImage.
	 */
	public ParcelInfo(String jimok, String area, String price, String planningZones,
			String otherZones, String extraItems, String code, Bitmap mapImage,
			List concerns, String scale) {
		this.jimok = jimok;
		this.area = area;
		this.price = price;
		this.planningZones = planningZones;
		this.otherZones = otherZones;
		this.extraItems = extraItems;
		this.code = code;
		this.mapImage = mapImage;
		this.concerns = concerns;
		this.scale = scale;
	}
	
	/**
	 * Null until the caller assigns pnuCode.
	 */
	public String getAddress() {
		return pnuCode;
	}

	public String getJimok() {
		return jimok;
	}

	public String getArea() {
		return area;
	}

	public String getPrice() {
		return price;
	}

	public String getPlanningZones() {
		return planningZones;
	}

	public String getOtherZones() {
		return otherZones;
	}

	public String getExtraItems() {
		return extraItems;
	}

	public String getCode() {
		return code;
	}

	public Bitmap getMapImage() {
		return mapImage;
	}

	public List getConcerns() {
		return concerns;
	}

	public String getScale() {
		return scale;
	}
}
