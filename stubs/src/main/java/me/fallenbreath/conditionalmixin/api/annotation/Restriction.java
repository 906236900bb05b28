// Stand-in for conditional-mixin's Restriction: only the members this project calls.
package me.fallenbreath.conditionalmixin.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a mixin class: the mixin applies only when every required condition holds. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Restriction {
    Condition[] require() default {};
}
