/*
 * Pairs an int titlecode, which reads 0 until set, with a String titledescription, each behind a
 * plain getter and setter.
 */
package za.co.zalmebex.pojos;

public class TitleLookupObject {
	int titlecode;
	String titledescription;
	
	public int getTitlecode() {
		return titlecode;
	}
	public void setTitlecode(int titlecode) {
		this.titlecode = titlecode;
	}
	public String getTitledescription() {
		return titledescription;
	}
	public void setTitledescription(String titledescription) {
		this.titledescription = titledescription;
	}
}
