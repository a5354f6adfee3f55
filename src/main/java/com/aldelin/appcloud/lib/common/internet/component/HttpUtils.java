/*
 * Turns a string map into ordered name/value lists for requests, and formats such a list as a URL
 * query string. Each list starts with a tqmobile=true pair, except in the two-argument overload
 * called with false. Map values containing "||" are split into several pairs that share one key,
 * through a private helper for each pair type. constructParameter feeds formatParamsForGetMethod,
 * while the constructParameter2 family builds OkNameValuePair lists and arrays.
 * getResponseBodyAsString reads an OkHttp body and turns any failure into null, and RequestParams
 * collects pairs in insertion order.
 */
package com.aldelin.appcloud.lib.common.internet.component;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 网络访问辅助程序.<br>
 */
public class HttpUtils
{

	/**
	 * 构造请求参数.<br>
	 * <b>构造规则:</b><br>
	 * 1.每个Map的key作为NameValuePair的Name;<br>
	 * 2.每个Map的Value作为NameValuePair的Value, 如果Value的格式形如"Value1||Value2||Value3",
	 * 那么会将其转换成3个NameValuePair,分别为[Key,Value1],[Key,Value2],[Key,Value3];<br>
	 * 3.为了让客户端能够返回json字符串,默认将每个请求加人[tqmobile,'true']这一键值对;<br>
	 */
	public static List<NameValuePair> constructParameter(Map<String, String> mapParams)
	{
		// 将返回结果格式设置成json
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Added before any map entry, so it leads the list and, in a query string, comes right
		// after the "?".
		params.add(new NameValuePair("tqmobile", "true"));

		if (mapParams == null)
			return params;

		NameValuePair pair;
		for (Map.Entry<String, String> entry : mapParams.entrySet())
		{
			String value = entry.getValue();
			// Testing null first keeps contains() from throwing; a null value becomes a single
			// pair whose value is null.
			if (value == null || !value.contains("||"))
			{
				pair = new NameValuePair(entry.getKey(), value);
				params.add(pair);
			}
			else
			{
				// Only entries holding "||" are split, and the resulting pairs stay together at
				// this entry's place in map iteration order.
				params.addAll(constructSampleParameter(entry.getKey(), value));
			}
		}
		return params;
	}

	/**
	 * constructParameter2:(OkHttp).<br>
	 */
	public static List<OkNameValuePair> constructParameter2(Map<String, String> mapParams)
	{
		// 将返回结果格式设置成json
		List<OkNameValuePair> params = new ArrayList<OkNameValuePair>();
		params.add(new OkNameValuePair("tqmobile", "true"));

		if (mapParams == null)
			return params;

		OkNameValuePair pair;
		for (Map.Entry<String, String> entry : mapParams.entrySet())
		{
			String value = entry.getValue();
			if (value == null || !value.contains("||"))
			{
				pair = new OkNameValuePair(entry.getKey(), value);
				params.add(pair);
			}
			else
			{
				params.addAll(constructSampleParameter2(entry.getKey(), value));
			}
		}
		return params;
	}

	/**
	 * constructParameter2:(OkHttp Post).<br>
	 * 
	 * @param needTqMobile 是否加入[tqmobile,'true']这一键值对
	 */
	public static List<OkNameValuePair> constructParameter2(Map<String, String> mapParams,
			boolean needTqMobile)
	{
		// 将返回结果格式设置成json
		List<OkNameValuePair> params = new ArrayList<OkNameValuePair>();
		// With needTqMobile false the list holds only the map's pairs, so a null map gives an
		// empty list.
		if (needTqMobile)
			params.add(new OkNameValuePair("tqmobile", "true"));

		if (mapParams == null)
			return params;

		OkNameValuePair pair;
		for (Map.Entry<String, String> entry : mapParams.entrySet())
		{
			String value = entry.getValue();
			if (value == null || !value.contains("||"))
			{
				pair = new OkNameValuePair(entry.getKey(), value);
				params.add(pair);
			}
			else
			{
				params.addAll(constructSampleParameter2(entry.getKey(), value));
			}
		}
		return params;
	}

