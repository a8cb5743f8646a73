/*
 * Immutable pair of a reference string and an integer request type, with a toString that prints
 * both.
 */
package za.co.lanrorix.companyregistration;

public class RefItem {

	 private String reference;
	 private int requestType;
        
	 public RefItem(String reference,int requestType) {
		 this.reference = reference;
		 this.requestType = requestType;
	 }
	 
     public String getReference() {
         return reference;
     }
     
     public int getRequestType(){
    	 return requestType;
     }
     
     
     /**
      * Produces e.g. R1 type=2 followed by a trailing bar and space, so concatenated items read as
      * a list.
      */
     public String toString() {
         return reference+" type="+requestType+" | ";
     }
 }
