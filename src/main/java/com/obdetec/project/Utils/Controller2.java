/*
 * Sends HTTP requests through the xUtils client and delivers each reply, parsed by Gson into the
 * caller's bean class, to a RetrofitListener. Every public method follows the same path. It builds
 * RequestParams from the path and either a map or a raw string, attaches a header set and submits
 * a GET, POST, PUT or DELETE. An anonymous CommonCallback then turns the outcome into onSuccess or
 * onError calls, followed by closeRefresh. The GET and POST callbacks also read the reply's "code"
 * field; on a session-ending code they clear the stored token and restart at LoginActivity, gated
 * by the shared static NetFlag so that, while it stays false, only the first such reply does this.
 * The PUT and DELETE methods read their token from a different preference key and send a different
 * header set.
 */
package com.obdetec.project.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonParseException;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.Tools.Tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The methods differ only in HTTP verb, in where the parameters go (body fields, JSON body, query
 * string or a caller-built string) and in which headers are added. The callback logic is repeated
 * inside each method rather than shared, so a change to reply handling has to be made in every one
 * of them.
 */
public class Controller2 {
	/**
	 * Process-wide latch for the forced logout. It starts true, and the first "701" reply (or
	 * "500" in getMyData) handled with a non-null listener sets it false. Nothing in this class
	 * sets it back, so later such replies skip the toast, token clearing and restart. It is read
	 * and written from the callbacks, which do not hold the class lock.
	 */
	public static boolean NetFlag = true;

