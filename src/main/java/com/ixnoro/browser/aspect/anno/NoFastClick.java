/*
 * Declares a runtime-retained method annotation whose only member is a required array of int ids,
 * readable through reflection.
 */
package com.ixnoro.browser.aspect.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
//注解在运行时可见
@Retention(RetentionPolicy.RUNTIME)
public @interface NoFastClick {
    int[] ids();
}
