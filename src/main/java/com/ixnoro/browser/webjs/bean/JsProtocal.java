package com.ixnoro.browser.webjs.bean;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ccclubs.lib.util.LogUtil;
import com.ixnoro.browser.R;
import com.ixnoro.browser.app.App;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js交互协议bean
 *
 *     交互协议格式:
 *     协议头&lt;动作&gt;?参数1=参数值&参数2=参数值&success=成功回调&fail=失败回调&complete=完成回调
 *     或
 *     协议头&lt;动作&gt;
 *     # 及其之后的内容忽略
 *     js 接收端方法名必须前缀为  Hybrid.
 *
 */
public class JsProtocal {
	
	public static final String ACTION_CALL_PHONE = "callPhone";
	
	public static final String ACTION_OPEN_WEB = "openWeb";

	public static final String ACTION_GET_SHARE = "getShare";
	
	public static final String ACTION_NAVIGATE_TO_BROWSER = "navigateToBrowser";
	
	
	/**
	 * 交互协议js  头部  保留
	 */
	public static final String XJZX_OVERRIDE_SCHEMA = "qiuxun://";
	
	
	
	/**
	 * 参数值分割标记
	 */
	public static final String SPLIT_KEY_VALUE = "=";
	/**
	 * 内容与参数的分隔符
	 */
	public static final String SPLIT_CONTENT = "?";
	/**
	 * 参数与参数的分隔符
	 */
	public static final String SPLIT_PARAM = "&";
	/**
	 * 下划线符合 分割标记
	 */
	public static final String UNDERLINE_STR = "_";
	/**
	 * 斜杠/符号 分割标记
	 */
	public static final String SPLIT_MARK = "/";

	public static final String EMPTY_STR = "";
	public static final String JAVASCRIPT_STR = "javascript:";

	public static final String JS_PROTOCAL_VERSION = "1.0";
	public static final String JS_PROTOCAL_TYPE = "android";

	private static final String KEY_VERSION = "version";
	private static final String KEY_TYPE = "type";
	private static final String KEY_DATA = "data";
	private static final String VALUE_TYPE_ANDROID = "android";
	
	/**
	 * Callback URLs are this prefix plus the name plus "()", so success "onOk" gives
	 * "javascript:Hybrid.onOk()"; no arguments are passed.
	 */
	public static final String JAVASCRIPT_EXECUTE = "javascript:Hybrid.";
	public static final String JAVASCRIPT_WINDOW_HYBRID = "Hybrid";


	/**
	 * success  fail  complete
	 */
	public static final String PRO_BODY_SUCCESS = "success";
	public static final String PRO_BODY_FAIL = "fail";
	public static final String PRO_BODY_COMPLETE = "complete";
	public static final String PRO_BODY_URL = "url";


	/**
	 * 动作
	 */
	private String mAction;


	/**
	 * js方法success kv参数值
	 */
	private String mSuccess;
	/**
	 * js方法fail kv参数值
	 */
	private String mFail;
	
	
	/**
	 * js方法comlete 参数值
	 */
	private String mComplete;

	
	/**
	 * 是否为js交互协议
	 */
	private boolean mIsJsProtocal;


	/**
	 * 截取? #之间的字符串作为协议内容
	 */
	private String mSubStringResult = "";

    private String loanId;
	
	
	
	/**
	 * @return the mAction
	 */
	public String getAction() {
		return mAction;
	}

	/**
	 * @param mAction the mAction to set
	 */
	public void setAction(String mAction) {
		this.mAction = mAction;
	}

	/**
	 * @return the mSuccess
	 */
	public String getSuccess() {
		return mSuccess;
	}

	/**
	 * @param mSuccess the mSuccess to set
	 */
	public void setSuccess(String mSuccess) {
		this.mSuccess = mSuccess;
	}

	/**
	 * @return the mFail
	 */
	public String getFail() {
		return mFail;
	}

