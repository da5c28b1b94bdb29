/*
 * Static holder for two flag services; setters replace the current instance, and getters return
 * whatever was last set, or null before any setter runs.
 */
package app.flags;

import app.ads.flags.AdFlagsA;
import app.ads.flags.AdFlagsB;

public abstract class AdServiceRegistry {

  private static AdFlagsA primaryService;
  private static AdFlagsB secondaryService;


  public static AdFlagsA getPrimaryService() {
    return primaryService;
  }

  public static AdFlagsB getSecondaryService() {
    return secondaryService;
  }


  public static void setPrimaryService(AdFlagsA serviceA) {
    primaryService = serviceA;
  }

  public static void setSecondaryService(AdFlagsB serviceB) {
    secondaryService = serviceB;
  }
}
