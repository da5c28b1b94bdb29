/*
 * Contract for computing a price from a pay scene and ad-unit type.
 */
package app.floor;

public interface FloorPriceCalculator2 {

    public double calculatePrice(String payScene, String adUnitType);
}
