// Stand-in for conditional-mixin's Restriction: only the members this project calls.
package me.fallenbreath.conditionalmixin.api.annotation;

public @interface Restriction {
}
