package com.ralvovo.guoyao.http;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.bean.BaseBean;

/**
 * Receives one answer of the patient server on the main thread. The type reference tells
 * JDHttpClient how to parse the body. Failures (no connection, error status, bad JSON) also arrive
 * in onRequestCallback, with isSuccess() false and a message.
 */
public class JDHttpResponseHandler<T> {

    private final TypeReference<BaseBean<T>> jdTypeReference;

    public JDHttpResponseHandler(TypeReference<BaseBean<T>> typeReference) {
        this.jdTypeReference = typeReference;
    }

    public TypeReference<BaseBean<T>> getTypeReference() {
        return jdTypeReference;
    }

    public void onRequestCallback(BaseBean<T> result) {
    }
}
