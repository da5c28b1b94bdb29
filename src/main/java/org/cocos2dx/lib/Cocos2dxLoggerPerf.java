package org.cocos2dx.lib;

/**
 * Log 性能测试辅助类
 * 提供 Java 调用接口来运行 C++ 端性能测试
 */
public class Cocos2dxLoggerPerf {
    
    /**
     * 运行完整性能测试
     */
    public static void runAndPrintTest() {
        // The report string returned by the native side is not used by this method.
        nativeRunPerfTest();
    }
    
    /**
     * 运行自定义性能测试
     * @param singleIterations 单线程测试次数
     * @param multiIterations 多线程测试每线程次数
     * @param maxThreads 最大测试线程数
     */
    public static void runCustomTest(int singleIterations, int multiIterations, int maxThreads) {
        StringBuilder result = new StringBuilder();
        result.append("\n========== Logger 性能对比测试 ==========\n\n");
        
        // 单线程测试
        result.append(nativeRunSingleThreadTest(singleIterations));
        result.append("\n");
        
        // 多线程测试
        int[] threadCounts = {2, 4, 8, 16};
        for (int count : threadCounts) {
            if (count <= maxThreads) {
                result.append(nativeRunMultiThreadTest(count, multiIterations));
                result.append("\n");
            }
        }
       
    }
    
    /**
     * JNI: 运行完整性能测试
     * @return 测试报告字符串
     */
    public static native String nativeRunPerfTest();
    
    /**
     * JNI: 运行单线程性能测试
     * @param iterations 日志条数
     * @return 测试结果字符串
     */
    public static native String nativeRunSingleThreadTest(int iterations);
    
    /**
     * JNI: 运行多线程性能测试
     * @param threadCount 线程数
     * @param iterationsPerThread 每线程日志条数
     * @return 测试结果字符串
     */
    public static native String nativeRunMultiThreadTest(int threadCount, int iterationsPerThread);
    
    /**
     * JNI: 获取最后一次测试的详细结果
     * @return 最后一次测试结果字符串
     */
    public static native String nativeGetLastTestResult();
}
