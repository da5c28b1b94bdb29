/*
 * Maps a configuration name to a ConfigRequester factory; its single constant, ARM_TIGER, returns
 * the shared ArmTigerRequestType singleton.
 */
package ad.armtiger.config;

import com.zaldetec.juggle.common.utils.StringUtils;

public enum ArmTigerType {

    ARM_TIGER("arm_tiger") {
        @Override
        public ConfigRequester createArmTigerType() {
            return ArmTigerRequestType.getInstance();
        }
    },
    ;

    private final String name;

    public abstract ConfigRequester createArmTigerType();

    /**
     * Compares name with each constant's name using StringUtils.equals; an unmatched name returns
     * defaultValue.
     */
    public static ArmTigerType createArmTigerSelectType(String name, ArmTigerType defaultValue) {
        for (ArmTigerType value : values()) {
            if (StringUtils.equals(name, value.getName())) {
                return value;
            }
        }
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    ArmTigerType(String name) {
        this.name = name;
    }
}
