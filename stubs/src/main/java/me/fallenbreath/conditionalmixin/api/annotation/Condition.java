// Stand-in for conditional-mixin's Condition: only the members this project calls.
package me.fallenbreath.conditionalmixin.api.annotation;

public @interface Condition {
}
