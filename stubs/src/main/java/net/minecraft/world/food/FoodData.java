// Stand-in for Minecraft's FoodData: only the members this project calls.
package net.minecraft.world.food;

/** A player's hunger: food level, saturation and exhaustion (every 4 exhaustion costs saturation, then food). */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
        // Spent all at once here; Minecraft spends one step per tick.
        while (exhaustionLevel >= 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }
}
