// Stand-in for the mod loader's @SpirePatch2 annotation (parameters bound by name) (only the attributes lorbeDex uses).
package com.evacipated.cardcrawl.modthespire.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SpirePatch2 {

    Class<?> clz() default void.class;

    String cls() default "";

    String method();

    Class<?>[] paramtypez() default {void.class};

    String requiredModId() default "";

    boolean optional() default false;
}
