package za.co.zalmebex.pojos;

import java.util.ArrayList;

public class AddLocalDirectorRequest {
    String platform;
    String email;
    String changeReason;
    String entNumber;
    ArrayList<AddDirectorObject> listDirectors;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setEntNumber(String entNumber) {
        this.entNumber = entNumber;
    }

    public void setListDirectors(ArrayList<AddDirectorObject> listDirectors) {
        this.listDirectors = listDirectors;
    }
}
