package app.abtest2;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

/**
 * Adds no members; all behaviour comes from GarvaVexBaseABHelper.
 */
public abstract class AbTestHelper extends GarvaVexBaseABHelper {
}
