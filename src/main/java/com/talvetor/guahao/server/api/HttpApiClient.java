/*
 * Sends JSON POST requests with session, version, hospital and signature headers, downloads
 * bitmaps, and reads and writes the app's local store of token, user data and current city. All
 * store access goes through the injected Application cast to PalmHospitalApplication. In request,
 * the headers are set first, then signRequest signs the serialized body together with any stored
 * token, and only after that is the body attached and sent on the shared HttpClient. The client is
 * built once in the constructor, while the Rsa signer and the normalized version string are
 * created on first use and kept in fields. Any failure in request, including a non-200 status,
 * reaches the caller as the original exception.
 */
package com.talvetor.guahao.server.api;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.inject.Inject;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.server.api2.AppDataStore;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;
import com.talvetor.security.Rsa;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.talvetor.guahao.server.util.PasswordEncryptor;

public class HttpApiClient implements AppDataStore {

  /**
   * Created once in the constructor on a ThreadSafeClientConnManager, so its pooled connections
   * can serve calls made from several threads at once.
   */
  private HttpClient httpClient;

  /**
   * Filled by field injection after the constructor returns, so the constructor must not touch it;
   * initHttpClient does not, and every other use comes from later method calls.
   */
  @Inject
  private Application application;

  /**
   * Cache for getAppVersion; it stays null when the package lookup fails, so the lookup is tried
   * again on the next call.
   */
  private String appVersion = null;

  /**
   * Created from the application on the first signRequest and reused for every later signature.
   */
  private Rsa rsa = null;

  public HttpApiClient() {
    super();
    initHttpClient();
  }

  /**
   * 读取存在本地缓存中的token
   */
  @Override
  public String readStoredToken() {
    return ((PalmHospitalApplication) application).getLocalStore().getToken();
  }

  /**
   * 判断本地是否有可用的session
   */
  @Override
  public boolean hasStoredSession() {
    // A non-null stored token is the whole test; nothing here checks whether the server still
    // accepts it.
    return ((PalmHospitalApplication) application).getLocalStore().getToken() != null;
  }

  /**
   * 保存token并写入本地缓存
   */
  @Override
  public void saveToken(String token) {
    ((PalmHospitalApplication) application).getLocalStore().setToken(token);
    ((PalmHospitalApplication) application).saveLocalStore();
  }

  @Override
  public void clearAllCache() {
    ((PalmHospitalApplication) application).clearLocalStore();
  }

  @Override
  public JSONObject request(String url, JSONObject data, boolean needSession) {
    log("Post request: " + url);
    HttpPost post = new HttpPost(url);
    try {

      // This exception is caught below and rethrown unchanged, so callers get
      // IllegalStateException before any network work starts.
      if (needSession && readStoredToken() == null) {
        throw new IllegalStateException("请先登录帐号");
      }
      if (needSession && readStoredToken() != null) {
        post.setHeader("authentication", readStoredToken());
      }
      post.setHeader("User-Agent", "android");
      post.setHeader("version", getAppVersion());
      post.setHeader("hospital", getHospitalId());
      // The signature covers data.toString() plus any stored token, even when needSession is
      // false; data must not change after this point, or the body set below would differ from what
      // was signed.
      signRequest(post, data);
      post.setHeader("Content-Type", "application/json");
      post.setEntity(new StringEntity(data.toString(), "utf-8"));
      // StringEntity is repeatable, so reading it here for the log leaves the body intact for
      // execute.
      log("requst-->" + EntityUtils.toString(post.getEntity()));
      HttpResponse response = httpClient.execute(post);
      // The body is read before the status check so the error message can include it; consuming it
      // also returns the connection to the pool.
      String body = EntityUtils.toString(response.getEntity());
      if (response.getStatusLine().getStatusCode() == 200) {

        log("response-->" + body);

        return new JSONObject(body);
      } else {
        throw new ClientProtocolException("Server service is down, status code is:" + response.getStatusLine().getStatusCode() + " Message is: " + body);
      }

    } catch (Throwable throwable) {
      // rethrow throws the caught object itself, so checked exceptions such as IOException or
      // JSONException reach callers unwrapped even though request declares none.
      throw rethrow(throwable);
    }
  }

