package com.ixnoro.browser.bean;

import com.ccclubs.lib.bean.BaseResponse;

/**
 * 上传文件的返回
 */
public class UploadBaseResponse<T> extends BaseResponse<T> {
}
