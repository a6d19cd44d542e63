// Stand-in for the QQ open SDK's UiError: an error handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
