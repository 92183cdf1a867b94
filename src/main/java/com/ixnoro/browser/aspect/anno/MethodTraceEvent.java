/*
 * Declares a method annotation, kept at runtime so reflection can read it, that carries one
 * required string value.
 */
package com.ixnoro.browser.aspect.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要统计的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodTraceEvent {
    String value();
}
