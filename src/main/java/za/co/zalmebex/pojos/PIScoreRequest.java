/*
 * Bundles seven String values, an entno, several company figures and a referencenumber, into one
 * request object, with getter and setter pairs that store and return each value as given and a
 * toString that prints them all.
 */
package za.co.zalmebex.pojos;

public class PIScoreRequest {
	String entno;
    /**
     * Figures such as employee counts, turnover and member totals are Strings, so 1200, text like
     * 1,200 and an empty string are all accepted; any consumer needing numbers must parse them and
     * handle failures.
     */
    String averagenumberofemployees;
    String thirdpartyliabilityofcompany;
    String turnover;
    String numberofshareholders;
    String npctotalnumberofmembers;
    String referencenumber;
    

	public String getEntno() {
		return entno;
	}

	public void setEntno(String entno) {
		this.entno = entno;
	}

	public String getAveragenumberofemployees() {
		return averagenumberofemployees;
	}

	public void setAveragenumberofemployees(String averagenumberofemployees) {
		this.averagenumberofemployees = averagenumberofemployees;
	}

	public String getThirdpartyliabilityofcompany() {
		return thirdpartyliabilityofcompany;
	}

	public void setThirdpartyliabilityofcompany(String thirdpartyliabilityofcompany) {
		this.thirdpartyliabilityofcompany = thirdpartyliabilityofcompany;
	}

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getNumberofshareholders() {
		return numberofshareholders;
	}

	public void setNumberofshareholders(String numberofshareholders) {
		this.numberofshareholders = numberofshareholders;
	}

	public String getNpctotalnumberofmembers() {
		return npctotalnumberofmembers;
	}

	public void setNpctotalnumberofmembers(String npctotalnumberofmembers) {
		this.npctotalnumberofmembers = npctotalnumberofmembers;
	}

	public String getReferencenumber() {
		return referencenumber;
	}

	public void setReferencenumber(String referencenumber) {
		this.referencenumber = referencenumber;
	}

	/**
	 * Values appear unquoted, so a null field prints as null and an empty string leaves nothing
	 * after the equals sign.
	 */
	@Override
	public String toString() {
		return "PIScoreRequest{" +
				"entno=" + entno +
				", averagenumberofemployees=" + averagenumberofemployees +
				", thirdpartyliabilityofcompany=" + thirdpartyliabilityofcompany +
				", turnover=" + turnover +
				", numberofshareholders=" + numberofshareholders +
				", npctotalnumberofmembers=" + npctotalnumberofmembers +
				", referencenumber=" + referencenumber +
				'}';
	}
}
