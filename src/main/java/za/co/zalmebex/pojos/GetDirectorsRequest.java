package za.co.zalmebex.pojos;

public class GetDirectorsRequest {
    String entnumber;
    String membercode;
    String platform;

    public void setEntnumber(String entnumber) {
        this.entnumber = entnumber;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
