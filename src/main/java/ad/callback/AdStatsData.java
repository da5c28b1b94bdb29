/*
 * Carries ad statistics (a network name, a count, a revenue total and a list of JSON detail
 * records) and defines its own Java serialization, so the JSON records are written to the stream
 * as strings and parsed back on read.
 */
package ad.callback;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsData implements Serializable {
    private String bannerNetworkName = "";
    /**
     * May be null; serialization keeps null and an empty list distinct.
     */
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

    public void setBannerNetworkName(String bannerNetworkName) {
        this.bannerNetworkName = bannerNetworkName;
    }

    public void setDetails(ArrayList<JSONObject> arrayList) {
        this.details = arrayList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    /**
     * Writes the four fields by name through putFields, swapping details for a list of JSON
     * strings so the stream holds no JSONObject instances. A null entry stays null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("bannerNetworkName", this.bannerNetworkName);
        ArrayList<String> list = null;
        if (this.details != null) {
            list = new ArrayList<>();
            for (JSONObject o : this.details) {
                list.add(o == null ? null : o.toString());
            }
        }
        fields.put("details", list);
        fields.put("num", this.num);
        fields.put("revenue", this.revenue);
        out.writeFields();
    }

    /**
     * Fields are read by name, so any that are absent take the defaults given here: a null name, a
     * count of 0 and revenue of 0.0.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        // The "" initializer does not run during deserialization, so an absent name comes back
        // null rather than empty.
        this.bannerNetworkName = (String) fields.get("bannerNetworkName", null);
        ArrayList<?> list = (ArrayList<?>) fields.get("details", null);
        this.details = null;
        if (list != null) {
            this.details = new ArrayList<>();
            for (Object o : list) {
                try {
                    // Each string is parsed back into a JSONObject; a malformed one stops the read
                    // with an InvalidObjectException carrying the parse message.
                    this.details.add(o == null ? null : new JSONObject((String) o));
                } catch (JSONException e) {
                    throw new InvalidObjectException(e.getMessage());
                }
            }
        }
        this.num = fields.get("num", 0);
        this.revenue = fields.get("revenue", 0.0d);
    }
}
