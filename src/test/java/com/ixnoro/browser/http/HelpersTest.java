/*
 * Tests, under Robolectric, URLHelper's request signing, HttpManager's public-parameter URLs and
 * the preference classes read through AdvertSharedPref. The signing test rebuilds each expected
 * signature with the local md5 helper and compares it with what URLHelper returns. The homePage
 * map is checked by taking out its sign entry and signing the remaining entries again. The
 * preference test writes through fresh instances and reads back through AdvertSharedPref, so the
 * values must live in the shared preference files and not in instance fields.
 */
package com.ixnoro.browser.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.sharedpre.AppPrefs;
import com.ixnoro.browser.sharedpre.CookiePrefs;
import com.ixnoro.browser.sharedpre.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Signing, public params and the preference classes behind AdvertSharedPref.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Gives the MD5 of the UTF-8 text as 32 uppercase hex digits, so URLHelper's signatures must
     * use the same case and length to compare equal.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, …) reads the digest as a positive number, and the 032 width zero-pads
        // digests that start with zero bytes back to 32 characters.
        return String.format("%032X", new BigInteger(1, digest));
    }

    @Test
    public void signsSecretPlusSortedKeysAndValuesPlusSecret() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("b", 2);
        map.put("a", "1");
        // Expected "sa1b2s" is the secret, then keys in sorted order each followed by its value (a
        // before b despite insertion order, integer 2 written as "2"), then the secret again.
        assertEquals(md5("sa1b2s"), URLHelper.getSign("s", map));
        String secret = URLHelper.APP_SECRET;
        // The listed keys are sorted (c, b, a gives a, b, c), and "c", absent from the map, adds
        // only its name, giving "a1b2c".
        assertEquals(md5(secret + "a1b2c" + secret), URLHelper.genSignKey(map, "c", "b", "a"));

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit().putString("token", "tk").commit();
        Map<String, Object> home = URLHelper.homePage("tk");
        // params holds the JSON {"token":"tk"} in URL-encoded form, not raw JSON.
        assertEquals(URLEncoder.encode("{\"token\":\"tk\"}", "UTF-8"), home.get("params"));
        assertEquals("HomeApi.homePage", home.get("method"));
        assertEquals("tk", home.get("token"));
        // The sign entry is removed first because it is not among the signed keys; absent keys
        // such as lat or lng add only their names, as traced above.
        Object sign = home.remove("sign");
        assertEquals(URLHelper.genSignKey(home, "appid", "method", "params", "token", "timestamp", "lat", "lng"), sign);
    }

    @Test
    public void publicParamsUrl() {
        String params = "plat=android&ver=1.0.0";
        // The parameters are joined with '?' when the URL has no query, with '&' after an existing
        // query, left alone when already present, and an empty URL stays empty.
        assertEquals("a?" + params, HttpManager.getPublicParamsUrl("a"));
        assertEquals("a?x=1&" + params, HttpManager.getPublicParamsUrl("a?x=1"));
        assertEquals("a?" + params, HttpManager.getPublicParamsUrl("a?" + params));
        assertEquals("", HttpManager.getPublicParamsUrl(""));
    }

    @Test
    public void prefsKeepTheirValuesForNewInstances() {
        Context app = RuntimeEnvironment.getApplication();
        new AppPrefs(app).setUrlSearch("u");
        new AppPrefs(app).setOpenNotify(false);
        new CookiePrefs(app).setCookies(Collections.singleton("c=1"));
        app.getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit().putString("token", "tk").commit();
        assertEquals("u", AdvertSharedPref.getSearchUrl());
        // Turning off the open-notify setting is what makes canShowAdvert return false.
        assertFalse(AdvertSharedPref.canShowAdvert());
        assertEquals(Collections.singleton("c=1"), AdvertSharedPref.getCookies());
        assertEquals("tk", AdvertSharedPref.getToken());
        new UserPrefs(app).clear();
        // After clear, getToken returns an empty string rather than null.
        assertEquals("", new UserPrefs(app).getToken());

        // Robolectric starts each test with empty preferences, so the first launch is reported,
        // and setFirstLaunch writes the flag that AppPrefs.isFirstIn reads.
        assertTrue(AdvertSharedPref.isFirstLaunch());
        AdvertSharedPref.setFirstLaunch(false);
        assertFalse(new AppPrefs(app).isFirstIn());
        AdvertSharedPref.saveShownState("7", "0");
        // Shown state is stored per id. "0" counts as not shown, "1" as shown, and an id never
        // saved, such as "8", is not shown.
        assertFalse(AdvertSharedPref.hasShown("7"));
        AdvertSharedPref.saveShownState("7", "1");
        assertTrue(AdvertSharedPref.hasShown("7"));
        assertFalse(AdvertSharedPref.hasShown("8"));
    }
}
