// Stand-in for the game's player: a position.
package net.minecraft;

public record class_1657(double method_23317, double method_23318, double method_23321) {
    public double method_5649(double x, double y, double z) {
        double dx = x - method_23317, dy = y - method_23318, dz = z - method_23321;
        return dx * dx + dy * dy + dz * dz;
    }
}
