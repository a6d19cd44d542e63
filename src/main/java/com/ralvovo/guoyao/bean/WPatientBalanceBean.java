package com.ralvovo.guoyao.bean;

/**
 * The visit card balance answer.
 */
public class WPatientBalanceBean {
}
