/*
 * Talks to a backend over HTTP and turns its replies into model objects or plain status values.
 * Every request goes through one shared Apache HttpClient built in the static block. httpGet and
 * httpPostJSON add edition and version parameters, and httpGetJSON parses bodies with fastjson.
 * Most endpoint methods first call refreshIpv4AndIpv6 to rewrite the shared Const.serverAddr and
 * only then build their URL from it, so that order matters. Login, registration, update and
 * password-reset calls instead block in ipGotWait until Const.ipGot is set or six seconds pass,
 * and failures are mapped to null, -1 or a User whose userId holds the error number.
 */
package com.mj.leap.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mj.leap.Const;
import com.mj.leap.model.Location;
import com.mj.leap.model.PayType;
import com.mj.leap.model.SSRVPNInfo;
import com.mj.leap.model.User;
import com.mj.leap.model.VmessVPNInfo;
import com.mj.leap.model.VpnInfo;
import com.mj.leap.ui.LogoActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.AesUtil;
import com.mj.leap.util.DeviceUtil;
import com.mj.leap.util.HttpUtils;
import com.mj.leap.util.ImageUtils;
import com.mj.leap.util.OSUtil;
import com.mj.leap.util.ServerUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpService {
    
    /**
     * One client shared by every static method; because it is built on
     * ThreadSafeClientConnManager, requests from several threads can run on it at once.
     */
    public static HttpClient httpClient;
    
    static {
        // 设置连接超时和请求超时时间
        HttpParams httpParameters = new BasicHttpParams();
        // Both timeouts come from Const, so a stalled connect or read ends in an exception that
        // the callers below turn into null or -1.
        HttpConnectionParams.setConnectionTimeout(httpParameters, Const.connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, Const.socketTimeout);
        
        // Register for port 80 and 443
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only these two schemes are registered, so URLs using any other scheme fail inside
        // execute and surface as the IOException thrown by httpGet.
        schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        // 使用线程安全的连接管理来创建 HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
        // Built once when the class loads; the connection manager and parameters above are fixed
        // for the life of the process.
        httpClient = new DefaultHttpClient(conMgr, httpParameters);
    }
    
    /**
     * Every GET gets edition=Android and version from Const merged into its query by
     * HttpUtils.setParamToUrl, so callers never add these themselves.
     */
    public static String httpGet(String url) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("edition", "Android");
        params.put("version", Const.version);
        url = HttpUtils.setParamToUrl(url, params);
        try {
            HttpGet getRequest = new HttpGet(url);
            // The body is returned whatever the HTTP status; callers tell success from failure
            // only by the content.
            HttpResponse getResponse = httpClient.execute(getRequest);
            return EntityUtils.toString(getResponse.getEntity(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, not only I/O, is rethrown as IOException carrying just the URL; the
            // cause is printed but not chained.
            throw new IOException("Http Get Failed: " + url);
        }
    }
    
    public static JSONObject httpGetJSON(String url) throws IOException {
        String content = httpGet(url);
        try {
            // A body that fastjson cannot parse becomes an IOException holding both the URL and
            // the raw content, which makes bad server replies readable in logs.
            return JSONObject.parseObject(content);
        } catch (Exception e) {
            throw new IOException("JSON Parsing Error: \nUrl: " + url + "\nContent: " + content);
        }
    }
    
    /**
     * Sends the form in a POST body, so that a password never stands in the URL.
     */
    public static JSONObject httpPostJSON(String url, Map<String, String> form) throws IOException {
        // The two fixed pairs go first and the caller's form entries follow, so a form that also
        // holds edition or version sends that name twice.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("edition", "Android"));
        pairs.add(new BasicNameValuePair("version", Const.version));
        for (Map.Entry<String, String> param : form.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        try {
            HttpPost postRequest = new HttpPost(url);
            postRequest.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
            // Execution and parsing share one try, so a network failure and a malformed reply both
            // end as the same IOException naming the URL.
            return JSONObject.parseObject(EntityUtils.toString(httpClient.execute(postRequest).getEntity(), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Http Post Failed: " + url);
        }
    }
    
    /**
     * Blocks the calling thread until Const.ipGot turns true or about six seconds pass, then
     * reports which happened; it must not run on a thread that has to stay responsive.
     */
    public static boolean ipGotWait() {
        AtomicBoolean timeout = new AtomicBoolean(false);
        // The helper thread only raises the timeout flag after its 6000 ms sleep; an interrupt
        // cuts the sleep short and the flag is checked at once.
        new Thread(() -> {
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!Const.ipGot) {
                timeout.set(true);
            }
        }).start();
        // Busy loop polling both flags; when Const.ipGot is already true it exits at once,
        // although the helper thread still sleeps out its six seconds.
        while (!Const.ipGot && !timeout.get()) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Const.ipGot is read again, so an address that arrives just as the timeout fires still
        // counts as success.
        return Const.ipGot;
    }
    
    /**
     * Returns the raw update reply with the device ABI attached, or null when no IP arrived in
     * time or the request failed.
     */
    public static JSONObject update() {
        if (!ipGotWait()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("abi", OSUtil.getABI());
        String url = HttpUtils.setParamToUrl(Const.serverAddr + "core/update", map);
        try {
            return httpGetJSON(url);
        } catch (IOException e) {
            return null;
        }
    }
    
    /**
     * Unlike login this does not wait: with no IP yet it returns the current Const.user unchanged,
     * so the caller keeps its old state.
     */
    public static User loginWithoutData(String username, String password) {
        if (!Const.ipGot) { // IP还没获取到 返回原User
            return Const.user;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        String url = Const.serverAddr + "user/loginWithoutData";
        try {
            JSONObject content = httpPostJSON(url, map);
            // Only IOException is caught below, so a reply without errno fails when unboxing and
            // leaves this method as an unchecked exception.
            int errno = content.getInteger("errno");
            if (errno == 0) {
                // On success the parsed user also replaces Const.user, the only login path here
                // that updates the shared user.
                return Const.user = JSON.parseObject(content.getString("user"), new TypeReference<User>() {});
            } else {
                User user = new User();
                user.setUserId(errno);
                return user; // IP已获取到 返回表明错误信息的User
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Const.user; // 发生异常时，返回原User
        }
    }
    
    /**
     * Three outcomes: null when the IP wait times out or anything throws, a User with userId equal
     * to the server's errno on refusal, and the parsed User on success; for example errno 3 gives
     * a User whose userId is 3.
     */
    public static User login(String username, String password) {
        if (!ipGotWait()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // getPublicIp runs synchronously before the request and yields an empty string on failure,
        // which is still sent as ipAddress.
        String ipAddress = getPublicIp();
        map.put("ipAddress", ipAddress);
        // Device data comes from whichever activity instance exists, LogoActivity first; the code
        // assumes at least one of the two INSTANCE fields is non-null.
        DeviceUtil du = new DeviceUtil(LogoActivity.INSTANCE == null ? MainActivity.INSTANCE :
                LogoActivity.INSTANCE);
        map.put("os", du.getModel());
        map.put("androidVersion", du.getSDKVersionName());
        map.put("deviceId", du.getUniqueDeviceId());
        map.put("package", LogoActivity.INSTANCE == null ? MainActivity.INSTANCE.getPackageName() :
                LogoActivity.INSTANCE.getPackageName());
        String url = Const.serverAddr + "user/login";
        try {
            JSONObject content = httpPostJSON(url, map);
            int errno = content.getInteger("errno");
            if (errno == 0) {
                // The flag is only ever set to true here, never cleared, so one reply marking
                // review mode keeps Const.isExamining set for the process.
                if (content.containsKey("isExamining") && content.getBoolean("isExamining")) {
                    Const.isExamining = true;
                }
                return JSON.parseObject(content.getString("user"), new TypeReference<User>() {});
            } else {
                User user = new User();
                user.setUserId(errno);
                return user; // IP已获取到 返回表明错误信息的User
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The caller's map is posted as is, with edition and version added by httpPostJSON; results
     * follow the same null, error-User or User pattern as login.
     */
    public static User register(Map<String, String> params) {
        if (!ipGotWait()) {
            return null;
        }
        String url = Const.serverAddr + "user/register";
        try {
            JSONObject content = httpPostJSON(url, params);
            int errno = content.getInteger("errno");
            if (errno == 0) {
                return JSON.parseObject(content.getString("user"), new TypeReference<User>() {});
            } else {
                User user = new User();
                user.setUserId(errno);
                return user; // IP已获取到 返回表明错误信息的User
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns null on any failure, so callers must tell an empty list from an unreachable server.
     */
    public static List<Location> getLocations() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getLocations";
        try {
            JSONObject content = httpGetJSON(url);
            return JSON.parseObject(content.getString("locations"), new TypeReference<List<Location>>() {});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The result array holds errno first and, only when errno is 0, the node info parsed by
     * Const.currentLocation's type: 0 as VpnInfo, 1 as VmessVPNInfo, 2 as the raw string and 3 as
     * SSRVPNInfo.
     */
    public static Object[] getNodeInfo(int locationId) {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getNodeInfo";
        Map<String, String> params = new HashMap<>();
        params.put("locationId", String.valueOf(locationId));
        url = HttpUtils.setParamToUrl(url, params);
        List<Object> result = new ArrayList<>();
        try {
            // The body is passed through AesUtil.decrypt before any JSON parsing, so a reply that
            // does not decrypt lands in the outer catch.
            String content = AesUtil.decrypt(httpGet(url));
            JSONObject jsonContent;
            try {
                jsonContent = JSONObject.parseObject(content);
            } catch (Exception e) {
                e.printStackTrace();
                // A decrypted body that is not JSON yields the one-element array holding -1, the
                // same shape as a network failure.
                result.add(-1); // 解析返回内容默认错误为-1
                return result.toArray(new Object[0]);
            }
            result.add(jsonContent.getInteger("errno"));
            if (jsonContent.getInteger("errno") == 0) {
                // A location type other than 0 to 3 adds nothing, so a caller sees errno 0 with no
                // second element and must check the length.
                switch (Const.currentLocation.getLocationType()) {
                    case 0:
                        result.add(JSON.parseObject(jsonContent.getString("info"), new TypeReference<VpnInfo>() {}));
                        break;
                    case 1:
                        result.add(JSON.parseObject(jsonContent.getString("info"), new TypeReference<VmessVPNInfo>() {}));
                        break;
                    case 2:
                        result.add(jsonContent.getString("info"));
                        break;
                    case 3:
                        result.add(JSON.parseObject(jsonContent.getString("info"), new TypeReference<SSRVPNInfo>() {}));
                        break;
                }
            }
            return result.toArray(new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            result.add(-1);
            return result.toArray(new Object[0]);
        }
    }
    
    /**
     * Returns the server's errno, or -1 when the request or parsing fails.
     */
    public static int signIn() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/signIn";
        try {
            JSONObject content = httpGetJSON(url);
            return content.getInteger("errno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Same contract as signIn, with device=android added to the query.
     */
    public static int adSignIn() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/adSignIn";
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        url = HttpUtils.setParamToUrl(url, params);
        try {
            JSONObject content = httpGetJSON(url);
            return content.getInteger("errno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    public static PayType[] getPayTypes() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "pay/getPayTypes";
        try {
            JSONObject content = httpGetJSON(url);
            return JSON.parseObject(content.getString("payTypes"), new TypeReference<PayType[]>() {});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Splits a non-empty body by its last 40 characters: those become element 0 as a string, and
     * everything before them is converted by ImageUtils into a bitmap as element 1; a
     * 1040-character body gives 1000 characters of image data and a 40-character tail.
     */
    public static Object[] pay(int payType) {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "pay/pay";
        Map<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(payType));
        url = HttpUtils.setParamToUrl(url, params);
        try {
            String content = httpGet(url);
            // An empty body returns null; a body shorter than 40 characters makes substring throw,
            // which the catch also turns into null.
            if (content.equals("")) {
                return null;
            }
            return new Object[]{content.substring(content.length() - 40), ImageUtils
                    .byteArrayToBitmap(ImageUtils.stringToByteArray(content.substring(0, content.length() - 40)))};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * result[1] is filled only when errno is 0 and stays null otherwise; on failure the array has
     * one element, -1, so reading index 1 needs a length check.
     */
    public static Object[] query(String orderNo) {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "pay/query";
        Map<String, String> params = new HashMap<>();
        params.put("payNo", orderNo);
        url = HttpUtils.setParamToUrl(url, params);
        try {
            JSONObject content = httpGetJSON(url);
            Object[] result = new Object[2];
            result[0] = content.getInteger("errno");
            if (content.getInteger("errno") == 0) {
                result[1] = JSON.parseObject(content.getString("result"), new TypeReference<Boolean>() {});
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Object[]{-1};
    }
    
    /**
     * Success means the body is exactly the text true; any other body or any failure gives false.
     */
    public static boolean logout() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "user/logout";
        try {
            return httpGet(url).equals("true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static String getPcUrl() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getPcUrl";
        try {
            return httpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Uses the given base instead of Const.serverAddr and skips the refresh, so it works before a
     * server has been chosen; the base must end with a slash because the path is appended
     * directly.
     */
    public static String getMessageContent(String serverAddr) {
        String url = serverAddr + "core/getMessageContent";
        try {
            return httpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String getMessageContent() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getMessageContent";
        try {
            return httpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same 40-character split and null cases as pay, but both parts stay strings, with no image
     * conversion.
     */
    public static Object[] getOrderInfo(int payType) {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "pay/getOrderInfo";
        Map<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(payType));
        url = HttpUtils.setParamToUrl(url, params);
        try {
            String content = httpGet(url);
            if (content.equals("")) {
                return null;
            }
            return new Object[]{content.substring(content.length() - 40), content.substring(0, content.length() - 40)};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String getSignInInfo() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getSignInInfo";
        try {
            JSONObject content = httpGetJSON(url);
            return content.getString("signInInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The username travels in the query string of a GET; -1 stands for both a timed-out IP wait
     * and a failed request, so callers cannot tell these apart.
     */
    public static int forgetPasswordEmail(String username) {
        if (!ipGotWait()) { // IP未获取到
            return -1;
        }
        String url = Const.serverAddr + "user/forgetPasswordEmail";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        url = HttpUtils.setParamToUrl(url, params);
        try {
            JSONObject content = httpGetJSON(url);
            return content.getInteger("errno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1; // 错误值-1
    }
    
    /**
     * Posts the caller's map unchanged and returns the server's errno, or -1 when the IP wait
     * times out or the call fails.
     */
    public static int forgetPassword(Map<String, String> params) {
        if (!ipGotWait()) { // IP未获取到
            return -1;
        }
        String url = Const.serverAddr + "user/forgetPassword";
        try {
            JSONObject content = httpPostJSON(url, params);
            return content.getInteger("errno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1; // 错误值-1
    }
    
    /**
     * True only when errno is 0 and canGetRewardedAd is true; a missing flag fails unboxing, which
     * is caught and yields false.
     */
    public static boolean canGetRewardedAd() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/canGetRewardedAd";
        try {
            JSONObject content = httpGetJSON(url);
            if (content.getInteger("errno") == 0) {
                return content.getBoolean("canGetRewardedAd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static JSONObject getInvitationInfo() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getInvitationInfo";
        try {
            return httpGetJSON(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Never returns null: success gives the parsed User, a server error gives a User whose userId
     * is errno, and an exception gives one whose userId is -1.
     */
    public static User getInvitationReward() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getInvitationReward";
        try {
            JSONObject content = httpGetJSON(url);
            int errno = content.getInteger("errno");
            if (errno == 0) {
                return JSON.parseObject(content.getString("user"), new TypeReference<User>() {});
            } else {
                User user = new User();
                user.setUserId(errno);
                return user;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = new User();
        user.setUserId(-1);
        return user;
    }
    
    public static JSONObject updateRewardedAd() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/updateRewardedAd";
        try {
            return httpGetJSON(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String getRewardedButton() {
        refreshIpv4AndIpv6();
        // The language code is put in the query by hand with a question mark, and httpGet then
        // merges edition and version into that same URL.
        String url = Const.serverAddr + "core/getRewardedButton?lang=" + Locale.getDefault().getLanguage();
        try {
            JSONObject content = httpGetJSON(url);
            return content.getString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static JSONArray getUnityIds() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/getUnityIds?lang=" + Locale.getDefault().getLanguage();
        try {
            JSONObject content = httpGetJSON(url);
            // Falls back to the fixed list 1, 2, 3 when the reply has no ids array, and again
            // below when the request fails, so callers always get a non-empty array.
            return content.getJSONArray("ids") == null ? new JSONArray(Arrays.asList("1", "2", "3")) : content.getJSONArray("ids");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray(Arrays.asList("1", "2", "3"));
    }
    
    public static String newActs() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/newActs";
        try {
            JSONObject content = httpGetJSON(url);
            return content.getString("newActs");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * False on any failure, including a reply that lacks the available flag.
     */
    public static boolean adSignInAvailable() {
        refreshIpv4AndIpv6();
        String url = Const.serverAddr + "core/adSignInAvailable";
        try {
            JSONObject content = httpGetJSON(url);
            return content.getBoolean("available");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Rewrites the shared Const.serverAddr from the ipv6 or ipv4 entry of Const.serverAddrs on
     * every call, based on ServerUtil.ipv6Test(), so later URLs follow whichever entry that test
     * picks at call time.
     */
    public static void refreshIpv4AndIpv6() {
        // 测试可用的服务器
        Const.serverAddr = Const.serverAddrs.getString(ServerUtil.ipv6Test() ? "ipv6" : "ipv4");
    }
    
    /**
     * 获取公网IP
     */
    public static String getPublicIp() {
        // Lines are appended without separators, so the regex below scans the whole page as one
        // string.
        StringBuilder sb = new StringBuilder();
        try {
            URL infoUrl = new URL("http://www.net.cn/static/customercare/yourip.asp");
            URLConnection connection = infoUrl.openConnection();
            connection.setRequestProperty("contentType", "GBK");
            // Only the connect timeout is set here, at five seconds; the connection is closed in
            // the finally block after the page has been read.
            connection.setConnectTimeout(5000);
            HttpURLConnection httpUrl = (HttpURLConnection) connection;
            httpUrl.setRequestMethod("GET");
            InputStream inputStream = httpUrl.getInputStream();
            String str;
            // The page is decoded as GBK to match the charset requested above.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"))) {
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                }
            } finally {
                httpUrl.disconnect();
            }
            List<String> ipArr = new ArrayList<>();
            String reg_exp = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
            String content = sb.toString();
            Pattern pattern = Pattern.compile(reg_exp);
            Matcher matcher = pattern.matcher(content);
            // Collects every match in page order; the first one is returned, and when there is
            // none, get(0) throws and the catch returns an empty string.
            while (matcher.find()) {
                ipArr.add(matcher.group());
            }
            // 取页面中第一个匹配的IPv4地址
            return ipArr.get(0);
        } catch (Exception e) {
            // Every failure, not only a timeout, prints this same message and falls through to the
            // empty-string result.
            System.out.println("获取公网IP连接超时");
        }
        return "";
    }
}
