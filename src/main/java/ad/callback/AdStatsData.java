package ad.callback;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Plain holder. details starts null until setDetails is called.
 */
public class AdStatsData implements Serializable {
    /**
     * Starts as an empty string, so the getter returns non-null until set to null.
     */
    private String bannerNetworkName = "";
    private ArrayList<JSONObject> details;
    private int num;
    private double revenue;

    public String getBannerNetworkName() {
        return this.bannerNetworkName;
    }

    public ArrayList<JSONObject> getDetails() {
        return this.details;
    }

    public int getNum() {
        return this.num;
    }

    public double getRevenue() {
        return this.revenue;
    }

    public void setBannerNetworkName(String str) {
        this.bannerNetworkName = str;
    }

    public void setDetails(ArrayList<JSONObject> arrayList) {
        this.details = arrayList;
    }

    public void setNum(int i) {
        this.num = i;
    }

    public void setRevenue(double d) {
        this.revenue = d;
    }
}
