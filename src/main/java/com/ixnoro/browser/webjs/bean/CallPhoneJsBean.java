/*
 * Handles the callPhone action. The base constructor fills phone by reflection from a phone=
 * parameter, and executeDo starts a call through CallUtil.
 */
package com.ixnoro.browser.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.ixnoro.browser.base.BaseZcActivity;
import com.ixnoro.browser.util.CallUtil;

public class CallPhoneJsBean extends JsProtocal {

    private static final String TAG = "CallPhoneJsBean";

    //拨打的手机号
    private String phone;

    public CallPhoneJsBean(String jsProtocal) {
        super(jsProtocal, CallPhoneJsBean.class);
    }

    @Override
    public boolean executeDo(Activity activity) {
        if(!TextUtils.isEmpty(phone) && (activity instanceof BaseZcActivity)){
            CallUtil.callPhone((BaseZcActivity)activity, phone);
        }
        // Returns true even when nothing is dialed, such as for an empty phone or another Activity
        // type.
        return true;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
