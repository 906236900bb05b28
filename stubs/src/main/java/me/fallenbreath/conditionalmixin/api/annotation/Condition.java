// Stand-in for conditional-mixin's Condition: only the members this project calls.
package me.fallenbreath.conditionalmixin.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A mod that must be loaded: its mod id. */
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface Condition {
    String value();
}
