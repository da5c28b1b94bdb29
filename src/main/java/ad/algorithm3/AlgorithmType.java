/*
 * Maps a configured name to one of three algorithm variants and creates a new listener for it:
 * Algo and AlgoXy both give AlgoAlgorithm, and ADX gives AdxAlgorithm.
 */
package ad.algorithm3;

import com.zaldetec.juggle.common.utils.StringUtils;

public enum AlgorithmType {
    Algo("algo") {
        @Override
        public AlgorithmListener createAlgorithm() {
            return new AlgoAlgorithm();

        }
    },
    AlgoXy("algo_xy") {
        @Override
        public AlgorithmListener createAlgorithm() {
            return new AlgoAlgorithm();
        }
    },
    ADX("adx") {
        @Override
        public AlgorithmListener createAlgorithm() {
            return new AdxAlgorithm();
        }
    },
    ;

    /**
     * Checks the names in the order Algo, AlgoXy, ADX. Any name that matches none of them returns
     * defaultType, e.g. "adx" gives ADX.
     */
    public static AlgorithmType createAlgorithmSelectType(String algorithmTypeName, AlgorithmType defaultType) {
        if (StringUtils.isEqual(algorithmTypeName, Algo.getName())) {
            return Algo;
        }
        if (StringUtils.isEqual(algorithmTypeName, AlgoXy.getName())) {
            return AlgoXy;
        }
        if (StringUtils.isEqual(algorithmTypeName, ADX.getName())) {
            return ADX;
        }
        return defaultType;
    }

    private final String name;

    public String getName() {
        return name;
    }

    AlgorithmType(String name) {
        this.name = name;
    }

    /**
     * Each call returns a new listener instance, so callers do not share its adType or loadInfo.
     */
    public abstract AlgorithmListener createAlgorithm();

}
