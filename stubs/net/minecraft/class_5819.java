// Stand-in for the game's random source.
package net.minecraft;

import java.util.Random;

/**
 * The game's random source is an interface.
 */
public class class_5819 extends Random {
    public float method_43057() {
        return nextFloat();
    }

    public double method_43058() {
        return nextDouble();
    }

    public int method_43048(int n) {
        return nextInt(n);
    }
}
