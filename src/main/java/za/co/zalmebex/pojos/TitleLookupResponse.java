/*
 * Wraps a TitleLookupObject list; because that class has no toString, each element prints as its
 * class name and hash code.
 */
package za.co.zalmebex.pojos;

import java.util.List;

public class TitleLookupResponse {
	 List<TitleLookupObject> list;

	 
	public List<TitleLookupObject> getList() {
		return list;
	}

	public void setList(List<TitleLookupObject> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "TitleLookupResponse{" +
				"list=" + list +
				'}';
	}
}