	/**
	 * @param mFail the mFail to set
	 */
	public void setFail(String mFail) {
		this.mFail = mFail;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
	/**
	 * @return the mComplete
	 */
	public String getComplete() {
		return mComplete;
	}

	/**
	 * @param mComplete the mComplete to set
	 */
	public void setComplete(String mComplete) {
		this.mComplete = mComplete;
	}

	/**
	 * @return the mIsJsProtocal
	 */
	public boolean isJsProtocal() {
		return mIsJsProtocal;
	}

	/**
	 * @param mIsJsProtocal the mIsJsProtocal to set
	 */
	public void setIsJsProtocal(boolean mIsJsProtocal) {
		this.mIsJsProtocal = mIsJsProtocal;
	}
	
	/**
	 * @return the mSubStringResult
	 */
	public String getSubStringResult() {
		return mSubStringResult;
	}

	/**
	 * @param mSubStringResult the mSubStringResult to set
	 */
	public void setSubStringResult(String mSubStringResult) {
		this.mSubStringResult = mSubStringResult;
	}

	/**
	 * Parsing runs inside the constructor, so when a subclass constructor body runs, its fields
	 * already hold the parsed values. detailCls must be the concrete class, because only its own
	 * declared fields are searched.
	 */
	public JsProtocal(String jsProtocal, Class<?> detailCls){
		decordUrlToBean(jsProtocal);
    	//如果是js 则再解析
    	if(isJsProtocal()){
    		decordUrlToDetailBean(detailCls);
    	}
	}

	public static void loadJsMethod(WebView webview, String url){


		// WebView calls must be made on the thread that owns the view, normally the main thread,
		// so the load is posted there. This method returns before the URL is loaded.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(() -> webview.loadUrl(url));
	}

	public static void sendJsSuccess(JsProtocal jsProtocal, WebView webview) {
		sendJsSuccess(jsProtocal, webview, null);
	}

	public static void sendJsSuccess(JsProtocal jsProtocal, WebView webview, JSONObject jsonObject) {
		// complete fires only after a valid success name; if success is missing or invalid,
		// neither callback runs.
		if(isCallbackName(jsProtocal.getSuccess())){
			String successMethodUrl = JAVASCRIPT_EXECUTE + jsProtocal.getSuccess() + "()";
			LogUtil.log("js method", "js successMethodUrl = " + successMethodUrl);
			loadJsMethod(webview, successMethodUrl);
		
			
			//完成的回调
			if(isCallbackName(jsProtocal.getComplete())){
				String completeMethodUrl = JAVASCRIPT_EXECUTE + jsProtocal.getComplete() + "()";
				LogUtil.log("js method", "js completeMethodUrl = " + completeMethodUrl);
				loadJsMethod(webview, completeMethodUrl);
			}
		}
	}

	/**
	 * 发送js错误指令
	 * @param jsProtocal
	 * @param webview
	 * @param mAppDataException
	 */
	public static void sendJsError(JsProtocal jsProtocal, WebView webview, String mAppDataException) {

		// Same pairing as on success: complete is sent only when fail names a valid callback.
		if(isCallbackName(jsProtocal.getFail())){
			String failMethodUrl = JAVASCRIPT_EXECUTE + jsProtocal.getFail() + "()";
			LogUtil.log("js method", "js failMethodUrl = " + failMethodUrl);
			loadJsMethod(webview, failMethodUrl);
			
			//完成的回调
			if(isCallbackName(jsProtocal.getComplete())){
				String completeMethodUrl = JAVASCRIPT_EXECUTE + jsProtocal.getComplete() + "()";
				LogUtil.log("js method", "js completeMethodUrl = " + completeMethodUrl);
				loadJsMethod(webview, completeMethodUrl);
			}
		}
	}

	public static JSONObject getBaseResponseJsJsonString(Context context) {
		return getBaseResponseJsJsonString(context, null);
	}

	/**
	 * Accepts only dot-separated Java identifiers such as "page.onDone". Names like "onDone()",
	 * "a..b", one with a trailing dot or one starting with a digit fail, so nothing but a plain
	 * name is spliced into the javascript: URL.
	 */
	private static boolean isCallbackName(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		for (String part : name.split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				char c = part.charAt(i);
				if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 基础回调json对象
	 * @param context
	 * @param data
	 * @return
	 */
	public static JSONObject getBaseResponseJsJsonString(Context context, JSONObject data) {
		// The result has the shape {"devices":{"type":"android","version":<versionName>}}, plus
		// "data" when data is non-null. null is returned only if the app's own package cannot be
		// found.
		JSONObject devicesJsonObject = new JSONObject();
		
		JSONObject jsonObject = new JSONObject();
		
		PackageManager pkManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pkManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		String version = "";
		if(packageInfo != null){
			version = packageInfo.versionName;
		}
		try {
			devicesJsonObject.put(KEY_TYPE, JS_PROTOCAL_TYPE);
			devicesJsonObject.put(KEY_VERSION, version);
			
			jsonObject.put("devices", devicesJsonObject);

			if( data != null){
				jsonObject.put(KEY_DATA, data);
			}
			
		} catch (JSONException e) {
			// A failed put leaves the object partly filled, and it is still returned.
			e.printStackTrace();
		} 
		
		
		return jsonObject;
	}

	private static String getStr(){
		return App.getContext().getResources().getString(R.string.error_js_to_app_data_exception);
	}
	
	/**
	 * 解析url链接 到bean里
	 * @param dataUrl
	 */
	public void decordUrlToBean(String dataUrl) {
		
		if(dataUrl.contains(XJZX_OVERRIDE_SCHEMA)){
			setIsJsProtocal(true);
			int index = dataUrl.indexOf(SPLIT_CONTENT);
			if(index == -1){
				String actionStr = dataUrl.substring(XJZX_OVERRIDE_SCHEMA.length());
				
				setAction(actionStr);
				
			}else{
				String actionStr = dataUrl.substring(XJZX_OVERRIDE_SCHEMA.length(), index);
				setAction(actionStr);
			}
			//处理
			setSubStringResult(subFromOctothorpe(dataUrl.substring(index+1)));
		}else{
			setIsJsProtocal(false);
		}
	}

	/**
	 * 截取字符串
	 * @param dataUrl
	 * @return # 之前的部分
	 */
	private String subFromOctothorpe(String dataUrl) {
		//截取# 之前
		int index = dataUrl.indexOf("#");
		// With no "#" the string is kept whole; a leading "#" yields the empty string.
		if(index < 0){
			return dataUrl;
		}else{
			//从0到index
			if(index == 0){
				return EMPTY_STR;
			}else{
				return dataUrl.substring(0, index);
			}
		}
	}

	/**
	 * 把协议参数按字段名反射写入子类
	 * @param detailCls
	 */
	private void decordUrlToDetailBean(Class<?> detailCls) {

		String result = getSubStringResult();
		//参数分割
		String[] params = result.split(SPLIT_PARAM);
		Field[] fields = detailCls.getDeclaredFields();
		
		for (int i = 0; i < params.length; i++) {
			//key
			String paramDetail = params[i];
			int index = paramDetail.indexOf(SPLIT_KEY_VALUE);
			//参数值list 异常
			if(index < 0){
				return;
			}else{
				String key = paramDetail.substring(0, index);
				// Values are URL-decoded, so "%2B" becomes "+" and a raw "+" becomes a space. If a
				// key repeats, its last value wins.
				String value = getURLDecoder(paramDetail.substring(index+SPLIT_KEY_VALUE.length()));
				
				// The three callback keys are reserved and never reach subclass fields, even when
				// a subclass declares a field of the same name.
				if(TextUtils.equals(key, PRO_BODY_SUCCESS)){
					setSuccess(value);
				}else if(TextUtils.equals(key, PRO_BODY_FAIL)){
					setFail(value);
				}else if(TextUtils.equals(key, PRO_BODY_COMPLETE)){
					setComplete(value);
				}else{
					for (int j = 0; j < fields.length; j++) {
						
						String fieldName = fields[j].getName();
						//找到对应的字段反射
						if(TextUtils.equals(key, fieldName)){
							try {
								Field field  = detailCls.getDeclaredField(fieldName);
								field.setAccessible(true);
								// Writes into this instance, which is the subclass object under
								// construction. A field whose type does not accept a String throws
								// IllegalArgumentException, which is printed and that parameter is
								// skipped. A subclass field initializer would run after this and
								// overwrite the value.
								field.set(this, value);
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
						}
					}
					
				}
			}
		}
	}

	/**
	 * Returns "" if decoding fails, as for an incomplete escape such as "50%".
	 */
	public static String getURLDecoder(String paramDetail) {
		String value = "";
		try {
			value = URLDecoder.decode(paramDetail, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return value;
	}

    /**
     * 子类覆写
     */
    public boolean executeDo(Activity activity) {
        return true;
    }
}
