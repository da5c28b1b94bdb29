/*
 * Creates a new android.graphics.HardwareRenderer on each call, and the caller is responsible for
 * destroying it.
 */
package render.hardware;

import android.graphics.HardwareRenderer;

/**
 * 硬件渲染器工厂类
 */
public abstract class HardwareRendererFactory {

    /**
     * 创建硬件渲染器实例
     * @return 平台默认的硬件渲染器
     */
    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }
}
