/*
 * Pairs a code with a region description, both private and reachable only through their getters
 * and setters.
 */
package za.co.zalmebex.pojos;

public class RegionLookupObject {
	private String code;
	private String regiondescription;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRegiondescription() {
		return regiondescription;
	}
	public void setRegiondescription(String regiondescription) {
		this.regiondescription = regiondescription;
	}

	/**
	 * RegionLookupResponse's toString shows each list element through this method, by way of
	 * List's own toString.
	 */
	@Override
	public String toString() {
		return "RegionLookupObject{" +
				"code=" + code +
				", regiondescription=" + regiondescription +
				'}';
	}
}
