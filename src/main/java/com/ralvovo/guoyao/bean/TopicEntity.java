package com.ralvovo.guoyao.bean;

/**
 * A forum topic.
 */
public class TopicEntity {
}