  // 根据token和请求内容生成签名
  private void signRequest(HttpPost post, JSONObject data) {
    // Example: data {"a":1} with stored token t gives {"a":1}_t, and with no token it gives
    // {"a":1}_; that string goes through PasswordEncryptor.encrypt, is signed by rsa, and any
    // newlines are removed so the header value stays on one line.
    String session = readStoredToken();
    StringBuilder sb = new StringBuilder();
    sb.append(data.toString()).append("_");
    if (session != null) {
      sb.append(session);
    }
    String md5message = sb.toString();
    if (rsa == null) {
      rsa = Rsa.create(application);
    }
    String signValue = rsa.sign(PasswordEncryptor.encrypt(md5message));
    signValue = signValue.replace("\n", "");
    post.setHeader("sign", signValue);
  }

  /**
   * 初始化http连接池
   */
  private void initHttpClient() {
    // sets up parameters
    BasicHttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, "UTF-8");
    // With this set, a post sends Expect: 100-continue and waits for the server's go-ahead before
    // sending the body.
    HttpProtocolParams.setUseExpectContinue(params, true);
    HttpProtocolParams.setUserAgent(params, "Android");
    // registers schemes for both http and https
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
    httpClient = new DefaultHttpClient(ccm, params);
    // Both limits are in milliseconds: 60000 allows 60 seconds to connect and 60 seconds of
    // silence on a read.
    httpClient.getParams().setParameter("http.connection.timeout", 60000);
    httpClient.getParams().setParameter("http.socket.timeout", 60000);
  }

  @Override
  public Bitmap loadBitmap(String imgUrl) throws IOException {
    log("getBitmap:" + imgUrl);
    URL url = new URL(imgUrl);
    URLConnection conn = url.openConnection();
    // Only the connect timeout is set here; decodeStream returns null for data it cannot decode,
    // and try-with-resources closes the stream either way.
    conn.setConnectTimeout(60000);
    conn.connect();
    try (InputStream is = conn.getInputStream()) {
      return BitmapFactory.decodeStream(new BufferedInputStream(is));
    }
  }

  @Override
  public String getUserData() {
    return ((PalmHospitalApplication) application).getLocalStore().getUserData();
  }

  @Override
  public void setUserData(String userData) {
    ((PalmHospitalApplication) application).getLocalStore().setUserData(userData);
  }

  @Override
  public void saveState() {
    ((PalmHospitalApplication) application).saveLocalStore();
  }

  @Override
  public void saveCityCache(CityEntity currentCity) {
    ((PalmHospitalApplication) application).getLocalStore().setCurrentCity(currentCity);
    ((PalmHospitalApplication) application).saveLocalStore();
  }

  @Override
  public CityEntity loadCurrentCity() {
    return ((PalmHospitalApplication) application).getLocalStore().getCurrentCity();
  }

  @Override
  public ArrayList<CityEntity> loadCachedCities(Activity activity)
      throws IOException, ClassNotFoundException {
    return ((PalmHospitalApplication) application).loadCities(activity);
  }

  public String getAppVersion() {
    if (appVersion == null) {
      PackageManager packageManager = application.getPackageManager();
      try {
        appVersion = normalizeVersion(packageManager.getPackageInfo(application.getPackageName(), 0).versionName);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

    }
    return appVersion;
  }

  // 只保留数字和第一个小数点
  private String normalizeVersion(String version) {
    // Example: "2.3.1-beta" builds 2, 2., 2.3, skips the second dot, adds 1 and drops -beta,
    // giving "2.31"; input with no digits or dots gives an empty string.
    String result = "";
    boolean dotSeen = false;
    for (char c : version.toCharArray()) {
      if (c == '.') {
        if (!dotSeen) {
          result += c;
          dotSeen = true;
        }
        continue;
      }
      if (c >= '0' && c <= '9') {
        result += c;
        continue;
      }
    }

    return result;
  }

  public String getHospitalId() {
    return ((PalmHospitalApplication) application).getHospitalId();
  }

  /**
   * The body is empty, so messages are dropped, though callers still build the message strings.
   */
  public void log(String message) {
  }

  // 不经声明地重新抛出受检异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
    // clause; the cast is unchecked and erased, so the original Throwable is thrown as it is.
    throw (T) thrown;
  }
}
