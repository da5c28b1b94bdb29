/*
 * Tracks one ad request for a unit. Constructing it builds an AdInfo adapter. Moving the load
 * state or status forward stamps times on the session, each only once. Reaching a load state at or
 * past START_LOAD creates a random request id and a creation time and passes the id to the
 * adapter. Setting status 2 or 3 records the load time through the adapter.
 */
package ad.session;

import android.text.TextUtils;

import com.hs.adx.ad.core.LoadTiming;

import ad.model.AdFormat2;
import ad.model.AdInfo;

import java.util.UUID;

public class AdSession2 {
    private final String unitId;
    private String adId;

    private long createTime;
    private long loadTime;
    private AdFormat2 adSpec;

    private AdInfo adapter;
    protected int status = -1;
    protected LoadTiming adState = LoadTiming.DEFAULT;

    private String debugTag = "nil";

    public AdSession2(String unitId, AdFormat2 adSpec, boolean enableNetTrans) {
        this.unitId = unitId;
        this.adSpec = adSpec;

        createAdapter(adSpec, enableNetTrans);
    }

    private void initSession() {
        // A set creation time means the id already exists, so later state changes keep the first
        // id and time.
        if (createTime > 0) return;

        adId = UUID.randomUUID().toString();
        createTime = System.currentTimeMillis();

        adapter.setRequestId(adId);
    }

    private void recordLoad() {
        // Guarded the same way, so repeated status updates keep the first load time.
        if (loadTime > 0) return;

        adapter.recordShowTime();
        loadTime = System.currentTimeMillis();
    }

    private void createAdapter(AdFormat2 adSpec, boolean enableNetTrans) {
        // A constructor failure is swallowed and leaves adapter null, which isValid and
        // isAdapterMissing then report.
        try {
            adapter = new AdInfo(unitId, adSpec, enableNetTrans);
        } catch (Exception e) {
        }
    }

    public LoadTiming getAdState() {
        return adState;
    }

    public AdInfo getAdapter() {
        return adapter;
    }

    public boolean isAdapterMissing() {
        return adapter == null;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(unitId) && adapter != null;
    }

    public void setAdSpec(AdFormat2 adSpec) {
        this.adSpec = adSpec;
    }

    public void setStatus(int status) {
        // This parses as (changed and equals 2) or equals 3. Status 2 counts only when it differs
        // from the current status, while 3 triggers on every call.
        if (this.status != status && status == 2 || status == 3) {
            recordLoad();
        }
        this.status = status;
    }

    public void setAdState(LoadTiming adState) {
        if (this.adState != adState && adState.getIntValue() >= LoadTiming.START_LOAD.getIntValue()) {
            initSession();
        }
        this.adState = adState;
    }
}
