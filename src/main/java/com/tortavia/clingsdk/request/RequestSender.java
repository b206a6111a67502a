/*
 * Sends requests as signed JSON POSTs and reports each outcome to the request's callback. init
 * must run first, because every request reads the application context it stores. processQueue
 * examines the queue head, turns its name into a URL and starts a thread running requestRunnable.
 * That thread posts the body, parses the JSON reply, dequeues the head and calls processQueue
 * again, so each post starts only after the previous request has been dequeued. A non-200 status,
 * an I/O or JSON error, an empty reply or a lost network each dequeues the head and reports
 * through its callback.
 */
package com.tortavia.clingsdk.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tortavia.clingsdk.util.AppUtils;
import com.tortavia.clingsdk.util.ClingLog;
import com.tortavia.clingsdk.util.TimeUtil;
import com.tortavia.clingsdk.util.json.JsonUtil;
import com.tortavia.clingsdk.network.Request2;
import com.tortavia.clingsdk.network.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {
	private static final String TAG = RequestSender.class.getSimpleName();
	/**
	 * Used when no usable device id is found. Null, empty and the text "null" all count as
	 * unusable.
	 */
	private static String defaultDeviceId = "unknown";
	private static String deviceId;
	private static String appId = null;
	private static String appSecret = null;
	private static String userAgent = null;
	private static Context appContext = null;
	public static String serverUrl = "http://sdk-server.example:8072/";
	/**
	 * Both values are in milliseconds. requestRunnable resets them before each post, using 180
	 * seconds for the login path and 30 otherwise.
	 */
	private int connectTimeout = 30 * 1000; 
	private int readTimeout = 30 * 1000; 

	private final String userAgentBase = "Cling_android/java 1.4/";
    
    public RequestSender(){
    	requestQueue = null;
    }
    
    /**
     * The head is the request in flight. It is peeked while sending and removed only once its
     * outcome is known. processQueue does nothing while this is null, as it is after construction.
     */
    private ArrayBlockingQueue<Request2> requestQueue = null;
    
    /**
     * Returns null when deviceId is null. In SDK mode it Base64-encodes a '#'-separated udid,
     * fixed salt, time and av string and passes the result through AppUtils.digest. Otherwise it
     * joins the Base64 device id, a fixed salt and the Base64 time, digests that, and
     * Base64-encodes the digest without padding in upper case.
     */
    private String buildPassToken(String deviceId, long currentTime, String appVersion)
    {
    	String passToken = null;
    	
    	if (deviceId != null)
    	{
    		if (AppUtils.isSdkMode)
    		{
    			String source = "";
    			source += "udid:" + deviceId + "#";
    			source += "salt:" + "YOUR_PASS_SALT" + "#";
    			source += "time:" + currentTime + "#";
    			source += "av:" + appVersion;
    			byte[] sourceData = source.getBytes();
    			source = Base64.encodeToString(sourceData, Base64.NO_WRAP);
    			passToken = AppUtils.digest(source);
    		}
    		else
    		{
    			String saltValue = "-YOUR_LEGACY_PASS_SALT-";
    			String source = Base64.encodeToString(deviceId.getBytes(), Base64.NO_WRAP) + saltValue + Base64.encodeToString(String.valueOf(currentTime).getBytes(), Base64.NO_WRAP);
    			passToken = Base64.encodeToString(AppUtils.digest(source).getBytes(), Base64.NO_PADDING).toUpperCase(Locale.US);
    		}
    	}
    	
    	return passToken;
    }
    
    /**
     * Keys HMAC-SHA1 with the UTF-8 bytes of key and returns the MAC of value's UTF-8 bytes as
     * single-line Base64.
     */
    private static String hmacSha1(String value, String key)
    {
    	String type = "HmacSHA1";
    	String result = "";
    	
    	try{
    		byte[] bytes = key.getBytes("UTF-8");
    		SecretKeySpec secretKey = new SecretKeySpec(bytes, type);
    		Mac mac = Mac.getInstance(type);
    		mac.init(secretKey);
    		
    		byte[] text = value.getBytes("UTF-8");
    		result = Base64.encodeToString(mac.doFinal(text), Base64.NO_WRAP);
    	}
    	catch(Exception e)
    	{
    		// TODO处理 NoSuchAlgorithmException, InvalidKeyException等异常
    	}
    	
    	return result;
    }
    
    /**
     * Signs a '|'-joined string with hmacSha1. In SDK mode the key is the app secret from init, or
     * empty if unset, and the string is appId|deviceId|appVersion|timestamp|fixed key|body; a
     * missing appId leaves the first field blank. Otherwise a fixed key signs
     * appVersion|Base64(deviceId)|timestamp|fixed key|body, so deviceId must already be non-null,
     * which buildParams ensures before calling.
     */
    public static String buildSignature(String body, String timestamp, String appVersion)
    {
    	String key = "YOUR_SIGN_KEY";
    	String signKey = "YOUR_HMAC_KEY";
    	if(AppUtils.isSdkMode)
    	{
    		signKey = appSecret;
    	 	key = "YOUR_SDK_SIGN_KEY";
    		if(signKey == null)
    		{
    			signKey = "";
    		}
    	}

    	String signatureBase = "";
    	if(AppUtils.isSdkMode)
    	{
        	signatureBase += (appId == null ? "" : appId) + "|"
        					+ deviceId +"|"
                			+ appVersion +"|"
                					+ timestamp + "|"
        					+ key +"|"
        					+ body;
    	}
    	else
    	{
    		signatureBase += appVersion +"|"
    				+ Base64.encodeToString(deviceId.getBytes(), Base64.NO_WRAP) +"|"
    				+ timestamp + "|"
    				+ key+"|"
    				+ body;
    	}
     	
     	return hmacSha1(signatureBase, signKey);
     }
    
    private String encodeBody(Map<String, Object> body){
    	String bodyJson = null;
        try {
            if (body != null) {
                GsonBuilder builder = new GsonBuilder();
                builder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = builder.create();
                String originJson = gson.toJson(body);
                Map<String, String> params = buildParams(originJson);
                JSONObject jsonObject = new JSONObject(params);
                bodyJson = jsonObject.toString();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }catch (Exception e){
        	e.printStackTrace();
        }
        return bodyJson;
    }

    /**
     * Returns null if the package lookup fails. The timestamp string is taken once, so the value
     * sent and the value signed match.
     */
    private Map<String, String> buildParams(String originJson) {
    	Map<String, String> params = null;
        if (RequestSender.deviceId == null || RequestSender.deviceId.length() <= 0 || RequestSender.deviceId.compareToIgnoreCase("null") == 0)
        {
        	RequestSender.deviceId = RequestSender.defaultDeviceId;
        }

        PackageManager packageManager = RequestSender.appContext.getPackageManager();
        
        try
        	{
        	PackageInfo pkgInfo = packageManager.getPackageInfo(RequestSender.appContext.getPackageName(), 0);
            String appVersion = pkgInfo.versionName + "(" + pkgInfo.versionCode + ")";
            
            // For Android 9, versionName 1.2 and versionCode 5, version is "A9_1.2_5" and av is
            // "1.2(5)".
            String androidVersion = "A" + android.os.Build.VERSION.RELEASE
                    + "_" + (pkgInfo.versionName == null ? "0" : pkgInfo.versionName)
                    + "_" + pkgInfo.versionCode;

            // Any language other than zh-CN or zh-TW is sent as en-us.
            String pref = AppUtils.getLanguage();
            if(!pref.equals("zh-CN") && !pref.equals("zh-TW"))
            	pref = "en-us";

            String time = String.valueOf(TimeUtil.getTimestamp());
            params = new HashMap<String, String>();
            params.put("udid",  RequestSender.deviceId);
            params.put("version", androidVersion);
            params.put("timestamp", time);
            // The signature covers the original JSON, not the whole envelope.
            params.put("signature", buildSignature(originJson, time, androidVersion));
            params.put("request_body", originJson);
            params.put("lang",pref);
            params.put("av", appVersion);
            if(AppUtils.isSdkMode && appId != null)
            {
            	params.put("AppId", appId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
	}
	
	/**
	 * Keeps the application context rather than the passed one, so the static field never holds an
	 * Activity.
	 */
	public static void init(Context appContext, String appId, String appSecret) {
    	RequestSender.appContext = appContext.getApplicationContext();
    	RequestSender.appId = appId;
    	RequestSender.appSecret = appSecret;
    }

    /**
     * Runs on a fresh thread that processQueue starts for the current head. It peeks rather than
     * polls, so the request stays at the head while it is in flight.
     */
    Runnable requestRunnable = new Runnable() {
    	
    	@Override
    	public void run() {
    		Request2 request = requestQueue.peek();
    		
    		if(request == null || request.url == null)
    		{
    			ClingLog.warn(TAG,  "no request or url");
    			return;
    		}

    		// failCurrent dequeues the head and calls onException with a null throwable.
    		if(!AppUtils.isNetworkAvailable())
    		{
    			ClingLog.debug(TAG, "Network is down!!!");
    			failCurrent();
    			return;
    		}
    		
    		String url = request.url.replace(" ", "%20");

    		// These are set on every run so the long login timeouts do not carry over to later
    		// requests.
    		if(url.startsWith(serverUrl + "auth/email/login"))
    		{
        		connectTimeout = 180 * 1000; 		
        		readTimeout = 180 * 1000; 
    		}
    		else
    		{
	    		connectTimeout = 30 * 1000; 		
	    		readTimeout = 30 * 1000; 
    		}

    		byte[] responseData = postRequest(url, request.body);
    		// Only an empty success reply leaves this request at the head. It is then dequeued
    		// here and reported through onError with a fixed message.
    		if ((responseData == null || responseData.length == 0) && requestQueue != null)
	        {
	        	// A request the server refused or that failed is dequeued and reported by postRequest.
	        	if (requestQueue.peek() != request)
	        		return;
	            requestQueue.poll();
	            processQueue();
	        	if(request.callback != null)
	        		request.callback.onError(request, "got zero return.");
	            return;
	        }

            try {
                String responseResult = new String(responseData);
                // The reply must be a JSON object with a status_code field, or a JSONException
                // sends the request through onFailure. The code is only logged and does not change
                // the path taken.
                JSONObject jsonObject = new JSONObject(responseResult);
                Map<String, Object> map = new HashMap<>();
                JsonUtil.toMap(jsonObject, map, null);
                String code = jsonObject.getString("status_code");
                ClingLog.debug(TAG, "Status: " + code);

                if(url.startsWith(serverUrl + "auth/logout"))
                {

                }

                if(requestQueue != null)
                {
                    request = requestQueue.poll();
                    // The next request's thread starts before this callback runs, so callbacks can
                    // overlap with the next post.
                    processQueue();
	    			if(request != null)
	    			{
			            ClingLog.debug(TAG, "Network succeed for url: %s, result: %s", url, responseResult);
			            if(request.body != null)
			            {
			            	ClingLog.debug(TAG, "Network succeed for request: %s", request.body.toString());
			            }
			            ResponseCallback callback = request.callback;
			            if (callback != null && url != null && url.length() > 0) {
			        		try {
			        			// onResponse gets the raw text only when onJsonResponse returns
			        			// false. Exceptions from either go to onException instead of
			        			// ending the thread.
			        			if(!callback.onJsonResponse(request, map))
			                 	 	callback.onResponse(request, responseResult);
			        		} catch (Exception e) {
			        			if(request != null && request.callback != null)
			        			{
			        				ClingLog.error(TAG, "onresponse exception for request: " + request.name + "\nexception: " + e.toString());
			        				request.callback.onException(request, e);
			        			}
			        		}
			            }
	    			}
                }
            } catch (JSONException e) {
                onFailure(e);
            }
    	}
    	
    };
    
    /**
     * Dequeues the head, starts the next request, then reports onException with the given
     * throwable, which is null when called through failCurrent.
     */
    private void onFailure(Throwable throwable)
    {
    	if(throwable != null)
    		throwable.printStackTrace();

    	if(requestQueue != null)
    	{
	        Request2 request = requestQueue.poll();
	        processQueue();
	        if(request != null)
	        {
	        	if(request.callback != null)
	        	{
	        		ClingLog.info(TAG, "cling network failed with exception for request: " + request.name);
	        		request.callback.onException(request, throwable);
	        	}
	        }
    	}
    }
    
    /**
     * Sets the JSON content type, the user agent and custom headers carrying device id, timestamp,
     * model, app version and pass token, plus SDK and app id headers in SDK mode. If the package
     * lookup fails, none of these headers are set.
     */
    private void setHeaders(URLConnection conn)
    {
    	if(RequestSender.deviceId == null || RequestSender.deviceId.length() <= 0 || RequestSender.deviceId.compareToIgnoreCase("null") == 0){
    		RequestSender.deviceId = ((TelephonyManager) RequestSender.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	    	if(RequestSender.deviceId == null || RequestSender.deviceId.length() <= 0 || RequestSender.deviceId.compareToIgnoreCase("null") == 0)
		    	RequestSender.deviceId = RequestSender.defaultDeviceId;
    	}
     	PackageManager packageManager = RequestSender.appContext.getPackageManager();
    	
     	try
     	{
	    	PackageInfo pkgInfo = packageManager.getPackageInfo(RequestSender.appContext.getPackageName(), 0);
			String appVersion = pkgInfo.versionName;
			long currentTime = TimeUtil.getTimestamp();
			String passToken = buildPassToken(RequestSender.deviceId,currentTime,appVersion);
			
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setRequestProperty("Cling-MId", RequestSender.deviceId);
			conn.setRequestProperty("Cling-Time", String.valueOf(currentTime));
			conn.setRequestProperty("Cling-M", Build.MODEL);
			conn.setRequestProperty("Cling-AV", appVersion);
			conn.setRequestProperty("Cling-Pass", passToken);
			conn.setRequestProperty("User-Agent", userAgent);

			if(AppUtils.isSdkMode)
			{
				conn.setRequestProperty("Cling-Third", "SDK");
				if(appId != null && appId.length() > 0)
					conn.setRequestProperty("Cling-AppId", appId);
			}
     	}
     	catch (PackageManager.NameNotFoundException e)
     	{
     		e.printStackTrace();
     	}
    }

    /**
     * Returns the reply bytes for HTTP 200 and null on failure. For any other status it dequeues
     * the head, calls onError with a null message and starts the next request. URL, protocol and
     * I/O errors go through onFailure instead. In these failure cases the request is already
     * dequeued when null comes back, which requestRunnable relies on.
     */
    private byte[] postRequest(String url, Map<String,Object> body){
    	URL httpUrl;
		byte[] returnData = null;
		try{
	    	String bodyJson = encodeBody(body);
	    	if (bodyJson == null)
	    		throw new IOException("request body could not be encoded");
			httpUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)httpUrl.openConnection();
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			setHeaders(conn);
	    	// Timeouts and headers must be set before getOutputStream, which opens the connection.
	    	conn.setConnectTimeout(connectTimeout);
	    	conn.setReadTimeout(readTimeout);
	    	
	    	OutputStream os = conn.getOutputStream();
	    	os.write(bodyJson.getBytes());
	    	os.flush();
	    	os.close();

	    	int responseCode = conn.getResponseCode();
	    	if(responseCode != HttpURLConnection.HTTP_OK)
	    	{
	    		ClingLog.warn(TAG, "request response code is " + responseCode);
                if(requestQueue != null){
	                Request2 request = requestQueue.poll();
	    			if(request != null && request.callback != null)
	    				request.callback.onError(request, null);
                    conn.disconnect();
                    processQueue();
                }
	    		return null;
	    	}
			InputStream is = conn.getInputStream();
			returnData = AppUtils.readBytes(is);
	    	conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			onFailure(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			onFailure(e);
		} catch (IOException e) {
			e.printStackTrace();
			onFailure(e);
		} 
		return returnData;
    }
    
    private void failCurrent()
    {
    	onFailure(null);
    }
    
    public synchronized void processQueue() {
    	ClingLog.debug(TAG, "start entered, size=" + (requestQueue == null ? 0 : requestQueue.size()));
        if (requestQueue == null ) {
            return;
        }
        if(requestQueue.size() < 1)
        {
            return;
        }
        Request2 request = requestQueue.peek();

        // only requests of method type 0 are sent; type 1 is not handled
        if(request.method == 0)
        {
	        // A request with no name, or with a name other than the two below, is dropped without
	        // any callback, and the next head is tried.
	        if(request.name == null)
	        {
	        	requestQueue.poll();
                processQueue();
	            return;
	        }
	
	        String path;
	        if (request.name.equals("signInRequest"))
	        {
	        	path = "auth/email/login";
	        }
	        else
            if (request.name.equals("signOutRequest"))
            {
                path = "auth/logout";
            }
	        else
	        {
	        	requestQueue.poll();
                processQueue();
	            return;
	        }
	
	        // Any url set on the request beforehand is replaced here.
	        request.url = serverUrl + path;

    		// A new thread per request keeps the blocking HTTP call off the calling thread.
    		new Thread(requestRunnable).start();
        }
        else
        if(request.method == 1)
        {
        
        }
    }
}
