// Stand-in for the mod loader's @SpirePatch annotation (only the attributes lorbeDex uses).
package com.evacipated.cardcrawl.modthespire.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SpirePatch {
    String CONSTRUCTOR = "<ctor>";
    String CLASS = "<class>";
    String STATICINITIALIZER = "<staticinit>";

    Class<?> clz() default void.class;

    String cls() default "";

    String method();

    Class<?>[] paramtypez() default {void.class};

    String requiredModId() default "";

    boolean optional() default false;
}
