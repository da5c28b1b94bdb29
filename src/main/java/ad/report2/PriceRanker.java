/*
 * Picks the largest of four prices and returns it with its 1-based position as a RankedPrice.
 */
package ad.report2;

public abstract class PriceRanker {

    public static class RankedPrice {
        public double price;
        public int rank;

        public RankedPrice(double price, int rank) {
            this.price = price;
            this.rank = rank;
        }
    }
    public static RankedPrice selectHighest(double a, double b, double c, double d) {
        double max = a;
        int rank = 1;

        // Strict comparisons keep the earliest on ties: selectHighest(2, 5, 5, 1) gives price 5,
        // rank 2.
        if (b > max) {
            max = b;
            rank = 2;
        }
        if (c > max) {
            max = c;
            rank = 3;
        }
        if (d > max) {
            max = d;
            rank = 4;
        }

        return new RankedPrice(max, rank);
    }

}
