package com.zentebex.mobilehelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zentebex.mobilehelper.OHDefines;
import com.zentebex.mobilehelper.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问服务器：POST请求、图片下载、网络状态。
 */
public class HttpAccessUtil {
	private static final int TIMEOUT = 15000;

	/**
	 * 以表单POST参数，返回回复的文字。失败时抛出 RuntimeException。
	 */
	public static String post(String url, NameValuePair... params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair param : params) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			connection = open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new RuntimeException(url + ": HTTP " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int count; (count = in.read(buffer)) > 0;)
				reply.write(buffer, 0, count);
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(url + ": " + e, e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * 下载图片，失败时返回 null。
	 */
	public static Bitmap requestForImageUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * Each call starts a new thread. The result goes back through the handler because views must
	 * not be changed from this thread.
	 */
	public static void requestImageThread(final String imageUrl, final Handler handler,
			final int finishMessageType) {
		Thread requestForImageThread = new Thread() {
			public void run() {
				Bitmap bitmap = HttpAccessUtil.requestForImageUrl(imageUrl);
				Message requestFinishMessage = handler.obtainMessage(finishMessageType, bitmap);
				handler.sendMessage(requestFinishMessage);
			}
		};
		requestForImageThread.start();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 服务器地址的 scheme 与 host 部分，服务器给的相对地址加在它后面。
	 */
	public static String urlBaseFromDomain(String serverDomain) {
		String urlBase = serverDomain;
		if (serverDomain.contains("/")) {
			if (!(serverDomain.contains("://"))) {
				urlBase = serverDomain.substring(0, serverDomain.indexOf("/"));
			} else {
				// The search starts after "://" so the slashes of the scheme are skipped; -1 means
				// no path follows and urlBase keeps the full domain.
				if (serverDomain.indexOf("/",
						serverDomain.indexOf("://") + 3) > 0) {
					urlBase = serverDomain.substring(0, serverDomain
							.indexOf("/", serverDomain.indexOf("://") + 3));
				}
			}
		}
		return urlBase;
	}

	/**
	 * 在新线程里向服务器地址加 paramUrl 提交当前语言，回复经 CharParser 解析后以
	 * finishMessageType 发给 handler。开始时发 MSG_SHOW_LOADING，失败时发 MSG_REQUEST_ERROR，结束时发 MSG_HIDE_LOADING。
	 */
	public static void requestThreadWithParamUrl(final Context context, final Handler handler,
			final String paramUrl, final int finishMessageType) {
		final SharedPreferenceUtil spUtil = SharedPreferenceUtil
				.instance(context);

		final CharParser charParser = CharParser.instance();
		
		// Each request runs on its own thread, so the replies can reach the handler in any
		// order.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message startMessage = handler
						.obtainMessage(OHDefines.MSG_SHOW_LOADING, context.getString(R.string.loading));
				handler.sendMessage(startMessage);

				try {
					// The domain and language are read when the thread runs, not when it is
					// created.
					String serverDomain = spUtil.getString(
							OHDefines.SP_KEY_SERVER_DOMAIN,
							OHDefines.URL_SERVER_DOMAIN_DEFAULT);
					String url = serverDomain + paramUrl;

					String postResult = HttpAccessUtil
							.post(url,
									new BasicNameValuePair(
											OHDefines.URL_PARAM_LANGUAGE, Integer
											.toString(spUtil
											.getInt(OHDefines.SP_KEY_CURRENT_LANGUAGE))));

					String retval = charParser.parseChars(postResult);

					Message requestFinishMessage = handler.obtainMessage(
							finishMessageType, retval);
					handler.sendMessage(requestFinishMessage);
				} catch (RuntimeException e) {
					// Only RuntimeException is caught here; message 4 marks the failure and
					// carries the exception text.
					Message requestFailMessage = handler.obtainMessage(OHDefines.MSG_REQUEST_ERROR, e.getMessage());
					handler.sendMessage(requestFailMessage);
				}
				// Sent after both success and failure so each request always ends with message 1.
				handler.sendEmptyMessage(OHDefines.MSG_HIDE_LOADING);
			}
		};
		thread.start();
	}
}
