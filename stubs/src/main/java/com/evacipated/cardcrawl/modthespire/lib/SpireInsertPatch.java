// Stand-in for the mod loader's @SpireInsertPatch annotation. Line positions can't be honoured by
// the stand-in loader: an Insert runs at the end of the target method.
package com.evacipated.cardcrawl.modthespire.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpireInsertPatch {
    int loc() default -1;

    int[] locs() default {};

    int rloc() default -1;

    int[] rlocs() default {};

    String[] localvars() default {};
}
