/*
 * Holds four independent String slots, S_name1 to S_name4, with plain getters and setters; unset
 * slots read null, and nothing checks their order or duplicates.
 */
package za.co.zalmebex.pojos;

public class NameReservation{
	String S_name1;
	String S_name2;
	String S_name3;
	String S_name4;
	
	public String getS_name1() {
		return S_name1;
	}
	public void setS_name1(String s_name1) {
		S_name1 = s_name1;
	}
	public String getS_name2() {
		return S_name2;
	}
	public void setS_name2(String s_name2) {
		S_name2 = s_name2;
	}
	public String getS_name3() {
		return S_name3;
	}
	public void setS_name3(String s_name3) {
		S_name3 = s_name3;
	}
	public String getS_name4() {
		return S_name4;
	}
	public void setS_name4(String s_name4) {
		S_name4 = s_name4;
	}
}
