/*
 * Builds signed request parameters. buildBaseMap URL-encodes a JSON params string, adds the
 * method, timestamp, fixed coordinates, app id and stored token, and then signs them with
 * genSignKey. A signature is the uppercase MD5 of the secret, then each key followed by its value
 * in sorted key order, then the secret again. getSign does the same over every key of a map, using
 * a secret supplied by the caller. homePage shows the whole path from a token to a signed map, and
 * the paths HttpApi uses are declared here as constants.
 */
package com.ixnoro.browser.http;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.ccclubs.lib.util.encrypt.MD5Util;
import com.ccclubs.lib.util.DateUtil;
import com.ccclubs.lib.util.LogUtil;
import com.google.gson.Gson;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class URLHelper {
    public static final String BASE_URL = "https://api.example/";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_ID_BETA = "YOUR_BETA_APP_ID";
    private static final String APP_SECRET_BETA = "YOUR_BETA_APP_SECRET";
    private static final String APP_ID_RELEASE = "YOUR_APP_ID";
    private static final String APP_SECRET_RELEASE = "YOUR_APP_SECRET";
    /**
     * These paths are relative to the Retrofit base URL; Retrofit would resolve a leading slash
     * from the host root instead.
     */
    public static final String URL_HOME_PAGE = "api/v2/home";
    public static final String URL_HOME_NEWS = "api/v2/news";
    public static final String URL_SEARCH_HOT = "api/v2/search_hot";
    public static final String URL_LIVES = "api/v2/lives";
    public static final String URL_RECOMMAND_APP = "api/v2/apps";
    public static final String URL_IMAGE_UPLOAD = "";


    private static String DateFormat = "yyyy-MM-dd HH:mm:ss";

    private static Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Builds a fresh map on each call. If URL-encoding fails, the error is logged and the raw
     * string is kept. The signature covers exactly the seven listed keys, is computed after all of
     * them are put, and is added last so it never signs itself.
     */
    public static Map<String, Object> buildBaseMap(String params, String method) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            params = URLEncoder.encode(params, "UTF-8");
        } catch (Exception e) {
            LogUtil.e("TAG", e.getMessage());
        }
        map.put("params", params);
        map.put("method", method);

        map.put("timestamp", getDateStr());

        map.put("lat", "0");
        map.put("lng", "0");

        map.put("appid", URLHelper.APP_ID);
        map.put("token", getToken());
        String sign = genSignKey(map, "appid", "method", "params", "token", "timestamp", "lat", "lng");
        System.out.println(sign);
        map.put("sign", sign);
        return map;
    }

    /**
     * Returns an empty string if formatting throws, and that empty timestamp is still sent and
     * signed.
     */
    private static String getDateStr() {
        String date = "";
        try {
            date = DateUtil.format(System.currentTimeMillis(), DateFormat);
        } catch (Exception e) {
            LogUtil.e("TAG", e.getMessage());
        }
        return date;
    }

    private static String getMD5(String str) {
        return MD5Util.md5(str);
    }

    /**
     * Keys are sorted before concatenation, so their argument order does not matter. A key missing
     * from the map still contributes its name with an empty value. With secret S and map {b=2,
     * a=1}, the string is Sa1b2S before MD5 and uppercasing. For buildBaseMap the order is appid,
     * lat, lng, method, params, timestamp, token.
     */
    public static String genSignKey(Map<String, Object> map, String... keys) {
        List<String> keyList = new ArrayList<>();
        Collections.addAll(keyList, keys);
        Collections.sort(keyList); // 这个list排序

        // 加密串 = 密钥 +（ALL KEYS）sort key + value +密钥
        String tmp = APP_SECRET;

        for (String s : keyList) {
            String value = null;
            if (map.get(s) == null) {
                value = "";
            } else {
                value = map.get(s).toString();
            }
            tmp = tmp + s + value;
        }

        tmp += APP_SECRET;
        return getMD5(tmp).toUpperCase();
    }

    /**
     * 参数验签
     *
     * @param appSecret 应用密钥
     * @param map       签名参数值和用户参数
     * @return 数据签名
     */
    public static String getSign(String appSecret, Map<String, Object> map) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            list.add(entry.getKey().toString());
        }
        Collections.sort(list);
        String tmp = appSecret;
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String value = null;
            if (map.get(key) == null) {
                value = "";
            } else {
                value = map.get(key).toString();
            }
            tmp = tmp + key + value;
        }
        tmp += appSecret;
        return getMD5(tmp).toUpperCase();
    }

    /**
     * A null or empty token becomes an empty string, so the token key always carries a string
     * value.
     */
    private static String getToken() {
        String token = AdvertSharedPref.getToken();
        if (TextUtils.isEmpty(token)) return "";
        return token;
    }

    /**
     * 主页界面
     */
    public static Map<String, Object> homePage(String token) {
        // Token t gives params {"token":"t"}, which is URL-encoded to %7B%22token%22%3A%22t%22%7D
        // before signing. A null token becomes an empty string inside the JSON.
        List<Pair<String, Object>> pairList = new ArrayList<>();
        pairList.add(new Pair<>("token", token));
        String postBody = createJsonParams(pairList);
        return buildBaseMap(postBody, getMethodString("HomeApi.homePage"));
    }

    /**
     * 上传图片
     */
    public static Map<String, Object> uploadImageFile() {
        // Extra multipart fields for an upload: one fixed app entry, with no signature.
        Map map = new HashMap<String, Object>();
        map.put("app", "acme");
        return map;
    }

    /**
     * org.json removes a key when it is put with a null value, so nulls are written as empty
     * strings to keep every key in the JSON. A put that throws, such as one with a null key, is
     * printed, and the object built up to that point is returned.
     */
    private static String createJsonParams(Pair<String, Object>... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int index = 0; index < pairs.length; index++) {
                if (pairs[index].second == null) {
                    object.put(pairs[index].first, "");
                } else {
                    object.put(pairs[index].first, pairs[index].second);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * List form of the same conversion, with null values written as empty strings.
     */
    private static String createJsonParams(List<Pair<String, Object>> pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int index = 0; index < pairs.size(); index++) {
                object.put(pairs.get(index).first, pairs.get(index).second);
                if (pairs.get(index).second == null) {
                    object.put(pairs.get(index).first, "");
                } else {
                    object.put(pairs.get(index).first, pairs.get(index).second);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private static <T> String mapToJson(Map<String, T> data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * Returns the action name unchanged, so homePage signs the method as HomeApi.homePage.
     */
    private static String getMethodString(@NonNull String action) {
        return action;
    }

}
