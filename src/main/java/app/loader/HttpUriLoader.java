package app.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import load.ActiveUserWay;

/**
 * A simple model loader for loading Uris over http/https.
 * @param <Data> The type to obtain for the given url.
 */
public class HttpUriLoader<Data> implements ShareOfficialType<Uri, Data> {
  private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList("http", "https")));

  private final ShareOfficialType<UrlModel, Data> delegate;

  public HttpUriLoader(ShareOfficialType<UrlModel, Data> delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean handles(Uri model) {
    return acceptsUri(model);
  }

  @Override public LoadData<Data> buildLoadData(Uri model, int width, int height, ActiveUserWay options) {
    return loadDataForUri(model, width, height, options);
  }

  /**
   * Passes the full Uri text to the delegate unchanged and returns whatever it builds, which can
   * be null.
   */
  public LoadData<Data> loadDataForUri(Uri uri, int width, int height, ActiveUserWay options) {
    UrlModel url = new UrlModel(uri.toString());
    return delegate.buildLoadData(url, width, height, options);
  }

  public boolean acceptsUri(Uri uri) {
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Loads {@link InputStream}s from {@link Uri}s.
   */
  public static class HttpStreamFactory implements AdUnitIds<Uri, InputStream> {

    @Override public ShareOfficialType<Uri, InputStream> build(ActivityUtils factories) {
      // The delegate is whatever loader the factories give for UrlModel to InputStream.
      return new HttpUriLoader<>(factories.build(UrlModel.class, InputStream.class));
    }
  }
}
