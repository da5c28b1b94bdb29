/*
 * Gives ExoPlayer an extractor set limited to MP3: createExtractors returns the array built by
 * Mp3Extractor.a().
 */
package media.extractor2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.List;
import java.util.Map;

/**
 * Mp3Extractor的工厂类，用于创建和管理MP3格式提取器
 * 
 * 负责MP3媒体数据提取器的实例化，为ExoPlayer提供MP3格式支持
 */
public final class Mp3ExtractorsFactory implements ExtractorsFactory {

  /**
   * 创建MP3提取器数组
   * 
   * @return 包含MP3提取器的数组
   */
  @Override
  public Extractor[] createExtractors() {
    return Mp3Extractor.a();
  }

  /**
   * 根据URI和响应头创建提取器数组
   * 
   * @param uri 媒体源URI
   * @param responseHeaders 响应头映射
   * @return 适合处理该媒体的提取器数组
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // ExoPlayer's default implementation calls the no-argument createExtractors, so the URI and
    // response headers do not change the result here.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
  
}
