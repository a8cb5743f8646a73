/*
 * Wraps a RegionLookupObject list, storing and returning the caller's reference; toString shows
 * null if the list was never set.
 */
package za.co.zalmebex.pojos;

import java.util.List;

public class RegionLookupResponse {
	List<RegionLookupObject> list;

	public List<RegionLookupObject> getList() {
		return list;
	}

	public void setList(List<RegionLookupObject> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RegionLookupResponse{" +
				"list=" + list +
				'}';
	}

}