	/**
	 * get请求 参数放在body中 带headers
	 */
	public synchronized static <T> void getMyData(final Context mcontent, final String path, Map map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		// The synchronized modifier locks Controller2.class only while the request is assembled
		// and submitted; the callback below runs later, outside that lock, so two calls can still
		// have replies in flight at once.
		RequestParams params = new RequestParams(path);
		if (map != null) {
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = map.get(key);
				// Each entry becomes a form-style body field on the GET, with the key turned into
				// a string by toString and the value passed as is; a null map sends no fields.
				params.addBodyParameter(key.toString(), value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		Map<String, String> header = new HashMap<>();
		// The token comes from the "save_token" preference, with "0" when none is saved. The
		// logout branch below writes "" there, so after a forced logout this header carries an
		// empty token until something stores a new one.
		header.put("token", SharedPreferencesUtil.getString(mcontent, "save_token", "0"));
		header.put("platform", "2");
		header.put("Client-Version", TDevice.getVersionName(mcontent));
		header.put("device-Version", SharedPreferencesUtil.getString(mcontent, "deviceToken", ""));
		header.put("device-Name", Build.BRAND);
		header.put("system-Version", android.os.Build.VERSION.RELEASE);
		// Headers are copied from the HashMap, so they are added in HashMap iteration order, not
		// in the order of the put calls above.
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		// The get call is asynchronous: this method returns at once, and the listener hears back
		// only through the callback methods below.
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					// The bean is parsed before the code is read. A reply Gson cannot map, or one
					// with no "code" field (getString throws), goes to the listener's onError.
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					// The code is compared as a string; Android's getString converts numbers, so
					// both a numeric 701 and a quoted "701" in the reply match below.
					String code = json.getString("code");
					// Both codes end the session here. For "500" the toast shows the server's msg,
					// while for "701" a fixed text replaces it.
					if ("701".equals(code) || "500".equals(code)) {
						// msg is read before the "701" override, so a "701" reply with no "msg"
						// field throws JSONException and reaches the listener's onError instead of
						// the logout.
						String msg = json.getString("msg");
						if ("701".equals(code)) {
							msg = "您的账号在其他设备登录！";
						}
						// With a null listener nothing happens at all, not even the latch.
						// Otherwise NetFlag is cleared first, so a second reply handled afterwards
						// sees false and skips this whole block.
						if (listener !=  null&& NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent,msg);
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							// All activities are finished before LoginActivity is started, so the
							// new login screen is not among those closed. On this branch the
							// listener gets neither onSuccess nor onError, only closeRefresh from
							// onFinished.
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							// Any other code, for example "200" or "400", counts as success here,
							// so the listener must inspect the bean to tell a business error from
							// real data.
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("cdj", "=====" + path + "=  onError===" + ex.getMessage());
				if (listener != null) {
					String message = "";
					// Only an HttpException carries a server error body worth reading; its "msg"
					// field becomes the message shown to the caller.
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							// For an error body {"msg":"Bad token"} the listener receives "Bad
							// token". For a body that is not JSON or has no "msg", the
							// JSONException leaves message empty, and the fallback below applies.
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Any throwable other than HttpException gets this fixed text, whatever
						// its own message says.
						message = "请求失败";
					}
					// The literal "null" is treated like an empty message because Android's
					// getString returns "null" for a JSON null, so {"msg":null} also ends with the
					// fixed server-error text.
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					// A cancellation is forwarded as an error with the exception's own message,
					// without the fallback text applied in onError.
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					// xUtils calls onFinished after whichever of onSuccess, onError or onCancelled
					// ran, so closeRefresh is the last call for every request, including the
					// logout branch.
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * 普通的get请求 通过json拼接参数
	 */
	public synchronized static <T> void getMyData1(final Context mcontent, final String path, Map map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		if (map != null) {
			Iterator iterator = map.keySet().iterator();
			// The loop only logs the entries; the parameters travel as a JSON body set below, not
			// as separate fields.
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = map.get(key);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		params.setAsJsonContent(true);
		// fastjson keeps value types: an Integer 1 under "page" becomes "page":1, while the String
		// "1" becomes "page":"1".
		String json_params = JSON.toJSONString(map);
		// The JSON text goes into the body of a GET request, so the server must read a GET body
		// for these parameters to arrive.
		params.setBodyContent(json_params);
		params.setBodyContentType("application/json");
		Log.e("eeeee",json_params);
		Map<String, String> header = new HashMap<>();
		header.put("token", SharedPreferencesUtil.getString(mcontent, "save_token", "0"));
		header.put("platform", "2");
		header.put("Client-Version", TDevice.getVersionName(mcontent));
		header.put("device-Version", SharedPreferencesUtil.getString(mcontent, "deviceToken", ""));
		header.put("device-Name", Build.BRAND);
		header.put("system-Version", android.os.Build.VERSION.RELEASE);
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		// Reply handling matches getMyData except for the code check below.
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					// Unlike getMyData, "500" is not treated specially here, so it reaches
					// onSuccess with the parsed bean.
					if ("701".equals(code)) {
						if (listener != null && NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent,"您的账号在其他设备登录！");
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("cdj", "=====" + path + "=  onError===" + ex.getMessage());
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					// The same fallback rules as getMyData apply: empty, null or "null" messages
					// become the fixed server-error text.
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * 普通的post请求 以json形式传递参数
	 */
	public synchronized static <T> void postMyData1(final Context mcontent, final String path, Map<String, String> map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		// Copying into a fresh map means a null map produces the body "{}" instead of failing
		// during serialization.
		Map<String, String> map_post = new HashMap<>();
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				map_post.put(key, value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		// Every value is a String, so every field goes out as a JSON string: an entry id → "5"
		// produces {"id":"5"}.
		String body = JSON.toJSONString(map_post);
		params.setBodyContent(body);
		Map<String, String> header = new HashMap<>();
		header.put("token", SharedPreferencesUtil.getString(mcontent, "save_token", "0"));
		header.put("platform", "2");
		header.put("Client-Version", TDevice.getVersionName(mcontent));
		header.put("device-Version", SharedPreferencesUtil.getString(mcontent, "deviceToken", ""));
		header.put("device-Name", Build.BRAND);
		header.put("system-Version", android.os.Build.VERSION.RELEASE);
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		// Submitted as a POST with the JSON body; only "701" triggers the logout in this callback.
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					if ("701".equals(code)) {
						if (listener != null && NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent,"您的账号在其他设备登录！");
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					// Same parse-failure path as the GET methods: the listener gets the fixed
					// server-error text and no bean.
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					// onError is always called exactly once here when the listener is non-null,
					// after the fallback has replaced an empty message.
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * post请求 只含有queryString参数
	 */
	public synchronized static <T> void postMyData3(final Context mcontent, final String path, Map<String, String> map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		// JSON content is flagged, but no body is set; the parameters are carried only in the
		// query string.
		params.setAsJsonContent(true);
		Map<String, String> map_post = new HashMap<>();
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				map_post.put(key, value);
				// Each pair is appended to the URL, so a path with entry id → "5" is requested
				// with id=5 in its query string.
				params.addQueryStringParameter(key, value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		Map<String, String> header = new HashMap<>();
		header.put("token", SharedPreferencesUtil.getString(mcontent, "save_token", "0"));
		header.put("platform", "2");
		header.put("Client-Version", TDevice.getVersionName(mcontent));
		header.put("device-Version", SharedPreferencesUtil.getString(mcontent, "deviceToken", ""));
		header.put("device-Name", Build.BRAND);
		header.put("system-Version", android.os.Build.VERSION.RELEASE);
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					// Only "701" ends the session here; every other code goes to onSuccess.
					if ("701".equals(code)) {
						if (listener != null && NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent,"您的账号在其他设备登录！");
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					// The message delivered here is the server's msg, the fixed request-failed
					// text, or the server-error fallback.
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * 普通的post请求 以json形式传递参数
	 */
	public synchronized static <T> void postMyData2(final Context mcontent, final String path, Map<String, String> map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		// Builds the same request and handles the reply the same way as the Map overload of
		// postMyData1.
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		Map<String, String> map_post = new HashMap<>();
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				map_post.put(key, value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		String body = JSON.toJSONString(map_post);
		params.setBodyContent(body);
		Map<String, String> header = new HashMap<>();
		header.put("token", SharedPreferencesUtil.getString(mcontent, "save_token", "0"));
		header.put("platform", "2");
		header.put("Client-Version", TDevice.getVersionName(mcontent));
		header.put("device-Version", SharedPreferencesUtil.getString(mcontent, "deviceToken", ""));
		header.put("device-Name", Build.BRAND);
		header.put("system-Version", android.os.Build.VERSION.RELEASE);
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					// Same logout path as the other POST methods, gated by the shared NetFlag.
					if ("701".equals(code)) {
						if (listener != null && NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent,"您的账号在其他设备登录！");
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * post请求 以json形式传递参数 不带headers
	 */
	public synchronized static <T> void postMyData(final Context mcontent, final String path, Map map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		// Values keep their own types, unlike the String maps above: Integer 3 serializes as 3 and
		// Boolean true as true, not as quoted strings.
		Map<String, Object> map_post = new HashMap<>();
		if (map != null) {
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = map.get(key);
				map_post.put(key.toString(), value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		String body = JSON.toJSONString(map_post);
		params.setBodyContent(body);
		// The header map is left empty, so this request carries no token, platform or version
		// headers.
		Map<String, String> header = new HashMap<>();
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					if ("701".equals(code)) {
						// The logout still runs on "701" even though no token was sent with this
						// request.
						if (listener != null && NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent, "您的账号在其他设备登录！");
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * 纯粹String传递参数
	 */
	public synchronized static <T> void postMyData1(final Context mcontent, final String path, String body, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		// The body is sent exactly as given, so the caller must build the JSON text the server
		// expects; nothing here checks it.
		params.setBodyContent(body);
		Log.e("dd",body);
		Map<String, String> header = new HashMap<>();
		// Same header set as the map-based GET and POST methods.
		header.put("token", SharedPreferencesUtil.getString(mcontent, "save_token", "0"));
		header.put("platform", "2");
		header.put("Client-Version", TDevice.getVersionName(mcontent));
		header.put("device-Version", SharedPreferencesUtil.getString(mcontent, "deviceToken", ""));
		header.put("device-Name", Build.BRAND);
		header.put("system-Version", android.os.Build.VERSION.RELEASE);
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					JSONObject json = new JSONObject(result);
					String code = json.getString("code");
					// Reply handling is the same as the map-based POST methods.
					if ("701".equals(code)) {
						if (listener != null && NetFlag) {
                            NetFlag = false;
							Tools.ShowToast(mcontent,"您的账号在其他设备登录！");
							SharedPreferencesUtil.putString(mcontent, "save_token", "");
							AppManager.getAppManager().finishAllActivity();
							Intent intent = new Intent(mcontent, LoginActivity.class);
							intent.putExtra("type", 0);
							mcontent.startActivity(intent);
						}
					} else {
						if (listener != null) {
							listener.onSuccess(data);
						}
					}

				} catch (JSONException | JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * put请求方式，参数以json字符串形式传递
	 */
	public synchronized static <T> void PutMyData(final Context context, final String path, Map map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		// Values keep their own types in the JSON body, as in postMyData.
		Map<String, Object> map_put = new HashMap<>();
		if (map != null) {
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				Object value = map.get(key);
				map_put.put(key.toString(), value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		String body = JSON.toJSONString(map_put);
		Log.e("cdj", "======普通参数====key===" + body);
		params.setBodyContent(body);
		Map<String, String> header = new HashMap<>();
		// The token comes from the "mycookie" preference, not "save_token", so the forced logout
		// in the GET and POST callbacks does not clear this header.
		header.put("token", SharedPreferencesUtil.getString(context, "mycookie", "0"));
		header.put("Client-Version", TDevice.getVersionName(context));
		// This header set has no platform or device fields; it adds Client-Channel and the WebView
		// default User-Agent instead.
		header.put("Client-Channel", "ANDROID_QQSK");
		header.put("User-Agent", WebSettings.getDefaultUserAgent(context));  //获取User-Agent值
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		// The request goes through the generic request call with HttpMethod.PUT.
		x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					// These verbs skip the "code" check, so a "701" reply reaches onSuccess as
					// ordinary data and never triggers the logout or touches NetFlag. A Gson failure
					// goes to onError.
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					if (listener != null) {
						listener.onSuccess(data);
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("cdj", "=====" + path + "==onError==" + ex.getMessage());
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * put请求 参数以queryString形式拼接传递
	 */
	public synchronized static <T> void PutMyData3(final Context context, final String path, Map<String, String> map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		// As in postMyData3, no body is set; the parameters travel only in the query string of the
		// PUT.
		params.setAsJsonContent(true);
		Map<String, String> map_put = new HashMap<>();
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				map_put.put(key, value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
				// Each pair is appended to the URL, so the entry id → "5" adds id=5 to it.
				params.addQueryStringParameter(key, value);
			}
		}
		Map<String, String> header = new HashMap<>();
		header.put("token", SharedPreferencesUtil.getString(context, "mycookie", "0"));
		header.put("Client-Version", TDevice.getVersionName(context));
		header.put("Client-Channel", "ANDROID_QQSK");
		header.put("User-Agent", WebSettings.getDefaultUserAgent(context));  //获取User-Agent值
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					// No "code" check here either, so every parseable reply reaches onSuccess.
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					if (listener != null) {
						listener.onSuccess(data);
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					// The same message rules as the other callbacks apply before onError is
					// called.
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * put请求 参数以字符串形式拼接在body里面
	 */
	public synchronized static <T> void PutMyData1(final Context context, final String path, final String body, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		Map<String, String> map_put = new HashMap<>();
		Log.e("cdj", "======普通参数" + body);
		// The caller's string is sent verbatim as the PUT body, as in the String overload of
		// postMyData1.
		params.setBodyContent(body);
		Map<String, String> header = new HashMap<>();
		// Uses the same "mycookie" token and header set as the other PUT methods.
		header.put("token", SharedPreferencesUtil.getString(context, "mycookie", "0"));
		header.put("Client-Version", TDevice.getVersionName(context));
		header.put("Client-Channel", "ANDROID_QQSK");
		header.put("User-Agent", WebSettings.getDefaultUserAgent(context));  //获取User-Agent值
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					// A reply Gson can map always reaches onSuccess, whatever its code.
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					if (listener != null) {
						listener.onSuccess(data);
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					// onError receives the server's msg, the request-failed text or the
					// server-error fallback.
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					listener.closeRefresh();
				}
			}
		});
	}

	/**
	 * delete请求 body中以json字符串传递参数
	 */
	public synchronized static <T> void DeleteMyData(final Context context, final String path, Map<String, String> map, final Class<T> dataBean, final RetrofitListener<T> listener) {
		RequestParams params = new RequestParams(path);
		params.setAsJsonContent(true);
		// String values are serialized as JSON strings, and a null map yields the body "{}".
		Map<String, String> map_put = new HashMap<>();
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				map_put.put(key, value);
				Log.e("cdj", "======普通参数====key===" + key + "=======value===" + value);
			}
		}
		String body = JSON.toJSONString(map_put);
		Log.e("cdj", "======普通参数====key===" + body);
		// The JSON goes into the body of the DELETE, so the server must read a DELETE body for
		// these parameters to arrive.
		params.setBodyContent(body);
		Map<String, String> header = new HashMap<>();
		// Same "mycookie" token and header set as the PUT methods.
		header.put("token", SharedPreferencesUtil.getString(context, "mycookie", "0"));
		header.put("Client-Version", TDevice.getVersionName(context));
		header.put("Client-Channel", "ANDROID_QQSK");
		header.put("User-Agent", WebSettings.getDefaultUserAgent(context));  //获取User-Agent值
		Set<String> keys = header.keySet();
		for (String key : keys) {
			params.addHeader(key, header.get(key));
		}
		// The request goes through the generic request call with HttpMethod.DELETE.
		x.http().request(HttpMethod.DELETE, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("cdj", "=====" + path + "====" + result);
				try {
					// As in the PUT methods, no "code" check happens, so session-ending codes are
					// passed on as data.
					T data = GsonUtil.getGson().fromJson(result, dataBean);
					if (listener != null) {
						listener.onSuccess(data);
					}
				} catch (JsonParseException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError("服务器出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (listener != null) {
					String message = "";
					if (ex instanceof HttpException) { // 自己定义的错误提示
						HttpException exception = (HttpException) ex;
						try {
							JSONObject json = new JSONObject(exception.getResult());
							String msg = json.getString("msg");
							message = msg;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message = "请求失败";
					}
					if (message == null || message.equals("") || message.equals("null")) {
						message = "服务器出错";
					}
					// Same fallback handling as the other methods before onError is called.
					listener.onError(message);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listener != null) {
					listener.onError(cex.getMessage());
				}
			}

			@Override
			public void onFinished() {
				if (listener != null) {
					// closeRefresh is called once the DELETE has ended, whichever outcome came
					// first.
					listener.closeRefresh();
				}
			}
		});
	}

}
