/*
 * Class annotation kept at runtime so BaseActivity can read the layout id from it by reflection
 * when getLayoutId returns 0 or less.
 */
package com.obdetec.project.Base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)   //作用范围
@Retention(RetentionPolicy.RUNTIME) //生命周期
@Documented
public @interface BindLayout {
    int value();
}
