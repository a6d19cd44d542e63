package com.ralvovo.guoyao.bean;

/**
 * A service comment row.
 */
public class CommentEntity {
}
