// Stand-in for Minecraft's attribute supplier: the max health a living entity starts with.
package net.minecraft.world.entity.ai.attributes;

public record AttributeSupplier(double maxHealth) {
    public static class Builder {
        private double maxHealth = 20.0D;

        public Builder maxHealth(double value) {
            maxHealth = value;
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(maxHealth); }
    }
}
