// Stand-in for the game's textured particle: position, motion, age, colour and its texture.
package net.minecraft;

public abstract class class_4003 {
    protected final class_638 world;
    protected double field_3874, field_3854, field_3871;
    protected double field_3858, field_3838, field_3856;
    protected double field_3852, field_3869, field_3850;
    protected int field_3866, field_3847;
    protected boolean field_3862;
    protected float field_17867, field_3861, field_3842, field_3859, field_3841;
    protected final class_5819 field_3840 = new class_5819();
    protected String sprite;
    protected boolean dead;

    /**
     * Unlike the game's particle, colour, alpha, size, lifetime and collision start at zero or
     * false here.
     */
    protected class_4003(class_638 world, double x, double y, double z) {
        this.world = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
    }

    public void method_18140(class_4002 spriteProvider) {
        sprite = spriteProvider.textures().get(field_3840.method_43048(spriteProvider.textures().size()));
    }

    public abstract void method_3070();

    public void method_3085() {
        dead = true;
    }

    // A colliding particle that would end inside a solid block stays where it is and stops.
    public void method_3069(double dx, double dy, double dz) {
        // The game instead clips each axis against block shapes.
        class_2338 pos = class_2338.method_49637(field_3874 + dx, field_3854 + dy, field_3871 + dz);
        if (field_3862 && world.method_8320(pos).method_26212(world, pos)) {
            field_3852 = field_3869 = field_3850 = 0;
            return;
        }
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public abstract class_3999 method_18122();
}
