/*
 * Holds one record of fourteen String fields, each read and written through a plain getter and
 * setter pair with no validation or conversion. The class defines no constructor of its own and no
 * toString, equals or hashCode, so printing an instance shows the class name and hash code, and
 * equality is by identity.
 */
package za.co.zalmebex.pojos;

public class bee {
	 String ent_no;
	    /**
	     * Counts and the percentage are stored as text, and nothing ties percetage_black to
	     * black_shareholders and shareholders. For example, shareholders 4 and black_shareholders
	     * 1 can sit beside any percentage the caller sets, not a derived 25.
	     */
	    String shareholders;
	    String black_shareholders;
	    String percetage_black;
	    String female_black;
	    /**
	     * A date kept as an unconverted string, so its format is whatever the caller supplies.
	     */
	    String status_date;
	    String agent_code;
	    String bank_id;
	    String black_unemployed;
	    String black_youth;
	    String black_disability;
	    String black_rural;
	    String black_veteran;
	    String trak_no;
		/**
		 * trak_no is declared last but its accessors come first; this order has no effect on
		 * behaviour.
		 */
		public String getTrak_no() {
			return trak_no;
		}
		public void setTrak_no(String trak_no) {
			this.trak_no = trak_no;
		}
		public String getEnt_no() {
			return ent_no;
		}
		public void setEnt_no(String ent_no) {
			this.ent_no = ent_no;
		}
		public String getShareholders() {
			return shareholders;
		}
		public void setShareholders(String shareholders) {
			this.shareholders = shareholders;
		}
		public String getBlack_shareholders() {
			return black_shareholders;
		}
		public void setBlack_shareholders(String black_shareholders) {
			this.black_shareholders = black_shareholders;
		}
		public String getPercetage_black() {
			return percetage_black;
		}
		public void setPercetage_black(String percetage_black) {
			this.percetage_black = percetage_black;
		}
		public String getFemale_black() {
			return female_black;
		}
		public void setFemale_black(String female_black) {
			this.female_black = female_black;
		}
		public String getStatus_date() {
			return status_date;
		}
		public void setStatus_date(String status_date) {
			this.status_date = status_date;
		}
		public String getAgent_code() {
			return agent_code;
		}
		public void setAgent_code(String agent_code) {
			this.agent_code = agent_code;
		}
		public String getBank_id() {
			return bank_id;
		}
		public void setBank_id(String bank_id) {
			this.bank_id = bank_id;
		}
		public String getBlack_unemployed() {
			return black_unemployed;
		}
		public void setBlack_unemployed(String black_unemployed) {
			this.black_unemployed = black_unemployed;
		}
		public String getBlack_youth() {
			return black_youth;
		}
		public void setBlack_youth(String black_youth) {
			this.black_youth = black_youth;
		}
		public String getBlack_disability() {
			return black_disability;
		}
		public void setBlack_disability(String black_disability) {
			this.black_disability = black_disability;
		}
		public String getBlack_rural() {
			return black_rural;
		}
		public void setBlack_rural(String black_rural) {
			this.black_rural = black_rural;
		}
		public String getBlack_veteran() {
			return black_veteran;
		}
		public void setBlack_veteran(String black_veteran) {
			this.black_veteran = black_veteran;
		}
	    
}
