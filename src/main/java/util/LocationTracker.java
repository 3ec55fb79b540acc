/*
 * Mutable holder for the address parts chosen during a parcel search, with one getter and one
 * setter per part and no checks or derived values.
 */
package util;

/** The address picked step by step (sido, sigungu, eupmyeon, ri, san, lot numbers) for a parcel search. */
public class LocationTracker {

    private String sido;
    private String sigungu;
    private String eupmyeon;
    private String ri;
    /**
     * san starts as "0"; every other part reads as null until it is set.
     */
    private String san = "0";
    private String mainNumber;
    private String subNumber;
    private String addressCode;
    private String displayName;
    private String type;

    public String getSido() {
        return sido;
    }

    /**
     * Changing an earlier part does not reset later ones, so a caller that picks a new sido has to
     * clear the rest itself.
     */
    public void setSido(String sido) {
        this.sido = sido;
    }

    public String getSigungu() {
        return sigungu;
    }

    public void setSigungu(String sigungu) {
        this.sigungu = sigungu;
    }

    public String getEupmyeon() {
        return eupmyeon;
    }

    public void setEupmyeon(String eupmyeon) {
        this.eupmyeon = eupmyeon;
    }

    public String getRi() {
        return ri;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public String getSan() {
        return san;
    }

    public void setSan(String san) {
        this.san = san;
    }

    public String getMainNumber() {
        return mainNumber;
    }

    public void setMainNumber(String mainNumber) {
        this.mainNumber = mainNumber;
    }

    public String getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(String subNumber) {
        this.subNumber = subNumber;
    }

    public String getAddressCode() {
        return addressCode;
    }

    /**
     * The address code, type and lot numbers are independent of the name fields, and nothing keeps
     * them consistent with sido through ri.
     */
    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
