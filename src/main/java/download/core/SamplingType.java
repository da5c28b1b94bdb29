/*
 * Sampling categories with fixed integer codes: NORMAL is 0, NEW_USER_SAMPLING is 1.
 */
package download.core;

/**
 * 采样类型
 */
public enum SamplingType {
    
    /**
     * 非新用户采样
     */
    NORMAL(0),
    
    /**
     * 新用户采样
     */
    NEW_USER_SAMPLING(1);
    
    private final int value;
    
    SamplingType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
