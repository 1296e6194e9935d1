// Stand-in for the mod loader's @SpireEnum annotation: the static field receives a new constant
// of its enum type, named after the field (or name()).
package com.evacipated.cardcrawl.modthespire.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SpireEnum {
    String name() default "";
}