	/**
	 * constructParameter3:(OkHttp Post).<br>
	 */
	public static OkNameValuePair[] constructParameter3(Map<String, String> mapParams)
	{
		// Delegates to the one-argument overload, so the array starts with the tqmobile pair.
		List<OkNameValuePair> params = constructParameter2(mapParams);
		return params.toArray(new OkNameValuePair[params.size()]);
	}

	/**
	 * 参数加工.<br>
	 * 加工规则:"key=value1||value2||value3",形成三个[key,value].<br>
	 */
	private static List<NameValuePair> constructSampleParameter(String key, String value)
	{
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		// String.split drops trailing empty pieces: "a||b" gives [key,a],[key,b] and "a||" gives
		// just [key,a], while "||a" keeps a leading empty value, giving [key,""],[key,a].
		String values[] = value.split("\\|\\|");
		for (String s : values)
		{
			result.add(new NameValuePair(key, s));
		}
		return result;
	}

	/**
	 * constructSampleParameter2:(OkHttp).<br>
	 */
	private static List<OkNameValuePair> constructSampleParameter2(String key, String value)
	{
		List<OkNameValuePair> result = new ArrayList<OkNameValuePair>();
		String values[] = value.split("\\|\\|");
		for (String s : values)
		{
			result.add(new OkNameValuePair(key, s));
		}
		return result;
	}

	/**
	 * 获取Response结果.<br>
	 * 
	 * @param response
	 * @return null表示请求有误
	 */
	public static String getResponseBodyAsString(Response response)
	{
		String result = null;
		// 错误检测
		try
		{
			// An OkHttp body can be read only once, and a null response or body throws
			// NullPointerException, which the catch below also absorbs, so null covers every
			// failure.
			result = response.body().string();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return result;
	}

	/**
	 * 格式化URL的Get的参数.<br>
	 * 
	 * @param mapParam
	 *            key,value
	 * @return 返回?key1=value1&key2=value2
	 */
	public static String formatParamsForGetMethod(Map<String, String> mapParam)
	{
		return formatParamsForGetMethod(constructParameter(mapParam));
	}

	/**
	 * 格式化URL的Get的参数.<br>
	 * 
	 * @param params
	 *            key,value
	 * @return 返回?key1=value1&key2=value2
	 */
	public static String formatParamsForGetMethod(List<NameValuePair> params)
	{
		StringBuilder sb = null;
		// Names and values are URL-encoded as UTF-8; a null value appears as
		// "null". The map overload turns {id=1} into "?tqmobile=true&id=1".
		for (NameValuePair nvp : params)
		{
			if (sb == null)
			{
				sb = new StringBuilder();
				sb.append("?");
			}
			else
			{
				sb.append("&");
			}
			sb.append(encodeQueryPart(nvp.getName())).append("=").append(encodeQueryPart(nvp.getValue()));
		}
		// An empty list yields "" rather than a lone "?", so the result can be appended to a URL
		// as it is.
		if (sb == null)
			return "";
		else
			return sb.toString();
	}

	private static String encodeQueryPart(String s)
	{
		try
		{
			// String.valueOf turns null into the text "null" before encoding; every Java platform
			// must support UTF-8, so the unencoded fallback below is not expected to be reached.
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return String.valueOf(s);
		}
	}

	/**
	 * 请求参数封装类.<br>
	 */
	public static class RequestParams
	{
		/**
		 * get() returns this list itself, so changes a caller makes through it also change these
		 * parameters, and reset() empties it for reuse.
		 */
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();

		public void reset()
		{
			mParams.clear();
		}

		public void add(String key, String value)
		{
			mParams.add(new NameValuePair(key, value));
		}

		public List<NameValuePair> get()
		{
			return mParams;
		}
	}
}
